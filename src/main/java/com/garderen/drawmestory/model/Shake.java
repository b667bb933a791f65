package com.garderen.drawmestory.model;

/**
 * State of the error shake of an ItemMenu, filled by ItemMenu.calculosShake and stepped by
 * AnimationPlusService.shakeEffect. Positions are x translations of the item's matrix.
 */
public class Shake {
    public float pos_original; // x del item en reposo
    public float cota_izq; // x mas a la izquierda del rebote
    public float cota_der; // x mas a la derecha del rebote
    public float tasa; // pixeles por paso
    public int q_veces_rebota; // rebotes hechos: 0..4, luego vuelve a pos_original
}
