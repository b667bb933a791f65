/*
 * Holds one sprite-animated item: its frames, an enabled flag that starts false, counters starting
 * at zero, and type fields that depend on which constructor is used.
 */
package com.garderen.drawmestory.model;

import android.graphics.Bitmap;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;

import java.util.List;

public class Accesorio {
    public int id;
    public int tipo_movimiento;
    public boolean is_enabled;
    public List<Bitmap> sprite_animation;
    public int count_animation;
    public int sleep;
    public int prioridad;
    public int nro_sprite_actual = 0;
    public int tipo_animacion = 0;

    /**
     * Sets the movement type and priority, and leaves tipo_animacion at 0.
     */
    public Accesorio(int id, int tipo_mov, List<Bitmap> sprite_animation, int prioridad) {
        this.id = id;
        this.is_enabled = false;
        this.sprite_animation = sprite_animation;
        this.tipo_movimiento = tipo_mov;
        this.count_animation = 0;
        this.sleep = 0;
        this.prioridad = prioridad;
    }
    /**
     * Derives tipo_animacion from the id, and leaves tipo_movimiento and prioridad at 0.
     */
    public Accesorio(int id, List<Bitmap> sprite_animation) {
        this.id = id;
        this.is_enabled = false;
        this.sprite_animation = sprite_animation;
        this.count_animation = 0;
        this.sleep = 0;
        this.tipo_animacion = AccesorioManager.tipoAnimation(id);
    }

}
