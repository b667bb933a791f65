/*
 * Static helpers for the drawing screen's touch handling, all working on a MenuDraw and the
 * Esqueleto and Nodo objects it holds. Finished strokes (UnidadDibujo) are rendered to bitmaps and
 * merged into a node's drawing, either right away or through a queue of UnidadBitmap entries in
 * which only the two newest stay unmerged. Two-finger gestures are classified as a move or a
 * scale, and a scale is applied around the gesture centre; recizeOriginal and recizeBack undo that
 * scale through a per-skeleton dispatcher. Other helpers dim and restore node alpha, turn
 * erase-coloured pixels transparent, and clear or test the many per-button touch flags on
 * MenuDraw.
 */
package com.garderen.drawmestory.EventService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreFrenteNewEsqueletoService;
import com.garderen.drawmestory.BotonService.IconManager;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.EsqueletoService.AvestruzEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.BichoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.CaracolEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.CuadrupedoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.DinoGrandeEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EsqueletoService.GusanoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.HombreFrenteEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.PajaroEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.PezEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.RexEsqueletoService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.MultiFingerService.MultiFingersService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.UnidadBitmap;
import com.garderen.drawmestory.model.UnidadDibujo;
import com.garderen.drawmestory.service.NodoService;

import java.util.List;

public class EventService {
    /**
     * Scratch channels of the pixel being tested in convertirTransparencia; no other method here
     * reads them, and being static they are shared by every call.
     */
    static int redValue;
    static int blueValue;
    static int greenValue;

    /**
     * Renders the stroke at the inverse of the image-config node's X scale (v[0] from
     * Matrix.getValues) and merges it into its node at once, with no queue. For example, a scale
     * of 2 renders at 0.5. estado becomes 5 even when no bitmap was produced.
     */
    public static void recizeOriginalUnidadDibujoImagen(MenuDraw menu, UnidadDibujo ud) {
        float[] v = new float[9];
        menu.nodo_imagen_config.matrixFondo.getValues(v);
        Bitmap b = EsqueletoService.createBitmapDibujo(ud,1 / v[0]);
        if(b != null) {
            EsqueletoService.addBitmapDibujo(b, ud.nodo);
        }
        ud.estado = 5;
    }

    /**
     * Flushes the queue: every entry still at estado 5 with a bitmap is merged into its node,
     * marked 6 and releases its bitmap. prev_draw is then disabled whether or not anything was
     * flushed.
     */
    public static void addBitmaps(MenuDraw menu){
        if(menu.unidadBitmaps != null && !menu.unidadBitmaps.isEmpty()) {
            for (UnidadBitmap ub : menu.unidadBitmaps) {
                if (ub.estado == 5 && ub.bitmap != null) {
                    EsqueletoService.addBitmapDibujo(ub.bitmap, ub.nodo);
                    ub.estado = 6;
                    ub.bitmap = null;
                }
            }
        }
        if(menu.prev_draw.isEnabled){
            menu.prev_draw.isEnabled = false;
        }
    }

    /**
     * Queued version of recizeOriginalUnidadDibujoImagen. The scale comes from the skeleton's
     * principal node, and the bitmap is appended as a pending entry (estado 5) instead of being
     * merged. prev_draw is enabled only when a bitmap was produced.
     */
    public static void recizeOriginalUnidadDibujo(MenuDraw menu, UnidadDibujo ud){
        float[] v = new float[9];
        NodoService.getNodoPrincipal(menu.esqueleto_selected).matrixFondo.getValues(v);
        Bitmap b = EsqueletoService.createBitmapDibujo(ud,1 / v[0]);
        if(b != null) {
            UnidadBitmap ub = new UnidadBitmap(ud.nodo,5,b);
            // The entry keeps a reference to the node's matrixFondo object, not a snapshot of its
            // values.
            ub.matrix = ud.nodo.matrixFondo;
            menu.unidadBitmaps.add(menu.unidadBitmaps.size(), ub);
        }
        ud.estado = 5;
        if(!menu.prev_draw.isEnabled && b != null){
            menu.prev_draw.isEnabled = true;
        }
        // only the last two pending bitmaps are kept; older ones are merged into their nodo
        if(menu.unidadBitmaps.size() > 2) {
            // The entry third from the end is merged only if it is still pending. For example,
            // with pending A and B, appending C makes the size 3, so A (index 0) is merged and set
            // to 6, leaving B and C pending. Merged entries stay in the list with a null bitmap;
            // the list is never shrunk here.
            if (menu.unidadBitmaps.get(menu.unidadBitmaps.size() - 3).estado == 5 && menu.unidadBitmaps.get(menu.unidadBitmaps.size() - 3).bitmap != null) {
                EsqueletoService.addBitmapDibujo(menu.unidadBitmaps.get(menu.unidadBitmaps.size() - 3).bitmap, menu.unidadBitmaps.get(menu.unidadBitmaps.size() - 3).nodo);
                menu.unidadBitmaps.get(menu.unidadBitmaps.size() - 3).estado = 6;
                menu.unidadBitmaps.get(menu.unidadBitmaps.size() - 3).bitmap = null;
            }
        }
    }

