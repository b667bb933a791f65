/*
 * Routes touch events on the animation screen. A press marks which control was hit, and the
 * matching release performs the action only if the finger is still on that control. The down
 * handler walks a fixed priority list of hit tests against the shared MenuDraw and stores a
 * touch_* or is_* flag; a few controls act at once, such as frame stepping, the action list and
 * the start of a rotation. The move handler passes coordinates to the frame ball, resize,
 * translate, rotation and cursor helpers. The up handler reads the flags set on down, runs one
 * branch, then clears every down flag through EventService.allTouchDownFalse. A separate handler
 * drives the two-finger gesture on the canvas and, on lift, checks whether the current frame's
 * background matrix is back at its default.
 */
package com.garderen.drawmestory.EventService;

import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconManager;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.MenuService.AnimationMenuService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.MovimientoService.ActionButtonService;
import com.garderen.drawmestory.MovimientoService.CursorManager;
import com.garderen.drawmestory.MovimientoService.MovimientoManager;
import com.garderen.drawmestory.MultiFingerService.MultiFingersService;
import com.garderen.drawmestory.PlayService.PlayService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.ControlFirstSesion;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.MoveCursor;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.CreateVideoService;
import com.garderen.drawmestory.service.EfectoService;
import com.garderen.drawmestory.service.EstadoEsqueletoService;
import com.garderen.drawmestory.service.ModalService;

import java.util.ArrayList;

public class AnimacionEventService {

