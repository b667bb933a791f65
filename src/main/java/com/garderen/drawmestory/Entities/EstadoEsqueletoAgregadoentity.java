/*
 * Realm-persisted record that links a group id and a drawing id with the first frame number from
 * which it applies and an active flag, under a unique string id.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EstadoEsqueletoAgregadoentity extends RealmObject {

    @PrimaryKey
    private String id;

    //debe ser el id de algun grupo
    private String id_grupo;

    /**
     * Plain string reference to a drawing id, not a Realm link, so nothing checks that the drawing
     * exists.
     */
    private String id_dibujo;

    /**
     * Frame number stored as int, the same type as nro_frame in the skeleton state record.
     */
    private int frameDesde;

    private boolean isActive;

    public int getFrameDesde() {
        return frameDesde;
    }

    public void setFrameDesde(int frameDesde) {
        this.frameDesde = frameDesde;
    }

    public String getId_dibujo() {
        return id_dibujo;
    }

    public void setId_dibujo(String id_dibujo) {
        this.id_dibujo = id_dibujo;
    }

    public String getId_grupo() {
        return id_grupo;
    }

    public void setId_grupo(String id_grupo) {
        this.id_grupo = id_grupo;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
