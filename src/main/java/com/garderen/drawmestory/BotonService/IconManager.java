/*
 * Static handlers for touch events on the drawing menu. They switch the icon visibility flags kept
 * on a shared MenuDraw and pass geometry work to IconService. The down-event methods choose which
 * icons stay visible and record the touch x. The two setFalse methods clear flag sets of different
 * width. The move handler feeds the node's background matrix to IconService.
 */
package com.garderen.drawmestory.BotonService;

import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

public class IconManager {

    /**
     * Leaves only the move icon visible; every other flag this method touches is cleared.
     */
    public static void translateNodoDownEvent(MenuDraw menuDraw){
        menuDraw.move_icon.is_increment = true;
        menuDraw.is_move_icon_touch = true;

        menuDraw.is_resize_icon_show = false;
        menuDraw.is_remove_icon_show = false;

        menuDraw.is_action_icon_show = false;
        menuDraw.is_record_icon_show = false;

        menuDraw.is_move_icon_show = true;
        menuDraw.is_invert_icon_show = false;
        menuDraw.is_reorder_icon_show = false;
    }

    public static void                       recizeNodoDownEvent(MenuDraw menuDraw, float cord_x1){

        IconService.activeRecizeShow(menuDraw);

        menuDraw.cord_x1 = cord_x1;

        // Bottom edge of the selected node, clamped to the screen height. For example, y 900 plus
        // height 300 on a 1080 screen gives 1080, while y 100 plus 300 gives 400. nodo_selected
        // must be set.
        float x_icon_cota_mano = menuDraw.nodo_selected.posicion.getY()+menuDraw.nodo_selected.getTamanio().getHeigth()<menuDraw.screen_size_y?menuDraw.nodo_selected.posicion.getY()+menuDraw.nodo_selected.getTamanio().getHeigth():menuDraw.screen_size_y;
        menuDraw.resize_icon.cord_auxiliar = new Coordenada(menuDraw.nodo_selected.posicion.getX(),x_icon_cota_mano);

        IconService.createCotaResize(menuDraw.resize_icon);

    }

    /**
     * Unlike recizeNodoDownEvent, leaves resize_icon.cord_auxiliar as it was before
     * createCotaResize runs.
     */
    public static void recizeEstadoEsqueletoDownEvent(MenuDraw menuDraw, float cord_x1){
        IconService.activeRecizeFullShow(menuDraw);
        menuDraw.cord_x1 = cord_x1;
        IconService.createCotaResize(menuDraw.resize_icon);
    }

    /**
     * Clears four flags; the action, record and reorder flags keep their values, which
     * setFalseAllIconEstadoEsqueleto clears too.
     */
    public static void setFalseAllIconNodo(MenuDraw menuDraw){
        menuDraw.is_resize_icon_show = false;
        menuDraw.is_move_icon_show = false;
        menuDraw.is_remove_icon_show = false;
        menuDraw.is_invert_icon_show = false;
    }

    public static void setFalseAllIconEstadoEsqueleto(MenuDraw menuDraw){
        menuDraw.is_resize_icon_show = false;
        menuDraw.is_move_icon_show = false;
        menuDraw.is_remove_icon_show = false;

        menuDraw.is_action_icon_show = false;
        menuDraw.is_record_icon_show = false;

        menuDraw.is_invert_icon_show = false;
        menuDraw.is_reorder_icon_show = false;
    }

    /**
     * One nine-value buffer shared by every call and overwritten each time, so its contents hold
     * only until the next call.
     */
    static float v_mf[] = new float[9];
    public static void setPosicionIconMultifingerMoveEvent(MenuDraw menuDraw, Nodo nodo){
        nodo.matrixFondo.getValues(v_mf);
        IconService.setPosicionIconWithMatrix(menuDraw,v_mf, nodo);
    }

}
