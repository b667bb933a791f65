/*
 * Each call first advances the animation state and, while playing, one sub-step of the video, then
 * paints one frame of the story editor from bottom to top: frame background, the frame's drawings
 * in their draw order, the faded simulation copy, selection markers and icons, the move cursor,
 * the side menus and buttons, open lists, recording info, and the modal last. All state comes from
 * the MenuDraw passed in, plus MovimientoManager's static simulation copy. drawEstadoEsqueleto
 * paints both the frame's drawings and that copy. The is_play flag decides whether editing
 * overlays are drawn and which accessory state is shown.
 */
package com.garderen.drawmestory.OnDrawService;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.MovimientoService.MovimientoManager;
import com.garderen.drawmestory.PlayService.PlayService;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.MoveCursor;
import com.garderen.drawmestory.service.AnimationPlusService;
import com.garderen.drawmestory.service.AnimationService;
import com.garderen.drawmestory.service.ModalService;

import java.util.List;

/**
 * Manejador del modo animacion (frame 3, editor de historias): el gemelo de
 * OnDrawServiceDibujo.drawFrameDibujo. El orden de las llamadas es el orden de apilado.
 */
public class OnDrawService {

    /**
     * Pintura de la copia que recorre la simulacion de un movimiento.
     */
    static Paint paintSimulacion;

    /**
     * Preparacion unica de las pinturas que guarda este dibujado; no hay MenuDraw todavia.
     */
    public static void createPuntoText() {
        // Alpha 120 of 255 paints the simulation copy at about 47% opacity, so it shows as a ghost
        // over the real drawing it was copied from.
        paintSimulacion = new Paint();
        paintSimulacion.setAlpha(120);
    }

