/*
 * Groups what one drawn element needs: a color, a size, a Nodo, a state, and up to six Trazo
 * slots. The public constructor with arguments makes a free-hand unit with a stroke path and a
 * fill path. The two factories make rectangle or oval units, and they leave the fill shape null
 * when no fill paint is given. The constructor with arguments and both factories set estado to
 * nuevo.
 */
package com.garderen.drawmestory.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class UnidadDibujo {
    /**
     * State codes kept in estado; the no-argument constructor leaves estado at 0, which is
     * inhabilitado.
     */
    public static final int inhabilitado = 0, habilitado = 1, eliminado = 2, guardado = 3, nuevo = 4, canvas_converter = 5, canvas_add = 6;
    private int color;
    private float size;
    private Trazo trazo, relleno, rect, rect_relleno, oval, oval_relleno;
    public Nodo nodo;
    public int estado;

    public UnidadDibujo(int color, float size, Paint paint, Paint paint_relleno, Nodo nodo, Coordenada init) {
        this.color = color;
        this.size = size;
        this.trazo = new Trazo(new Path(), paint, init);
        this.relleno = new Trazo(new Path(), paint_relleno, init);
        this.nodo = nodo;
        estado = nuevo;
    }

    /**
     * The factories call this and then set the private fields directly; used on its own, it leaves
     * every Trazo slot null.
     */
    public UnidadDibujo() {

    }

    public static UnidadDibujo createUnidadDIbujoRectangle(int color, float size, Paint paint, Paint paint_relleno, Nodo nodo, Coordenada init, boolean is_rect_round) {
        UnidadDibujo unidadDibujo = new UnidadDibujo();
        unidadDibujo.color = color;
        unidadDibujo.size = size;
        unidadDibujo.trazo = new Trazo(new Path(), paint, init);
        // Here the relleno path gets the stroke paint, whereas the main constructor gives it
        // paint_relleno.
        unidadDibujo.relleno = new Trazo(new Path(), paint, init);
        unidadDibujo.rect = new Trazo(new RectF(), paint, is_rect_round);
        // A null paint_relleno leaves rect_relleno null, so getRect_relleno can return null.
        if (paint_relleno != null) {
            unidadDibujo.rect_relleno = new Trazo(new RectF(), paint_relleno, is_rect_round);
        }
        unidadDibujo.nodo = nodo;
        unidadDibujo.estado = nuevo;
        return unidadDibujo;
    }

    public static UnidadDibujo createUnidadDIbujoOval(int color, float size, Paint paint, Paint paint_relleno, Nodo nodo, Coordenada init) {
        UnidadDibujo unidadDibujo = new UnidadDibujo();
        unidadDibujo.color = color;
        unidadDibujo.size = size;
        unidadDibujo.trazo = new Trazo(new Path(), paint, init);
        unidadDibujo.relleno = new Trazo(new Path(), paint, init);
        unidadDibujo.oval = new Trazo(new RectF(), paint);
        // The same rule as for rectangles: with no fill paint, oval_relleno stays null.
        if (paint_relleno != null) {
            unidadDibujo.oval_relleno = new Trazo(new RectF(), paint_relleno);
        }
        unidadDibujo.nodo = nodo;
        unidadDibujo.estado = nuevo;
        return unidadDibujo;
    }

    public Trazo getTrazo() {
        return trazo;
    }

    public Trazo getRelleno() {
        return relleno;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public Trazo getRect() {
        return rect;
    }

    public Trazo getRect_relleno() {
        return rect_relleno;
    }

    public Trazo getOval() {
        return oval;
    }

    public Trazo getOval_relleno() {
        return oval_relleno;
    }

}