    public static void recizeOriginal(MenuDraw menu) {
        // Skeleton ids 1, 4 and -1 use the generic restore, the other listed ids use their own
        // service, and any unlisted id leaves the skeleton unchanged.
        switch(menu.esqueleto_selected.id){
            case 1:
                recizeOriginalStandar(menu);
                break;
            case 2:
                HombreFrenteEsqueletoService.recizeOriginal(menu);
                break;
            case 3:
                CuadrupedoEsqueletoService.recizeOriginal(menu);
                break;
            case 4:
                recizeOriginalStandar(menu);
                break;
            case 5:
                PajaroEsqueletoService.recizeOriginal(menu);
                break;
            case 6:
                AvestruzEsqueletoService.recizeOriginal(menu);
                break;
            case 7:
                RexEsqueletoService.recizeOriginal(menu);
                break;
            case 8:
                DinoGrandeEsqueletoService.recizeOriginal(menu);
                break;
            case 9:
                PezEsqueletoService.recizeOriginal(menu);
                break;
            case 10:
                BichoEsqueletoService.recizeOriginal(menu);
                break;
            case 11:
                GusanoEsqueletoService.recizeOriginal(menu);
                break;
            case 12:
                CaracolEsqueletoService.recizeOriginal(menu);
                break;
            case 19:
                HombreFrenteNewEsqueletoService.recizeOriginal(menu);
                break;
            case -1:
                recizeOriginalStandar(menu);
                break;
            default:
                break;
        }
    }

    public static void bajarAlphaNodo(Nodo n,Context context,List<UnidadBitmap> bitmaps){
        // Acts only when the node paint is exactly 255, so a node that is already dimmed is not
        // processed again.
        if(n.painDibujo.getAlpha() == 255) {
            n.painDibujo.setAlpha(100);
            int colorBorrar = ContextCompat.getColor(context, R.color.colorBorrar);
            // Iterates while holding the lock on the list returned by getDibujos, so code that
            // locks the same list cannot change it during the loop.
            synchronized (n.getDibujos()) {
                for (UnidadDibujo dibujo : n.getDibujos()) {
                    // Only strokes with estado 1, 3 or 4 are dimmed to 100, and strokes drawn in
                    // colorBorrar keep their alpha.
                    if ((dibujo.estado == 4 || dibujo.estado == 1 || dibujo.estado == 3) && !(dibujo.getColor() == (colorBorrar))) {
                        dibujo.getTrazo().getPaint().setAlpha(100);
                        if (dibujo.getRelleno() != null && dibujo.getRelleno().getPaint() != null) {
                            dibujo.getRelleno().getPaint().setAlpha(100);
                        }
                    }
                }
            }
        }
    }


    public static void reestableceAlpha(Nodo n){
            // Mirror of bajarAlphaNodo, but it runs for any alpha below 255. It has no colorBorrar
            // check, so every stroke with estado 1, 3 or 4 is set back to 255.
            if(n.painDibujo.getAlpha() < 255) {
                n.painDibujo.setAlpha(255);
                synchronized (n.getDibujos()) {
                    for (UnidadDibujo dibujo : n.getDibujos()) {
                        if ((dibujo.estado == 4 || dibujo.estado == 1 || dibujo.estado == 3)) {
                            dibujo.getTrazo().getPaint().setAlpha(255);
                            if (dibujo.getRelleno() != null && dibujo.getRelleno().getPaint() != null) {
                                dibujo.getRelleno().getPaint().setAlpha(255);
                            }
                        }
                    }
                }
            }
    }



