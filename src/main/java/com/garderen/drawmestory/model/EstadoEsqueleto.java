/*
 * Keeps one state of a skeleton drawing: position, centre, resize factor, size, paint, node
 * states, grouping and flags. restablecerAlpha and rollbackAlpha work as a pair around
 * alpha_actual: the first makes the paint opaque for a while, and the second restores the earlier
 * alpha.
 */
package com.garderen.drawmestory.model;

import android.graphics.Paint;

import java.util.List;

public class EstadoEsqueleto {
    public Coordenada pos;
    public Coordenada posCentro;
    public float resize_coeficiente_var;
    public int tipo_esqueleto;
    public String id_dibujo;
    public Coordenada selected_pos;
    public Tamanio tamanio;
    public boolean isEnabled;
    public Esqueleto dibujo;
    public Paint paint;
    public List<EstadoNodo> estados_nodos;

    public boolean isInverted;

    public String grupo;

    public String grupo_accesorio;

    public boolean isSuperpuesto;

    public boolean isSimulated;

    public int id_nodo_fondo_original;

    /**
     * A value of 255 means nothing is saved; any lower value is a saved alpha waiting for
     * rollbackAlpha.
     */
    int alpha_actual=255;

    public EstadoEsqueleto(){

    }

    public EstadoEsqueleto(float p_x, float p_y, float p_c_x, float p_c_y,float r_c,int s_t, String id_d, Tamanio tamanio, boolean isEnabled, Esqueleto dibujo, boolean isInverted, String grupo ){

        pos=new Coordenada(p_x,p_y);
        posCentro=new Coordenada(p_c_x,p_c_y);

        resize_coeficiente_var=r_c;

        tipo_esqueleto=s_t;

        this.id_dibujo=id_d;

        // selected_pos and posCentro point to the same object, so a change through either one
        // shows in both.
        this.selected_pos=posCentro;

        this.tamanio=tamanio;

        this.isEnabled=isEnabled;

        this.dibujo=dibujo;

        this.paint=new Paint();

        this.isInverted=isInverted;

        this.grupo=grupo;

    }

    /**
     * Leaves posCentro, selected_pos, tamanio and paint null and isInverted false; the alpha
     * methods check for a null paint.
     */
    public EstadoEsqueleto(float p_x, float p_y, float r_c,int s_t, String id_d, boolean isEnabled, Esqueleto dibujo, String grupo){

        pos=new Coordenada(p_x,p_y);

        resize_coeficiente_var=r_c;

        tipo_esqueleto=s_t;

        this.id_dibujo=id_d;

        this.isEnabled=isEnabled;

        this.dibujo=dibujo;

        this.grupo=grupo;

    }

    public void restablecerAlpha(){
        // For example, alpha 100 is saved and raised to 255, then rollbackAlpha sets 100 back and
        // resets alpha_actual to 255. A second call before rollback sees 255 and keeps the saved
        // value.
        if(paint != null && paint.getAlpha()<255) {
            this.alpha_actual=this.paint.getAlpha();
            this.paint.setAlpha(255);

        }
    }

    public void rollbackAlpha(){
        if(paint != null && this.alpha_actual<255){
            paint.setAlpha(this.alpha_actual);
            this.alpha_actual=255;
        }
    }
}
