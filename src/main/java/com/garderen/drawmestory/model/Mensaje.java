package com.garderen.drawmestory.model;

/**
 * Result of writing an image file: codigo 1 when it was written, 0 when it failed, with mensaje
 * holding the path of the file that failed.
 */
public class Mensaje {
    public int codigo;
    public String mensaje;

    public Mensaje(int codigo, String mensaje) {
        this.codigo = codigo;
        this.mensaje = mensaje;
    }
}