    /**
     * Skeletons with id -1 are skipped. Each node flagged isBorrado is converted once and its flag
     * cleared, so later calls skip it until it is flagged again.
     */
    public static void checkTransparencia(Esqueleto esqueleto){
        if(esqueleto.id != -1) {
            for (Nodo n : esqueleto.nodos) {
                if (n.isBorrado) {
                    convertirTransparencia(n);
                    n.isBorrado = false;
                }
            }
        }
    }

    /**
     * Visits every pixel of the node bitmap with getPixel/setPixel, so cost grows with width times
     * height. Android's setPixel requires a mutable bitmap.
     */
    private static void convertirTransparencia(Nodo n){
        if(n.getBitDibujo() != null) {
            for (int i = 0; i < n.getBitDibujo().getWidth(); i++) {
                for (int j = 0; j < n.getBitDibujo().getHeight(); j++) {
                    int px = n.getBitDibujo().getPixel(i, j);
                    // r,g,b values
                    redValue = Color.red(px);
                    blueValue = Color.blue(px);
                    greenValue = Color.green(px);
                    // pixels painted with the erase colour become transparent
                    if((redValue == 240 || redValue == 239 || redValue == 241)&&
                            (blueValue == 240 || blueValue == 239 || blueValue == 241)&&
                            (greenValue == 240 || greenValue == 239 || greenValue == 241)) {
                        n.getBitDibujo().setPixel(i,j,0);
                    }
                }
            }
        }
    }

    /**
     * Restores full alpha on every node of the selected skeleton via reestableceAlpha.
     */
    public static void restablecerAlphaNodos(MenuDraw menu){
        for(Nodo n : menu.esqueleto_selected.nodos){
            reestableceAlpha(n);
        }
    }

    /**
     * Performs exactly the same loop as restablecerAlphaNodos: only alpha is restored, and
     * checkTransparencia is not called.
     */
    public static void checkTransparencias(MenuDraw menu){
        for(Nodo n : menu.esqueleto_selected.nodos){
            reestableceAlpha(n);
        }
    }

    /**
     * Generic restore: undoes the current scale, then translates the skeleton so the principal
     * node's matrix origin lands back on the skeleton's init point.
     */
    private static void recizeOriginalStandar(MenuDraw menu){
        float[] v = new float[9];
        Nodo n = NodoService.getNodoPrincipal(menu.esqueleto_selected);
        n.matrix_original.getValues(v);
        // Runs when the back button is enabled or the principal node's X scale is not 1. A
        // skeleton already at scale 1 with the button disabled is left alone.
        if(menu.btn_back_recize.isEnabled || v[0]!=1) {
            // A scale of 2 gives porcentaje 0.5, which brings it back to 1.
            float porcentaje = 1 / v[0];
            calcularRecizeMatrix(menu, menu.esqueleto_selected.init.getX(), menu.esqueleto_selected.init.getY(), porcentaje);
            // The translation (v[2], v[5]) is read again after scaling because scaling about init
            // moves it. For example, with a post-scale translation of (130, 80) and init (100,
            // 50), the skeleton is moved by (-30, -30).
            n.matrix_original.getValues(v);
            EsqueletoService.moveEsqueleto(menu.esqueleto_selected, menu.esqueleto_selected.init.getX() - v[2], menu.esqueleto_selected.init.getY() - v[5]);
            n.matrix_original.getValues(v);
            MenuService.hideBtnBackRecize(menu);
        }
    }
    /**
     * When frame_actual is 3 the scale goes through resizeAnimation; otherwise only the selected
     * skeleton is resized. Both paths share the same centre and factor.
     */
    public static void calcularRecizeMatrix(MenuDraw menu, float centro_x, float centro_y, float porcentaje){
        if(menu.frame_actual==3){
            EsqueletoService.resizeAnimation(menu, porcentaje, centro_x, centro_y);
        }
        else{
            EsqueletoService.resizeEsqueleto(menu.esqueleto_selected, porcentaje, centro_x, centro_y);
        }
    }

    public static void getColorGuardado (MenuDraw menu){
        // Only moves the level-ball icon's X to the stored pencil coordinate; nothing else is set.
        menu.level_ball_icon.pos.setX(menu.level_ball_lapiz_cord_x);
    }

