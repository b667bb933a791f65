package com.garderen.drawmestory.model;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.garderen.drawmestory.service.AnimationPlusService;

/**
 * A line of text on a dark box, drawn on the canvas left of the record button. The text is
 * right-aligned on cord, so it grows to the left, away from the right-hand menu.
 */
public class TextCanvas {
    static final float TAMANIO_TEXTO = AnimationPlusService.convertDpToPixel(20);

    public String text;
    public String text_limit; // texto al llegar al limite de duracion; el de msj_nro_audio con su numero
    public String text_next_frame; // texto al chocar con el audio siguiente
    public Coordenada cord; // base del texto, a la derecha
    public Paint paint;
    public Paint painRect;
    public RectF rect;
    public int count_duration; // frames que lleva mostrado
    public boolean is_enabled;

    /**
     * White bold text on a translucent black box. The box leaves room for a number after the
     * text (" 00"): the recording seconds and the audio number are appended when drawn.
     */
    public static TextCanvas createText(String text, Coordenada cord) {
        TextCanvas textCanvas = new TextCanvas();
        textCanvas.text = text;
        textCanvas.text_limit = text;
        textCanvas.cord = cord;

        textCanvas.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textCanvas.paint.setColor(Color.WHITE);
        textCanvas.paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textCanvas.paint.setTextSize(TAMANIO_TEXTO);
        textCanvas.paint.setTextAlign(Paint.Align.RIGHT);

        textCanvas.painRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        textCanvas.painRect.setColor(Color.BLACK);
        textCanvas.painRect.setAlpha(180);

        textCanvas.rect = calcularRect(textCanvas, text + " 00");
        return textCanvas;
    }

    /**
     * Fits the box of the pending message to its text and starts its display time over.
     */
    public static void createFondoMsj(Animation animation) {
        animation.msj.rect = calcularRect(animation.msj, animation.msj.text);
        animation.msj.count_duration = 0;
    }

    /**
     * Left of the button by a quarter of its width, with the text centred on its height.
     */
    public static Coordenada getCoordenadaMsj(ItemMenu btn) {
        float[] v = new float[9];
        btn.matrix.getValues(v);
        return new Coordenada(v[Matrix.MTRANS_X] - btn.bitmap.getWidth() / 4f,
                v[Matrix.MTRANS_Y] + btn.bitmap.getHeight() / 2f + TAMANIO_TEXTO / 3);
    }

    private static RectF calcularRect(TextCanvas textCanvas, String texto) {
        Paint.FontMetrics fm = textCanvas.paint.getFontMetrics();
        float margen = TAMANIO_TEXTO / 2;
        float x = textCanvas.cord.getX();
        float y = textCanvas.cord.getY();
        return new RectF(x - textCanvas.paint.measureText(texto) - margen, y + fm.ascent - margen,
                x + margen, y + fm.descent + margen);
    }
}
