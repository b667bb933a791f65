package com.garderen.drawmestory.model;

/**
 * A movement action on a drawing (animation.movimiento) or its live preview (animation.simulador).
 * Every field starts at its Java default.
 */
public class Movimiento {
    public int etapa; // paso del ciclo: 0, 1, 2
    public boolean is_ciclo_end;
    public boolean is_direction_right;
    public boolean is_move_simple; // cambio de un solo frame: el play se detiene tras uno
    public boolean isSim; // es la simulacion, no el movimiento guardado
    public float pixs_move; // pixeles por paso
    public Coordenada pos_original;
    public int q_frame; // ultimo frame escrito por el movimiento
    public int q_movimiento; // numero de paso
}
