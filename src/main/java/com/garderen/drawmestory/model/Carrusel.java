/*
 * Plain data holder: items, a position, a width, a move distance and a moving flag.
 */
package com.garderen.drawmestory.model;

import java.util.List;

public class Carrusel {
    public int distancia_mover;
    public Coordenada pos;
    public List<ItemMenu> items;
    public boolean isMoving;
    public int width;
}
