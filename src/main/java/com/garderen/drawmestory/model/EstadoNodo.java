package com.garderen.drawmestory.model;

import android.graphics.Matrix;

import java.util.List;

/**
 * Estado de un nodo dentro de un frame de la historia. matrixDibujo ubica el bitmap del nodo y
 * matrix_articulacion su articulacion: la traslacion es el punto de la articulacion y el giro da la
 * direccion del segmento (0 para el tipo 1, -90 para el 2, 180 para el 3 y 90 para el 4).
 */
public class EstadoNodo {

    public Nodo nodo;
    public int nodo_id;
    public EstadoNodo nodo_padre;
    public List<EstadoNodo> nodos_hijos;

    public Coordenada pos;
    public Tamanio tamanio;
    public Coordenada posicionArticulacion;
    public Coordenada posicionFinalArticulacion;
    public Coordenada posPrevResize;
    public Coordenada posUltimaRotation;

    public Matrix matrixDibujo;
    public Matrix matrix_articulacion;
    public Matrix matrixDibujoBis;
    public Submatrix submatrix = new Submatrix();

    public int tipo_articulacion;
    public float grados_rotation;
    public long grados_respecto_padre;
    public float radio_nodo_padre;
    public int cuadrante;

    public boolean is_accesorio;
    public int estado_accesorio;
    public int estado_accesorio_for_video;
    public int count_animation_sleep;
    public int count_animation_sleep_for_video;
    public long time_animacion_anterior;

    // Largo del segmento de articulacion sin escalar (alto de la marca de articulacion del nodo).
    private float largo_articulacion;

    /**
     * Estado inicial de un nodo al agregarlo a un frame: el dibujo con la matriz del nodo llevada a
     * pos, la articulacion sin girar respecto del nodo. resize -1 es sin cambio de tamanio.
     */
    public EstadoNodo(float pos_x, float pos_y, float articulacion_x, float articulacion_y, Tamanio tamanio, float resize,
                      float grados_rotation, int tipo_articulacion, float margen_articulacion, float largo_articulacion,
                      int nodo_id, Nodo nodo) {
        iniciar(pos_x, pos_y, articulacion_x, articulacion_y, tamanio, grados_rotation, tipo_articulacion, largo_articulacion, nodo_id, nodo);
        float[] values = new float[9];
        matrixDibujo = new Matrix(nodo.matrixFondo);
        matrixDibujo.getValues(values);
        matrixDibujo.postTranslate(pos_x - values[Matrix.MTRANS_X], pos_y - values[Matrix.MTRANS_Y]);

        matrix_articulacion = new Matrix();
        matrix_articulacion.setTranslate(articulacion_x, articulacion_y);
        if (tipo_articulacion == Constantes.ARTICULACION_DESDE_IZQUIERDA) {
            matrix_articulacion.postRotate(-90, articulacion_x, articulacion_y);
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_ABAJO) {
            matrix_articulacion.postRotate(180, articulacion_x, articulacion_y);
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_DERECHA) {
            matrix_articulacion.postRotate(90, articulacion_x, articulacion_y);
        }
        posicionFinalArticulacion = new Coordenada();
        recalcularPosicionesByMatrix(false);
    }

    /**
     * Estado leido de la base: las dos matrices, el final de la articulacion y la relacion con el
     * nodo padre vienen guardados.
     */
    public EstadoNodo(float pos_x, float pos_y, float articulacion_x, float articulacion_y, float articulacion_final_x,
                      float articulacion_final_y, Tamanio tamanio, float resize, float grados_rotation, int tipo_articulacion,
                      float margen_articulacion, float largo_articulacion, int nodo_id, int cuadrante, int nro_frame,
                      float[] valuesDibujo, float[] valuesArticulacion, float radio_nodo_padre, long grados_respecto_padre, Nodo nodo) {
        iniciar(pos_x, pos_y, articulacion_x, articulacion_y, tamanio, grados_rotation, tipo_articulacion, largo_articulacion, nodo_id, nodo);
        matrixDibujo = new Matrix();
        matrixDibujo.setValues(valuesDibujo);
        matrix_articulacion = new Matrix();
        matrix_articulacion.setValues(valuesArticulacion);
        posicionFinalArticulacion = new Coordenada(articulacion_final_x, articulacion_final_y);
        this.cuadrante = cuadrante;
        this.radio_nodo_padre = radio_nodo_padre;
        this.grados_respecto_padre = grados_respecto_padre;
    }

