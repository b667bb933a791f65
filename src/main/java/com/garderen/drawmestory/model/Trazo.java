/*
 * Holds one drawable stroke: an Android Path and Paint, plus a list of step kinds, each with a
 * point. Three constructors choose its form: a free path with a start point, a rectangle with a
 * rounded flag, or an oval. The two shape constructors start with an empty Path and leave init
 * null, and each form leaves the other shape fields null.
 */
package com.garderen.drawmestory.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Trazo {
    /**
     * Tag values for addTipos, split into move and quadTo kinds, each in a stroke variant and a
     * fill variant.
     */
    public static final String TIPO_MOVE_TRAZO = "MOVE_TRAZO";
    public static final String TIPO_MOVE_RELLENO = "MOVE_RELLENO";
    public static final String TIPO_QUADTO_TRAZO = "QUADTO_TRAZO";
    public static final String TIPO_QUADTO_RELLENO = "QUADTO_RELLENO";

    public Coordenada init;
    private Path path;
    private Paint paint;
    private List<TipoTrazo> tipos;
    public RectF rect, oval;
    public boolean is_rect_round;

    public Trazo(Path path, Paint paint, Coordenada init) {
        this.path = path;
        this.paint = paint;
        this.init = init;
        tipos = new ArrayList<>();
    }

    public Trazo(RectF rect, Paint paint, boolean is_rect_round) {
        this.is_rect_round = is_rect_round;
        this.rect = rect;
        this.paint = paint;
        path = new Path();
        tipos = new ArrayList<>();
    }

    public Trazo(RectF oval, Paint paint) {
        this.oval = oval;
        this.paint = paint;
        path = new Path();
        tipos = new ArrayList<>();
    }

    public Path getPath() {
        return path;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * Appends in call order and keeps duplicates; getTipos hands out this same list object.
     */
    public void addTipos(String tipo, float x, float y) {
        tipos.add(new TipoTrazo(tipo, x, y));
    }

    public List<TipoTrazo> getTipos() {
        return tipos;
    }

    /**
     * Replaces only the Path; the recorded tipos list and the shape fields stay as they were.
     */
    public void setPath(Path path) {
        this.path = path;
    }
}
