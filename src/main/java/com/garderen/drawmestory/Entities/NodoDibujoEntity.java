/*
 * Saves one node of a drawing: a String path to its image, its node number, placement and size,
 * and a link back to the drawing. Accessory nodes are flagged and typed in the same row rather
 * than in a separate table.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored node of a drawing: its image file, the node number within the skeleton and, for a
 * modified skeleton, its position, joint and size. Accessory nodes carry their accessory type.
 */
public class NodoDibujoEntity extends RealmObject {

    /**
     * Unique String key. A duplicate id fails on a plain copy into Realm.
     */
    @PrimaryKey
    private String id;

    /**
     * Back link to the owning drawing. If that drawing row is deleted, this reads null while the
     * node row stays.
     */
    private DibujoEntity dibujoEntity;

    private int nro_nodo;

    /**
     * Only the path String is stored, not the image bytes. Moving or deleting the file is not
     * reflected in this row.
     */
    private String path;

    private float pos_x;

    private float pos_y;

    private float grav_x;

    private float grav_y;

    /**
     * Whole-number size. Unset, both size_x and size_y read 0.
     */
    private int size_x;

    private int size_y;

    private boolean is_accesorio;

    /**
     * Meaningful only when is_accesorio is true. Other nodes keep the default 0.
     */
    private int tipo_accesorio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DibujoEntity getDibujoEntity() {
        return dibujoEntity;
    }

    public void setDibujoEntity(DibujoEntity dibujoEntity) {
        this.dibujoEntity = dibujoEntity;
    }

    public int getNro_nodo() {
        return nro_nodo;
    }

    public void setNro_nodo(int nro_nodo) {
        this.nro_nodo = nro_nodo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getPos_x() {
        return pos_x;
    }

    public void setPos_x(float pos_x) {
        this.pos_x = pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public void setPos_y(float pos_y) {
        this.pos_y = pos_y;
    }

    public float getGrav_x() {
        return grav_x;
    }

    public void setGrav_x(float grav_x) {
        this.grav_x = grav_x;
    }

    public float getGrav_y() {
        return grav_y;
    }

    public void setGrav_y(float grav_y) {
        this.grav_y = grav_y;
    }

    public int getSize_x() {
        return size_x;
    }

    public void setSize_x(int size_x) {
        this.size_x = size_x;
    }

    public int getSize_y() {
        return size_y;
    }

    public void setSize_y(int size_y) {
        this.size_y = size_y;
    }

    public boolean isIs_accesorio() {
        return is_accesorio;
    }

    public void setIs_accesorio(boolean is_accesorio) {
        this.is_accesorio = is_accesorio;
    }

    public int getTipo_accesorio() {
        return tipo_accesorio;
    }

    public void setTipo_accesorio(int tipo_accesorio) {
        this.tipo_accesorio = tipo_accesorio;
    }
}
