/*
 * Holds the drawing tools for a movable line: a round-capped stroke paint and a filled circle
 * paint in one colour, an empty Path, and move, confirm and cancel icons scaled to size by size.
 * cord_init and is_enabled stay null and false until other code sets them.
 */
package com.garderen.drawmestory.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;

import com.garderen.drawmestory.R;

/**
 * Para el caso de una lienea a mover
 */
public class MoveCursor {


    public Paint line_paint;
    public Paint circle_paint;
    public float raduis_end;
    public float raduis_init;
    public Coordenada cord_init;
    public ItemMenu confirm;
    public ItemMenu cancel;
    public ItemMenu arrow;
    public Path line;
    public boolean is_enabled;

    public MoveCursor(int color, float stroke_width, Context context, int size) {
        line_paint = new Paint();
        line_paint.setStyle(Paint.Style.STROKE);
        line_paint.setStrokeCap(Paint.Cap.ROUND);
        line_paint.setColor(color);
        line_paint.setStrokeWidth(stroke_width);

        circle_paint = new Paint();
        circle_paint.setStyle(Paint.Style.FILL);
        circle_paint.setStrokeCap(Paint.Cap.ROUND);
        circle_paint.setColor(color);
        circle_paint.setStrokeWidth(stroke_width);
        // End markers scale with stroke width, so width 4 gives radius 12 at the end and 8 at the
        // start.
        raduis_end = stroke_width*3;
        raduis_init = stroke_width*2;

        // Starts empty, so segments must be added to it before drawing shows anything.
        line = new Path();
        arrow = new ItemMenu(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.move_actions_icon),size,size,false),1);
        confirm = new ItemMenu(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cortar_ok_icon),size,size,false),1);
        cancel = new ItemMenu(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.remove_icon),size,size,false),1);
    }


}
