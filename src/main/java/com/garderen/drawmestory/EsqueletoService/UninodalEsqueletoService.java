package com.garderen.drawmestory.EsqueletoService;

import android.graphics.Matrix;

import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.Nodo;

public class UninodalEsqueletoService {

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto e, Nodo n){
        // This is the node's own Matrix object, so changes to the result alter the node.
        Matrix matrix_copy = n.matrix_original;

        return matrix_copy;
    }
}
