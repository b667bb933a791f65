package com.garderen.drawmestory.model;

import android.graphics.Bitmap;

/**
 * The start screen, built once by InitMenuService.createBotonoesInit. Every field starts at its
 * Java default.
 */
public class Init {
    public Bitmap fondo;
    public ItemMenu btn_dibujo;
    public ItemMenu btn_fondo;
    public ItemMenu btn_historia;
    public ItemMenu btn_video;
    public ItemMenu btn_informe;
    public ItemMenu btn_premium;
    public ItemMenu montania;
    public ItemMenu casa;
    public float grados_casa; // giro que se suma a la casa en cada frame, entre -2 y 2
    public boolean is_derecha; // sentido del balanceo de la casa
    public boolean is_efecto_aparece;
    public boolean is_efecto_desaparece;
    public long destino; // pantalla tras desaparecer: 1 dibujo, 2 fondo, 3 historia
}
