/*
 * Mutable state of one animation: skeleton states and their order keyed by frame number, default
 * background matrices, recordings, selections and text overlays.
 */
package com.garderen.drawmestory.model;

import android.graphics.Matrix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Animation {
    public long nro_historia;
    public List<ItemMenu> actions;
    public ItemMenu action_selected;
    public RecordData rd_selected;
    public List<RecordData> recordData;
    public int nro_frame;
    public int nro_frame_back;
    public String id_story;
    public int sub_matrix = 0;
    public int nro_frames_total = 1;
    /**
     * VideoService reads this map with get(k) for k from 0 to size()-1, so frames are keyed from 0
     * upward without gaps.
     */
    public Map<Integer, List<EstadoEsqueleto>> estados = new HashMap<>();
    public Movimiento movimiento;
    public Movimiento simulador;
    public Map<Integer, List<Integer>> ordenEstadoEsqueletoByFrame = new HashMap<>();
    public Map<Integer, Matrix> matrixFondosDefault = new HashMap<>();
    public TextCanvas msj;
    public TextCanvas msj_nro_audio;
}
