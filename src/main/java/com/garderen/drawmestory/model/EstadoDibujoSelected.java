/*
 * Records where the action icons of a selected drawing sit, one Coordenada per action, plus the
 * index of the selected skeleton state and the state whose order may change.
 */
package com.garderen.drawmestory.model;

import com.garderen.drawmestory.MovimientoService.ActionButtonService;

public class EstadoDibujoSelected{

    public Coordenada cord_move;
    public Coordenada cord_recize;
    public Coordenada cord_invert;
    public Coordenada cord_remove;
    public Coordenada cord_reorder;
    public Coordenada cord_action;
    public int pos_estado_esqueleto_selected;

    public EstadoEsqueleto estado_esqueleto_cambia_orden;

    public boolean is_reorder_icon_show=false;

    public boolean is_expand_icon_show=false;

    /**
     * Coordinate pairs arrive in the order move, resize, reorder, invert, remove. The constructor
     * derives cord_action once from the remove and resize points, and it leaves
     * is_expand_icon_show false.
     */
    public EstadoDibujoSelected(float m_x,float m_y,float r_x,float r_y, float ro_x,float ro_y, float i_x,float i_y, float re_x,float re_y, int pos_selected ,EstadoEsqueleto estado_esqueleto_cambia_orden, boolean is_reorder_icon_show){
        cord_move=new Coordenada(m_x,m_y);
        cord_recize=new Coordenada(r_x,r_y);
        cord_reorder=new Coordenada(ro_x,ro_y);
        cord_invert=new Coordenada(i_x,i_y);
        cord_remove=new Coordenada(re_x,re_y);

        cord_action= ActionButtonService.getCoordenadaRelativa(cord_remove, cord_recize);

        this.pos_estado_esqueleto_selected=pos_selected;

        this.is_reorder_icon_show=is_reorder_icon_show;

        this.estado_esqueleto_cambia_orden=estado_esqueleto_cambia_orden;

    }
}
