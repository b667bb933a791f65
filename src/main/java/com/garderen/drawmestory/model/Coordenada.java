/*
 * A mutable pair of float x and y coordinates that callers move in place through the setters or
 * setCord.
 */
package com.garderen.drawmestory.model;

public class Coordenada {
    private float x;
    private float y;

    public Coordenada() {
    }

    public Coordenada(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setCord(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
