/*
 * Static handlers that respond to touch events on a drawing canvas by changing a shared MenuDraw
 * object and passing work to other services. They keep no state of their own: every flag, selected
 * node and menu item they read or set lives in the MenuDraw passed in. Several handlers clear the
 * touch flag that led to them once their work is done.
 */
package com.garderen.drawmestory.EventService;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.FondoService.AccesorioFondoService;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.ArticulaEsqueletoService;
import com.garderen.drawmestory.service.EfectoService;

public class EventManager {


    /**
     * The background is resized before the accessory at index is loaded into it.
     */
    public static void getAccesorioFondo(MenuDraw draw, int index){
        EventService.recizeBack(draw);
        AccesorioManager.getFondoAccesorio(draw, index);
    }

    /**
     * Shows the icons of the selected node again and clears the resize-touch flag, which ends the
     * resize gesture.
     */
    public static void recizeEventUp(MenuDraw draw){
        IconService.showIconNodo(draw, draw.nodo_selected);
        draw.is_resize_icon_touch = false;

    }
    public static void translateNodoUpEvent(MenuDraw draw){
        IconService.showIconNodo(draw,draw.nodo_selected);
        draw.is_move_icon_touch = false;

    }
    /**
     * Bitmaps are added before the joints of the selected skeleton are shown; nodo_selected is
     * cleared so that no node stays selected while joint mode is active.
     */
    public static void touchArticulaCreate(MenuDraw draw){
        EventService.addBitmaps(draw);
        ArticulaEsqueletoService.showArticulaciones(draw, draw.esqueleto_selected);
        draw.nodo_selected = null;
        draw.is_articulacion_active = true;
        draw.touch_articula = false;
    }

    public static void iconInversedEvent(MenuDraw draw){
        AccesorioManager.invertirNodo(draw.nodo_selected);
        draw.touch_inverted_icon = false;
    }

    /**
     * Opens the image submenu. It disables the other menu items, puts the photo and gallery
     * bitmaps on the right and left items, sets tipo_sub_menu to 4, resets node size and alpha,
     * and starts the opening animation. btn_image and btn_esq_dib are disabled during the
     * animation.
     */
    public static void touchBtnImageEvent(MenuDraw draw){
        draw.item_tercero.isEnabled = false;
        draw.item_accesorios_draw.isEnabled = false;
        AnimationPlusService.posicionarItemSubMenuImagen(draw);
        draw.item_der.bitmap = draw.submenu_fotos;
        draw.item_izq.bitmap = draw.submenu_galeria;
        draw.item_der.bitmap_dibujo = draw.text_fotos;
        draw.item_izq.bitmap_dibujo = draw.text_galeria;
        draw.tipo_sub_menu = 4L;
        EventService.addBitmaps(draw);
        EfectoService.checkEfectOpen(draw);
        EventService.recizeOriginal(draw);
        EventService.restablecerAlphaNodos(draw);
        draw.isAminationAapareceItemsSubMenu = true;
        draw.is_item_menu_for_open = true;
        draw.is_block_for_animation = true;
        MenuService.calculateAnimacionExit(draw, true);
        draw.btn_image.isEnabled = false;
        draw.touch_image=false;
        draw.btn_esq_dib.isEnabled = false;
    }

    /**
     * Marks the touched node with estado 2 and selects it. Background accessories get their icons
     * enabled; any other node gets its icons disabled, its render order changed and its selection
     * icons activated.
     */
    public static void setNodoSelectedEvetUp(MenuDraw draw){
        draw.nodo.estado = 2L;
        draw.nodo_selected = draw.nodo;
        if (draw.nodo.is_accesorio_fondo){
            AccesorioFondoService.putNodoSelected(draw);
            IconService.enabledIconsNodo(draw);
        } else {
            IconService.disabledIconsNodo(draw);
            EsqueletoService.changeOrdenNodoRender(draw, draw.context);
            draw.nodoSelectedIcons.activeNodo(draw.nodo_selected, draw.is_esqueleto_pre_disenio );
        }
    }

    /**
     * isFromBack chooses between recording from the background and recording from the cartoon.
     */
    public static void recordAudioManager(MenuDraw draw, boolean isFromBack){
        if (isFromBack){
            RecordService.recordAudioFromBack(draw);
        } else {
           RecordService.recordAudioFromCartoon(draw);

        }
    }


}
