/*
 * Pairs a string step kind with one point, wrapping the given x and y in a new Coordenada when
 * built.
 */
package com.garderen.drawmestory.model;

public class TipoTrazo {

    private String tipo;
    private Coordenada coordenada;

    public TipoTrazo(String tipo, float x, float y) {
        this.tipo = tipo;
        coordenada = new Coordenada(x, y);
    }

    public String getTipo() {
        return tipo;
    }

    public Coordenada getCoordenada() {
        return coordenada;
    }
}
