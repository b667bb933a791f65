/*
 * Roots a story's data: a few scalar fields plus four ordered RealmLists of skeleton states,
 * frames, added skeleton states and recordings. The lists are the only path from a story to its
 * recordings, while frames also point back through their own story field. Because the lists start
 * empty, an unmanaged story can be filled first and then copied into Realm. The copy brings the
 * listed objects with it.
 */
package com.garderen.drawmestory.Entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-stored story, keyed by id: its number, background drawing, frame count, and the lists of
 * skeleton states, frames, drawings added from a frame on, and audio recordings.
 */
public class StoryEntity extends RealmObject {

    /**
     * Unique String key. A second story with the same id fails on a plain copy and overwrites on
     * an update-style copy.
     */
    @PrimaryKey
    private String id;

    /**
     * A long story number. Only id is enforced unique, so two stories can share a number.
     */
    private long nro_historia;

    /**
     * Stored as a String id, not a link. Deleting that drawing leaves this value unchanged.
     */
    private String id_dibujo_fondo;

    /**
     * Kept apart from frameEntities, so it can differ from frameEntities.size() unless both are
     * updated together.
     */
    private int cant_frames_totales;

    private RealmList<EstadoEsqueletoEntity> estadoEsqueletoEntities;

    private RealmList<FrameEntity> frameEntities;

    private RealmList<EstadoEsqueletoAgregadoentity> estadoEsqueletoAgregadoentities;

    private RealmList<RecordDataEntity> records;

    /**
     * Starts with empty lists so their getters are not null on a new instance.
     */
    public StoryEntity(){
        // Realm needs a public no-argument constructor, and this one serves. The order of the four
        // assignments does not matter.
        this.estadoEsqueletoEntities = new RealmList<EstadoEsqueletoEntity>();
        this.frameEntities = new RealmList<FrameEntity>();
        this.estadoEsqueletoAgregadoentities = new RealmList<EstadoEsqueletoAgregadoentity>();
        this.records = new RealmList<RecordDataEntity>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getNro_historia() {
        return nro_historia;
    }

    public void setNro_historia(long nro_historia) {
        this.nro_historia = nro_historia;
    }

    public String getId_dibujo_fondo() {
        return id_dibujo_fondo;
    }

    public void setId_dibujo_fondo(String id_dibujo_fondo) {
        this.id_dibujo_fondo = id_dibujo_fondo;
    }

    public int getCant_frames_totales() {
        return cant_frames_totales;
    }

    public void setCant_frames_totales(int cant_frames_totales) {
        this.cant_frames_totales = cant_frames_totales;
    }

    public RealmList<EstadoEsqueletoEntity> getEstadoEsqueletoEntities() {
        return estadoEsqueletoEntities;
    }

    public void setEstadoEsqueletoEntities(RealmList<EstadoEsqueletoEntity> estadoEsqueletoEntities) {
        this.estadoEsqueletoEntities = estadoEsqueletoEntities;
    }

    public RealmList<FrameEntity> getFrameEntities() {
        return frameEntities;
    }

    public void setFrameEntities(RealmList<FrameEntity> frameEntities) {
        this.frameEntities = frameEntities;
    }

    public RealmList<EstadoEsqueletoAgregadoentity> getEstadoEsqueletoAgregadoentities() {
        return estadoEsqueletoAgregadoentities;
    }

    public void setEstadoEsqueletoAgregadoentities(RealmList<EstadoEsqueletoAgregadoentity> estadoEsqueletoAgregadoentities) {
        this.estadoEsqueletoAgregadoentities = estadoEsqueletoAgregadoentities;
    }

    public RealmList<RecordDataEntity> getRecords() {
        return records;
    }

    public void setRecords(RealmList<RecordDataEntity> records) {
        this.records = records;
    }
}
