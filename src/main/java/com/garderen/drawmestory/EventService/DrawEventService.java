/*
 * Turns raw touch events on the drawing screen into changes on one shared MenuDraw object, which
 * holds every flag, selection and piece of tool state. drawtouchEventDown hit-tests buttons,
 * handles, list items and then the canvas, in a fixed priority order. A match mostly records a
 * touch_* flag rather than acting. drawtouchEventMove uses those flags to pick the single drag
 * computation for the gesture, or to extend a stroke. drawtouchEventUp acts only when the flag set
 * on press matches the item still under the finger, then clears the press flags. drawMultiFingers
 * handles two-finger gestures separately; it pauses any stroke in progress and keeps the finger
 * baselines in MenuDraw between events.
 */
package com.garderen.drawmestory.EventService;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.BotonService.IconManager;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.DrawService.DrawManager;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.FirebasePkg.FirebaseService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.MultiFingerService.MultiFingersService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.ControlFirstSesion;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.UnidadDibujo;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.ArticulaEsqueletoService;
import com.garderen.drawmestory.service.ColorSelectedIconService;
import com.garderen.drawmestory.service.EfectoService;
import com.garderen.drawmestory.service.ImagenService;
import com.garderen.drawmestory.service.NodoService;

import java.util.ArrayList;

/**
 * Only static methods, with no fields of its own. Every piece of gesture state lives in the
 * MenuDraw passed in, so a press, its moves and its release must all receive the same instance for
 * the flags to line up.
 */
public class DrawEventService {

    // *********** EVENTOS DE DIBUJO ***************** //


    public static boolean drawtouchEventDown(MenuDraw menuActual, MotionEvent event, Context context) {

        // START COMPROBAR SI SE HA TOCADO ALGUN ITEM

        AnimationService.downEventServiceControl(menuActual, event);

        // Press handler. The tests run top to bottom and the first hit wins, so an item listed
        // earlier shadows any later item that overlaps it. A typical hit sets the button's
        // is_increment and a touch_* flag, then returns true. Nothing happens until
        // drawtouchEventUp sees the same flag while the finger is still over that item, so sliding
        // off a button before lifting cancels it. The cases that act immediately return false.
        if(MenuService.detectedTouchItem(menuActual.btn_file, event.getX(), event.getY() )){
            menuActual.btn_file.is_increment = true;
            menuActual.touch_save = true;
            return true;
        }

        if(MenuService.detectedTouchItem(menuActual.btn_image, event.getX(), event.getY() )) {
            menuActual.btn_image.is_increment = true;
            menuActual.touch_image = true;
            return true;
        }

        // btn_articula can be null in some menu states, so it is only hit-tested when present. The
        // buttons tested before it have no null check.
        if(menuActual.btn_articula != null){
            if(MenuService.detectedTouchItem(menuActual.btn_articula, event.getX(), event.getY() )) {
                menuActual.btn_articula.is_increment = true;
                menuActual.touch_articula = true;
                return true;
            }
        }

        // The eraser, pencil, paint and palette buttons are skipped while is_imagen_config is
        // true. During image configuration, touches over them fall through to the image tools
        // further down instead.
        if(!menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_borrar, event.getX(), event.getY() )) {
            menuActual.btn_borrar.is_increment = true;
            menuActual.touch_borrar = true;
            return true;
        }