    public static void addNewUnidadDibujo(MenuDraw menu, UnidadDibujo ud){
        // Appends the new stroke and makes it the current one.
        menu.esqueleto_selected.unidadesDibujo.add(menu.esqueleto_selected.unidadesDibujo.size(), ud);
        menu.esqueleto_selected.unidadDibujoActual = ud;
        // Every stroke still at estado 0 is switched to 2, including the one just added if its own
        // estado is 0.
        for(UnidadDibujo u : menu.esqueleto_selected.unidadesDibujo) {
           if(u.estado==0) {
               u.estado = 2;
           }
        }

    }



    public static void eventMoveMultiFinger(MenuDraw menu, float x_ant_init, float y_ant_init, float x_init, float y_init, float x_ant_end,float y_ant_end, float x_end, float y_end, boolean isAnimation){
        // A two-finger event is first tested as a move; only if it is not taken as one is it
        // treated as a pinch scale.
        if(!checkIsMoveMultiFinger(menu,x_ant_init,y_ant_init,x_init,y_init,x_ant_end,y_ant_end,x_end,y_end,isAnimation)){
            resizeDibujo(menu,x_init,y_init,x_end,y_end,isAnimation);
        }
        // Icons of a background accessory node are repositioned after both the move path and the
        // scale path.
        if(menu.nodo_selected!=null && menu.nodo_selected.is_accesorio_fondo) {
            IconManager.setPosicionIconMultifingerMoveEvent(menu, menu.nodo_selected);
        }
    }

    public static boolean checkIsMoveMultiFinger(MenuDraw menu, float x_ant_init, float y_ant_init, float x_init, float y_init, float x_ant_end,float y_ant_end, float x_end, float y_end, boolean isAnimation){
        boolean esto;
        // This counts as a move candidate only when both fingers travelled more than the margin on
        // the same axis. For example, with a margin of 10, x deltas of 15 and 12 qualify, while 15
        // and 5 (with small y deltas) return false and the caller scales instead.
        if(!((Math.abs(x_ant_init - x_init) > menu.getMargenMove() && Math.abs(x_ant_end - x_end)>menu.getMargenMove()) || (Math.abs(y_ant_init - y_init) > menu.getMargenMove() && Math.abs(y_ant_end - y_end)>menu.getMargenMove()))){
            return false;
        }
        else{
            if(isAnimation) {
                esto = MultiFingersService.checkMoveMultiFingerAnimation(menu, x_ant_init, y_ant_init, x_init, y_init, x_ant_end, y_ant_end, x_end, y_end);
            }
            else{
                esto = MultiFingersService.checkMoveMultiFinger(menu,menu.esqueleto_selected,x_ant_init,y_ant_init, x_init,y_init,x_ant_end,y_ant_end,x_end,y_end);
                // Outside animation mode, the back-resize button is shown whether or not
                // MultiFingersService accepts the move.
                MenuService.showBtnBackRecize(menu);
            }
            // Stored finger positions advance only on an accepted move, so the next event measures
            // its deltas from here.
            if(esto){
                menu.multi_dedos_init_ant.setCord(x_init, y_init);
                menu.multi_dedos_end_ant.setCord(x_end, y_end);
            }
            return esto;
        }
    }