    /**
     * Handles a press. The first control whose hit test matches wins, so the order of the checks
     * sets priority where areas overlap. Most branches only set a flag for the up handler and
     * return true. The background manager, previous-frame and next-frame branches act immediately
     * and return false. Each control uses either detectedTouchItem or detectedTouchItemByPosicion,
     * and the same test is repeated on release.
     */
    public static boolean animationtouckEventDown(MenuDraw menu, MotionEvent event, Context context){

        // If the background manager consumes the press, no other control is tested and false is
        // returned.
        if( AnimationService.eventBackgroundManager(menu, event) ){
            return false;
        }

        // config item boton 0
        if( MenuService.detectedTouchItem(menu.btn_file, event.getX(), event.getY()) ){
            // is_increment marks the button as pressed. touch_save is checked again on release
            // together with a fresh hit test on btn_file.
            menu.btn_file.is_increment=true;
            menu.touch_save = true;
            return true;
        }
        // Recording can be armed only when no RecordService exists or the existing one is not
        // recording, so a press during a recording is not taken as a record press.
        if( menu.btn_record.isEnabled && (menu.recordService == null || menu.recordService != null && !menu.recordService.is_recording) &&
                MenuService.detectedTouchItem(menu.btn_record, event.getX(), event.getY()) ){
            menu.btn_record.is_increment=true;
            menu.touch_record = true;
            return true;
        }
        // Deleting a recording is offered only while recordService is null.
        if( menu.btn_delete_record.isEnabled &&  menu.recordService == null && MenuService.detectedTouchItem(menu.btn_delete_record, event.getX(), event.getY()) ){
            menu.touch_record_delete = true;
            return true;
        }
        if( MenuService.detectedTouchItem( menu.prev_frame, event.getX(), event.getY()) ){

            // The modal shows the current zero-based index, which is the one-based number of the
            // preceding frame; for example, index 3 shows "3". At index 0 no modal is shown.
            if(menu.animation.nro_frame > 0) {
                ModalService.activarModal(menu.modal, String.valueOf(menu.animation.nro_frame));
            }

            AnimationService.prevFrame(menu);
            // The audio-delete state is refreshed for the frame now displayed.
            RecordService.enabledNombreAudioDelete(menu);

            return false;
        }
        if( menu.moveCursor != null && menu.moveCursor.is_enabled && MenuService.detectedTouchItem( menu.moveCursor.cancel, event.getX(), event.getY()) ){
            menu.touch_cursor_cancel = true;
            return true;
        }
        if( menu.moveCursor != null && menu.moveCursor.is_enabled && MenuService.detectedTouchItem( menu.moveCursor.confirm, event.getX(), event.getY()) ){
            menu.touch_cursor_confirm = true;
            return true;
        }
        if( MenuService.detectedTouchItem( menu.next_frame, event.getX(), event.getY()) ){
            // The in-progress flag is raised only for the duration of the nextFrame call.
            menu.is_next_frame_in_progress = true;

            // Shows the one-based number of the frame being entered. At index 0 the new frame
            // becomes index 1, displayed as "2" (0 + 2).
            ModalService. activarModal(menu.modal, String.valueOf(menu.animation.nro_frame+2));

            AnimationService.nextFrame(menu);

            menu.is_next_frame_in_progress = false;

            // copiar los dibujos del frame anterior
            AnimationService.addDibujosNextFrames(menu);

            // Once another frame exists, the remove-frame control becomes usable.
            if( !menu.remove_frame.isEnabled ){
                menu.remove_frame.isEnabled = true;
            }

            // The index advances only after nextFrame and addDibujosNextFrames have been called,
            // so during those calls nro_frame still holds the earlier index.
            menu.animation.nro_frame += 1;

            // The scroll indicator position is recomputed from the new index.
            AnimationService.calcularPosicionIconScroll(menu);
            RecordService.enabledNombreAudioDelete(menu);

            return false;

        }
        // Frame removal is armed only when the control is enabled; the confirmation popup opens on
        // release.
        if( menu.remove_frame.isEnabled &&  MenuService.detectedTouchItemByPosicion( menu.remove_frame, event.getX(), event.getY()) ){
            menu.touch_remove_frame = true;
            return true;
        }

        if( MenuService.detectedTouchItemByPosicion( menu.level_ball_icon, event.getX(), event.getY()) ){
            // The selected drawing's state is saved before the frame ball drag starts. On release,
            // the state for the frame reached is loaded back.
            AnimationService.saveEstadoIconoDibujo(menu);
            menu.touch_ball_level = true;
            return true;
        }

        // chequear seleccionado icono 1
        if( MenuService.detectedTouchItem( menu.btn_get_object,  event.getX(), event.getY()) &&
                !menu.is_item_menu_for_open && !menu.is_lista_dibujos_for_open){
            // Like the story, video and create-video buttons below, this press counts only while
            // no submenu and no drawing list is open.
            menu.btn_get_object.is_increment=true;
            menu.touch_esq_dib = true;
            return true;
        }

        // historias
        if( MenuService.detectedTouchItem( menu.btn_get_historia,  event.getX(), event.getY()) &&
                !menu.is_item_menu_for_open && !menu.is_lista_dibujos_for_open){
            menu.btn_get_historia.is_increment=true;
            // touch_clear belongs to the story button. On release it opens the story submenu, type
            // 3.
            menu.touch_clear = true;
            return true;
        }

        // video
        if( MenuService.detectedTouchItem( menu.btn_menu_video,  event.getX(), event.getY()) &&
                !menu.is_item_menu_for_open && !menu.is_lista_dibujos_for_open){
            menu.btn_menu_video.is_increment=true;
            // On release this opens the video/GIF submenu, after a check that the story is not
            // empty.
            menu.touch_menu_video = true;
            return true;
        }

        // item_der and item_izq are the right and left submenu entries. What they do on release
        // depends on tipo_sub_menu.
        if( MenuService.detectedTouchItem( menu.item_der,  event.getX(), event.getY()) ){
            menu.touch_sub_menu_der = true;
            return true;
        }
        if( MenuService.detectedTouchItem( menu.item_izq,  event.getX(), event.getY()) ){
            menu.touch_sub_menu_izq = true;
            return true;
        }
        // On release, exit_lista closes an open submenu, an open carousel, or both.
        if( MenuService.detectedTouchItemByPosicion( menu.exit_lista,  event.getX(), event.getY()) ){
            menu.touch_exit_lista = true;
            return true;
        }

        // nex lista
        if( menu.next_lista.isEnabled && MenuService.detectedTouchItemByPosicion( menu.next_lista,  event.getX(), event.getY()) ){
            // Paging is armed only while the matching arrow is enabled.
            menu.touch_lista_next = true;
            return true;
        }
        // prev lista
        if( menu.prev_lista.isEnabled && MenuService.detectedTouchItemByPosicion( menu.prev_lista,  event.getX(), event.getY()) ){
            menu.touch_prev_lista = true;
            return true;
        }
        // btn video
        if( MenuService.detectedTouchItem( menu.btn_create_video,  event.getX(), event.getY()) &&
                !menu.is_item_menu_for_open && !menu.is_lista_dibujos_for_open){
            menu.btn_create_video.is_increment=true;
            // touch_paleta is the flag the release handler reads to start playback from the
            // current frame.
            menu.touch_paleta = true;
            return true;
        }
        // seleccion dibujo de lista
        if(         ( menu.tipoAnimacionCarrucel == 1 && MenuService.detectedItemListDibujosPrevio(menu, event.getX(), event.getY()))
                ||  (menu.tipoAnimacionCarrucel == 2 && MenuService.detectedItemListBacksPrevio(menu, event.getX(), event.getY()))
                ||  (menu.tipoAnimacionCarrucel == 3 && MenuService.detectedItemListHistoriasPrevio(menu, event.getX(), event.getY())) ){
            // The carousel type picks the hit test: 1 drawings, 2 backgrounds, 3 stories. Any
            // other value matches nothing.
            menu.touch_dibujo = true;
            return true;
        }

        // arrow mover
        if( menu.moveCursor != null && menu.moveCursor.is_enabled && MenuService.detectedTouchItem( menu.moveCursor.arrow, event.getX(), event.getY()) ){
            // Dragging the cursor arrow discards any pending movement simulation.
            menu.touch_cursor_move = true;
            menu.animation.simulador = null;
            return true;
        }

        // btn acction
        if( menu.esqueleto_selected != null && menu.action_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.action_icon, event.getX(), event.getY()) ){
            // Pressing the action icon only arms it; the action buttons are built on release. The
            // first five branches of this else-if chain have no return, so they reach the final
            // return true.
            menu.action_icon.is_increment = true;
            menu.touch_action_icon = true;
        }
        else if( menu.esqueleto_selected != null && menu.action_icon.isEnabled && menu.animation.actions != null && !menu.animation.actions.isEmpty() && MenuService.detectedTouchItemByPosicionList(menu.animation, event.getX(), event.getY()) ){
            // action_selected picks among three kinds of action: an accessory submenu, a simple
            // accessory animation, or a movement guided by the cursor.
            if( menu.animation.action_selected.is_accesorio_sub_menu ){
                // action sub menu
                if( AccesorioManager.checkHasNodoAccesorio(menu.estadoEsqueletoSelected) ){
                    // The accessory submenu opens only when the selected state has an accessory
                    // node; otherwise a toast is shown and nothing else happens.
                    ActionButtonService.actionSubButtonsManager(menu);
                }
                else{
                    Toast.makeText(context.getApplicationContext(), R.string.msj_no_accesorio, Toast.LENGTH_LONG).show();
                }
            }
            else if( menu.animation.action_selected.is_accesorio_simple_animation  ){
                // animacion de traslado
                MovimientoManager.movimientoCreateSimple(menu,  menu.animation.action_selected.id, menu.animation.action_selected.etapa);
                // Once the simple movement is created, the action buttons are switched off.
                ActionButtonService.disabledActions(menu.animation);
            }
            else{

                // The MoveCursor is created lazily on first use and reused afterwards.
                if( menu.moveCursor == null ){
                    int colorMove = ContextCompat.getColor(menu.context, R.color.colorLila);
                    // Stroke width is 5 scaled by vertical dpi over DENSITY_DEFAULT (160), then
                    // rounded. For example, ydpi 480 gives round(5 * 3) = 15 px.
                    float grosorMove = Math.round(5 * (menu.context.getResources().getDisplayMetrics().ydpi/ DisplayMetrics.DENSITY_DEFAULT));
                    // The cursor is sized at a third of a menu item's width.
                    menu.moveCursor = new MoveCursor(colorMove, grosorMove, menu.context, menu.SIZE_ITEM_MENU_WIDTH/3);

                }
                // The last two bounds span from the left menu's width to the screen width minus
                // the right menu's width, which is the canvas area between the side panels.
                CursorManager.initMovimiento(menu.moveCursor, menu.estadoEsqueletoSelected, menu.SIZE_ITEM_MENU_WIDTH* 2, menu.fondo_menu_izq.bitmap.getWidth(), menu.screen_size_x - menu.fondo_menu_der.bitmap.getWidth());
                // The simulation for the chosen action is set up now. The movement itself is
                // created only when the cursor is confirmed on release.
                MovimientoManager.simulacionManager(menu, menu.animation.action_selected.id);
                // Drawing icons stay hidden while the cursor is in use.
                IconService.hideIconos(menu);
                ActionButtonService.disabledActions(menu.animation);
            }
        }
        // btn acction para accesorios frente
        else if( menu.esqueleto_selected != null && menu.esqueleto_selected.is_accesorio_fondo && menu.animation.actions != null && !menu.animation.actions.isEmpty() && MenuService.detectedTouchItemByPosicionList(menu.animation, event.getX(), event.getY()) ){
            // Drawings flagged is_accesorio_fondo skip the action-icon enabled check and get a
            // simple movement for the touched action.
            MovimientoManager.movimientoCreateSimple(menu,  menu.animation.action_selected.id, menu.animation.action_selected.etapa);
            ActionButtonService.disabledActions(menu.animation);
        }
        else if( menu.esqueleto_selected != null &&  menu.record_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.record_icon, event.getX(), event.getY()) ){

            // This only arms audio recording; the permission request happens on release.
            menu.touch_record_icon = true;
        }
        else if( menu.esqueleto_selected != null && menu.remove_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.remove_icon, event.getX(), event.getY()) ){

            menu.remove_icon.is_increment = true;
            menu.touch_remove_icon = true;
        }
        else if( menu.estadoEsqueletoSelected != null &&  menu.move_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.move_icon, event.getX(), event.getY()) ){
            menu.move_icon.is_increment = true;
            // While moving, every edit icon except the move icon is hidden. The release branch for
            // is_move_icon_touch recentres the selection and shows the icons again.
            menu.is_move_icon_touch = true;

            // hide icons
            menu.is_resize_icon_show = false;
            menu.is_remove_icon_show = false;
            menu.is_action_icon_show = false;
            menu.is_record_icon_show = false;
            menu.is_move_icon_show = true;
            menu.is_invert_icon_show = false;
            menu.is_reorder_icon_show = false;
            return true;
        }
        else if( menu.estadoEsqueletoSelected != null && menu.resize_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.resize_icon, event.getX(), event.getY()) ){

            // Resizing starts from the press's x coordinate; later moves feed
            // calcularRecizeMatrix.
            IconManager.recizeEstadoEsqueletoDownEvent(menu, event.getX());
            return true;
        }
        else if( menu.estadoEsqueletoSelected != null && menu.reorder_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.reorder_icon, event.getX(), event.getY()) ){

            menu.reorder_icon.is_increment = true;
            // The drawing order changes only on a release over the same icon.
            menu.is_reorder_icon_touch = true;

            return true;
        }
        else if( menu.estadoEsqueletoSelected != null && menu.inverse_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.inverse_icon, event.getX(), event.getY()) ){
            menu.inverse_icon.is_increment = true;
            // Mirroring is applied on release.
            menu.touch_inverted_icon = true;
            return true;

        }
        // chequear seleccionado articulacion
        else if(menu.estadoEsqueletoSelected != null && MenuService.detectedTouchArticulaciones(menu, event.getX(), event.getY()) ){

            // Marks the start of a joint rotation. Each move rotates the node, and the release
            // finishes the rotation.
            menu.is_rotation_event = true;

        }
        // chequear seleccionado icono dibujo
        else if(MenuService.detectedTouchDibujoPrevio(menu, event.getX(), event.getY()) ){
            // touch dibujo
            menu.touch_selected_icon = true;

        }

        // Every path that reaches here, including presses that hit nothing, reports true.
        return true;
    }

    /**
     * Runs on every move, checks no flags itself and always returns true. The helpers run in a
     * fixed order: frame ball, resize, translate, rotation, then cursor arrow.
     */
    public static boolean animationtouckEventMove(MenuDraw menu, MotionEvent event){

        // Only the vertical position drives the frame ball.
        AnimationService.moveFrameByBall(menu, event.getY());

        // Only x drives resizing.
        AnimationService.calcularRecizeMatrix(menu, event.getX());

        // Translation uses both coordinates.
        AnimationService.calcularTranslateMatrixInit(menu, event.getX(), event.getY());

        // rotar
        AnimationService.rotationNodo(menu, event.getX(), event.getY());

        // arrow mover
        CursorManager.moveArrow(menu, event.getX());

        return true;

    }

    /**
     * Handles a release. It first finishes any audio recording and pressed-button effect, then
     * runs at most one branch, chosen by the flags set on down plus a fresh hit test at the
     * release point, so sliding off a control before lifting cancels it. Every path returns false.
     */
    public static boolean animationtouckEventUp(MenuDraw menu, MotionEvent event, Context context){

        // These run before any other check, so a recording ends and pressed buttons are released
        // even while a video is being created.
        AnimationPlusService.endRecordAudio(menu);
        AnimationPlusService.checkItemsIncrese(menu);

        // The context must be the DrawActivity; otherwise the cast throws ClassCastException.
        DrawActivity drawActivity = (DrawActivity)context;

        //   si se esta creando video
        if(drawActivity.isServiceRunning(CreateVideoService.class)) {

            // While the video service runs, every release is refused with a toast, and all down
            // flags are cleared so nothing fires later.
            Toast.makeText(context.getApplicationContext(), R.string.msj_creating_video, Toast.LENGTH_LONG).show();
            EventService.allTouchDownFalse(menu);
            return false;
        }

        if( menu.touch_save && MenuService.detectedTouchItem(menu.btn_file, event.getX(), event.getY())){

            // insertar en la bd anim
            boolean hasEstado = false;
            // The story counts as non-empty if any frame holds an enabled state. All frames are
            // scanned without stopping early.
            for( int key = 0; key < menu.animation.estados.size(); key++) {
                for (EstadoEsqueleto estadoEsq: menu.animation.estados.get(key)) {
                    if(estadoEsq.isEnabled){
                        hasEstado = true;
                    }
                }
            }
            // Saving is refused only when there is no enabled state and no selected background; in
            // that case the button shakes.
            if( !hasEstado && menu.fondo_selected == null){
                Toast.makeText(context.getApplicationContext(), R.string.historia_vacia, Toast.LENGTH_LONG).show();
                menu.btn_file.isShakeit= true;
            }
            else{
                AnimationService.insertarHistoria(context, menu);
                // Marks the saved-stories list as stale, so the story carousel reloads it the next
                // time it opens.
                menu.actualizar_lista_items = true;
                // Reports the save event under the first-session key for saving an animation.
                drawActivity.sendFirebaseDataFirstTime(ControlFirstSesion.SAVE_ANIMATION);
            }
        }
        else if( menu.touch_record && menu.btn_record.isEnabled && MenuService.detectedTouchItem(menu.btn_record, event.getX(), event.getY()) ){

            // When the modal is blocked, the press is dropped. Otherwise a loading modal appears
            // and audio permission is requested, with is_record_audio_from_back set to true; the
            // record-icon path sets it to false.
            if(!ModalService.isBlockModal(menu.modal)){
                menu.is_record_audio_from_back = true;
                ModalService. activarModal(menu.modal, "Loading...");
                ((DrawActivity) menu.context).permisoAudio();
            }

            // This branch and the next clear only their own flag and return before
            // allTouchDownFalse runs.
            menu.touch_record = false;
            return false;
        }

        else if( menu.touch_record_delete && menu.btn_delete_record.isEnabled && MenuService.detectedTouchItem(menu.btn_delete_record, event.getX(), event.getY()) ){

            // The delete popup opens only when checkIsFrameBetweenAudio returns a RecordData. That
            // record is kept as rd_selected for the popup to use.
            RecordData rd = RecordService.checkIsFrameBetweenAudio(menu);

            if( rd != null ){
                menu.animation.rd_selected = rd;
                drawActivity.popRemoveAudio();
            }

            menu.touch_record_delete = false;
            return false;
        }

        else if( menu.touch_esq_dib && MenuService.detectedTouchItem(menu.btn_get_object, event.getX(), event.getY()) ){

            // crear menu de detnro con botones para escoger dibujos o fondos
            menu.item_der.bitmap = menu.submenu_anim_dibujos;
            // In submenu 1 the right entry offers saved drawings and the left entry saved
            // backgrounds, each with an icon and a text bitmap.
            menu.item_izq.bitmap = menu.submenu_anim_backs;
            menu.item_der.bitmap_dibujo = menu.text_anim_dibujos;
            menu.item_izq.bitmap_dibujo = menu.text_anim_backs;
            // tipo_sub_menu records which submenu is open: 1 drawings/backgrounds, 2 video/GIF, 3
            // stories/new story. The item_der and item_izq release branches switch on it.
            menu.tipo_sub_menu = 1L;
            // are efect
            EfectoService.checkEfectOpen(menu);

            // Starts the submenu's appear animation and sets the flag that blocks input while the
            // animation runs.
            menu.isAminationAapareceItemsSubMenu = true;
            menu.is_item_menu_for_open = true;
            menu.is_block_for_animation = true;
            // make up for menu
            MenuService.calculateAnimacionExit(menu, true);

            menu.touch_esq_dib = false;

        }

        else if( menu.touch_menu_video && MenuService.detectedTouchItem(menu.btn_menu_video, event.getX(), event.getY()) ){

            // The emptiness rule matches saving: one enabled state in any frame, or a selected
            // background, is enough. The count is only compared with zero.
            int cantEsqueleto = 0;
            for( int key = 0; key < menu.animation.estados.size(); key++) {
                for (EstadoEsqueleto estadoEsq: menu.animation.estados.get(key)) {
                    if(estadoEsq.isEnabled){
                        cantEsqueleto++;
                    }
                }
            }
            if(cantEsqueleto==0 && menu.fondo_selected == null){
                Toast.makeText(menu.context.getApplicationContext(), R.string.historia_vacia, Toast.LENGTH_LONG).show();
                menu.btn_menu_video.isShakeit = true;
            }
            else {
                // crear menu de dentro con botones para escoger video o gif
                menu.item_der.bitmap = menu.submenu_video;
                menu.item_izq.bitmap = menu.submenu_gif;
                // The video submenu entries have icons only, so their text bitmaps are cleared.
                menu.item_der.bitmap_dibujo = null;
                menu.item_izq.bitmap_dibujo = null;
                menu.tipo_sub_menu = 2L;
                EfectoService.checkEfectOpen(menu);

                menu.isAminationAapareceItemsSubMenu = true;
                menu.is_item_menu_for_open = true;
                menu.is_block_for_animation = true;
                MenuService.calculateAnimacionExit(menu, true);
            }

        }

        else if( menu.touch_remove_frame && menu.remove_frame.isEnabled && MenuService.detectedTouchItemByPosicion(menu.remove_frame, event.getX(), event.getY()) ){

              // Removing a frame is confirmed through a popup.
              drawActivity.popRemoveFrame();
        }

        else if( menu.touch_clear && MenuService.detectedTouchItem(menu.btn_get_historia, event.getX(), event.getY()) ){

            // crear menu de detnro con botones para escoger historias
            menu.item_der.bitmap = menu.submenu_anim_historias;
            // In submenu 3 the right entry lists saved stories and the left entry starts a new
            // story.
            menu.item_izq.bitmap = menu.submenu_new_historia;
            menu.item_der.bitmap_dibujo = menu.text_anim_histories;
            menu.item_izq.bitmap_dibujo = menu.text_anim_new_story;
            menu.tipo_sub_menu = 3L;
            // are efect
            EfectoService.checkEfectOpen(menu);

            menu.isAminationAapareceItemsSubMenu = true;
            menu.is_item_menu_for_open = true;
            menu.is_block_for_animation = true;
            // make up for menu
            MenuService.calculateAnimacionExit(menu, true);

            menu.touch_esq_dib = false;
        }

        else if( menu.touch_sub_menu_der && MenuService.detectedTouchItem(menu.item_der, event.getX(), event.getY()) ){

            // detras de dibujos
            if( menu.tipo_sub_menu == 1 ) {
                // objetos-dibujos
                menu.tipoAnimacionCarrucel = 1;

                // Saved drawings are loaded once and cached in carrusel_dib. If the load leaves it
                // null or empty, the toast below is shown and the entry shakes.
                if (menu.carrusel_dib == null) {
                    AnimationService.getDibujosGuardados(context, menu);
                }

                if (menu.carrusel_dib == null || menu.carrusel_dib.size() <= 0) {
                    Toast.makeText(context.getApplicationContext(), R.string.lista_vacia, Toast.LENGTH_LONG).show();
                    menu.item_der.isShakeit = true;
                }
                else {
                    // a∂∂ lista use las medidas de icon de dibujos
                    MenuService.viewLista(menu, false, true, false);
                    // cargar cotas
                    MenuService.loadCarruselActivo(menu);
                    // The active page is loaded before its page bounds are computed, because
                    // createNuevaCotaPagina receives carrusel_activo.
                    MenuService.createNuevaCotaPagina(menu, menu.carrusel_activo, menu.carrusel_dib);
                    MenuService.calculateAnimacionExit(menu, false);
                    // config const
                    menu.exit_for_submenu = false;
                    menu.is_block_for_animation = true;
                    menu.touch_sub_menu_der = false;
                }
            }

            else if( menu.tipo_sub_menu == 2 ) {

                // The MP4 path closes the submenu and sets the file type to "mp4" before asking
                // for write permission.
                menu.exit_for_submenu = true;
                menu.isAminationDesapareceItemsSubMenu = true;
                menu.is_block_for_animation = true;
                menu.touch_exit_lista = false;
                menu.touch_sub_menu_der = false;

                menu.tipo_archivo = "mp4";

                drawActivity.getPermisoWrite();
                // make up for menu
                MenuService.calculateAnimacionExit(menu, false);
                // config const
                menu.exit_for_submenu = false;
                menu.is_block_for_animation = true;
                menu.touch_sub_menu_der = false;
            }

            else if( menu.tipo_sub_menu == 3 ) {
                menu.tipoAnimacionCarrucel = 3;
                // A save sets actualizar_lista_items, so the cached story carousel and list are
                // dropped here and reloaded below.
                if (menu.actualizar_lista_items) {
                    menu.carrusel_historias = null;
                    menu.historias = new ArrayList<>();
                    menu.actualizar_lista_items = false;
                }
                if (menu.carrusel_historias == null) {
                    AnimationService.getHistoriasGuardadas(context, menu);
                }

                if (menu.carrusel_historias == null || menu.carrusel_historias.size() <= 0) {
                    Toast.makeText(context.getApplicationContext(), R.string.lista_historia_vacia, Toast.LENGTH_LONG).show();
                    menu.item_der.isShakeit = true;
                }
                else {
                    // a∂∂ lista use las medidas de icon de historias
                    MenuService.viewLista(menu, false, true, false);
                    // cargar cotas
                    MenuService.loadCarruselHistoriaActivo(menu);
                    MenuService.createNuevaCotaPagina(menu, menu.carrusel_activo_historia, menu.carrusel_historias);
                    MenuService.calculateAnimacionExit(menu, false);
                    // config const
                    menu.exit_for_submenu = false;
                    menu.is_block_for_animation = true;
                    menu.touch_sub_menu_der = false;
                }
            }

        }

        else if( menu.touch_sub_menu_izq && MenuService.detectedTouchItem(menu.item_izq, event.getX(), event.getY()) ){
            // detras de dibujos
            if( menu.tipo_sub_menu == 1 ) {

                // The left entry of submenu 1 switches the carousel to backgrounds, type 2. They
                // are loaded once and cached, like the drawings.
                menu.tipoAnimacionCarrucel = 2;

                if (menu.carrusel_backs == null) {
                    AnimationService.getFondosGuardados(context, menu);
                }
                // gestionar lista back
                if (menu.carrusel_backs == null || menu.carrusel_backs.size() <= 0) {
                    Toast.makeText(context.getApplicationContext(), R.string.lista_fondo_vacio, Toast.LENGTH_LONG).show();
                    menu.item_izq.isShakeit = true;
                }
                else {
                    // a∂∂ lista use las medidas de icon de backs
                    MenuService.viewLista(menu, false, true, false);
                    // cargar cotas
                    MenuService.loadCarruselBacksActivo(menu);
                    MenuService.createNuevaCotaPagina(menu, menu.carrusel_activo_backs, menu.carrusel_backs);
                    MenuService.calculateAnimacionExit(menu, true);

                    // config const
                    menu.exit_for_submenu = false;
                    menu.is_block_for_animation = true;
                    menu.touch_sub_menu_izq = false;
                }


            }

            else if( menu.tipo_sub_menu == 2 ) {
                // GIF export accepts at most 11 frames in total. With 11 frames the export starts;
                // with 12 the button shakes and a toast is shown.
                if(menu.animation.nro_frames_total > 11){
                    menu.item_izq.isShakeit = true;
                    Toast.makeText(context, R.string.topo_frame_gif, Toast.LENGTH_LONG).show();
                }
                else{
                    // Within the frame limit, GIF export proceeds as the MP4 path does, with file
                    // type "gif".
                    menu.exit_for_submenu = true;
                    menu.isAminationDesapareceItemsSubMenu = true;
                    menu.is_block_for_animation = true;
                    menu.touch_exit_lista = false;
                    menu.touch_sub_menu_izq = false;

                    menu.tipo_archivo = "gif";

                    drawActivity.getPermisoWrite();

                }

            }

            else if( menu.tipo_sub_menu == 3 ) {

                // A new story starts by discarding temporary audios, then replacing the Animation.
                RecordService.removeAllTempAudios(menu);

                synchronized (menu.animation){

                    // The lock is held on the Animation being replaced. The object assigned here
                    // is a different monitor, so later code that locks menu.animation uses the new
                    // instance.
                    menu.animation = new Animation();
                    AnimationPlusService.createMatrixFondoDefault(menu);
                    menu.animation.nro_frame = 0;
                    menu.esqueletos_dibujados = new ArrayList<>();
                    menu.reorder_icon.isEnabled = false;
                    menu.is_reorder_icon_show = false;
                    // Frame 0 gets an empty state list, so code that reads estados.get(nro_frame),
                    // such as the two-finger release, finds a list.
                    menu.animation.estados.put(menu.animation.nro_frame, new ArrayList<EstadoEsqueleto>());
                    menu.level_ball_icon.pos.setY(AnimationService.calculatePosYBallFrame(menu, -1));
                    MultiFingersService.backResizeAnimation(menu);
                }

                // make up for menu
                MenuService.calculateAnimacionExit(menu, true);

                // The selected background, the selected drawing and the recording state are reset
                // after the lock is released.
                menu.fondo_selected = null;
                EstadoEsqueletoService.estadoEsqueletoSelectedDisabled(menu);

                RecordService.disable(menu);

                menu.exit_for_submenu = true;
                menu.isAminationDesapareceItemsSubMenu = true;
                menu.is_block_for_animation = true;
                menu.touch_exit_lista = false;
                menu.touch_sub_menu_izq = false;
            }

        }

        else if( menu.touch_exit_lista && MenuService.detectedTouchItemByPosicion( menu.exit_lista, event.getX(), event.getY()) ){

            // An open submenu and an open list are closed independently, so both can close on one
            // release.
            if( menu.is_item_menu_for_open){
                menu.exit_for_submenu = true;
                menu.isAminationDesapareceItemsSubMenu = true;
            }

            if (menu.is_lista_dibujos_for_open) {

                // Carousel type 2 means backgrounds and 1 means drawings; any other value is
                // treated as stories.
                if( menu.tipoAnimacionCarrucel == 2 ){
                    EfectoService.preparedesaparecerLoteLista(menu.carrusel_activo_backs);
                }
                else if( menu.tipoAnimacionCarrucel == 1 ){
                    EfectoService.preparedesaparecerLoteLista(menu.carrusel_activo);
                }
                else{
                    EfectoService.preparedesaparecerLoteLista(menu.carrusel_activo_historia);
                }

                menu.isAminationExitLista = true;
                menu.isAminationApareceNextPrevExit = true;
                menu.isForOpen = false;
            }
            menu.is_block_for_animation = true;
            menu.touch_exit_lista = false;

        }

        else if( menu.touch_lista_next && menu.next_lista.isEnabled && MenuService.detectedTouchItemByPosicion( menu.next_lista, event.getX(), event.getY()) ){

            // Going forward makes the previous-page arrow usable.
            menu.prev_lista.isEnabled = true;

            if( menu.tipoAnimacionCarrucel == 2 ){
                MenuService.loadCarruselBacksActivo(menu);
                MenuService.createNuevaCotaPagina(menu, menu.carrusel_activo_backs, menu.carrusel_backs);
            }
            else if( menu.tipoAnimacionCarrucel == 1 ){
                MenuService.loadCarruselActivo(menu);
                MenuService.createNuevaCotaPagina(menu, menu.carrusel_activo, menu.carrusel_dib);
            }
            else{
                MenuService.loadCarruselHistoriaActivo(menu);
                MenuService.createNuevaCotaPagina(menu, menu.carrusel_activo_historia, menu.carrusel_historias);
            }

            // isForOpen is true when paging forward; the previous-page branch sets it to false.
            menu.isAminationListaDibujo = true;
            menu.isForOpen = true;
            menu.is_block_for_animation = true;
            menu.touch_lista_next = false;

        }

        else if( menu.touch_prev_lista && menu.prev_lista.isEnabled && MenuService.detectedTouchItemByPosicion( menu.prev_lista, event.getX(), event.getY()) ){

            if( menu.tipoAnimacionCarrucel == 2 ){
                // For the previous page, the per-type Efecto helpers prepare the page instead of
                // loading it here.
                EfectoService.prepareForPrevListaBacks(menu);
            }
            else if( menu.tipoAnimacionCarrucel == 1 ){
                EfectoService.prepareForPrevLista(menu);
            }
            else {
                EfectoService.prepareForPrevListaHistorias(menu);
            }

            menu.isAminationListaDibujo = true;
            menu.isForOpen = false;
            menu.is_block_for_animation = true;
            menu.touch_prev_lista = false;
        }
        else if( menu.touch_remove_icon && menu.estadoEsqueletoSelected != null && MenuService.detectedTouchItemByPosicion(menu.remove_icon, event.getX(), event.getY()) ){

            // menu del esqueletos borrar
            drawActivity.popDeleteAsk(2);

        }
        else if( menu.touch_action_icon && menu.estadoEsqueletoSelected != null && menu.action_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.action_icon, event.getX(), event.getY()) ){

            // acción
            ActionButtonService.actionButtonsManager(menu);

            menu.touch_action_icon = false;

        }
        else if( menu.touch_record_icon && menu.estadoEsqueletoSelected != null && menu.record_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.record_icon, event.getX(), event.getY()) ){
            // false separates the record icon on a selected drawing from the record button, which
            // sets the flag to true.
            menu.is_record_audio_from_back = false;
            ((DrawActivity) menu.context).permisoAudio();

            menu.touch_record_icon = false;

        }
        else if( menu.touch_inverted_icon && menu.estadoEsqueletoSelected != null && MenuService.detectedTouchItemByPosicion(menu.inverse_icon, event.getX(), event.getY()) ){

            // The flip toggles isInverted, then the matrix and the node positions are recomputed
            // from it, in that order.
            if( menu.estadoEsqueletoSelected != null ){

                menu.estadoEsqueletoSelected.isInverted = !menu.estadoEsqueletoSelected.isInverted;
                // reinvertir la imagene
                AnimationService.calcularInvertirMatrix(menu.estadoEsqueletoSelected);
                AnimationService.calcularPosicionNodoMatrixByEsqueleto(menu.estadoEsqueletoSelected);
            }

        }
        else if( menu.touch_paleta && MenuService.detectedTouchItem(menu.btn_create_video, event.getX(), event.getY()) ){

            // Playback starts at the current frame.
            PlayService.activePlay(menu, menu.animation.nro_frame, 0);

        }
        else if( menu.touch_dibujo &&  (( menu.tipoAnimacionCarrucel == 1 && MenuService.detectedItemListDibujos(menu, event.getX(), event.getY(), context))
                || (menu.tipoAnimacionCarrucel == 2 && MenuService.detectedItemListBacks(menu, event.getX(), event.getY(), context))
                || (menu.tipoAnimacionCarrucel == 3 && MenuService.detectedItemListHistoria(menu, event.getX(), event.getY(), context))) ){

            // For backgrounds, this branch only starts closing the list.
            if( menu.tipoAnimacionCarrucel == 2 ){
                EfectoService.preparedesaparecerLoteLista(menu.carrusel_activo_backs);
                menu.isAminationExitLista = true;
                menu.isAminationApareceNextPrevExit = true;
                menu.isForOpen = false;
            }
            else if( menu.tipoAnimacionCarrucel == 1 ){
                // The chosen drawing is added to the current frame and shown, and its edit icons
                // appear while the list closes.
                AnimationService.addDibujoToFrame(menu, menu.animation.nro_frame, null);

                AnimationService.showEstadoEsqueleto(menu);
                EfectoService.preparedesaparecerLoteLista(menu.carrusel_activo);

                IconService.showIconsDibujo(menu);
                menu.isAminationExitLista = true;
                menu.isAminationApareceNextPrevExit = true;
                menu.isForOpen = false;

                // add frame
                if(menu.animation.nro_frame < menu.animation.nro_frames_total-1 ){
                    // The popup is offered only when later frames exist. With 5 frames, index 2
                    // gives 2 < 4 and shows it; index 4 does not.
                    drawActivity.popAddDibujo();
                }
            }
            else {
                // For stories, a pending esqueleto_deleted_id opens the delete prompt instead of
                // closing the list.
                if(menu.esqueleto_deleted_id != null){
                    drawActivity.popDeleteAsk(0);
                }
                else{
                    EfectoService.preparedesaparecerLoteLista(menu.carrusel_activo_historia);
                    menu.isAminationExitLista = true;
                    menu.isAminationApareceNextPrevExit = true;
                    menu.isForOpen = false;
                }


            }

            // Every carousel choice sets the animation block and clears touch_dibujo.
            menu.is_block_for_animation = true;
            menu.touch_dibujo = false;

        }
        else if( menu.touch_selected_icon && MenuService.detectedTouchDibujo(menu, event.getX(), event.getY()) ){

            // mostrar iconos
            IconService.showIconsDibujo(menu);

            // The overlap check runs after the icons are shown.
            AnimationMenuService.checkSuperposicionEvent(menu);

            menu.touch_selected_icon = false;


        }
        else if( menu.estadoEsqueletoSelected != null && menu.is_reorder_icon_touch && menu.reorder_icon.isEnabled && MenuService.detectedTouchItemByPosicion(menu.reorder_icon, event.getX(), event.getY()) ){

            AnimationService.changeOrdenDibujos(menu);

            menu.is_reorder_icon_touch = false;

        }
        else if( menu.is_move_icon_touch  ){
            // Ends a move. Node positions are recomputed first, then the selection icon is placed
            // from pos and tamanio.
            if( menu.estadoEsqueletoSelected != null ){
                AnimationService.calcularPosicionNodoMatrixByEsqueleto(menu.estadoEsqueletoSelected);
                // Centres the selection icon on the drawing as pos + size/2 - icon/2. For example,
                // x 100, width 200 and icon 40 give 180.
                menu.estadoEsqueletoSelected.selected_pos.setCord(menu.estadoEsqueletoSelected.pos.getX()+menu.estadoEsqueletoSelected.tamanio.getWidth()/2 - menu.selected_icon.bitmap.getWidth()/2, menu.estadoEsqueletoSelected.pos.getY()+menu.estadoEsqueletoSelected.tamanio.getHeigth()/2 - menu.selected_icon.bitmap.getHeight()/2);
                // The icon position is then adjusted against the left menu's width and the screen
                // size.
                IconService.controlPosicionSelectedIcon(menu.estadoEsqueletoSelected, menu.fondo_menu_izq.bitmap.getWidth(), menu.screen_size_x, menu.screen_size_y, menu.selected_icon);

            }

            IconService.showIconsDibujo(menu);
            menu.is_move_icon_touch = false;

            AnimationMenuService.checkSuperposicionEvent(menu);
        }
        else if( menu.is_resize_icon_touch  ){

            if( menu.estadoEsqueletoSelected != null ){
                // A finished resize recomputes node positions before the parent node radius is
                // rebuilt and the buttons are repositioned.
                AnimationService.calcularPosicionNodoMatrixByEsqueleto(menu.estadoEsqueletoSelected);
                AnimationService.createPadreNodoEstadoSoloRadio(menu.estadoEsqueletoSelected);
            }
            IconService.calcularPosicionBotonesEsqueletoRespectoNodos(menu.estadoEsqueletoSelected, menu.screen_size_x, menu.screen_size_y, menu.selected_icon, menu.fondo_menu_izq.bitmap.getWidth());
            IconService.showIconsDibujo(menu);
            menu.is_resize_icon_touch = false;
            AnimationMenuService.checkSuperposicionEvent(menu);
        }
        else if( menu.is_rotation_event ){

            // The release point is applied as one last rotation step before positions are
            // recomputed.
            AnimationService.rotationNodo(menu, event.getX(), event.getY());

            if( menu.estadoEsqueletoSelected != null ){
                AnimationService.calcularPosicionNodoMatrixByEsqueleto(menu.estadoEsqueletoSelected);

                // Buttons follow the nodes only while the back-resize button is not enabled.
                if( !menu.btn_back_recize.isEnabled ) {
                    IconService.calcularPosicionBotonesEsqueletoRespectoNodos(menu.estadoEsqueletoSelected, menu.screen_size_x, menu.screen_size_y, menu.selected_icon, menu.fondo_menu_izq.bitmap.getWidth());
                }

            }

            menu.is_rotation_event = false;

            // Child rotations are recomputed after the rotation flag is cleared.
            AnimationService.recalcularRotacionHijosUp(menu);

        }

        else if( menu.touch_ball_level ){

            // After a frame ball drag, the selected drawing's state for the frame reached is
            // restored and that frame's drawings are copied forward.
            AnimationService.getEstadoDibujoSelected(menu,menu.animation.nro_frame );
            // copia frame actual
            AnimationService.addDibujosNextFrames(menu);
            // rev audio temp
            RecordService.enabledNombreAudioDelete(menu);

        }
        else if( menu.touch_cursor_move ){
            // The arrow is released at the final x.
            CursorManager.upArrow(menu, event.getX());
        }
        else if( menu.touch_cursor_cancel ){
            CursorManager.hideCursor(menu);
        }
        else if( menu.touch_cursor_confirm ){

            // Confirming copies the current drawings to every later frame before the movement is
            // built. The cursor is then hidden and frames are reordered using movimiento.q_frame.
            AnimationService.addDibujosAllNextFrames(menu);

            MovimientoManager.movimientoCreate(menu, menu.animation.action_selected.id);
            CursorManager.hideCursor(menu);

            PlayService.reorderFrameActual(menu, menu.animation.movimiento.q_frame, menu.animation.nro_frame);
        }

        // Clearing every down flag here stops a stale flag from firing on a later release. The
        // record and record-delete branches return before reaching this line.
        EventService.allTouchDownFalse(menu);

        return false;

    }

    /**
     * Tracks a two-finger gesture on the canvas. The event must carry at least two pointers,
     * because indices 0 and 1 are read before the action is checked. Returns false when the
     * gesture is rejected at its start or when it ends, and true otherwise.
     */
    public static boolean drawMultiFingers(MenuDraw menu, MotionEvent event, Context context) {

        // getActionMasked strips the pointer index, so the codes below compare directly: 5 is
        // ACTION_POINTER_DOWN, 2 is ACTION_MOVE and 6 is ACTION_POINTER_UP.
        int action = event.getActionMasked();

        // first
        int init_x = (int) event.getX(0);
        // Coordinates are truncated to whole pixels by the int cast.
        int init_y = (int) event.getY(0);

        // second
        int end_x = (int) event.getX(1);
        int end_y = (int) event.getY(1);

        if (action == 5) {
            // inicia evento multitouch
            // control ball level y btns
            if (AnimationPlusService.checkDisabledBotones(menu) || menu.is_move_icon_touch || menu.is_resize_icon_touch || menu.touch_inverted_icon || menu.is_lista_dibujos_for_open || menu.is_item_menu_for_open) {
                // A second finger is ignored while buttons are disabled, an icon gesture is
                // running, or a submenu or list is open.
                menu.multifinger_move_active = false;
                return false;
            }

            // control posición de inicio
            menu.multi_dedos_init_ant = new Coordenada(init_x, init_y);
            // The start points become the previous positions for the first move.
            menu.multi_dedos_end_ant = new Coordenada(end_x, end_y);

            // Both fingers must lie between the left menu's right edge and the right menu's x
            // position. For example, with the left menu at 0 and width 120 and the right menu at
            // 900, a finger at x 100 rejects the gesture.
            if( init_x < menu.fondo_menu_izq.pos.getX() + menu.fondo_menu_izq.bitmap.getWidth() || end_x < menu.fondo_menu_izq.pos.getX() + menu.fondo_menu_izq.bitmap.getWidth()
                    || init_x > menu.fondo_menu_der.pos.getX() || end_x > menu.fondo_menu_der.pos.getX() ){

                menu.multifinger_move_active = false;

                return false;
            }

            // The midpoint of the two fingers is stored, and the gesture is marked active.
            menu.multi_dedos_centro = MultiFingersService.calculateCentro(init_x, init_y, end_x, end_y);
            menu.multifinger_move_active = true;

        } else if (action == 2) {
            // mover para todos los lados

            if (!menu.multifinger_move_active || menu.multi_dedos_centro == null || menu.multi_dedos_init_ant == null || menu.multi_dedos_end_ant == null) {
                // Moves without an accepted start are ignored but still report true.
                return true;
            }

            // movimiento ambos dedos igual
            EventService.eventMoveMultiFinger(menu, menu.multi_dedos_init_ant.getX(), menu.multi_dedos_init_ant.getY(), init_x, init_y, menu.multi_dedos_end_ant.getX(), menu.multi_dedos_end_ant.getY(), end_x, end_y, true);
        }else if( action == 6 ){

            // end
            float[] mat = new float[9];

            // Copies the current frame's background matrix into the 9-value array.
            menu.animation.matrixFondosDefault.get(menu.animation.nro_frame).getValues(mat);

            // The view counts as reset only when the x scale is exactly 1 and the translation
            // equals coordenada_fondo_default_init. In that case drawing icons are shown;
            // otherwise the back-resize button appears.
            if( mat[Matrix.MSCALE_X] == 1 && menu.coordenada_fondo_default_init.getX() - mat[Matrix.MTRANS_X] == 0 && menu.coordenada_fondo_default_init.getY() - mat[Matrix.MTRANS_Y] == 0 ){

                IconService.showIconsDibujo(menu);
            }
            else {

                MenuService.showBtnBackRecize(menu);
            }
            // Previous positions are cleared so the next gesture starts fresh.
            menu.multi_dedos_init_ant = null;
            menu.multi_dedos_end_ant = null;

            // Node positions are recomputed for each enabled state in the current frame once the
            // gesture ends.
            for (EstadoEsqueleto estadoEsq: menu.animation.estados.get(menu.animation.nro_frame)) {
                if( estadoEsq.isEnabled ){
                    AnimationService.calcularPosicionNodoMatrixByEsqueleto(estadoEsq);

                }
            }

            menu.multifinger_move_active = false;

            return false;

        }
        // Other action codes, and accepted starts and moves, end here with true.
        return true;
    }

}
