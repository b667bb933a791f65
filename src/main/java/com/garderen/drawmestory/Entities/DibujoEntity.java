/*
 * Realm-persisted drawing made of an ordered list of node entities, together with a skeleton type,
 * a drawing number and three boolean flags for temporary, modified and pre-designed drawings, with
 * a unique string id as primary key.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DibujoEntity extends RealmObject {

    @PrimaryKey
    private String id;

    /**
     * Stored as a plain int code; this class gives no meaning to its values.
     */
    private int tipo_esqueleto;

    private RealmList<NodoDibujoEntity> nodos;

    private long nro_dibujo;

    private boolean isTemporal;

    private boolean isModificado;

    private boolean isPredisenio;

    /**
     * A new object starts with an empty node list instead of null, so nodes can be added before
     * any setter runs.
     */
    public DibujoEntity(){
        this.nodos = new RealmList<NodoDibujoEntity>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTipo_esqueleto() {
        return tipo_esqueleto;
    }

    public void setTipo_esqueleto(int tipo_esqueleto) {
        this.tipo_esqueleto = tipo_esqueleto;
    }

    public RealmList<NodoDibujoEntity> getNodos() {
        return nodos;
    }

    /**
     * Replaces the whole list, and null is accepted here, which would undo the constructor's empty
     * list.
     */
    public void setNodos(RealmList<NodoDibujoEntity> nodos) {
        this.nodos = nodos;
    }

    public long getNro_dibujo() {
        return nro_dibujo;
    }

    public void setNro_dibujo(long nro_dibujo) {
        this.nro_dibujo = nro_dibujo;
    }

    /**
     * Java bean accessors for the boolean fields use the is/set naming, so the fields keep their
     * is prefix while the setters drop it.
     */
    public boolean isTemporal() {
        return isTemporal;
    }

    public void setTemporal(boolean temporal) {
        isTemporal = temporal;
    }

    public boolean isModificado() {
        return isModificado;
    }

    public void setModificado(boolean modificado) {
        isModificado = modificado;
    }

    public boolean isPredisenio() {
        return isPredisenio;
    }

    public void setPredisenio(boolean predisenio) {
        isPredisenio = predisenio;
    }


}