    public static void resizeDibujo(MenuDraw menu, float x_init, float y_init, float x_end, float y_end, boolean isAnimation){
        // Starts at 1 (no change). Each finger axis whose delta exceeds the margin feeds the
        // current value into variacionPorcentualMultiDedos, so up to four adjustments chain into
        // one factor.
        float porcentaje = 1;
        boolean creceMovimiento;
        if((Math.abs(menu.multi_dedos_init_ant.getX() - x_init) > menu.getMargenMove())) {
            // Whether the step grows or shrinks is decided against multi_dedos_centro on the same
            // axis.
            creceMovimiento = MultiFingersService.isCreceMovimiento(menu.multi_dedos_centro.getX(), menu.multi_dedos_init_ant.getX(), x_init);
            porcentaje = MultiFingersService.variacionPorcentualMultiDedos(menu.multi_dedos_init_ant.getX(), x_init, menu.screen_size_x, creceMovimiento, porcentaje);
        }
        if((Math.abs(menu.multi_dedos_init_ant.getY() - y_init) > menu.getMargenMove())) {
            creceMovimiento = MultiFingersService.isCreceMovimiento(menu.multi_dedos_centro.getY(), menu.multi_dedos_init_ant.getY(), y_init);
            porcentaje = MultiFingersService.variacionPorcentualMultiDedos(menu.multi_dedos_init_ant.getY(), y_init, menu.screen_size_y, creceMovimiento, porcentaje);
        }
        if((Math.abs(menu.multi_dedos_end_ant.getX() - x_end) > menu.getMargenMove())) {
            creceMovimiento = MultiFingersService.isCreceMovimiento(menu.multi_dedos_centro.getX(), menu.multi_dedos_end_ant.getX(), x_end);
            porcentaje = MultiFingersService.variacionPorcentualMultiDedos(menu.multi_dedos_end_ant.getX(), x_end, menu.screen_size_x, creceMovimiento, porcentaje);
        }
        if((Math.abs(menu.multi_dedos_end_ant.getY() - y_end) > menu.getMargenMove())) {
            creceMovimiento = MultiFingersService.isCreceMovimiento(menu.multi_dedos_centro.getY(), menu.multi_dedos_end_ant.getY(), y_end);
            porcentaje = MultiFingersService.variacionPorcentualMultiDedos(menu.multi_dedos_end_ant.getY(), y_end, menu.screen_size_y, creceMovimiento, porcentaje);
        }
        // When no axis passed the margin the factor stays 1 and the stored positions are not
        // updated, so small movements add up across events until one exceeds the margin.
        if(porcentaje != 1) {
            calcularRecizeMatrix(menu, menu.multi_dedos_centro.getX(), menu.multi_dedos_centro.getY(), porcentaje);
            menu.multi_dedos_init_ant.setCord(x_init, y_init);
            menu.multi_dedos_end_ant.setCord(x_end, y_end);
            if(!isAnimation) {
                MenuService.showBtnBackRecize(menu);
            }
        }
    }



        
    /**
     * Clears the pressed state of buttons, icons and menus before a new touch. The touch_trazo_*
     * and isTouch_trazo_* flags tested by checkTouchDownFalse are not cleared here.
     */
    public static void allTouchDownFalse(MenuDraw menu){
        //MOVIENDO
        menu.touch_nodo_move_icon = false;
        menu.touch_nodo_move_active_icon = false;
        menu.touch_nodo_bottom_icon = false;
        menu.touch_nodo_left_icon = false;
        menu.touch_nodo_right_icon = false;
        menu.touch_nodo_top_icon = false;
        menu.touch_cursor_move = false;
        menu.touch_cursor_cancel = false;
        menu.touch_cursor_confirm = false;
        menu.touch_color_move_icon = false;
        menu.touch_color_left_icon = false;
        menu.touch_color_right_icon = false;
        menu.touch_color_top_icon = false;
        menu.touch_color_bottom_icon = false;
        menu.move_color_figura = false;

        menu.touch_remove_frame = false;

        //CORTAR
        menu.touch_cortar_move = false;
        menu.touch_cortar = false;

        //ROTAR REFLEJAR
        menu.touch_rotar = false;
        menu.touch_invertir = false;

        //IMAGEN CONFIG
        menu.touch_image_cancel = false;
        menu.touch_image_ok = false;

        //PINTAITOR
        menu.touch_ball_level = false;
        menu.touch_save = false;
        menu.touch_articula = false;
        menu.touch_paleta = false;
        menu.touch_borrar = false;
        menu.touch_lapiz = false;
        menu.touch_pintar = false;
        menu.touch_clear = false;
        menu.touch_esq_dib = false;
        menu.touch_prev_path = false;
        menu.touch_prox_path = false;
        menu.touch_menu_down = false;
        menu.touch_recize = false;
        //BOTONES
        menu.touch_sub_menu_izq = false;
        menu.touch_sub_menu_der = false;
        menu.touch_sub_menu_tercero = false;
        menu.touch_sub_menu_accesorio = false;
        menu.touch_cartel_cancel = false;
        menu.touch_cartel_ok = false;
        //CARTEL LISTA
        menu.touch_lista_next = false;
        menu.touch_prev_lista = false;
        menu.touch_exit_lista = false;
        //MENU
        menu.touch_esqueleto = false;
        menu.touch_disenio = false;
        menu.touch_accesorio = false;
        menu.touch_dibujo = false;
        menu.touch_color = false;
        //ICON
        menu.touch_remove_icon = false;
        menu.touch_action_icon = false;
        menu.touch_record_icon = false;
        menu.touch_selected_icon = false;
        menu.touch_inverted_icon = false;
        //VIDEO
        menu.touch_menu_video = false;

        menu.is_rotation_event = false;
        menu.is_move_icon_touch = false;
        menu.is_resize_icon_touch = false;
        menu.is_reorder_icon_touch = false;

        menu.touch_record = false;
        menu.touch_record_delete = false;

        // limite_cortar can be null, and its edge handles are cleared only when it exists.
        if(menu.limite_cortar!=null){
            menu.limite_cortar.touch_nodo_right_icon=false;
            menu.limite_cortar.touch_nodo_left_icon=false;
            menu.limite_cortar.touch_nodo_top_icon=false;
            menu.limite_cortar.touch_nodo_bottom_icon=false;
        }


    }

