/*
 * Saves everything needed to redraw one node in one skeleton state as a single Realm row: plain
 * number columns plus one link back to the owning state. The two matrices are split into eighteen
 * float columns. Code that saves or restores a node must copy all nine values of each matrix in
 * the same index order, or the rebuilt transform comes out wrong. Setters on a managed instance
 * only succeed inside a Realm write transaction.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored state of one node in one skeleton state of a story: rotation, size, quadrant, joint
 * positions, the link to its parent, the accessory state, and two 3x3 matrices in
 * android.graphics.Matrix value order (M0..M8 drawing, Ma0..Ma8 joint).
 */
public class EstadoNodoEntity extends RealmObject {

    /**
     * The String primary key must be unique across rows. A plain copy of a second object with the
     * same id fails, while an update-style copy overwrites the stored row.
     */
    @PrimaryKey
    private String id;

    /**
     * Link to the owning skeleton state, and it may be null. Realm does not cascade deletes, so
     * removing the state leaves this row in place with the link reading null.
     */
    private EstadoEsqueletoEntity estadoEsqueleto;

    /**
     * The node's number inside its skeleton, not a link to another row. Like every primitive
     * column here it reads 0 until set.
     */
    private int id_nodo;

    private float rotacion;

    /**
     * Whole-number size, so a float size must be cast by the caller, which drops the fraction. For
     * example, 120.9 is stored as 120.
     */
    private int tamanio_x;

    private int tamanio_y;

    private int cuadrante;

    private float articula_pos_x;

    private float articula_pos_y;

    private float articula_final_pos_x;

    private float articula_final_pos_y;

    /**
     * A long column, unlike the float rotacion. A float angle must be cast to store it, which
     * drops the fraction, so 45.7 becomes 45.
     */
    private long grados_respecto_padre;

    private float radio_nodo_padre;

    private int estado_accesorio;

    /**
     * In Matrix value order, M0 and M4 are the x and y scale, M1 and M3 the skew, M2 and M5 the x
     * and y translation, and M6 to M8 the perspective row. An identity transform is stored as M0 =
     * M4 = M8 = 1 with the other six at 0. Filling a nine-element array M0..M8 in order and
     * passing it to Matrix.setValues rebuilds it.
     */
    private float M0;
    private float M1;
    private float M2;
    private float M3;
    private float M4;
    private float M5;
    private float M6;
    private float M7;
    private float M8;

    /**
     * Same nine-slot layout for the joint matrix. A row whose Ma fields were never written reads
     * all zeros, which is a singular matrix and not the identity.
     */
    private float Ma0;
    private float Ma1;
    private float Ma2;
    private float Ma3;
    private float Ma4;
    private float Ma5;
    private float Ma6;
    private float Ma7;
    private float Ma8;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EstadoEsqueletoEntity getEstadoEsqueleto() {
        return estadoEsqueleto;
    }

    public void setEstadoEsqueleto(EstadoEsqueletoEntity estadoEsqueleto) {
        this.estadoEsqueleto = estadoEsqueleto;
    }

    public int getId_nodo() {
        return id_nodo;
    }

    public void setId_nodo(int id_nodo) {
        this.id_nodo = id_nodo;
    }

    public float getRotacion() {
        return rotacion;
    }

    public void setRotacion(float rotacion) {
        this.rotacion = rotacion;
    }

    public int getTamanio_x() {
        return tamanio_x;
    }

    public void setTamanio_x(int tamanio_x) {
        this.tamanio_x = tamanio_x;
    }

    public int getTamanio_y() {
        return tamanio_y;
    }

    public void setTamanio_y(int tamanio_y) {
        this.tamanio_y = tamanio_y;
    }

    public int getCuadrante() {
        return cuadrante;
    }

    public void setCuadrante(int cuadrante) {
        this.cuadrante = cuadrante;
    }

    public float getArticula_pos_x() {
        return articula_pos_x;
    }

    public void setArticula_pos_x(float articula_pos_x) {
        this.articula_pos_x = articula_pos_x;
    }

    public float getArticula_pos_y() {
        return articula_pos_y;
    }

    public void setArticula_pos_y(float articula_pos_y) {
        this.articula_pos_y = articula_pos_y;
    }

    public float getArticula_final_pos_x() {
        return articula_final_pos_x;
    }

    public void setArticula_final_pos_x(float articula_final_pos_x) {
        this.articula_final_pos_x = articula_final_pos_x;
    }

    public float getArticula_final_pos_y() {
        return articula_final_pos_y;
    }

    public void setArticula_final_pos_y(float articula_final_pos_y) {
        this.articula_final_pos_y = articula_final_pos_y;
    }

    public long getGrados_respecto_padre() {
        return grados_respecto_padre;
    }

    public void setGrados_respecto_padre(long grados_respecto_padre) {
        this.grados_respecto_padre = grados_respecto_padre;
    }

    public float getRadio_nodo_padre() {
        return radio_nodo_padre;
    }

    public void setRadio_nodo_padre(float radio_nodo_padre) {
        this.radio_nodo_padre = radio_nodo_padre;
    }

    public int getEstado_accesorio() {
        return estado_accesorio;
    }

    public void setEstado_accesorio(int estado_accesorio) {
        this.estado_accesorio = estado_accesorio;
    }

    public float getM0() {
        return M0;
    }

    public void setM0(float M0) {
        this.M0 = M0;
    }

    public float getM1() {
        return M1;
    }

    public void setM1(float M1) {
        this.M1 = M1;
    }

    public float getM2() {
        return M2;
    }

    public void setM2(float M2) {
        this.M2 = M2;
    }

    public float getM3() {
        return M3;
    }

    public void setM3(float M3) {
        this.M3 = M3;
    }

    public float getM4() {
        return M4;
    }

    public void setM4(float M4) {
        this.M4 = M4;
    }

    public float getM5() {
        return M5;
    }

    public void setM5(float M5) {
        this.M5 = M5;
    }

    public float getM6() {
        return M6;
    }

    public void setM6(float M6) {
        this.M6 = M6;
    }

    public float getM7() {
        return M7;
    }

    public void setM7(float M7) {
        this.M7 = M7;
    }

    public float getM8() {
        return M8;
    }

    public void setM8(float M8) {
        this.M8 = M8;
    }

    public float getMa0() {
        return Ma0;
    }

    public void setMa0(float Ma0) {
        this.Ma0 = Ma0;
    }

    public float getMa1() {
        return Ma1;
    }

    public void setMa1(float Ma1) {
        this.Ma1 = Ma1;
    }

    public float getMa2() {
        return Ma2;
    }

    public void setMa2(float Ma2) {
        this.Ma2 = Ma2;
    }

    public float getMa3() {
        return Ma3;
    }

    public void setMa3(float Ma3) {
        this.Ma3 = Ma3;
    }

    public float getMa4() {
        return Ma4;
    }

    public void setMa4(float Ma4) {
        this.Ma4 = Ma4;
    }

    public float getMa5() {
        return Ma5;
    }

    public void setMa5(float Ma5) {
        this.Ma5 = Ma5;
    }

    public float getMa6() {
        return Ma6;
    }

    public void setMa6(float Ma6) {
        this.Ma6 = Ma6;
    }

    public float getMa7() {
        return Ma7;
    }

    public void setMa7(float Ma7) {
        this.Ma7 = Ma7;
    }

    public float getMa8() {
        return Ma8;
    }

    public void setMa8(float Ma8) {
        this.Ma8 = Ma8;
    }
}
