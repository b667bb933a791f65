package com.garderen.drawmestory.model;

import com.garderen.drawmestory.Entities.RecordDataEntity;

/**
 * One audio recording of a story. Recordings sort by their first frame.
 */
public class RecordData implements Comparable<RecordData> {
    public CotaAudio cotaAudio;
    public String nombre; // ruta absoluta del audio
    public long tipo_record; // Constantes.BOTON_RECORD_ORIGEN_PERSONAJE o BOTON_RECORD_ORIGEN_BACK
    public int nro_audio;
    public String grupo_original; // grupo del dibujo que habla
    public int nro_estado_nodo; // posicion de la boca en estados_nodos
    public int estado_accesorio_original;
    public int estado_accesorio_auxiliar;
    /**
     * Stage of the mouth cycle, 1..6. It starts at 1: AccesorioBocaService leaves the mouth still
     * for any other value.
     */
    public int etapa_estado_accesorio = 1;

    public RecordData() {
    }

    public RecordData(RecordDataEntity entity) {
        cotaAudio = new CotaAudio(entity.getMin_frame());
        cotaAudio.max_frame = entity.getMax_frame();
        cotaAudio.max_frame_con_submatrix = entity.getMax_frame_con_submatrix();
        nombre = entity.getNombre();
        tipo_record = entity.getTipo_record();
        nro_audio = entity.getNro_audio();
        grupo_original = entity.getGrupo_original();
        nro_estado_nodo = entity.getNro_estado_nodo();
        estado_accesorio_original = entity.getEstado_accesorio_original();
        estado_accesorio_auxiliar = entity.getEstado_accesorio_auxiliar();
    }

    @Override
    public int compareTo(RecordData other) {
        return Integer.compare(cotaAudio.min_frame, other.cotaAudio.min_frame);
    }
}
