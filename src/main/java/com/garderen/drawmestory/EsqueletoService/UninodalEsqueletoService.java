package com.garderen.drawmestory.EsqueletoService;

import android.graphics.Matrix;

import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.Nodo;

public class UninodalEsqueletoService {

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto e, Nodo n){
        // A copy of the node's Matrix, so changes to the result leave the node as it is.
        return new Matrix(n.matrix_original);
    }
}
