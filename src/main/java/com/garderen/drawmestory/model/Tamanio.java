/*
 * Holds a mutable width and height in whole pixels. Nodo builds its own copy when constructed, so
 * later setter calls on the original don't change that node's size.
 */
package com.garderen.drawmestory.model;

public class Tamanio {
    private int width;
    private int heigth;

    public Tamanio(int width, int heigth) {
        this.width = width;
        this.heigth = heigth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeigth() {
        return heigth;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }
}
