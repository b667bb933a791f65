package com.garderen.drawmestory.model;

import java.util.List;

/**
 * Interpolacion de la matriz de dibujo de un nodo entre un frame y el siguiente: subMatrix tiene
 * los valores de cada paso intermedio y subMatrix_init los del frame, para restaurarlos despues de
 * reproducir. Ambos quedan en null hasta que se calculan.
 */
public class Submatrix {
    public List<float[]> subMatrix;
    public float[] subMatrix_init;
}
