/*
 * Bundles a bitmap with its Nodo, a state int and its own new Paint; matrix stays null until
 * assigned.
 */
package com.garderen.drawmestory.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

public class UnidadBitmap {
    public Matrix matrix;
    public Nodo nodo;
    public int estado;
    public Bitmap bitmap;
    public Paint paint;

    public UnidadBitmap(Nodo nodo, int estado, Bitmap bitmap) {
        this.nodo = nodo;
        this.estado = estado;
        this.bitmap = bitmap;
        paint = new Paint();
    }
}