        if(!menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_lapiz, event.getX(), event.getY() )) {
            menuActual.btn_lapiz.is_increment = true;
            menuActual.touch_lapiz = true;
            return true;
        }

        if(!menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_pintura, event.getX(), event.getY() )) {
            menuActual.btn_pintura.is_increment = true;
            menuActual.touch_pintar = true;
            return true;
        }

        // The stroke-type buttons are only live while the stroke panel fondo_menu_tipo_trazo is
        // enabled, which the pencil release turns on. Unlike the main buttons they set no
        // is_increment, only their own flag.
        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_libre, event.getX(), event.getY())) {
                menuActual.touch_trazo_libre = true;
                return true;
            }
        }

        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular, event.getX(), event.getY())) {
                menuActual.touch_trazo_cuadrado = true;
                return true;
            }
        }

        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular_round, event.getX(), event.getY())) {
                menuActual.touch_trazo_cuadrado_round = true;
                return true;
            }
        }


        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_oval, event.getX(), event.getY())) {
                menuActual.touch_trazo_oval = true;
                return true;
            }
        }

        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_recto, event.getX(), event.getY())) {
                menuActual.touch_trazo_recta = true;
                return true;
            }
        }

        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_libre_relleno, event.getX(), event.getY())) {
                menuActual.touch_trazo_libre_relleno = true;
                return true;
            }
        }
        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular_relleno, event.getX(), event.getY())) {
                menuActual.isTouch_trazo_cuadrado_relleno = true;
                return true;
            }
        }

        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular_relleno_round, event.getX(), event.getY())) {
                menuActual.isTouch_trazo_cuadrado_relleno_round = true;
                return true;
            }
        }

        if(!menuActual.is_imagen_config && menuActual.fondo_menu_tipo_trazo.isEnabled) {
            if (MenuService.detectedTouchItem(menuActual.btn_trazo_oval_relleno, event.getX(), event.getY())) {
                menuActual.isTouch_trazo_oval_relleno = true;
                return true;
            }
        }

        // The drawing-list button is tested even during image configuration, so it stays reachable
        // in both modes.
        if(MenuService.detectedTouchItem(menuActual.btn_esq_dib, event.getX(), event.getY() )){
            menuActual.btn_esq_dib.is_increment = true;
            menuActual.touch_esq_dib = true;
            return true;
        }

        if(!menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_colores, event.getX(), event.getY() )) {
            menuActual.btn_colores.is_increment = true;
            menuActual.touch_paleta = true;
            return true;
        }


        // The undo and redo arrows use detectedTouchItemByPosicion instead of detectedTouchItem
        // and are ignored while disabled, so a touch on a hidden arrow reaches the items below.
        if(menuActual.prev_draw.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.prev_draw, event.getX(), event.getY())){
            menuActual.touch_prev_path = true;
            return true;
        }

        if(menuActual.next_draw.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.next_draw, event.getX(), event.getY())){
            menuActual.touch_prox_path = true;
            return true;
        }

        // item_der and item_izq have no enabled check and are always hit-tested. item_tercero and
        // item_accesorios_draw are optional and must be both present and enabled.
        if(MenuService.detectedTouchItem(menuActual.item_der, event.getX(), event.getY() )) {
            menuActual.touch_sub_menu_der = true;
            return true;
        }

        if(MenuService.detectedTouchItem(menuActual.item_izq, event.getX(), event.getY() )) {
            menuActual.touch_sub_menu_izq = true;
            return true;
        }

        if(menuActual.item_tercero != null && menuActual.item_tercero.isEnabled){
            if (MenuService.detectedTouchItem(menuActual.item_tercero, event.getX(), event.getY())) {
                menuActual.touch_sub_menu_tercero = true;
                return true;
            }
        }

        if(menuActual.item_accesorios_draw != null && menuActual.item_accesorios_draw.isEnabled){
            if (MenuService.detectedTouchItem(menuActual.item_accesorios_draw, event.getX(), event.getY())) {
                menuActual.touch_sub_menu_accesorio = true;
                return true;
            }
        }

        // These use the *Previo variants of the list hit-tests on press. The release handler
        // re-checks with detectedItemListEsqueleto, detectedItemListDisenio and the other
        // non-Previo variants before loading anything.
        if (MenuService.detectedItemListEsqueletoPrevio(menuActual, event.getX(), event.getY())) {
            menuActual.touch_esqueleto = true;
            return true;
        }

        if (MenuService.detectedItemListDisenioPrevio(menuActual, event.getX(), event.getY())) {
            menuActual.touch_disenio = true;
            return true;
        }

        if (MenuService.detectedItemListAccesorioPrevio(menuActual, event.getX(), event.getY())) {
            menuActual.touch_accesorio = true;
            return true;
        }

        if (MenuService.detectedItemListDibujosPrevio(menuActual, event.getX(), event.getY())) {
            menuActual.touch_dibujo = true;
            return true;
        }

        // Paging arrows only respond while enabled. The exit button has no enabled check here.
        if(menuActual.next_lista.isEnabled && MenuService.detectedTouchItemByPosicion(menuActual.next_lista, event.getX(), event.getY())){
            menuActual.touch_lista_next = true;
            return true;
        }

        if(menuActual.prev_lista.isEnabled && MenuService.detectedTouchItemByPosicion(menuActual.prev_lista, event.getX(), event.getY())){
            menuActual.touch_prev_lista = true;
            return true;
        }

        if(MenuService.detectedTouchItemByPosicion(menuActual.exit_lista, event.getX(), event.getY())){
            menuActual.touch_exit_lista = true;
            return true;
        }

        if(menuActual.btn_back_recize.isEnabled && MenuService.detectedTouchItemByPosicion(menuActual.btn_back_recize, event.getX(), event.getY())){
            menuActual.btn_back_recize.is_increment = true;
            menuActual.touch_recize = true;
            return true;
        }


        // ACTIVAR ICONO PARA MOVER LA FIGURA COMPLETA
        if(menuActual.frame_actual == 1 && menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null && menuActual.nodoSelectedIcons.is_move_icon_show &&
                menuActual.nodoSelectedIcons.move_icon.isEnabled && !menuActual.nodo_selected.isAreaRectActive && !menuActual.is_articulacion_active &&
                MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.move_icon, event.getX(), event.getY())){
            // Whole-figure move icon. It only counts in frame_actual 1, with no area rectangle
            // active on the selected node and articulation mode off. The press only records
            // touch_nodo_move_icon. While that flag is set, drawtouchEventMove refuses to draw on
            // the node, and a release over the same icon switches the node into resize mode.
            menuActual.touch_nodo_move_icon = true;
            return true;
        }

        // ACTIVAR ICONO PARA MOVER LA FIGURA o accesorios
        if(menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null && menuActual.nodoSelectedIcons.is_move_icon_show &&
                menuActual.nodo_selected.isAreaRectActive && !menuActual.is_articulacion_active &&
                MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.move_icon, event.getX(), event.getY())){

            // Same icon once the node's area rectangle is active. A non-accessory node first gets
            // its bitmap prepared by NodoService.convertBitmapRecize, so the drag that follows can
            // move it through NodoService.calcularTranslateNodo.
            if(!menuActual.nodo_selected.is_accesorio){
                NodoService.convertBitmapRecize(menuActual);
            }
            menuActual.touch_nodo_move_active_icon = true;

            return true;
        }

        // Level slider ball, ignored during image configuration. Its drag only uses the X
        // coordinate and takes priority over every other move branch.
        if(!menuActual.is_imagen_config && MenuService.detectedTouchItemByPosicion(menuActual.level_ball_icon, event.getX(), event.getY())){
            menuActual.touch_ball_level = true;
            return true;
        }

        // Activar Icono left recize
        if(menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null && menuActual.nodo_selected.isAreaRectActive &&
                MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.left_icon, event.getX(), event.getY())){
            // Each of the four edge handles marks the node with is_update_size and hides the move
            // icon for the duration of the drag. On release, drawtouchEventUp brings the move icon
            // back through activarVIewMoveIcon, whichever edge was dragged.
            menuActual.touch_nodo_left_icon = true;
            menuActual.nodo_selected.is_update_size = true;
            menuActual.nodoSelectedIcons.is_move_icon_show = false;
            return true;
        }

        // Activar Icono RIGth recize
        if(menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null && menuActual.nodo_selected.isAreaRectActive &&
                MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.right_icon, event.getX(), event.getY())){
            menuActual.touch_nodo_right_icon = true;
            menuActual.nodo_selected.is_update_size = true;
            menuActual.nodoSelectedIcons.is_move_icon_show = false;
            return true;
        }

        // Activar Icono TOP recize
        if(menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null && menuActual.nodo_selected.isAreaRectActive &&
                MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.top_icon, event.getX(), event.getY())){
            menuActual.touch_nodo_top_icon = true;
            menuActual.nodo_selected.is_update_size = true;
            menuActual.nodoSelectedIcons.is_move_icon_show = false;
            return true;
        }

        // Activar Icono bottom recize
        if(menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null && menuActual.nodo_selected.isAreaRectActive &&
                MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.bottom_icon, event.getX(), event.getY())){
            menuActual.touch_nodo_bottom_icon = true;
            menuActual.nodo_selected.is_update_size = true;
            menuActual.nodoSelectedIcons.is_move_icon_show = false;
            return true;
        }

        // Activar Icono para mover la figura o accesorios de abajo.
        if(menuActual.nodo_selected != null && menuActual.nodo_selected.isEnabled && menuActual.move_icon != null && menuActual.move_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.move_icon, event.getX(), event.getY())){
            // The lower move icon acts at once through IconManager instead of recording a flag.
            // Later moves and the release for accessory drags are routed by is_move_icon_touch and
            // is_resize_icon_touch.
            IconManager.translateNodoDownEvent(menuActual);
            return true;
        }

        // Activar Icono recize
        if(menuActual.nodo_selected != null && menuActual.nodo_selected.isEnabled && menuActual.resize_icon != null && menuActual.resize_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.resize_icon, event.getX(), event.getY())){
            // The resize icon passes only the X coordinate on press, matching the X-only resize
            // computation used while dragging.
            IconManager.recizeNodoDownEvent(menuActual, event.getX());
            return true;
        }

        // Activar Icono remove
        if(menuActual.nodo_selected != null && menuActual.nodo_selected.isEnabled && menuActual.remove_icon != null && menuActual.remove_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.remove_icon, event.getX(), event.getY())){
            // Remove and mirror only record a flag. While either flag is set, drawtouchEventMove
            // returns immediately, so dragging from these icons changes nothing. Release over the
            // remove icon asks for confirmation through popDeleteAsk(3); release over the mirror
            // icon inverts the node.
            menuActual.touch_remove_icon = true;
            return true;
        }

        // Activar Icono mirror
        if(menuActual.nodo_selected != null && menuActual.nodo_selected.isEnabled && menuActual.inverse_icon != null && menuActual.inverse_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.inverse_icon, event.getX(), event.getY())){
            menuActual.touch_inverted_icon = true;
            return true;
        }

        // Activar Icon Rezise
        if(menuActual.colorSelectedIcon != null && menuActual.colorSelectedIcon.move_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.colorSelectedIcon.move_icon, event.getX(), event.getY())){
            // All five handles of the shape preview are gated on
            // colorSelectedIcon.move_icon.isEnabled, including the four edge handles, so hiding
            // the move icon disables the whole set.
            menuActual.touch_color_move_icon = true;
            return true;
        }

        // Activar Icon izq
        if(menuActual.colorSelectedIcon != null && menuActual.colorSelectedIcon.move_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.colorSelectedIcon.left_icon, event.getX(), event.getY())){
            menuActual.touch_color_left_icon = true;
            return true;
        }

        // Activar Icon Right
        if(menuActual.colorSelectedIcon != null && menuActual.colorSelectedIcon.move_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.colorSelectedIcon.right_icon, event.getX(), event.getY())){
            menuActual.touch_color_right_icon = true;
            return true;
        }

        // Activar Icon top
        if(menuActual.colorSelectedIcon != null && menuActual.colorSelectedIcon.move_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.colorSelectedIcon.top_icon, event.getX(), event.getY())){
            menuActual.touch_color_top_icon = true;
            return true;
        }

        // Activar Icon bottom
        if(menuActual.colorSelectedIcon != null && menuActual.colorSelectedIcon.move_icon.isEnabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.colorSelectedIcon.bottom_icon, event.getX(), event.getY())){
            menuActual.touch_color_bottom_icon = true;
            return true;
        }

        // Activar Icon cancelar image

        if(menuActual.is_imagen_config && MenuService.detectedTouchItemByPosicion(menuActual.btn_image_cancel, event.getX(), event.getY())){
            // Cancelling image configuration records no flag. It starts the left-menu hide
            // animation right away and returns false, so no release branch depends on it.
            menuActual.isFinisHideMenuIzquierdo = false;
            menuActual.isAnimationHideMenuIzquierdaConfigImagen = true;
            return false;
        }

        // Activar Icon confirmar image

        if(menuActual.is_imagen_config && MenuService.detectedTouchItemByPosicion(menuActual.btn_image_ok, event.getX(), event.getY())){
            // Confirm is only applied when the node being configured exists and already has a
            // bitmap. Otherwise the touch is swallowed and false is returned either way.
            if(menuActual.nodo_imagen_config != null && menuActual.nodo_imagen_config.getBitDibujo() != null)
            ImagenService.confirmImage(menuActual, context);
            return false;
        }

        // Crop, invert and rotate only exist during image configuration and act on release.
        if(menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_cortar, event.getX(), event.getY() )){
            menuActual.btn_cortar.is_increment = true;
            menuActual.touch_cortar = true;
            return true;
        }

        if(menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_invertir, event.getX(), event.getY() )){
            menuActual.btn_invertir.is_increment = true;
            menuActual.touch_invertir = true;
            return true;
        }

        if(menuActual.is_imagen_config && MenuService.detectedTouchItem(menuActual.btn_rotar, event.getX(), event.getY() )){
            menuActual.btn_rotar.is_increment = true;
            menuActual.touch_rotar = true;
            return true;
        }

        // Activar Icon move Cortar

        if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled && MenuService.detectedTouchItem(menuActual.move_cortar, event.getX(), event.getY() )){
            // Crop-area move handle. It only responds while a crop limit exists and is enabled;
            // the drag is then done by ImagenService.calcularTranslateCortarArea.
            menuActual.touch_cortar_move = true;
            return true;
        }

        // Activar Icon cortar Ok

        if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled && MenuService.detectedTouchItem(menuActual.cortar_ok, event.getX(), event.getY() )){
            // Crop confirm acts on press. The crop is computed before the overlay is hidden,
            // because hideCortar runs second and the crop is taken while the limit is still in
            // place.
            ImagenService.calcularCortar(menuActual);
            ImagenService.hideCortar(menuActual);
            return false;
        }

        // Activar Icono right recize CortarArea

        if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.limite_cortar.right_icon, event.getX(), event.getY())){
            // The crop-area edge flags are stored on limite_cortar itself, not on menuActual.
            // drawtouchEventMove reads them from there.
            menuActual.limite_cortar.touch_nodo_right_icon = true;
            return true;
        }

        // Activar Icono left recize CortarArea
        if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.limite_cortar.left_icon, event.getX(), event.getY())){
            menuActual.limite_cortar.touch_nodo_left_icon = true;
            return true;
        }

        // Activar Icono top recize CortarArea

        if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.limite_cortar.top_icon, event.getX(), event.getY())){
            menuActual.limite_cortar.touch_nodo_top_icon = true;
            return true;
        }

        // Activar Icono bottom recize CortarArea
        if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled &&
                MenuService.detectedTouchItemByPosicion(menuActual.limite_cortar.bottom_icon, event.getX(), event.getY())){
            menuActual.limite_cortar.touch_nodo_bottom_icon = true;
            return true;
        }


        // Colour swatches of the open palette. The selection itself happens on release through
        // detectedTouchColor.
        if(!menuActual.is_imagen_config && MenuService.detectedTouchColorPrevio(menuActual, event.getX(), event.getY())){
            menuActual.touch_color = true;
            return true;
        }

        // Canvas strip. X must lie from fondo_menu_izq.pos.x to fondo_menu_der.pos.x inclusive,
        // since the negated comparisons keep both edges. Touches outside it fall through to return
        // false.
        if(!(event.getX() < menuActual.fondo_menu_izq.pos.getX()) && !(event.getX() > menuActual.fondo_menu_der.pos.getX())){
            // During image configuration, canvas touches do nothing beyond what the tests above
            // already handled.
            if (menuActual.is_imagen_config) {
                return false;
            }

            // Touching a node's delete badge opens the confirmation dialog popDeleteAsk(1).
            // Processing does not stop, so the same touch still goes through the node search
            // below.
            if (menuActual.nodo_selected != null && menuActual.nodo_selected.delete_image != null &&
                    MenuService.detectedTouchItem(menuActual.nodo_selected.delete_image, event.getX(), event.getY())) {
                ((DrawActivity) context).popDeleteAsk(1);
            }

            // The accessory check runs before the node search and sees the same event.
            AccesorioManager.checkEventTouchNodo(menuActual, event);

            // The current node is kept if the touch is still inside its drawing area. Otherwise
            // the search walks orden_render_nodo from the last entry to the first, so the node
            // rendered last, on top, wins where nodes overlap. For example, orden_render_nodo =
            // {3, 0, 5} tries node 5, then 0, then 3. Nodes without is_enabled_to_draw are
            // skipped, and if none contains the point, nodo stays null.
            if (menuActual.nodo == null || !menuActual.nodo.controlDibujoDentroArea(event.getX(), event.getY(), menuActual.nodo.rectas)) {
                menuActual.nodo = null;
                // Buscar el nodo tocado, del ultimo renderizado al primero
                for (int z = menuActual.esqueleto_selected.orden_render_nodo.length - 1; z >= 0; z--) {
                    Nodo nodo = (Nodo) menuActual.esqueleto_selected.getNodos().get(menuActual.esqueleto_selected.orden_render_nodo[z]);
                    if (nodo.is_enabled_to_draw) {

                        if (nodo.controlDibujoDentroArea(event.getX(), event.getY(), nodo.rectas)) {
                            menuActual.nodo = nodo;

                            // A pending image in nodo_pre_imagen goes to the first node found. It
                            // is scaled to the node's areaRect, with the float sizes truncated by
                            // the int casts, so 120.7 becomes 120. Both update flags are raised
                            // and a delete badge is added. The pending image is then cleared, so
                            // it applies to one node only.
                            if (menuActual.nodo_pre_imagen != null) {
                                nodo.setBitDibujo(Bitmap.createScaledBitmap(menuActual.nodo_pre_imagen.getBitDibujo(), (int) nodo.areaRect.width(), (int) nodo.areaRect.height(), false));
                                nodo.is_update = true;
                                nodo.is_update_img = true;

                                ImagenService.createDeleteImageInNodo(menuActual, menuActual.nodo, context, menuActual.esqueleto_selected.id);
                                menuActual.nodo_pre_imagen = null;
                            }

                            break;
                        }

                    }

                }
            }

            // Colours are stored as resource ids and resolved to ARGB on every canvas press. A
            // fill code of -1 is kept as -1 instead of being resolved.
            menuActual.color_selected_actual = ContextCompat.getColor(context, menuActual.color_selected.codigo);

            if (menuActual.color_fondo_selected.codigo != -1) {
                menuActual.color_fondo_actual = ContextCompat.getColor(context, menuActual.color_fondo_selected.codigo);
            } else {
                menuActual.color_fondo_actual = -1;
            }

            // PARA ARTICULACIONES

            if(menuActual.is_articulacion_active){
                // In articulation mode nothing is drawn. Hitting a joint sets is_rotation_event;
                // moves then rotate through rotationNodo, and the release recomputes the child
                // nodes.
                if(ArticulaEsqueletoService.detectedTouchArticulaciones(menuActual, event.getX(), event.getY())){
                    menuActual.is_rotation_event = true;
                }
            }
            // SI NO ESTA ACTIVADO LA ARTICULACION ENTRO A LOS DIBUJOS.
            else{
                // Touching the already selected node starts a stroke at once. Touching any other
                // node only marks it estado 1, and drawtouchEventUp turns that into a selection if
                // the finger lifts inside it. This gives tap-to-select without drawing on a node
                // that is not yet selected.
                if (menuActual.nodo != null) {
                    if(menuActual.nodo == menuActual.nodo_selected){
                        DrawManager.activeToDraw(menuActual, event);

                    }
                    else{
                        menuActual.nodo.estado = 1;
                    }
                }
                else if (menuActual.nodo == null && menuActual.frame_actual == 2) {
                    // In frame_actual 2, a touch that hits no node draws on the skeleton's first
                    // node, so drawing is possible anywhere in the strip.
                    menuActual.nodo = (Nodo) menuActual.esqueleto_selected.getNodos().get(0);
                    DrawManager.activeToDraw(menuActual, event);
                }

            }

            // Any touch inside the strip returns true, even if no node was found.
            return true;
        }

        return false;
    }

    /**
     * Evento de cuando Actualiza la posicion del dibujo cuando se mueve el dedo
     * */
    public static boolean drawtouchEventMove(MenuDraw menuActual, MotionEvent event) {

        // Si se preciono eliminar o invertir no se hace nada!!
        if(menuActual.touch_inverted_icon || menuActual.touch_remove_icon){
            // Move handler. Exactly one branch runs per event: the first drag whose flag was
            // recorded on press, in this order. Otherwise the ordinary stroke logic runs. Remove
            // and mirror presses short-circuit with true so that nothing moves.
            return true;
        }

        if(menuActual.touch_ball_level){
            MenuService.moveLevelBall(menuActual, event.getX());
        }
        else{
            // Activar Icon Rezise
            if(menuActual.touch_color_move_icon ){
                // The shape-preview handles split by axis. The centre handle uses X and Y, left
                // and right use only X, and top and bottom use only Y.
                AnimationService.calcularTranslateFiguraTrazo(menuActual, event.getX(), event.getY());
            }

            // Activar Icon move left
            else if(menuActual.touch_color_left_icon){
                AnimationService.calcularTranslateFiguraLeft(menuActual, event.getX());
            }

            // Activar Icon move Right
            else if(menuActual.touch_color_right_icon){
                AnimationService.calcularTranslateFiguraRight(menuActual, event.getX());
            }

            // Activar Icon move Top
            else if(menuActual.touch_color_top_icon ){
                AnimationService.calcularTranslateFiguraTop(menuActual, event.getY());
            }

            // Activar Icon move bottom
            else if(menuActual.touch_color_bottom_icon){
                AnimationService.calcularTranslateFiguraBottom(menuActual, event.getY());
            }

            // Activar move accesorio
            else if(menuActual.touch_nodo_move_active_icon){
                // Moving an area-rectangle node takes precedence over its four edge resizes. Press
                // only ever sets one of these flags, so the order only matters if several were
                // left set.
                NodoService.calcularTranslateNodo(menuActual, event.getX(), event.getY());
            }

            // Activar Icono bottom recize
            else if(menuActual.touch_nodo_bottom_icon){
                NodoService.calcularRecizeNodoBottom(menuActual, event.getY());
            }

            // Activar Icono left recize
            else if(menuActual.touch_nodo_left_icon){
                NodoService.calcularRecizeNodoLeft(menuActual, event.getX());
            }

            // Activar Icono RIGth recize
            else if(menuActual.touch_nodo_right_icon){
                NodoService.calcularRecizeNodoRight(menuActual, event.getX());
            }

            // Activar Icono TOP recize
            else if(menuActual.touch_nodo_top_icon){
                NodoService.calcularRecizeNodoTop(menuActual, event.getY());
            }

            // Activar Icono bottom move accesorio
            else if(menuActual.is_move_icon_touch){
                // Accessory drags pass the full position for translation and only X for resizing,
                // matching the press through IconManager.
                AccesorioManager.calcularTranslateMatrixInit(menuActual, event.getX(), event.getY());
            }

            // Activar Icono bottom recize accesorio
            else if(menuActual.is_resize_icon_touch){

                AccesorioManager.calcularRecizeNodoMatrix(menuActual, event.getX());
            }

            // Rotar las articulaciones
            else if(menuActual.is_articulacion_active ){

                // Runs for every move while articulation mode is on. Whether a joint was actually
                // grabbed on press is left to rotationNodo.
                ArticulaEsqueletoService.rotationNodo(menuActual, event.getX(), event.getY());
            }

            // Activar Icono right recize CortarArea
            else if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled && menuActual.limite_cortar.touch_nodo_right_icon){
                // Crop-edge drags are matched on the flags kept in limite_cortar, each with the
                // single coordinate its edge needs.
                ImagenService.calcularRecizeNodoRight(menuActual,event.getX());
            }

            // Activar Icono left recize CortarArea
            else if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled && menuActual.limite_cortar.touch_nodo_left_icon){
                ImagenService.calcularRecizeNodoLeft(menuActual, event.getX());
            }

            // Activar Icono top recize CortarArea
            else if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled && menuActual.limite_cortar.touch_nodo_top_icon){

                ImagenService.calcularRecizeNodoTop(menuActual, event.getY());
            }

            // Activar Icono bottom recize CortarArea
            else if(menuActual.limite_cortar != null && menuActual.limite_cortar.enabled && menuActual.limite_cortar.touch_nodo_bottom_icon){

                ImagenService.calcularRecizeNodoBottom(menuActual, event.getY());
            }

            // Activar CortarArea
            else if(menuActual.is_imagen_config && menuActual.limite_cortar.enabled && menuActual.touch_cortar_move){

                // Translating the crop area requires image configuration plus the
                // touch_cortar_move flag from the move handle.
                ImagenService.calcularTranslateCortarArea(menuActual,event.getX(), event.getY());
            }

            // Aqui continuamos con el evento normal;
            else{

                // Si el evento se pasó el area del menu

                if(event.getX() < (menuActual.fondo_menu_izq.pos.getX() + menuActual.fondo_menu_izq.bitmap.getWidth()) || event.getX() > menuActual.fondo_menu_der.pos.getX()){
                    // The left bound here is the right edge of the left menu (pos.x plus bitmap
                    // width), while the press handler only used pos.x. With the left menu at 0,
                    // 150 wide, and the right menu at 1700: x = 149 stops the stroke with false,
                    // and x = 150 continues.
                    return false;
                }

                else if (!EventService.checkTouchDownFalse(menuActual) &&
                        menuActual.nodo != null && !menuActual.nodo.is_accesorio && menuActual.nodo.estado == 2 && !menuActual.touch_nodo_move_icon &&
                        menuActual.nodo.getDibujos().size() > -1 && (menuActual.nodo.controlDibujoDentroArea(event.getX(), event.getY(), menuActual.nodo.rectas) ||
                        menuActual.frame_actual == 2)) {
                    // Ordinary stroke extension. It requires that EventService.checkTouchDownFalse
                    // is false, a non-accessory node in estado 2, and no whole-figure move press.
                    // The point must also stay inside the node's area, except in frame_actual 2,
                    // where the stroke continues anywhere in the strip.
                    DrawManager.drawMove(menuActual, event);
                }
                else if (!EventService.checkTouchDownFalse(menuActual) && menuActual.nodo != null && !menuActual.touch_nodo_move_icon &&
                        menuActual.nodo.is_accesorio && menuActual.nodo.getNodoPadre() != null &&
                        menuActual.nodo.getNodoPadre().getDibujos().size() > -1 && menuActual.nodo.getNodoPadre().controlDibujoDentroArea(event.getX(), event.getY(), menuActual.nodo.getNodoPadre().rectas) && !menuActual.nodo.controlDibujoDentroArea(event.getX(), event.getY(), menuActual.nodo.rectas)) {
                    // Hand-off from an accessory to its parent. When the finger leaves the
                    // accessory's own area but is inside the parent's, the parent becomes both
                    // nodo and nodo_selected and a new stroke is started on it. estado is forced
                    // to 2 after activeToDraw, so later moves take the ordinary branch above; this
                    // move is then drawn at once.
                    menuActual.nodo = menuActual.nodo.getNodoPadre();
                    menuActual.nodo_selected = menuActual.nodo;
                    DrawManager.activeToDraw(menuActual, event);
                    menuActual.nodo.estado = 2;
                    DrawManager.drawMove(menuActual, event);
                }

            }

        }

        // Every routed move returns true; only a move over the side menus returns false.
        return true;
    }

    /**
     * Release handler. Two calls run on every release. Then comes a run of independent checks that
     * each act and return false early, and a single else-if chain where at most one branch runs.
     * Finally the crop icons are repositioned and all press flags are cleared by
     * EventService.allTouchDownFalse. The early returns skip that final reset, which is why
     * several of them clear their own flag before returning.
     */
    public static boolean drawtouchEventUp(MenuDraw menuActual, MotionEvent event, Context context){

        // Both run before any branch, so they see the is_increment and articulation state left by
        // the press, whatever the release lands on.
        AnimationPlusService.checkItemsIncrese(menuActual);

        ArticulaEsqueletoService.desactivarArticulaciones(menuActual);

        if(menuActual.touch_save && MenuService.detectedTouchItem(menuActual.btn_file, event.getX(), event.getY())) {

            // A drawing with no id_dibujo has never been saved. The analytics events are only sent
            // when that first save reports success. The first-session event depends on the frame:
            // frame_actual 1 reports SAVE_DIBUJO, any other frame SAVE_BACKUP.
            boolean is_first_save = menuActual.esqueleto_selected.id_dibujo == null ? true : false;
            boolean is_guardar = AnimationPlusService.saveDibujo(menuActual, context);
            if (is_first_save && is_guardar) {
                DrawActivity activity = ((DrawActivity) context);
                FirebaseService.createStatFirebaseObjetos(activity.mFirebaseAnalytics, "TIPO_ESQUELETO", menuActual.esqueleto_selected.nombre_tipo_esqueleto);
                if (menuActual.frame_actual == 1)
                    activity.sendFirebaseDataFirstTime(ControlFirstSesion.SAVE_DIBUJO);
                else
                    activity.sendFirebaseDataFirstTime(ControlFirstSesion.SAVE_BACKUP);
            }
            menuActual.touch_save = false;
            return false;
        }

        if(menuActual.btn_articula != null && menuActual.touch_articula && MenuService.detectedTouchItem(menuActual.btn_articula, event.getX(), event.getY() )){
            EventManager.touchArticulaCreate(menuActual);
            return false;
        }

        // btn_image must also be enabled on release. Opening the drawing submenu disables it, and
        // leaving a list or submenu re-enables it.
        if(menuActual.touch_image && menuActual.btn_image.isEnabled &&
                MenuService.detectedTouchItem(menuActual.btn_image, event.getX(), event.getY())) {
            EventManager.touchBtnImageEvent(menuActual);
            return false;
        }

        // Accessory move and resize end wherever the finger lifts. There is no position check,
        // unlike the button branches.
        if (menuActual.is_move_icon_touch) {
            EventManager.translateNodoUpEvent(menuActual);
            return false;
        }

        if (menuActual.is_resize_icon_touch) {
            EventManager.recizeEventUp(menuActual);
            return false;
        }

        // Removal is not done here. Lifting over the remove icon only opens the confirmation
        // dialog popDeleteAsk(3), and only with a node selected.
        if (menuActual.touch_remove_icon && menuActual.nodo_selected != null &&
                MenuService.detectedTouchItemByPosicion(menuActual.remove_icon, event.getX(), event.getY())) {
            ((DrawActivity) context).popDeleteAsk(3);
            return false;
        }

        if (menuActual.touch_inverted_icon && menuActual.nodo_selected != null &&
                MenuService.detectedTouchItemByPosicion(menuActual.inverse_icon, event.getX(), event.getY())) {
            EventManager.iconInversedEvent(menuActual);
            return false;
        }

        // Eraser. The current colour code and stroke type are saved before switching to
        // colorBorrar and tipoDraw 2; the fill colour is saved only when fill is on. The stroke
        // buttons and the colour selection restore these saved values whenever they find tipoDraw
        // still equal to 2.
        if(menuActual.touch_borrar && MenuService.detectedTouchItem(menuActual.btn_borrar, event.getX(), event.getY())) {
            EventService.addBitmaps(menuActual);
            EfectoService.checkEfectOpen(menuActual);

            menuActual.color_guardado.codigo = menuActual.color_selected.codigo;
            menuActual.tipo_trazo_guardado = menuActual.tipoDraw;
            if(menuActual.is_relleno_activo)
                menuActual.color_fondo_guardado.codigo = menuActual.color_fondo_actual;

            menuActual.color_selected.codigo = R.color.colorBorrar;

            menuActual.level_ball_icon.pos.setX(menuActual.level_ball_borrar_cord_x);

            menuActual.tipoDraw = 2;
            menuActual.colorSelectedIcon.isPathEnabled = false;

            menuActual.touch_borrar = false;
            return false;
        }

        // Pencil. If the stroke panel is hidden, it is enabled and its show animation started.
        // Releasing on the pencil while the panel is open only sets the animation block.
        if(menuActual.touch_lapiz && MenuService.detectedTouchItem(menuActual.btn_lapiz, event.getX(), event.getY())) {
            EventService.addBitmaps(menuActual);
            EfectoService.checkEfectOpen(menuActual);

            menuActual.is_block_for_animation = true;
            menuActual.touch_lapiz = false;
            if(!menuActual.fondo_menu_tipo_trazo.isEnabled){
                menuActual.isAnimationShowTrazo = true;
                menuActual.fondo_menu_tipo_trazo.isEnabled = true;
            }

            return false;
        }

        if(menuActual.touch_trazo_libre && MenuService.detectedTouchItem(menuActual.btn_trazo_libre, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            menuActual.tipoDraw = 0;
            menuActual.is_relleno_activo = false;
            menuActual.btn_pintura.bitmap = menuActual.btn_pintura.bitmap_disabled;
            menuActual.is_block_for_animation = true;
            menuActual.isAnimationHideTrazo = true;
            menuActual.level_ball_icon.pos.setX(menuActual.level_ball_lapiz_cord_x);
            EventService.getColorGuardado(menuActual);

            menuActual.touch_trazo_libre = false;
            menuActual.colorSelectedIcon.createTrazoLibre();
            return false;
        }

        if(menuActual.touch_trazo_cuadrado && MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            // Rectangle and rounded-rectangle setup is delegated to ColorSelectedIconService, with
            // the same eraser-colour restore first. The stroke-finish code below treats tipoDraw 3
            // as a rectangle.
            ColorSelectedIconService.activeRectanguloRecto(menuActual);
            return false;

        }

        if(menuActual.touch_trazo_cuadrado_round && MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular_round, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            ColorSelectedIconService.activeRectanguloRound(menuActual);
            return false;
        }

        if(menuActual.touch_trazo_oval && MenuService.detectedTouchItem(menuActual.btn_trazo_oval, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            menuActual.tipoDraw = 4;
            menuActual.is_relleno_activo = false;
            menuActual.btn_pintura.bitmap = menuActual.btn_pintura.bitmap_disabled;
            menuActual.is_block_for_animation = true;
            menuActual.isAnimationHideTrazo = true;
            menuActual.level_ball_icon.pos.setX(menuActual.level_ball_lapiz_cord_x);
            EventService.getColorGuardado(menuActual);

            menuActual.touch_trazo_oval = false;
            menuActual.colorSelectedIcon.createOval();
            return false;

        }

        if(menuActual.touch_trazo_recta && MenuService.detectedTouchItem(menuActual.btn_trazo_recto, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            menuActual.tipoDraw = 5;
            menuActual.is_relleno_activo = false;
            menuActual.btn_pintura.bitmap = menuActual.btn_pintura.bitmap_disabled;
            menuActual.is_block_for_animation = true;
            menuActual.isAnimationHideTrazo = true;
            menuActual.level_ball_icon.pos.setX(menuActual.level_ball_lapiz_cord_x);
            EventService.getColorGuardado(menuActual);

            menuActual.touch_trazo_recta = false;
            menuActual.colorSelectedIcon.createTrazoRecta();
            return false;
        }

        if(menuActual.touch_trazo_libre_relleno && MenuService.detectedTouchItem(menuActual.btn_trazo_libre_relleno, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            menuActual.tipoDraw = 0;
            menuActual.is_relleno_activo = true;
            menuActual.btn_pintura.bitmap = menuActual.btn_pintura.bitmap_enabled;
            menuActual.is_block_for_animation = true;
            menuActual.isAnimationHideTrazo = true;
            menuActual.level_ball_icon.pos.setX(menuActual.level_ball_lapiz_cord_x);
            EventService.getColorGuardado(menuActual);

            menuActual.touch_trazo_libre_relleno = false;
            // Fill variants build the outline preview first and then its fill, in that order.
            menuActual.colorSelectedIcon.createTrazoLibre();
            menuActual.colorSelectedIcon.createTrazoLibreFill();

            return false;
        }

        if(menuActual.isTouch_trazo_cuadrado_relleno && MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular_relleno, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            ColorSelectedIconService.activeRectanguloRellenoRecto(menuActual);

            return false;

        }

        if(menuActual.isTouch_trazo_cuadrado_relleno_round && MenuService.detectedTouchItem(menuActual.btn_trazo_rectangular_relleno_round, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            ColorSelectedIconService.activeRectanguloRellenoRound(menuActual);

            return false;
        }

        if(menuActual.isTouch_trazo_oval_relleno && MenuService.detectedTouchItem(menuActual.btn_trazo_oval_relleno, event.getX(), event.getY())){

            if(menuActual.tipoDraw == 2)
                menuActual.color_selected.codigo = menuActual.color_guardado.codigo;

            menuActual.tipoDraw = 4;
            menuActual.is_relleno_activo = true;
            menuActual.btn_pintura.bitmap = menuActual.btn_pintura.bitmap_enabled;
            menuActual.is_block_for_animation = true;
            menuActual.isAnimationHideTrazo = true;
            menuActual.level_ball_icon.pos.setX(menuActual.level_ball_lapiz_cord_x);
            EventService.getColorGuardado(menuActual);

            menuActual.isTouch_trazo_oval_relleno = false;
            menuActual.colorSelectedIcon.createOval();
            menuActual.colorSelectedIcon.createOvalFill();

            return false;
        }

        // The paint button only responds while fill is active. It opens the palette with
        // is_fondo_color_activado true, while the palette button below opens it with false. The
        // colour release reads that flag to decide whether to restore the saved stroke colour.
        if(menuActual.touch_pintar && menuActual.is_relleno_activo && MenuService.detectedTouchItem(menuActual.btn_pintura, event.getX(), event.getY())) {
            EventService.addBitmaps(menuActual);
            EfectoService.checkEfectOpen(menuActual);

            menuActual.is_fondo_color_activado = true;
            menuActual.is_colores_for_open = true;
            menuActual.isAnimationApareceColores = true;
            menuActual.is_block_for_animation = true;
            menuActual.touch_paleta = false;
            menuActual.btn_colores.isEnabled = false;
            menuActual.touch_pintar = false;
            return false;
        }

        // From here on, only the first matching branch runs. Releasing on the whole-figure move
        // icon puts the selected node into resize mode and refreshes the stored bitmaps.
        if(menuActual.touch_nodo_move_icon && MenuService.detectedTouchItemByPosicion(menuActual.nodoSelectedIcons.move_icon, event.getX(), event.getY())){
            menuActual.nodoSelectedIcons.activeRezise(menuActual.nodo_selected);
            EventService.addBitmaps(menuActual);
        }

        else if(menuActual.nodoSelectedIcons != null && (menuActual.touch_nodo_bottom_icon || menuActual.touch_nodo_top_icon
                || menuActual.touch_nodo_left_icon || menuActual.touch_nodo_right_icon)){
            // Ends an edge-handle drag on a node by showing the move icon again, whichever edge
            // was dragged.
            menuActual.nodoSelectedIcons.activarVIewMoveIcon();
        }


        //********** esqueleto dibujo
        else if(menuActual.touch_esq_dib && menuActual.btn_esq_dib.isEnabled && MenuService.detectedTouchItem(menuActual.btn_esq_dib, event.getX(), event.getY())) {
            // The submenu artwork depends on the frame: frame_actual 1 shows the drawing set, any
            // other frame the backup set. Both enable the third and accessory items. tipo_sub_menu
            // becomes 1, and btn_esq_dib and btn_image stay disabled until a submenu or list exit
            // re-enables them.
            if(menuActual.frame_actual == 1){
                menuActual.item_der.bitmap = menuActual.submenu_dibujos;
                menuActual.item_izq.bitmap = menuActual.submenu_new_dibujo;
                menuActual.item_izq.bitmap_dibujo = menuActual.text_anim_new_dibujo;
                menuActual.item_der.bitmap_dibujo = menuActual.text_anim_dibujos;
                menuActual.item_tercero.isEnabled = true;
                menuActual.item_accesorios_draw.isEnabled = true;
                AnimationPlusService.posicionarItemSubMenuDibujos(menuActual);
            }
            else{
                menuActual.item_der.bitmap = menuActual.submenu_backs;
                menuActual.item_izq.bitmap = menuActual.submenu_new_back;
                menuActual.item_izq.bitmap_dibujo = menuActual.text_anim_new_back;
                menuActual.item_der.bitmap_dibujo = menuActual.text_draw_backs;
                menuActual.item_tercero.isEnabled = true;
                menuActual.item_accesorios_draw.isEnabled = true;
                AnimationPlusService.posicionarItemSubMenuDibujos(menuActual);
            }

            EventService.addBitmaps(menuActual);
            menuActual.tipo_sub_menu = 1;
            EfectoService.checkEfectOpen(menuActual);

            menuActual.isAminationAapareceItemsSubMenu = true;
            menuActual.is_item_menu_for_open = true;
            menuActual.is_block_for_animation = true;
            MenuService.calculateAnimacionExit(menuActual, true);

            menuActual.touch_esq_dib = false;
            menuActual.btn_esq_dib.isEnabled = false;
            menuActual.btn_image.isEnabled = false;
        }

        //**************  esqueleto color
        else if(menuActual.touch_paleta && menuActual.btn_colores.isEnabled && MenuService.detectedTouchItem(menuActual.btn_colores, event.getX(), event.getY())) {
            // The palette is opened for the stroke colour, so is_fondo_color_activado is cleared.
            // The palette button is disabled until a colour is chosen.
            menuActual.is_fondo_color_activado = false;
            EventService.addBitmaps(menuActual);
            EfectoService.checkEfectOpen(menuActual);

            menuActual.is_colores_for_open = true;
            menuActual.isAnimationApareceColores = true;
            menuActual.is_block_for_animation = true;
            menuActual.touch_paleta = false;
            menuActual.btn_colores.isEnabled = false;
        }


        else if(menuActual.touch_prev_path && MenuService.detectedTouchItemByPosicion(menuActual.prev_draw, event.getX(), event.getY())){
            // The back arrow removes a drawing unit through EsqueletoService.borrarUnidadDibujo.
            // The forward arrow only clears its flag.
            EfectoService.checkEfectOpen(menuActual);
            EsqueletoService.borrarUnidadDibujo(menuActual);
            menuActual.touch_prev_path = false;
        }

        else if(menuActual.touch_prox_path && MenuService.detectedTouchItemByPosicion(menuActual.next_draw, event.getX(), event.getY())){
            menuActual.touch_prox_path = false;
        }

        ////////// CONTROL DE SUB MENUS Y ITEMS

        // Click en un subMenu de Derecha
        else if(menuActual.touch_sub_menu_der && MenuService.detectedTouchItem(menuActual.item_der, event.getX(), event.getY())){
            // With tipo_sub_menu 4 the right item captures a photo: is_prev_imagen_config is set
            // and a drawing inserted before the camera intent is dispatched. Otherwise the
            // saved-drawing list is shown, reloaded when actualizar_lista_items is set or nothing
            // is cached. An empty list shakes the item and shows a toast instead of opening.
            if(menuActual.tipo_sub_menu == 4){
                menuActual.is_prev_imagen_config = true;
                EsqueletoService.insertarDibujo(context, menuActual, false);
                ((DrawActivity) context).dispatchTakePictureIntent();
            }
            else {
                if (menuActual.actualizar_lista_items) {
                    menuActual.carrusel_dib = null;
                    menuActual.dibujos = new ArrayList<>();
                    menuActual.actualizar_lista_items = false;
                }

                if (menuActual.carrusel_dib == null)
                    AnimationService.getDibujosGuardados(context, menuActual);

                if(menuActual.carrusel_dib != null && menuActual.carrusel_dib.size() > 0){
                    MenuService.viewLista(menuActual, false, true, false);
                    MenuService.loadCarruselActivo(menuActual);

                    MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo, menuActual.carrusel_dib);

                    MenuService.calculateAnimacionExit(menuActual, false);
                    menuActual.exit_for_submenu = false;
                    menuActual.is_block_for_animation = true;
                    menuActual.touch_sub_menu_der = false;
                }
                else{
                    menuActual.item_der.isShakeit = true;
                    Toast toast = Toast.makeText(context.getApplicationContext(), R.string.lista_vacia, Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        }

        // Click en nuevo dibujo
        else if(menuActual.touch_sub_menu_izq && MenuService.detectedTouchItem(menuActual.item_izq, event.getX(), event.getY())){
            // The left item picks from the gallery with tipo_sub_menu 4. Otherwise, frame_actual 2
            // starts a new background canvas at screen size and closes the submenu, while frame 1
            // opens the skeleton list, loading it only the first time.
            if(menuActual.frame_actual == 2) {
                if(menuActual.tipo_sub_menu == 4){
                    menuActual.is_prev_imagen_config = true;
                    EsqueletoService.insertarDibujo(context, menuActual, false);
                    ((DrawActivity) context).openGaleria();
                }
                else{
                    menuActual.cleanBitmapList();

                    EsqueletoService.createCanvasBackground(menuActual, menuActual.screen_size_x, menuActual.screen_size_y);
                    menuActual.exit_for_submenu = true;
                    menuActual.is_item_menu_for_open = true;
                    menuActual.isAminationDesapareceItemsSubMenu = true;
                    menuActual.btn_esq_dib.isEnabled = true;
                    menuActual.btn_image.isEnabled = true;
                }
            }
            else{
                if(menuActual.tipo_sub_menu == 4){
                    menuActual.is_prev_imagen_config = true;
                    EsqueletoService.insertarDibujo(context, menuActual, false);
                    ((DrawActivity) context).openGaleria();
                }
                else{
                    if(menuActual.carrusel_esqueletos == null)
                        AnimationService.getItemsEsqueletos(context, menuActual);

                    MenuService.viewLista(menuActual, true, true, false);
                    MenuService.loadCarruselEsqueletoActivo(menuActual);
                    MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo_esqueleto, menuActual.carrusel_esqueletos);
                    MenuService.calculateAnimacionExit(menuActual, false);
                    menuActual.exit_for_submenu = false;
                }

            }
            menuActual.is_block_for_animation = true;
            menuActual.touch_sub_menu_izq = false;
        }

        else if(menuActual.touch_sub_menu_tercero && menuActual.item_tercero != null && MenuService.detectedTouchItem(menuActual.item_tercero, event.getX(), event.getY())){
            // The third item opens the design list, loaded once and cached in carrusel_disenios.
            if(menuActual.carrusel_disenios == null)
                AnimationService.getItemsDisenios(menuActual);

            MenuService.viewLista(menuActual, true, true, true);
            MenuService.loadCarruselDisenioActivo(menuActual);
            MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo_disenio,menuActual.carrusel_disenios);
            MenuService.calculateAnimacionExit(menuActual, false);
            menuActual.exit_for_submenu = false;
            menuActual.isAminationListaDibujo = true;
            menuActual.isAminationListaAccesorio = false;
            menuActual.is_block_for_animation = true;
            menuActual.touch_sub_menu_tercero = false;
        }

        else if(menuActual.touch_sub_menu_accesorio && menuActual.item_accesorios_draw != null && MenuService.detectedTouchItem(menuActual.item_accesorios_draw, event.getX(), event.getY())){

            // Accessories are only offered for skeletons with id 2, 19 or -1; any other skeleton
            // gets a toast. On the first load the submenu images are built from the first carousel
            // entry.
            if(menuActual.esqueleto_selected.id == 2 || menuActual.esqueleto_selected.id == 19 || menuActual.esqueleto_selected.id == -1){
                if(menuActual.carrusel_accesorios == null){
                    AnimationService.getItemsAccesorios(context, menuActual);
                    AccesorioManager.getsubBitmapsSubMenu(menuActual, menuActual.carrusel_accesorios.get(0));
                }
                MenuService.viewListaAccesorios(menuActual);
                MenuService.loadCarruselAccesorioActivo(menuActual);
                MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo_accesorio, menuActual.carrusel_accesorios);
                MenuService.calculateAnimacionExit(menuActual, false);
                menuActual.exit_for_submenu = false;
                menuActual.isAminationListaDibujo = true;
                menuActual.is_block_for_animation = true;
            }
            else
                Toast.makeText(context.getApplicationContext(), R.string.lista_accesorio_vacia, Toast.LENGTH_LONG).show();

            menuActual.touch_sub_menu_accesorio = false;
        }

        //**************  Lista de Items esqueleto
        else if(menuActual.touch_esqueleto && MenuService.detectedItemListEsqueleto(menuActual, event.getX(), event.getY())){
            // Choosing a skeleton clears the current selection and bitmaps, then plays the list
            // exit animation and re-enables the main buttons. is_esqueleto_pre_disenio is reset so
            // that no design remains attached.
            menuActual.esqueleto_selected_id = null;
            menuActual.nodo = null;
            menuActual.nodo_selected = null;
            menuActual.cleanBitmapList();
            EfectoService.preparedesaparecerLoteLista(menuActual.carrusel_activo_esqueleto);
            menuActual.isAminationExitLista = true;
            menuActual.isAminationApareceNextPrevExit = true;
            menuActual.isForOpen = false;
            menuActual.is_block_for_animation = true;
            menuActual.touch_esqueleto = false;
            menuActual.btn_esq_dib.isEnabled = true;
            menuActual.btn_image.isEnabled = true;
            menuActual.is_esqueleto_pre_disenio = false;
        }

        //**************  Lista de Items disenio
        else if(menuActual.touch_disenio && MenuService.detectedItemListDisenio(menuActual, event.getX(), event.getY())){

            // Picking a design or an accessory acts through AccesorioManager and MenuService once
            // the item test passes.
            AccesorioManager.posGetDisenio(menuActual);
        }

        else if(menuActual.touch_accesorio && MenuService.detectedItemListAccesorios(menuActual, event.getX(), event.getY())){

            MenuService.hideSubmenuAccesorio(menuActual);
        }

        else if(menuActual.is_imagen_config && menuActual.touch_cortar && MenuService.detectedTouchItem(menuActual.btn_cortar, event.getX(), event.getY() )){
            // Image tools act on release. Crop shows a limit sized to the screen, while invert and
            // rotate work directly on nodo_imagen_config.
            ImagenService.showLimiteCortar(menuActual, menuActual.screen_size_x, menuActual.screen_size_y);
        }

        else if(menuActual.is_imagen_config && menuActual.touch_invertir && MenuService.detectedTouchItem(menuActual.btn_invertir, event.getX(), event.getY() )){
            ImagenService.calcularInvertirMatrixNodo(menuActual.nodo_imagen_config);
        }

        else if(menuActual.is_imagen_config && menuActual.touch_rotar && MenuService.detectedTouchItem(menuActual.btn_rotar, event.getX(), event.getY() )){
            ImagenService.rotateBitmap(menuActual.nodo_imagen_config);
        }

        else if(menuActual.touch_dibujo && MenuService.detectedItemListDibujos(menuActual, event.getX(), event.getY(), context)){

            // If the hit-test on a saved drawing left esqueleto_deleted_id set, the delete
            // confirmation popDeleteAsk(0) opens instead of the drawing.
            if(menuActual.esqueleto_deleted_id != null){
                ((DrawActivity) context).popDeleteAsk(0);
            }
            else
            {
                menuActual.cleanBitmapList();
                menuActual.nodo = null;
                menuActual.nodo_selected = null;
                EfectoService.preparedesaparecerLoteLista(menuActual.carrusel_activo);
                menuActual.is_block_for_animation = true;
                menuActual.isAminationExitLista = true;
                menuActual.isAminationApareceNextPrevExit = true;
                menuActual.isForOpen = false;

                menuActual.btn_esq_dib.isEnabled = true;
                menuActual.btn_image.isEnabled = true;
            }
            menuActual.touch_dibujo = false;
        }

        else if(menuActual.touch_lista_next && menuActual.next_lista.isEnabled && MenuService.detectedTouchItemByPosicion(menuActual.next_lista, event.getX(), event.getY())){
            // Next page enables the back arrow and loads the next page of whichever list is open.
            // The lists are checked in order drawings, skeletons, designs, accessories, so only
            // the first open flag counts. isForOpen is true going forward and false going back.
            menuActual.prev_lista.isEnabled = true;
            if(menuActual.is_lista_dibujos_for_open){
                MenuService.loadCarruselActivo(menuActual);
                MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo, menuActual.carrusel_dib);
            }
            else if(menuActual.is_lista_esqueletos_for_open){
                MenuService.loadCarruselEsqueletoActivo(menuActual);
                MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo_esqueleto, menuActual.carrusel_esqueletos);
            }
            else if(menuActual.is_lista_disenio_for_open){
                MenuService.loadCarruselDisenioActivo(menuActual);
                MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo_disenio,menuActual.carrusel_disenios);
            }
            else if(menuActual.is_lista_accesorios_for_open){
                MenuService.loadCarruselAccesorioActivo(menuActual);
                MenuService.createNuevaCotaPagina(menuActual, menuActual.carrusel_activo_accesorio, menuActual.carrusel_accesorios);
            }

            menuActual.isAminationListaDibujo = true;
            menuActual.isForOpen = true;
            menuActual.is_block_for_animation = true;
            menuActual.touch_lista_next = false;
        }

        else if(menuActual.touch_prev_lista && menuActual.prev_lista.isEnabled && MenuService.detectedTouchItemByPosicion(menuActual.prev_lista, event.getX(), event.getY())){
            if(menuActual.is_lista_dibujos_for_open){
                EfectoService.prepareForPrevLista(menuActual);
            }
            else if(menuActual.is_lista_esqueletos_for_open){
                EfectoService.prepareForPrevListaEsqueletos(menuActual);
            }
            else if(menuActual.is_lista_disenio_for_open){
                EfectoService.prepareForPrevListaDisenios(menuActual);
            }
            else if(menuActual.is_lista_accesorios_for_open){
                EfectoService.prepareForPrevListaAccesorios(menuActual);
            }
            menuActual.isAminationListaDibujo = true;
            menuActual.isForOpen = false;
            menuActual.is_block_for_animation = true;
            menuActual.touch_prev_lista = false;
        }

        else if(menuActual.touch_exit_lista && MenuService.detectedTouchItemByPosicion(menuActual.exit_lista, event.getX(), event.getY())){
            // Exit closes the submenu if one is open, otherwise the open list with its exit
            // animation. In every case btn_esq_dib and btn_image are enabled again.
            if(menuActual.is_item_menu_for_open){
                menuActual.exit_for_submenu = true;
                menuActual.isAminationDesapareceItemsSubMenu = true;
            }
            else if(menuActual.is_lista_dibujos_for_open){
                EfectoService.preparedesaparecerLoteLista(menuActual.carrusel_activo);
                menuActual.isAminationExitLista = true;
                menuActual.isAminationApareceNextPrevExit = true;
                menuActual.isForOpen = false;
            }
            else if(menuActual.is_lista_esqueletos_for_open){
                EfectoService.preparedesaparecerLoteLista(menuActual.carrusel_activo_esqueleto);
                menuActual.isAminationExitLista = true;
                menuActual.isAminationApareceNextPrevExit = true;
                menuActual.isForOpen = false;
            }
            else if(menuActual.is_lista_disenio_for_open){
                EfectoService.preparedesaparecerLoteLista(menuActual.carrusel_activo_disenio);
                menuActual.isAminationExitLista = true;
                menuActual.isAminationApareceNextPrevExit = true;
                menuActual.isForOpen = false;
            }
            else if(menuActual.is_lista_accesorios_for_open){
                EfectoService.preparedesaparecerLoteLista(menuActual.carrusel_activo_accesorio);
                menuActual.isAminationExitLista = true;
                menuActual.isAminationApareceNextPrevExit = true;
                menuActual.isForOpen = false;
            }
            menuActual.is_block_for_animation = true;
            menuActual.touch_exit_lista = false;

            menuActual.btn_esq_dib.isEnabled = true;
            menuActual.btn_image.isEnabled = true;
        }

        //******** submenu recize
        else if(menuActual.touch_recize && menuActual.btn_back_recize.isEnabled && MenuService.detectedTouchItemByPosicion(menuActual.btn_back_recize, event.getX(), event.getY())){

            // Going back from resizing is handled by EventService.recizeBack.
            EventService.recizeBack(menuActual);
            menuActual.touch_recize = false;
        }

        // ********** boton color selected
        else if(menuActual.touch_color && MenuService.detectedTouchColor(menuActual, event.getX(), event.getY())){

            // Choosing a colour hides the palette. If the eraser was active, the saved stroke
            // type, slider position and path preview come back. The saved stroke colour is also
            // restored only when the palette was opened from the paint button.
            menuActual.isAnimationHideColores = true;
            menuActual.is_block_for_animation = true;

            if(menuActual.tipoDraw == 2){
                menuActual.tipoDraw = menuActual.tipo_trazo_guardado;
                menuActual.level_ball_icon.pos.setX(menuActual.level_ball_lapiz_cord_x);
                menuActual.colorSelectedIcon.isPathEnabled = true;
                if(menuActual.is_fondo_color_activado)
                    menuActual.color_selected.codigo = menuActual.color_guardado.codigo;
            }

            menuActual.is_block_for_animation = true;
            menuActual.touch_color = false;
            menuActual.btn_colores.isEnabled = true;
        }

        // Fin de la rotacion de articulaciones
        else if(menuActual.is_rotation_event){

            // End of a joint rotation. The child nodes are recalculated, then the selection is
            // dropped.
            ArticulaEsqueletoService.recalcularRotacionHijosUp(menuActual);
            menuActual.is_rotation_event = false;

            menuActual.nodo_selected = null;
        }

        // ACTIVANDO NODO USANDO EL EVENTO UP
        else if(menuActual.nodo != null && menuActual.nodo.estado == 1){

            // Completes tap-to-select: a node marked estado 1 on press becomes selected only if
            // the finger lifts inside it and it is not already selected. Otherwise it is
            // forgotten.
            if(menuActual.nodo.controlDibujoDentroArea(event.getX(), event.getY(), menuActual.nodo.rectas) &&
                    (menuActual.nodo_selected == null || menuActual.nodo_selected != menuActual.nodo)) {
                EventManager.setNodoSelectedEvetUp(menuActual);
            }
            else {
                menuActual.nodo = null;
            }
        }

        else if (menuActual.nodo != null && !menuActual.nodo.getDibujos().isEmpty() &&
                ((UnidadDibujo) menuActual.nodo.getDibujos().get(menuActual.nodo.getDibujos().size()-1)).estado == 4) {

            // A node's last drawing unit in estado 4 is a stroke being finished. It is set to 1
            // and then located in the skeleton's unit list.
            UnidadDibujo dibujo = (UnidadDibujo) menuActual.nodo.getDibujos().get(menuActual.nodo.getDibujos().size()-1);
            dibujo.estado = 1;

            if(menuActual.esqueleto_selected != null && menuActual.esqueleto_selected.unidadesDibujo != null &&
                    menuActual.esqueleto_selected.unidadesDibujo.size() > 0){

                int pos = menuActual.esqueleto_selected.unidadesDibujo.indexOf(dibujo);
                UnidadDibujo dibujo_posicion = menuActual.esqueleto_selected.unidadesDibujo.get(pos);

                // Busca si es muy chico el rectangulo u ovalo para quitar forzosamente.
                if(    (menuActual.tipoDraw == 3 && (Math.abs(dibujo_posicion.getRect().rect.right -  dibujo_posicion.getRect().rect.left) < menuActual.colorSelectedIcon.SIZE_FIGURA_MIN * 1.2 && Math.abs(dibujo_posicion.getRect().rect.top -  dibujo_posicion.getRect().rect.bottom)  < menuActual.colorSelectedIcon.SIZE_FIGURA_MIN * 1.2))
                    || (menuActual.tipoDraw == 4 && (Math.abs(dibujo_posicion.getOval().oval.right -  dibujo_posicion.getOval().oval.left) < menuActual.colorSelectedIcon.SIZE_FIGURA_MIN * 1.2 && Math.abs(dibujo_posicion.getOval().oval.top -  dibujo_posicion.getOval().oval.bottom)  < menuActual.colorSelectedIcon.SIZE_FIGURA_MIN * 1.2))){
                        dibujo_posicion.estado = 0;
                }

                // Kept units are finalised by mode. Image configuration and free strokes are
                // resized back through EventService. Rectangles and ovals get their edit icons
                // positioned, and the node move icon is hidden so the two sets do not overlap.
                if(dibujo_posicion.estado == 1) {
                    if (menuActual.is_imagen_config) {
                        EventService.recizeOriginalUnidadDibujoImagen(menuActual, dibujo_posicion);
                    }
                    else if(menuActual.tipoDraw == 3){
                        menuActual.colorSelectedIcon.positionInitRect(dibujo_posicion);
                        if(menuActual.nodoSelectedIcons != null && menuActual.nodoSelectedIcons.is_move_icon_show)
                            menuActual.nodoSelectedIcons.is_move_icon_show = false;
                    }
                    else if(menuActual.tipoDraw == 4){
                        menuActual.colorSelectedIcon.positionInitOval(dibujo_posicion);
                        if(menuActual.nodoSelectedIcons != null && menuActual.nodoSelectedIcons.is_move_icon_show)
                            menuActual.nodoSelectedIcons.is_move_icon_show = false;
                    }

                    else {
                        EventService.recizeOriginalUnidadDibujo(menuActual, dibujo_posicion);
                    }
                }
                else if(menuActual.touch_esq_dib && MenuService.detectedTouchItem(menuActual.btn_esq_dib, event.getX(), event.getY())) {
                    // Only reached when the unit was discarded. A pending drawing-list press over
                    // its button then still opens the submenu.
                    EfectoService.checkEfectOpen(menuActual);

                    menuActual.isAminationAapareceItemsSubMenu = true;
                    menuActual.is_item_menu_for_open = true;
                    menuActual.is_block_for_animation = true;
                    MenuService.calculateAnimacionExit(menuActual, true);
                    menuActual.touch_esq_dib = false;
                }
            }
        }

        // *********** ARRASTRAR COLOR SELECTED
        else if(menuActual.colorSelectedIcon != null && (menuActual.touch_color_right_icon || menuActual.touch_color_left_icon
                || menuActual.touch_color_top_icon || menuActual.touch_color_bottom_icon)){
            // Ends a drag of the shape preview's edge handles by repositioning its icons.
            menuActual.colorSelectedIcon.posIconMove();

        }

        // The crop icons are repositioned after every release while cropping is on. Every path
        // that reaches here returns false.
        if(menuActual.limite_cortar.enabled)
            ImagenService.controlPosicionIconosCortar(menuActual);

        EventService.allTouchDownFalse(menuActual);
        return false;
    }

    /**
     * Two-finger handler. It does nothing during image configuration or while
     * MultiFingersService.isActiveMove reports true. Pointer indices 0 and 1 are read for every
     * action, so it must only be called with at least two pointers down. Coordinates are truncated
     * to int.
     */
    public static boolean drawMultiFingers(MenuDraw menuActual, MotionEvent event, Context context){


        if (menuActual.is_imagen_config || MultiFingersService.isActiveMove(menuActual))
            return false;
        else {
            int action = event.getActionMasked();
            int posXFingerOneDown = (int) event.getX(0);
            int posYFingerOneDown = (int) event.getY(0);
            int posXFingerDosDown = (int) event.getX(1);
            int posYFingerDosDown = (int) event.getY(1);

            if (action == MotionEvent.ACTION_POINTER_DOWN) {

                // Uses the same menu bounds as drawtouchEventMove. If either finger lands over a
                // side menu, the two-finger gesture is disabled for this press.
                if(posXFingerOneDown < (menuActual.fondo_menu_izq.pos.getX() + menuActual.fondo_menu_izq.bitmap.getWidth()) || posXFingerDosDown < (menuActual.fondo_menu_izq.pos.getX() + menuActual.fondo_menu_izq.bitmap.getWidth()) ||
                        posXFingerOneDown > menuActual.fondo_menu_der.pos.getX() || posXFingerDosDown > menuActual.fondo_menu_der.pos.getX()){
                    menuActual.multifinger_move_active = false;
                    return false;
                }

                // Si esta moviendo el dibujo y se esta en el modo dibujo activado, se desactiva el modo Dibujo

                if(menuActual.nodoSelectedIcons != null && menuActual.nodoSelectedIcons.is_move_icon_show)
                    menuActual.nodoSelectedIcons.is_move_icon_show = false;

                // A second finger interrupts a stroke in progress. Its unit goes from estado 4 to
                // 2, and unidadDibujoActual steps back one place in unidadesDibujo: with [a, b, c]
                // and current c it becomes b, with current a it becomes null. A node waiting for
                // selection in estado 1 drops to 0, so lifting does not select it.
                if (menuActual.nodo != null && !menuActual.nodo.getDibujos().isEmpty() &&
                        ((UnidadDibujo) menuActual.nodo.getDibujos().get(menuActual.nodo.getDibujos().size() - 1)).estado == 4) {
                    ((UnidadDibujo) menuActual.nodo.getDibujos().get(menuActual.nodo.getDibujos().size() - 1)).estado = 2;

                    if(menuActual.esqueleto_selected.unidadDibujoActual != null){
                        int pos_actual = menuActual.esqueleto_selected.unidadesDibujo.indexOf(menuActual.esqueleto_selected.unidadDibujoActual);
                        if(pos_actual > 0)
                            menuActual.esqueleto_selected.unidadDibujoActual = menuActual.esqueleto_selected.unidadesDibujo.get(pos_actual-1);
                        else
                            menuActual.esqueleto_selected.unidadDibujoActual = null;
                    }
                }
                else if(menuActual.nodo != null && menuActual.nodo.estado == 1){
                    menuActual.nodo.estado = 0;
                }

                // Baseline positions of both fingers and their centre. ACTION_MOVE needs all three
                // and is ignored until they are set.
                menuActual.multi_dedos_init_ant = new Coordenada(posXFingerOneDown, posYFingerOneDown);
                menuActual.multi_dedos_end_ant = new Coordenada(posXFingerDosDown, posYFingerDosDown);
                menuActual.multi_dedos_centro = MultiFingersService.calculateCentro(posXFingerOneDown, posYFingerOneDown, posXFingerDosDown, posYFingerDosDown);
                menuActual.multifinger_move_active = true;

                // Entering a two-finger gesture in articulation mode clears
                // desactivar_artiulaciones.
                if(menuActual.is_articulacion_active && menuActual.desactivar_artiulaciones)
                    menuActual.desactivar_artiulaciones = false;

                return true;
            }

            // SI se esta moviendo con varios dedos
            if (action == MotionEvent.ACTION_MOVE)
            {
                    // Passes the previous and current positions of both fingers, plus false, to
                    // EventService.eventMoveMultiFinger.
                    if (menuActual.multifinger_move_active && menuActual.multi_dedos_centro != null && menuActual.multi_dedos_init_ant != null && menuActual.multi_dedos_end_ant != null)
                        EventService.eventMoveMultiFinger(menuActual, menuActual.multi_dedos_init_ant.getX(), menuActual.multi_dedos_init_ant.getY(), posXFingerOneDown, posYFingerOneDown,
                                menuActual.multi_dedos_end_ant.getX(), menuActual.multi_dedos_end_ant.getY(), posXFingerDosDown, posYFingerDosDown, false);

                }
                // Si se dejo de tocar la pantalla con 2 dedos
            else if (action == MotionEvent.ACTION_POINTER_UP) {

                // Lifting one finger ends the gesture. The baselines are cleared, so later moves
                // do nothing until the next ACTION_POINTER_DOWN, and the stored bitmaps are
                // refreshed.
                menuActual.multi_dedos_init_ant = null;
                menuActual.multi_dedos_end_ant = null;
                menuActual.multifinger_move_active = false;
                EventService.addBitmaps(menuActual);

                // The selected node's move icon is shown again, taking the design-attachment state
                // into account.
                if (menuActual.nodoSelectedIcons != null && menuActual.nodo_selected != null) {
                    menuActual.nodoSelectedIcons.activarVIewMoveIconByNodo(menuActual.nodo_selected, menuActual.is_esqueleto_pre_disenio);
                }

                return false;
            }

            // Any other action, including an accepted move, returns true.
            return true;

        }
    }
}
