/*
 * Saves one recording's metadata as plain columns with no link to a story, so a story reaches its
 * recordings only through its own list. The schema must match the migration. Adding, renaming or
 * retyping a field here needs a matching migration step, or Realm refuses to open an existing file
 * that needs migrating.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored audio recording of a story: the frames it spans, the file name, its type and
 * number, and the accessory state it drives. The schema is the one DmhMigration creates.
 */
public class RecordDataEntity extends RealmObject {

    /**
     * Unique String key. Copying in a second row with the same id fails on a plain copy.
     */
    @PrimaryKey
    private String id;

    /**
     * Lower end of the frame span. Nothing here checks that it stays at or below max_frame.
     */
    private int min_frame;

    private int max_frame;

    private int max_frame_con_submatrix;

    /**
     * A String column, so it may hold null. The int and long columns always read a number, 0 when
     * unset.
     */
    private String grupo_original;

    private int estado_accesorio_original;

    private int estado_accesorio_auxiliar;

    private int nro_estado_nodo;

    /**
     * A long column while nro_audio is an int. The migration must declare the same types, or the
     * schemas will not match.
     */
    private long tipo_record;

    /**
     * Holds the recording's file name, not the audio data.
     */
    private String nombre;

    private int nro_audio;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMin_frame() {
        return min_frame;
    }

    public void setMin_frame(int min_frame) {
        this.min_frame = min_frame;
    }

    public int getMax_frame() {
        return max_frame;
    }

    public void setMax_frame(int max_frame) {
        this.max_frame = max_frame;
    }

    public int getMax_frame_con_submatrix() {
        return max_frame_con_submatrix;
    }

    public void setMax_frame_con_submatrix(int max_frame_con_submatrix) {
        this.max_frame_con_submatrix = max_frame_con_submatrix;
    }

    public String getGrupo_original() {
        return grupo_original;
    }

    public void setGrupo_original(String grupo_original) {
        this.grupo_original = grupo_original;
    }

    public int getEstado_accesorio_original() {
        return estado_accesorio_original;
    }

    public void setEstado_accesorio_original(int estado_accesorio_original) {
        this.estado_accesorio_original = estado_accesorio_original;
    }

    public int getEstado_accesorio_auxiliar() {
        return estado_accesorio_auxiliar;
    }

    public void setEstado_accesorio_auxiliar(int estado_accesorio_auxiliar) {
        this.estado_accesorio_auxiliar = estado_accesorio_auxiliar;
    }

    public int getNro_estado_nodo() {
        return nro_estado_nodo;
    }

    public void setNro_estado_nodo(int nro_estado_nodo) {
        this.nro_estado_nodo = nro_estado_nodo;
    }

    public long getTipo_record() {
        return tipo_record;
    }

    public void setTipo_record(long tipo_record) {
        this.tipo_record = tipo_record;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getNro_audio() {
        return nro_audio;
    }

    public void setNro_audio(int nro_audio) {
        this.nro_audio = nro_audio;
    }
}