    /**
     * Copia para otro frame: mismas medidas y matrices en objetos nuevos, el mismo nodo, sin
     * interpolacion y sin enlaces padre/hijos, que se rearman despues.
     */
    public EstadoNodo(EstadoNodo e) {
        iniciar(e.pos.getX(), e.pos.getY(), e.posicionArticulacion.getX(), e.posicionArticulacion.getY(), e.tamanio,
                e.grados_rotation, e.tipo_articulacion, e.largo_articulacion, e.nodo_id, e.nodo);
        matrixDibujo = new Matrix(e.matrixDibujo);
        matrix_articulacion = new Matrix(e.matrix_articulacion);
        posicionFinalArticulacion = new Coordenada(e.posicionFinalArticulacion.getX(), e.posicionFinalArticulacion.getY());
        posUltimaRotation.setCord(e.posUltimaRotation.getX(), e.posUltimaRotation.getY());
        if (e.posPrevResize != null) {
            posPrevResize = new Coordenada(e.posPrevResize.getX(), e.posPrevResize.getY());
        }
        cuadrante = e.cuadrante;
        radio_nodo_padre = e.radio_nodo_padre;
        grados_respecto_padre = e.grados_respecto_padre;
        is_accesorio = e.is_accesorio;
        estado_accesorio = e.estado_accesorio;
        estado_accesorio_for_video = e.estado_accesorio_for_video;
        count_animation_sleep = e.count_animation_sleep;
        count_animation_sleep_for_video = e.count_animation_sleep_for_video;
        time_animacion_anterior = e.time_animacion_anterior;
    }

    private void iniciar(float pos_x, float pos_y, float articulacion_x, float articulacion_y, Tamanio tamanio,
                         float grados_rotation, int tipo_articulacion, float largo_articulacion, int nodo_id, Nodo nodo) {
        this.pos = new Coordenada(pos_x, pos_y);
        this.posicionArticulacion = new Coordenada(articulacion_x, articulacion_y);
        this.posUltimaRotation = new Coordenada(articulacion_x, articulacion_y);
        this.tamanio = new Tamanio(tamanio.getWidth(), tamanio.getHeigth());
        this.grados_rotation = grados_rotation;
        this.tipo_articulacion = tipo_articulacion;
        this.largo_articulacion = largo_articulacion;
        this.nodo_id = nodo_id;
        this.nodo = nodo;
        this.is_accesorio = nodo.is_accesorio;
    }

    /**
     * pos y posicionArticulacion pasan a ser las traslaciones de matrixDibujo y matrix_articulacion.
     * posicionFinalArticulacion es el otro extremo del segmento: el largo de la articulacion por la
     * escala de la matriz, en la direccion de su giro (la misma cuenta que
     * MenuService.detectedTouchArticulaciones, tambien para el dibujo invertido).
     */
    public void recalcularPosicionesByMatrix(boolean isInverted) {
        float[] values = new float[9];
        matrixDibujo.getValues(values);
        pos.setCord(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

        matrix_articulacion.getValues(values);
        posicionArticulacion.setCord(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

        float escala = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
        float angulo = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
        boolean tipoConSegmento = tipo_articulacion >= Constantes.ARTICULACION_DESDE_ARRIBA && tipo_articulacion <= Constantes.ARTICULACION_DESDE_DERECHA;
        if (isInverted) {
            if (tipoConSegmento) {
                angulo = angulo - 90;
            }
        } else if (tipo_articulacion == Constantes.ARTICULACION_DESDE_ABAJO || tipo_articulacion == Constantes.ARTICULACION_DESDE_DERECHA) {
            angulo = -(angulo - 90);
        } else if (tipoConSegmento) {
            angulo = 90 - angulo;
        }
        double radianes = Math.toRadians(angulo);
        posicionFinalArticulacion.setCord((float) (Math.cos(radianes) * largo_articulacion * escala) + values[Matrix.MTRANS_X],
                (float) (Math.sin(radianes) * largo_articulacion * escala) + values[Matrix.MTRANS_Y]);
    }
}
