/*
 * Holds one public Coordenada position, starting null, with no methods of its own.
 */
package com.garderen.drawmestory.model;

public class ItemText {
    public Coordenada pos;
}
