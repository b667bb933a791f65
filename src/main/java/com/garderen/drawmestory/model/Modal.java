/*
 * Describes a full-screen overlay that dims the view and shows a message over a centred clapper
 * icon. All geometry is fixed in the constructor from the screen size and letter size, so a new
 * screen size needs a new instance.
 */
package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.service.AnimationPlusService;

public class Modal {
    public boolean isActive;
    public Rect rect; // rect del area del modal
    public Paint paint_mensaje;
    public Bitmap clapper; // icono del clapper
    public Paint paint;
    public Coordenada cord_mensaje;
    public Coordenada cord_clapper;
    public String mensaje; // mensaje a mostrar
    public int cant_activo = 0;


    public Modal(boolean isActive, int screen_width, int screen_height, int size_letter, Context context) {

        this.isActive = isActive;
        rect = new Rect();
        rect.top = 0;
        rect.left = 0;
        rect.right = screen_width;
        rect.bottom = screen_height;

        paint = new Paint();
        // Only alpha is set, so the paint keeps Paint's default black at 180 of 255, dimming what
        // lies behind.
        paint.setAlpha(180);

        paint_mensaje = new Paint();
        paint_mensaje.setColor( Color.WHITE );
        paint_mensaje.setStyle(Paint.Style.FILL );
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint_mensaje.setTypeface( typeface  );
        paint_mensaje.setTextSize(size_letter);
        AnimationPlusService.spToPx(size_letter, context);

        clapper =   BitmapFactory.decodeResource(context.getResources(), R.drawable.clapperboard);
        // Uses integer division, so a 1080-pixel-high screen gives a 360-pixel square icon.
        clapper =  Bitmap.createScaledBitmap(clapper, screen_height/3,screen_height/3, false);

        cord_mensaje = new Coordenada((screen_width/2)-(size_letter/2),(screen_height/2)-(size_letter/4));
        // Centres the icon, so on 1920 by 1080 it sits at 780, 360.
        cord_clapper = new Coordenada((screen_width/2)-(clapper.getWidth()/2),(screen_height/2)-(clapper.getHeight()/2));
    }
}
