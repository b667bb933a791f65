/*
 * Builds the touch hint: a Paint at alpha 180 of 255, so it is partly transparent, a default
 * Coordenada, and the touch_tutorial drawable scaled to 150 by 150 pixels.
 */
package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.garderen.drawmestory.R;

public class TutorialItem {
    public Paint paint;
    public Bitmap bitmap;
    public boolean isActive = false;
    public Coordenada cordenada;

    public TutorialItem(Context context) {
        paint = new Paint();
        paint.setAlpha(180);
        cordenada = new Coordenada();
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.touch_tutorial);
        // With filter set to false the scaling does no bilinear smoothing; only the scaled copy is
        // kept.
        bitmap = Bitmap.createScaledBitmap(bmp, 150, 150, false);
    }
}