    /**
     * Returns true as soon as any of the listed flags is set, that is, while one of these controls
     * is pressed. Flags such as touch_articula, touch_sub_menu_tercero and the icon flags are not
     * tested.
     */
    public static boolean checkTouchDownFalse(MenuDraw menu){
        //PINTAITOR
        if(menu.touch_ball_level)
            return true;
        if(menu.touch_save)
            return true;
        if(menu.touch_paleta)
            return true;
        if(menu.touch_borrar)
            return true;
        if(menu.touch_lapiz)
            return true;
        if(menu.touch_pintar)
            return true;
        if(menu.touch_clear)
            return true;
        if(menu.touch_esq_dib)
            return true;
        if(menu.touch_prev_path)
            return true;
        if(menu.touch_prox_path)
            return true;
        if(menu.touch_menu_down)
            return true;
        if(menu.touch_recize)
            return true;
        //BOTONES
        if(menu.touch_sub_menu_izq)
            return true;
        if(menu.touch_sub_menu_der)
            return true;
        if(menu.touch_cartel_cancel)
            return true;
        if(menu.touch_cartel_ok)
            return true;
        //CARTEL LISTA
        if(menu.touch_lista_next)
            return true;
        if(menu.touch_prev_lista)
            return true;
        if(menu.touch_exit_lista)
            return true;
        //MENU
        if(menu.touch_esqueleto)
            return true;
        if(menu.touch_dibujo)
            return true;
        if(menu.touch_color)
            return true;
        if(menu.touch_trazo_libre)
            return true;
        if(menu.touch_trazo_recta)
            return true;
        if(menu.touch_trazo_cuadrado)
            return true;
        if(menu.touch_trazo_cuadrado_round)
            return true;
        if(menu.touch_trazo_oval)
            return true;
        if(menu.touch_trazo_libre_relleno)
            return true;
        if(menu.isTouch_trazo_recta_relleno)
            return true;
        if(menu.isTouch_trazo_cuadrado_relleno)
            return true;
        if(menu.isTouch_trazo_cuadrado_relleno_round)
            return true;
        if(menu.isTouch_trazo_oval_relleno)
            return true;
        return false;
    }



    public static void recizeBack(MenuDraw menu) {
        // The scale is restored first, because the icon positioning below reads the node's matrix
        // after the restore.
        recizeOriginal(menu);
        if(menu.nodo_selected != null){
            if(menu.nodo_selected.is_accesorio){
                // Background accessories position their icons from the matrixFondo values, other
                // accessories get the move and resize icons, and non-accessory nodes only get
                // their move icon repositioned.
                if(menu.nodo_selected.is_accesorio_fondo){
                    float[] values = new float[9];
                    menu.nodo_selected.matrixFondo.getValues(values);
                    IconService.setPosicionIconWithMatrix(menu, values, menu.nodo_selected);
                }
                else {
                    menu.nodoSelectedIcons.showMoveIcon(menu.nodo_selected);
                    menu.nodoSelectedIcons.activeRezise(menu.nodo_selected);
                }
            }
            else{
                menu.nodoSelectedIcons.posicionarMoveIcon(menu.nodo_selected);
            }
        }
    }

}
