package com.garderen.drawmestory.model;

import android.graphics.Bitmap;

/**
 * A palette swatch (or the palette background). codigo is the colour resource id. The swatch
 * slides between cotaInferior, its hidden y below the screen, and cotaSuperior, its shown y.
 */
public class ItemColor {
    public int codigo;
    public Bitmap bitmap;
    public Coordenada pos;
    public int cotaInferior;
    public int cotaSuperior;

    public ItemColor() {
    }

    public ItemColor(int codigo, Bitmap bitmap, Coordenada pos, int cotaInferior, int cotaSuperior) {
        this.codigo = codigo;
        this.bitmap = bitmap;
        this.pos = pos;
        this.cotaInferior = cotaInferior;
        this.cotaSuperior = cotaSuperior;
    }
}