    public static void drawFrameAnimation(Canvas canvas, MenuDraw m) {
        //*********************************************************************************************
        // manager animacion
        AnimationService.managerAnimation(m);
        AnimationPlusService.efectoTouchManager(m);

        // play: avanza un sub-paso por llamada
        if (m.frameService != null && m.is_block_for_video_local) {
            // Runs only when a play is active and the local video block is set, advancing exactly
            // one sub-step per draw call, so play speed follows the redraw rate.
            PlayService.passFrameForVideo(m);
        }
        // Read after passFrameForVideo, so the rest of this call draws with the play state as that
        // step left it.
        boolean is_play = m.frameService != null;

        //************************************************
        // fondo del frame
        canvas.drawBitmap(m.fondo_default, m.animation.matrixFondosDefault.get(m.animation.nro_frame), null);

        //************************************************
        // dibujos del frame en su orden de dibujo
        synchronized (m.animation.estados) {
            // The drawings and their draw order are read while holding the lock on the estados
            // map, and the simulation and selection blocks below run inside the same lock.
            List<EstadoEsqueleto> estados = m.animation.estados.get(m.animation.nro_frame);
            List<Integer> orden = m.animation.ordenEstadoEsqueletoByFrame.get(m.animation.nro_frame);
            if (estados != null && orden != null) {
                // orden holds indexes into estados, and later entries are painted over earlier
                // ones, so this list is the stacking order of the frame.
                for (Integer pos : orden) {
                    // Stops at the first index past the end of the list, skipping every index
                    // after it too; with orden [0, 3, 1] and two drawings, 0 is drawn, 3 stops the
                    // loop, and 1 is never drawn.
                    if (estados.size() <= pos)
                        break;
                    EstadoEsqueleto estadoEsqueleto = estados.get(pos);
                    if (estadoEsqueleto.isEnabled)
                        drawEstadoEsqueleto(canvas, m, estadoEsqueleto, is_play);
                }
            }

            // simulacion del movimiento
            if (m.animation.simulador != null) {
                // The copy is drawn on every call but moves only once per SLEEP_FOR_ANIMATION ms,
                // because simulacion returns early until that time has passed.
                MovimientoManager.simulacion(m);
                // Set again on every call because simulacion can replace estadoEsqueletoSimulado
                // with a fresh copy, which comes with its own new Paint.
                MovimientoManager.estadoEsqueletoSimulado.paint = paintSimulacion;
                // Passed as not playing, so background accessories in the copy follow
                // checkEstadoAccesorio rather than the video sprite state.
                drawEstadoEsqueleto(canvas, m, MovimientoManager.estadoEsqueletoSimulado, false);
            }

            //************************************************
            // seleccion: articulaciones, iconos de seleccion de los otros dibujos e iconos del dibujo
            if (!is_play) {
                EstadoEsqueleto selected = m.estadoEsqueletoSelected;
                // Joint markers appear only for the selected drawing when it is enabled, is not a
                // background accessory and the move icon is showing.
                if (selected != null && selected.isEnabled && !selected.dibujo.is_accesorio_fondo && m.is_move_icon_show) {
                    // Bounded by orden_render_nodo.length but indexing estados_nodos, so the node
                    // state list must have at least that many entries.
                    for (int i = 0; i < selected.dibujo.orden_render_nodo.length; i++) {
                        EstadoNodo estadoNodo = selected.estados_nodos.get(i);
                        if (estadoNodo.nodo.articulacion != null)
                            canvas.drawBitmap(estadoNodo.nodo.articulacion, estadoNodo.matrix_articulacion, null);
                    }
                }
                // The selection marker goes on every other enabled, selectable drawing, never on
                // the selected one, so the user can tap to switch selection.
                if (estados != null && m.selected_icon.isEnabled && m.is_selected_icon_show) {
                    for (EstadoEsqueleto estadoEsqueleto : estados) {
                        if (estadoEsqueleto.isEnabled && estadoEsqueleto.dibujo.is_selectable && estadoEsqueleto != selected)
                            canvas.drawBitmap(m.selected_icon.bitmap, estadoEsqueleto.selected_pos.getX(), estadoEsqueleto.selected_pos.getY(), m.selected_icon.paint);
                    }
                }
                // Each icon also checks its own show flag and isEnabled inside drawIcon; these are
                // only considered when something is selected.
                if (selected != null) {
                    drawIcon(canvas, m.move_icon, m.is_move_icon_show);
                    drawIcon(canvas, m.resize_icon, m.is_resize_icon_show);
                    drawIcon(canvas, m.remove_icon, m.is_remove_icon_show);
                    drawIcon(canvas, m.inverse_icon, m.is_invert_icon_show);
                    drawIcon(canvas, m.reorder_icon, m.is_reorder_icon_show);
                    drawIcon(canvas, m.action_icon, m.is_action_icon_show);
                    drawIcon(canvas, m.record_icon, m.is_record_icon_show);
                }
                // acciones y sub-acciones (caras)
                if (m.animation.actions != null) {
                    for (ItemMenu action : m.animation.actions) {
                        canvas.drawBitmap(action.bitmap, action.pos.getX(), action.pos.getY(), action.paint);
                        // Sub-actions (faces) are drawn over their action button, only for
                        // accessory submenus that have a bitsNodos list.
                        if (action.is_accesorio_sub_menu && action.bitsNodos != null) {
                            for (ItemMenu sub_action : action.bitsNodos)
                                canvas.drawBitmap(sub_action.bitmap, sub_action.pos.getX(), sub_action.pos.getY(), sub_action.paint);
                        }
                    }
                }
            }
        }

        //************************************************
        // cursor del movimiento
        MoveCursor moveCursor = m.moveCursor;
        if (moveCursor != null && moveCursor.is_enabled) {
            float[] v = new float[9];
            moveCursor.arrow.matrix.getValues(v);
            // The line from the drawing's center to the arrow goes first, so the circles and
            // bitmaps drawn after it cover its ends.
            canvas.drawPath(moveCursor.line, moveCursor.line_paint);
            canvas.drawCircle(moveCursor.cord_init.getX(), moveCursor.cord_init.getY(), moveCursor.raduis_init, moveCursor.circle_paint);
            // Same center as CursorManager.getCentroFlecha: translate x plus half the arrow width,
            // e.g. translate 200 with width 80 gives 240; y is cord_init's because
            // posicionarFlecha keeps the arrow on that height.
            canvas.drawCircle(v[Matrix.MTRANS_X] + moveCursor.arrow.bitmap.getWidth() / 2f, moveCursor.cord_init.getY(), moveCursor.raduis_end, moveCursor.circle_paint);
            canvas.drawBitmap(moveCursor.arrow.bitmap, moveCursor.arrow.matrix, null);
            canvas.drawBitmap(moveCursor.confirm.bitmap, moveCursor.confirm.matrix, null);
            canvas.drawBitmap(moveCursor.cancel.bitmap, moveCursor.cancel.matrix, null);
        }

        //************************************************
        // MENU PRINCIPAL
        canvas.drawBitmap(m.fondo_menu_izq.bitmap, m.fondo_menu_izq.matrix, null);
        // Side menu backgrounds are painted after the drawings and the cursor, so anything
        // extending under them is hidden.
        canvas.drawBitmap(m.fondo_menu_der.bitmap, m.fondo_menu_der.matrix, null);

        canvas.drawBitmap(m.btn_get_historia.bitmap, m.btn_get_historia.matrix, null);
        canvas.drawBitmap(m.btn_get_object.bitmap, m.btn_get_object.matrix, null);
        canvas.drawBitmap(m.btn_file.bitmap, m.btn_file.matrix, null);
        canvas.drawBitmap(m.btn_create_video.bitmap, m.btn_create_video.matrix, null);
        canvas.drawBitmap(m.btn_menu_video.bitmap, m.btn_menu_video.matrix, null);

        canvas.drawBitmap(m.prev_frame.bitmap, m.prev_frame.matrix, null);
        canvas.drawBitmap(m.next_frame.bitmap, m.next_frame.matrix, null);
        canvas.drawBitmap(m.scroll.bitmap, m.scroll.matrix, null);
        canvas.drawBitmap(m.level_ball_icon.bitmap, m.level_ball_icon.pos.getX(), m.level_ball_icon.pos.getY(), null);
        // movimientoCreate and movimientoCreateSimple enable this button when they add frames.
        if (m.remove_frame.isEnabled)
            canvas.drawBitmap(m.remove_frame.bitmap, m.remove_frame.pos.getX(), m.remove_frame.pos.getY(), null);
        if (m.btn_record.isEnabled)
            canvas.drawBitmap(m.btn_record.bitmap, m.btn_record.matrix, null);

        //************************************************
        // ---------------------- MENU ITEM DERECHO E IZQUIERDO ----------------------------
        if (m.is_item_menu_for_open) {
            canvas.drawBitmap(m.item_izq.bitmap, m.item_izq.matrix, null);
            canvas.drawBitmap(m.item_der.bitmap, m.item_der.matrix, null);
            if (m.item_izq.bitmap_dibujo != null)
                canvas.drawBitmap(m.item_izq.bitmap_dibujo, m.item_izq.matrix_dibujo, null);
            if (m.item_der.bitmap_dibujo != null)
                canvas.drawBitmap(m.item_der.bitmap_dibujo, m.item_der.matrix_dibujo, null);
            canvas.drawBitmap(m.exit_lista.bitmap, m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
        }

        // ---------------------- listas: 1 dibujos, 2 fondos, 3 historias ----------------------------
        if (m.is_lista_dibujos_for_open) {
            if (m.next_lista.isEnabled)
                canvas.drawBitmap(m.next_lista.bitmap, m.next_lista.pos.getX(), m.next_lista.pos.getY(), null);
            if (m.prev_lista.isEnabled)
                canvas.drawBitmap(m.prev_lista.bitmap, m.prev_lista.pos.getX(), m.prev_lista.pos.getY(), null);
            canvas.drawBitmap(m.exit_lista.bitmap, m.exit_lista.pos.getX(), m.exit_lista.pos.getY(), null);
            // 1 shows drawings, 2 backgrounds, and any other value falls through to stories.
            List<ItemMenu> lista = m.tipoAnimacionCarrucel == 1 ? m.dibujos : m.tipoAnimacionCarrucel == 2 ? m.backgrounds : m.historias;
            if (lista != null) {
                for (ItemMenu item : lista) {
                    if (item.isEnabled) {
                        canvas.drawBitmap(item.bitmap, item.pos.getX(), item.pos.getY(), item.paint);
                        if (item.bitmap_dibujo != null)
                            canvas.drawBitmap(item.bitmap_dibujo, item.pos_imagen.getX(), item.pos_imagen.getY(), item.paint);
                        if (item.icon != null && item.icon.isEnabled)
                            canvas.drawBitmap(item.icon.bitmap, item.icon.pos.getX(), item.icon.pos.getY(), item.paint);
                    }
                }
            }
        }

        if (m.btn_back_recize.isEnabled) {
            canvas.drawBitmap(m.btn_back_recize.bitmap, m.btn_back_recize.pos.getX(), m.btn_back_recize.pos.getY(), null);
        }

        //************************************************
        // grabacion: segundos, avisos y numero de audio
        OnDrawAnimationAuxiliar.calculateTimeAudio(m, canvas);
        OnDrawAnimationAuxiliar.showMsjEndAudio(m, canvas);

        //************************************************
        // DRAWS GENERALES: el modal tapa todo y se cierra solo tras CANT_LOOP_ANIMATION pasadas
        if (m.modal != null && m.modal.isActive) {
            canvas.drawRect(m.modal.rect, m.modal.paint);
            canvas.drawBitmap(m.modal.clapper, m.modal.cord_clapper.getX(), m.modal.cord_clapper.getY(), null);
            if (m.modal.mensaje != null)
                canvas.drawText(m.modal.mensaje, m.modal.cord_mensaje.getX(), m.modal.cord_mensaje.getY(), m.modal.paint_mensaje);
            // Counted once per draw call, so the modal closes itself after CANT_LOOP_ANIMATION
            // redraws with no tap needed.
            m.modal.cant_activo++;
            if (m.modal.cant_activo >= Constantes.CANT_LOOP_ANIMATION)
                ModalService.desactivarModalEvent(m.modal);
        }
    }

    /**
     * Cada nodo con su imagen y encima sus accesorios hijos; un accesorio de fondo (sin padre)
     * con su sprite. En play los accesorios de fondo muestran el sprite del sub-paso
     * (MovimientoManager.changeImageEfecto); fuera del play los continuos siguen su ciclo.
     */
    static void drawEstadoEsqueleto(Canvas canvas, MenuDraw m, EstadoEsqueleto estadoEsqueleto, boolean is_play) {
        // The index i addresses both estados_nodos and dibujo.getNodos(), so the two lists must
        // line up node for node.
        for (int i = 0; i < estadoEsqueleto.estados_nodos.size(); i++) {
            EstadoNodo estadoNodo = estadoEsqueleto.estados_nodos.get(i);
            // A regular node draws its own image and then its accessory children right away,
            // placing them above that node but below nodes drawn later.
            if (!estadoNodo.is_accesorio) {
                Bitmap dibujo = estadoEsqueleto.dibujo.getNodos().get(i).getBitDibujo();
                if (dibujo != null)
                    canvas.drawBitmap(dibujo, estadoNodo.matrixDibujo, estadoEsqueleto.paint);
                if (estadoNodo.nodos_hijos != null) {
                    for (EstadoNodo hijo : estadoNodo.nodos_hijos) {
                        if (hijo.is_accesorio)
                            OnDrawDibujoAuxiliar.drawAccesorio(m, hijo, estadoEsqueleto, canvas);
                    }
                }
            } else if (estadoNodo.nodo_padre == null) {
                // A background accessory has no parent and picks a sprite by state: the
                // per-sub-step video state while playing, the live state otherwise.
                int estado;
                if (is_play) {
                    estado = estadoNodo.estado_accesorio_for_video;
                } else {
                    // checkEstadoAccesorio runs on the node before estado_accesorio is read, so
                    // the sprite drawn reflects whatever it sets.
                    AccesorioManager.checkEstadoAccesorio(estadoNodo);
                    estado = estadoNodo.estado_accesorio;
                }
                List<Bitmap> sprites = estadoNodo.nodo.accesorio.sprite_animation;
                // A state outside the sprite list falls back to the first sprite; with three
                // sprites, state 4 draws sprites.get(0).
                Bitmap sprite = sprites.get(estado >= 0 && estado < sprites.size() ? estado : 0);
                if (sprite != null)
                    canvas.drawBitmap(sprite, estadoNodo.matrixDibujo, estadoEsqueleto.paint);
            }
        }
    }

    /**
     * Skips the icon unless both its screen flag and its own isEnabled are set.
     */
    private static void drawIcon(Canvas canvas, ItemMenu icon, boolean is_show) {
        if (is_show && icon.isEnabled)
            canvas.drawBitmap(icon.bitmap, icon.pos.getX(), icon.pos.getY(), icon.paint);
    }
}
