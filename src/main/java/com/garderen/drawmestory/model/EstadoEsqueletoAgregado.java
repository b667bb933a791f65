/*
 * Records a drawing added to a group from a given frame onward, with a flag saying whether the
 * entry is active.
 */
package com.garderen.drawmestory.model;

public class EstadoEsqueletoAgregado {

    public int frameDesde;

    public String id_dibujo;

    public String id_grupo;

    public boolean isActive;

    /**
     * When no flag is passed, the entry starts active.
     */
    public EstadoEsqueletoAgregado(int frameDesde, String id_dibujo, String id_grupo){
        this.frameDesde=frameDesde;
        this.id_dibujo=id_dibujo;
        this.id_grupo=id_grupo;
        this.isActive=true;
    }

    public EstadoEsqueletoAgregado(int frameDesde, String id_dibujo, String id_grupo,boolean isActive){
        this.frameDesde=frameDesde;
        this.id_dibujo=id_dibujo;
        this.id_grupo=id_grupo;
        this.isActive=isActive;
    }
}
