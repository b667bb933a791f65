package com.garderen.drawmestory.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garderen.drawmestory.service.AnimationPlusService;

import java.util.List;

/**
 * A button or list tile. Buttons are drawn with matrix (and the caption bitmap_dibujo with
 * matrix_dibujo); list tiles, badges and thumbnails are drawn at pos (and pos_imagen). paint
 * starts null and isEnabled true.
 */
public class ItemMenu {
    public int id;
    public String id_text;
    public Bitmap bitmap;
    public Bitmap bitmap_dibujo;
    public Bitmap bitmap_enabled;
    public Bitmap bitmap_disabled;
    public Bitmap bitmap_wait;
    public Matrix matrix;
    public Matrix matrix_dibujo;
    public Paint paint;
    public Coordenada pos;
    public Coordenada pos_imagen;
    public Coordenada centro;
    public Coordenada cord_auxiliar;
    public ItemMenu icon; // insignia del tile: borrar, candado o premium
    public List<ItemMenu> bitsNodos;
    public Accesorio accesorio;
    public String tipo_accesorio;
    public int etapa;
    public boolean is_accesorio_simple_animation;
    public boolean is_accesorio_sub_menu;
    public boolean isEnabled = true;
    public boolean is_touch;
    public boolean moving;
    public float cota;
    public float cota_2;

    /* Efecto touch: crece hasta coef_expand_efecto_touch y vuelve a 1 */
    public float coef_expand_efecto_touch;
    /**
     * Each growth step multiplies the scale by (scale + tasa_increse), so from 1 the item reaches
     * about 1.33 in 4 steps for both coefficients in use (1.2 and 1.3). The shrink multiplies it
     * by (1 - tasa_increse) until it is back at 1.
     */
    public float tasa_increse = 0.02f;
    public boolean is_increment;
    public boolean is_decrement;
    public boolean isShakeit;
    public Shake shake;

    /**
     * A button: the bitmap is used as given, the matrix starts at the origin.
     */
    public ItemMenu(Bitmap bitmap, float coef_expand_efecto_touch) {
        this.bitmap = bitmap;
        this.coef_expand_efecto_touch = coef_expand_efecto_touch;
        this.matrix = new Matrix();
    }

    /**
     * A button with a caption: bitmap_dibujo gets its own matrix, which the caller places and the
     * touch effect scales together with the button.
     */
    public ItemMenu(Bitmap bitmap, Bitmap bitmap_dibujo, float coef_expand_efecto_touch) {
        this(bitmap, coef_expand_efecto_touch);
        this.bitmap_dibujo = bitmap_dibujo;
        this.matrix_dibujo = new Matrix();
    }

    /**
     * A badge or a node thumbnail drawn at pos. It does not grow on touch.
     */
    public ItemMenu(Bitmap bitmap, Coordenada pos) {
        this(bitmap, 1f);
        this.pos = pos;
        matrix.setTranslate(pos.getX(), pos.getY());
    }

    /**
     * A list tile: the frame bitmap at pos, the preview bitmap_dibujo (may be null) at pos_imagen
     * and the badge icon.
     */
    public ItemMenu(String id_text, Bitmap bitmap, Bitmap bitmap_dibujo, Coordenada pos, Coordenada pos_imagen, ItemMenu icon, float coef_expand_efecto_touch) {
        this(bitmap, coef_expand_efecto_touch);
        this.id_text = id_text;
        this.bitmap_dibujo = bitmap_dibujo;
        this.pos = pos;
        this.pos_imagen = pos_imagen;
        this.icon = icon;
        matrix.setTranslate(pos.getX(), pos.getY());
    }

    /**
     * A tile of a drawing just saved, shown by its node thumbnails. With no preview image,
     * pos_imagen is the tile's origin, as in MenuService.createListaImagen.
     */
    public ItemMenu(int id, Bitmap bitmap, List<ItemMenu> bitsNodos, Coordenada pos, ItemMenu icon, float coef_expand_efecto_touch) {
        this(bitmap, coef_expand_efecto_touch);
        this.id = id;
        this.bitsNodos = bitsNodos;
        this.pos = pos;
        this.pos_imagen = new Coordenada(pos.getX(), pos.getY());
        this.icon = icon;
        matrix.setTranslate(pos.getX(), pos.getY());
    }

    /**
     * centro is the middle of the bitmap as the matrix shows it now; decreseEffect shrinks around
     * it, so it is taken while the item is at rest.
     */
    public void calcularCentro() {
        float[] v = new float[9];
        matrix.getValues(v);
        centro = new Coordenada(v[Matrix.MTRANS_X] + bitmap.getWidth() * v[Matrix.MSCALE_X] / 2,
                v[Matrix.MTRANS_Y] + bitmap.getHeight() * v[Matrix.MSCALE_Y] / 2);
    }

    /**
     * Sets the shake around the current x: it swings 10% of the bitmap width to each side, half
     * of that per step.
     */
    public void calculosShake() {
        float[] v = new float[9];
        matrix.getValues(v);
        float amplitud = bitmap.getWidth() * 0.1f;
        shake = new Shake();
        shake.pos_original = v[Matrix.MTRANS_X];
        shake.cota_izq = shake.pos_original - amplitud;
        shake.cota_der = shake.pos_original + amplitud;
        shake.tasa = amplitud / 2;
    }

    /**
     * One step of the touch effects, once per painted frame: grow while pressed, then shrink back,
     * then shake. The shake waits for the shrink, since both move the matrix.
     */
    public void changeSize() {
        if (is_increment) {
            AnimationPlusService.increseEffect(this);
        } else if (is_decrement) {
            AnimationPlusService.decreseEffect(this);
        } else if (isShakeit) {
            AnimationPlusService.shakeEffect(this);
        }
    }

    /**
     * On touch up: a pressed item starts shrinking back. is_touch is left for the caller, which
     * reads it right after.
     */
    public void checkIncrement() {
        if (is_increment) {
            is_increment = false;
            is_decrement = true;
        }
    }
}
