/*
 * Holds the state of the crop area: a Rect for its bounds, a translucent blue Paint to fill it,
 * four edge handle icons and one touch flag per handle. The constructor builds all of it from one
 * size value, but the Rect starts empty and the handles start disabled at a fresh Coordenada, so
 * other code must place and enable them first.
 */
package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garderen.drawmestory.R;

/**
 * Utilizado para cortar el dibujo, almacen los 4 nodos que definen el area de corte del dibujo...
 */
public class LimiteCortar {

    public ItemMenu left_icon;
    public ItemMenu right_icon;
    public ItemMenu top_icon;
    public ItemMenu bottom_icon;
    /**
     * Twice the constructor's size, e.g. size 40 gives 80 on both axes.
     */
    public int size_x;
    public int size_y;
    public Rect rect; // rect del limite de corte.
    public boolean enabled; // indica para saberis activo o no.
    public Paint p; // pinte del rect del area de corte.
    public boolean touch_nodo_right_icon;
    public boolean touch_nodo_left_icon;
    public boolean touch_nodo_top_icon;
    public boolean touch_nodo_bottom_icon;

    public LimiteCortar(int size, Context context) {
        rect = new Rect();
        // Alpha is set after the colour because setColor takes alpha from its argument and
        // Color.rgb is opaque; 100 of 255 leaves the area see-through.
        p = new Paint();p.setColor( Color.rgb(2,176,251) ); p.setAlpha(100);

        size_x = size*2;
        size_y = size*2;
        // Each handle is a square of half the size, rounded: size 40 gives 20 pixels, size 5 gives
        // 3.
        float size_icon = size*0.5f;
        right_icon = new ItemMenu(  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nodo_recize),
                Math.round(size_icon),
                Math.round(size_icon),
                false),1);
        left_icon = new ItemMenu(  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nodo_recize),
                Math.round(size_icon),
                Math.round(size_icon),
                false),1);
        top_icon = new ItemMenu(  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nodo_recize),
                Math.round(size_icon),
                Math.round(size_icon),
                false),1);
        bottom_icon = new ItemMenu(  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nodo_recize),
                Math.round(size_icon),
                Math.round(size_icon),
                false),1);
        right_icon.pos = new Coordenada();
        right_icon.isEnabled = false;
        left_icon.pos = new Coordenada();
        left_icon.isEnabled = false;
        top_icon.pos = new Coordenada();
        top_icon.isEnabled = false;
        bottom_icon.pos = new Coordenada();
        bottom_icon.isEnabled = false;
    }
}
