/*
 * Static helpers act on the drawing screen's MenuDraw and Animation objects: they reset or roll
 * back alpha on every skeleton state, drive the touch grow, shrink and shake effects of menu
 * items, lay out submenu items, save a drawing, delete an animation frame and manage per-frame
 * background matrices. The class keeps no state of its own that these helpers use; each one reads
 * and writes fields of the object passed in. The per-screen dispatchers branch on frame_actual (3,
 * then 1 or 2, otherwise the init buttons) to choose which buttons to touch. The effect methods
 * read an item's Matrix and post-multiply it, copying scale changes onto matrix_dibujo when that
 * exists. Frame deletion shifts each per-frame entry down by one key and then drops the last key.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Submatrix;

import java.util.List;

public class AnimationPlusService {

    static float[] vtest = new float[9];

    /**
     * Visits frame keys 0 to estados.size()-1 by index and calls restablecerAlpha on every
     * skeleton state of each frame, so the frames are expected to be keyed contiguously from 0.
     */
    public static void restablecerAlphas(Animation animation){
        for(int m = 0; m < animation.estados.size(); m++) {
            List<EstadoEsqueleto> estadoEsqueletoList = animation.estados.get(m);
            for(EstadoEsqueleto estadoEsqueleto : estadoEsqueletoList){
                estadoEsqueleto.restablecerAlpha();
            }
        }
    }


    /**
     * Same traversal as restablecerAlphas, but calls rollbackAlpha on each skeleton state of every
     * frame.
     */
    public static void rollbackAlphas(Animation animation){
        for(int m = 0; m < animation.estados.size(); m++) {
            List<EstadoEsqueleto> estadoEsqueletoList = animation.estados.get(m);
            for(EstadoEsqueleto estadoEsqueleto : estadoEsqueletoList){
                estadoEsqueleto.rollbackAlpha();
            }
        }
    }

    /**
     * Returns true only while the local video block is set and no recording is running; once
     * recordService reports is_recording, both block flags are cleared, so this call and later
     * ones return false.
     */
    public static boolean checkDisabledBotones(MenuDraw menuDraw) {
        if(menuDraw.is_block_for_video_local) {
            if(menuDraw.recordService!=null && menuDraw.recordService.is_recording) {
                //DESBLOQUEAR
                menuDraw.is_block_for_video_local = false;
                menuDraw.is_block_for_animation = false;
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }


    /**
     * Uses the system Resources rather than an app Context, so it needs no Context; density is
     * densityDpi over the 160 dpi baseline, e.g. 10 dp on a 480 dpi screen gives 10 * 3 = 30 px.
     */
    public static float convertDpToPixel(float dp) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * applyDimension scales by the context's display metrics, including the font scale, and the
     * cast truncates toward zero, so 10.7 px becomes 10.
     */
    public static int spToPx(float sp, final Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.getResources().getDisplayMetrics()
        );
    }


    /**
     * Calls changeSize on the buttons of the active screen: frame 3 is the video/story screen set,
     * frames 1 and 2 share the drawing tool set, and any other value uses the init buttons;
     * btn_articula is the only button checked for null, since it may be absent on frames 1 and 2.
     */
    public static void efectoTouchManager(MenuDraw menuDraw) {
        if(menuDraw.frame_actual == 3){
            menuDraw.btn_file.changeSize();
            menuDraw.btn_menu_video.changeSize();
            menuDraw.btn_get_historia.changeSize();
            menuDraw.remove_icon.changeSize();
            menuDraw.action_icon.changeSize();
            menuDraw.inverse_icon.changeSize();
            menuDraw.btn_back_recize.changeSize();
            menuDraw.selected_icon.changeSize();
            menuDraw.btn_get_object.changeSize();
            menuDraw.btn_create_video.changeSize();
            menuDraw.btn_record.changeSize();
            menuDraw.item_der.changeSize();
            menuDraw.item_izq.changeSize();
        }
        else {
            if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2){
                menuDraw.btn_file.changeSize();
                if(menuDraw.btn_articula!=null) {
                    menuDraw.btn_articula.changeSize();
                }
                menuDraw.btn_image.changeSize();
                menuDraw.btn_back_recize.changeSize();
                menuDraw.btn_esq_dib.changeSize();
                menuDraw.btn_borrar.changeSize();
                menuDraw.btn_lapiz.changeSize();
                menuDraw.btn_pintura.changeSize();
                menuDraw.btn_colores.changeSize();
                menuDraw.item_der.changeSize();

                menuDraw.btn_rotar.changeSize();
                menuDraw.btn_invertir.changeSize();
                menuDraw.btn_cortar.changeSize();

            }
            else{
                menuDraw.init.btn_dibujo.changeSize();
                menuDraw.init.btn_fondo.changeSize();
                menuDraw.init.btn_historia.changeSize();
                menuDraw.init.btn_video.changeSize();
                menuDraw.init.btn_informe.changeSize();
                menuDraw.init.btn_premium.changeSize();
            }
        }
    }

    /**
     * Same screen dispatch as efectoTouchManager, but calls checkIncrement, and neither item_der
     * nor item_izq is included in any branch.
     */
    public static void checkItemsIncrese(MenuDraw menuDraw) {
        if(menuDraw.frame_actual == 3){
            menuDraw.btn_file.checkIncrement();
            menuDraw.btn_get_historia.checkIncrement();
            menuDraw.btn_back_recize.checkIncrement();
            menuDraw.btn_get_object.checkIncrement();
            menuDraw.btn_menu_video.checkIncrement();
            menuDraw.remove_icon.checkIncrement();
            menuDraw.action_icon.checkIncrement();
            menuDraw.inverse_icon.checkIncrement();
            menuDraw.selected_icon.checkIncrement();
            menuDraw.btn_create_video.checkIncrement();
            menuDraw.btn_record.checkIncrement();
        }
        else {
            if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2){
                menuDraw.btn_file.checkIncrement();
                if(menuDraw.btn_articula !=null) {
                    menuDraw.btn_articula.checkIncrement();
                }
                menuDraw.btn_image.checkIncrement();
                menuDraw.btn_back_recize.checkIncrement();
                menuDraw.btn_esq_dib.checkIncrement();
                menuDraw.btn_borrar.checkIncrement();
                menuDraw.btn_lapiz.checkIncrement();
                menuDraw.btn_pintura.checkIncrement();
                menuDraw.btn_colores.checkIncrement();

                menuDraw.btn_cortar.checkIncrement();
                menuDraw.btn_invertir.checkIncrement();
                menuDraw.btn_rotar.checkIncrement();

            }
            else{
                menuDraw.init.btn_dibujo.checkIncrement();
                menuDraw.init.btn_fondo.checkIncrement();
                menuDraw.init.btn_historia.checkIncrement();
                menuDraw.init.btn_video.checkIncrement();
                menuDraw.init.btn_informe.checkIncrement();
                menuDraw.init.btn_premium.checkIncrement();
            }
        }
    }

    /**
     * Same screen dispatch, calling calcularCentro on each button; decreseEffect scales around the
     * centro these calls prepare, so centres need updating before buttons shrink.
     */
    public static void calcularCentroItems(MenuDraw menuDraw) {
        if(menuDraw.frame_actual == 3){
            menuDraw.btn_file.calcularCentro();
            menuDraw.btn_menu_video.calcularCentro();
            menuDraw.btn_get_historia.calcularCentro();
            menuDraw.remove_icon.calcularCentro();
            menuDraw.action_icon.calcularCentro();
            menuDraw.inverse_icon.calcularCentro();
            menuDraw.btn_back_recize.calcularCentro();
            menuDraw.selected_icon.calcularCentro();
            menuDraw.btn_get_object.calcularCentro();
            menuDraw.btn_create_video.calcularCentro();
            menuDraw.btn_record.calcularCentro();
        }
        else {
            if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2){
                menuDraw.btn_file.calcularCentro();
                if(menuDraw.btn_articula!=null) {
                    menuDraw.btn_articula.calcularCentro();
                }
                menuDraw.btn_image.calcularCentro();
                menuDraw.btn_back_recize.calcularCentro();
                menuDraw.btn_esq_dib.calcularCentro();
                menuDraw.btn_borrar.calcularCentro();
                menuDraw.btn_lapiz.calcularCentro();
                menuDraw.btn_pintura.calcularCentro();
                menuDraw.btn_colores.calcularCentro();

                menuDraw.btn_cortar.calcularCentro();
                menuDraw.btn_invertir.calcularCentro();
                menuDraw.btn_rotar.calcularCentro();
            }
            else{
                menuDraw.init.btn_dibujo.calcularCentro();
                menuDraw.init.btn_fondo.calcularCentro();
                menuDraw.init.btn_historia.calcularCentro();
                menuDraw.init.btn_video.calcularCentro();
                menuDraw.init.btn_informe.calcularCentro();
                menuDraw.init.btn_premium.calcularCentro();
            }
        }
    }

    /**
     * Only a few buttons per screen take part in shaking: file, video menu, create video and the
     * two side items on frame 3, file and side items on frames 1 and 2, and just btn_historia on
     * the init screen.
     */
    public static void cacularShakes(MenuDraw menuDraw) {
        if(menuDraw.frame_actual == 3){
            menuDraw.btn_file.calculosShake();
            menuDraw.btn_menu_video.calculosShake();
            menuDraw.btn_create_video.calculosShake();
            menuDraw.item_der.calculosShake();
            menuDraw.item_izq.calculosShake();
        }
        else {
            if(menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2){
                menuDraw.btn_file.calculosShake();
                menuDraw.item_der.calculosShake();
                menuDraw.item_izq.calculosShake();
            }
            else{
                menuDraw.init.btn_historia.calculosShake();
            }
        }
    }

    /**
     * Grows the item by one tasa_increse step per call until its scale reaches
     * coef_expand_efecto_touch; only MSCALE_X is read, so the scale is assumed uniform.
     */
    public static void increseEffect(ItemMenu itemMenu) {
        float[] vmatrix = new float[9];
        itemMenu.matrix.getValues(vmatrix);
        if(vmatrix[Matrix.MSCALE_X] < itemMenu.coef_expand_efecto_touch) {
            // postScale multiplies the current scale, so the factor is target over current: scale
            // 1.0, tasa 0.05 and cap 1.2 give 1.05; at 1.18 the target is min(1.23, 1.2) = 1.2,
            // giving about 1.017.
            float factor = Math.min(vmatrix[Matrix.MSCALE_X] + itemMenu.tasa_increse, itemMenu.coef_expand_efecto_touch) / vmatrix[Matrix.MSCALE_X];
            // The pivot is the translation plus half the unscaled bitmap size, roughly the item's
            // centre while it is still small.
            itemMenu.matrix.postScale(factor, factor, vmatrix[Matrix.MTRANS_X] + (itemMenu.bitmap.getWidth() / 2), vmatrix[Matrix.MTRANS_Y] + (itemMenu.bitmap.getHeight() / 2));
            if(itemMenu.matrix_dibujo!=null) {
                itemMenu.matrix_dibujo.postScale(factor, factor, vmatrix[Matrix.MTRANS_X] + (itemMenu.bitmap.getWidth() / 2), vmatrix[Matrix.MTRANS_Y] + (itemMenu.bitmap.getHeight() / 2));
            }
        }
    }

    /**
     * Shrinks the item by one tasa_increse step per call around its stored centro until the scale
     * is back at 1, then clears is_decrement so the caller can stop calling.
     */
    public static void decreseEffect(ItemMenu itemMenu) {
        float[] vMatrix = new float[9];
        itemMenu.matrix.getValues(vMatrix);
        float tasa = itemMenu.tasa_increse;
        // The step is clamped so the scale lands exactly on 1: at scale 1.03 with tasa 0.05 the
        // step becomes 0.03 and the factor 1.0 / 1.03.
        if(vMatrix[Matrix.MSCALE_X] - tasa < 1) {
            tasa = vMatrix[Matrix.MSCALE_X] - 1;
        }

        // At a scale of 1 or below nothing is scaled, and this branch only ends the shrink.
        if(vMatrix[Matrix.MSCALE_X] > 1) {
            float factor = (vMatrix[Matrix.MSCALE_X] - tasa) / vMatrix[Matrix.MSCALE_X];
            itemMenu.matrix.postScale(factor, factor, itemMenu.centro.getX(), itemMenu.centro.getY());
            if (itemMenu.matrix_dibujo != null) {
                itemMenu.matrix_dibujo.postScale(factor, factor, itemMenu.centro.getX(), itemMenu.centro.getY());
            }
        }
        else {
            itemMenu.is_decrement = false;
        }
    }


    /**
     * Runs one shake step per call, driven by q_veces_rebota: states 0, 2 and 4 move left by
     * shake.tasa until MTRANS_X reaches cota_izq, and states 1 and 3 move right until it reaches
     * cota_der. Any other state, such as 5, returns the item to pos_original. Each bound hit costs
     * one call that only advances the state, so the sequence is left, right, left, right, left,
     * then home.
     */
    public static void shakeEffect(ItemMenu itemMenu) {
        float[] vMatrix = new float[9];
        itemMenu.matrix.getValues(vMatrix);
        if(itemMenu.shake.q_veces_rebota == 0 || itemMenu.shake.q_veces_rebota==2 || itemMenu.shake.q_veces_rebota==4){
            //left
            if(vMatrix[Matrix.MTRANS_X] > itemMenu.shake.cota_izq) {
                itemMenu.matrix.postTranslate(-itemMenu.shake.tasa, 0);
            }
            else {
                itemMenu.shake.q_veces_rebota = (itemMenu.shake.q_veces_rebota+1);
            }
        }
        else {
            if (itemMenu.shake.q_veces_rebota == 1 || itemMenu.shake.q_veces_rebota==3) {
                if (vMatrix[Matrix.MTRANS_X] < itemMenu.shake.cota_der) {
                    itemMenu.matrix.postTranslate(itemMenu.shake.tasa, 0);
                } else {
                    itemMenu.shake.q_veces_rebota = (itemMenu.shake.q_veces_rebota + 1);
                }
            } else {
                // The last step home is clamped so MTRANS_X stops exactly at pos_original rather
                // than passing it.
                float desplazamiento = itemMenu.shake.tasa;
                if (vMatrix[Matrix.MTRANS_X] + desplazamiento > itemMenu.shake.pos_original) {
                    desplazamiento = itemMenu.shake.pos_original - vMatrix[Matrix.MTRANS_X]; //coloco exactamente en el x original.
                }

                // Once the item is back at or right of pos_original, the shake ends and the state
                // is reset to 0, ready for the next shake.
                if (vMatrix[Matrix.MTRANS_X] < itemMenu.shake.pos_original) {
                    itemMenu.matrix.postTranslate(desplazamiento, 0);
                } else {
                    itemMenu.isShakeit = false; //estara en false solo cuando finalice el rebote restante
                    itemMenu.shake.q_veces_rebota = 0;
                }
            }
        }
    }

    /**
     * Saves the selected skeleton's drawing for the current screen and returns whether the save
     * went ahead. Returns true when an insert was started, or when the count check fails on a
     * screen other than 1 or 2. Effects are closed, sizes reset and node alphas restored first, so
     * the bitmaps added below are taken in their normal state.
     */
    public static boolean saveDibujo(MenuDraw menuDraw, Context context) {
        EfectoService.checkEfectOpen(menuDraw);
        EventService.recizeOriginal(menuDraw);
        EventService.restablecerAlphaNodos(menuDraw);

        // The count check runs before the bitmaps are added and the list cleared; a true result is
        // handled as the limit being reached.
        boolean checkDibujos = ManagerDao.checkCantidadDibujos(context, menuDraw.frame_actual);
        EventService.addBitmaps(menuDraw);
        menuDraw.cleanBitmapList();

        boolean retorno = false;
        if(!checkDibujos) {
            boolean isColor = false;
            // Any node that holds a drawing bitmap counts as colour, and one such node is enough
            // to stop the scan.
            for(Nodo nodo : menuDraw.esqueleto_selected.getNodos()){
                if(nodo.getBitDibujo() != null) {
                    isColor = true;
                    break;
                }
            }

            // Since && binds tighter than ||, the drawing is saved if there are drawing units or
            // if any node is coloured.
            if(menuDraw.esqueleto_selected.unidadesDibujo != null && menuDraw.esqueleto_selected.unidadesDibujo.size() > 0 || isColor) {
                // The modal is shown before the insert; a "NOT_UPDATE" response closes it here,
                // while any other response leaves it active on return.
                ModalService.activarModal(menuDraw.modal, null);
                String response = EsqueletoService.insertarDibujo(context, menuDraw, isColor);
                if(response!=null && response.equals("NOT_UPDATE")){
                    ModalService.desactivarModalEvent(menuDraw.modal);
                }
                retorno = true;
            }
            else {
                Toast.makeText(context.getApplicationContext(), R.string.no_save_dibujo, Toast.LENGTH_LONG).show();
            }
        }
        else {
            // On frames 1 and 2 the limit shakes btn_file and shows a toast; frame 2 also calls
            // popMensaje, which needs context to be a DrawActivity.
            if(menuDraw.frame_actual==2) {
                menuDraw.btn_file.isShakeit=true;
                Toast.makeText(context.getApplicationContext(), R.string.limite_backs, Toast.LENGTH_LONG).show();
                ((DrawActivity)context).popMensaje(R.string.limite_backs);
            }
            else {
                if(menuDraw.frame_actual==1) {
                    menuDraw.btn_file.isShakeit=true;
                    Toast.makeText(context.getApplicationContext(), R.string.limite_dibujos, Toast.LENGTH_LONG).show();
                }
                else {
                    retorno = true;
                }
            }
        }
        // Runs on every path, whether the drawing was saved, refused or over the limit.
        EsqueletoService.changeOrdenNodoRender(menuDraw, context);
        return retorno;
    }

    /**
     * Deletes the currently selected frame by shifting later frames down one key and removing the
     * last key. Example: 4 frames, frame 2 selected, so nro_frame becomes 1 and key 2 takes key
     * 3's entry. Key 3 is then removed and the total becomes 3. Deleting frame 0 keeps nro_frame
     * at 0, which after the shift holds the former frame 1.
     */
    public static void removeFrame(MenuDraw menuDraw) {
        //si solo hay 1 no se borra
        if(menuDraw.animation.nro_frames_total <= 1){
            return;
        }

        // The modal gets the frame number as it was before deletion.
        ModalService.activarModal(menuDraw.modal, String.valueOf((menuDraw.animation.nro_frame)));

        // The previous frame is selected before the shift; its key is below the deleted one, so
        // its contents do not move.
        if(menuDraw.animation.nro_frame > 0) {
            menuDraw.animation.nro_frame = menuDraw.animation.nro_frame-1;
            AnimationService.getEstadoDibujoSelected(menuDraw, menuDraw.animation.nro_frame);
            for (int m = menuDraw.animation.nro_frame+1; m < menuDraw.animation.nro_frames_total; m++) {
                int pos_next = (m+1);
                // The shift is bounded by the size of ordenEstadoEsqueletoByFrame, so the last key
                // is never read past the end; it is removed below instead.
                if(pos_next < menuDraw.animation.ordenEstadoEsqueletoByFrame.size()) {
                    menuDraw.animation.ordenEstadoEsqueletoByFrame.put(m, menuDraw.animation.ordenEstadoEsqueletoByFrame.get(m + 1));
                    menuDraw.animation.estados.put(m, menuDraw.animation.estados.get(m + 1));
                }
            }
        }
        else {
            //primer frame: se selecciona el siguiente
            AnimationService.getEstadoDibujoSelected(menuDraw, menuDraw.animation.nro_frame+1);
            for (int m = menuDraw.animation.nro_frame; m < menuDraw.animation.nro_frames_total; m++) {
                int pos_next = (m+1);
                if(pos_next < menuDraw.animation.ordenEstadoEsqueletoByFrame.size()) {
                    menuDraw.animation.ordenEstadoEsqueletoByFrame.put(m, menuDraw.animation.ordenEstadoEsqueletoByFrame.get(pos_next));
                    menuDraw.animation.estados.put(m, menuDraw.animation.estados.get(pos_next));
                }
            }
        }


        // Both maps lose the same key, the old total minus one: orden is trimmed before the
        // decrement and estados after it.
        menuDraw.animation.ordenEstadoEsqueletoByFrame.remove(menuDraw.animation.nro_frames_total -1);
        menuDraw.animation.nro_frames_total = (menuDraw.animation.nro_frames_total - 1);
        menuDraw.animation.estados.remove(menuDraw.animation.nro_frames_total);

        AnimationService.calcularPosicionIconScroll(menuDraw);

        //Si despues de borrar solo hay 1 no puede mas borrar
        if(menuDraw.animation.nro_frames_total == 1) {
            // With one frame left, the remove button is disabled, matching the early return at the
            // top.
            menuDraw.remove_frame.isEnabled = false;
        }

        //reiniciar las submatrix del ultimo frame
        List<EstadoEsqueleto> estados = menuDraw.animation.estados.get(menuDraw.animation.nro_frames_total - 1);
        // Every node state of the new last frame gets a fresh Submatrix; the null check covers a
        // frame with no entry.
        if(estados != null) {
            for (EstadoEsqueleto estadoE : estados) {
                for (EstadoNodo estadoNodo : estadoE.estados_nodos) {
                    estadoNodo.submatrix = new Submatrix();
                }
            }
        }

        RecordService.enabledNombreAudioDelete(menuDraw);
    }

    /**
     * Places four submenu items in one row at EFECT_HIDE_COLOR_FILA_1_Y, spaced 1.1 times
     * item_izq's width, which is used for all four. Example: width 100 on a 1080 px screen gives a
     * start of 540 - 220 = 320, so the items sit at 320, 430, 540 and 650.
     */
    public static void posicionarItemSubMenuDibujos(MenuDraw menuDraw) {
        double ancho = menuDraw.item_izq.bitmap.getWidth();
        int desplazamiento_init = menuDraw.screen_size_x/2 - (int)(ancho * 1.1 * 2.0);

        //item tercero
        float x_tercero = desplazamiento_init;
        float y_tercero = (float)menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
        menuDraw.item_tercero.matrix.setTranslate(x_tercero, y_tercero);

        //item cuarto
        float x_cuarto = (int)(ancho * 1.1) + x_tercero;
        float y_cuarto = (float)menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
        menuDraw.item_accesorios_draw.matrix.setTranslate(x_cuarto, y_cuarto);

        //item izq
        float x_izq = (int)(ancho * 2.2) + x_tercero;
        float y_izq = (float)menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
        menuDraw.item_izq.matrix.setTranslate(x_izq, y_izq);

        //item der
        float x_der = x_tercero + (int)(ancho * 3.3);
        float y_der = (float)menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
        menuDraw.item_der.matrix.setTranslate(x_der, y_der);

        // Each matrix_dibujo is placed just below its item: 5% of TAMANIO_ITEM to the right and
        // 1.05 bitmap heights down from the translation just set. The array is reused because
        // getValues overwrites all nine entries.
        float[] vectorMatrix = new float[9];
        menuDraw.item_izq.matrix.getValues(vectorMatrix);
        menuDraw.item_izq.matrix_dibujo.setTranslate(
                vectorMatrix[Matrix.MTRANS_X] + (menuDraw.TAMANIO_ITEM * 0.05f)
                , vectorMatrix[Matrix.MTRANS_Y] + (menuDraw.item_izq.bitmap.getHeight() * 1.05f));

        menuDraw.item_der.matrix.getValues(vectorMatrix);
        menuDraw.item_der.matrix_dibujo.setTranslate(
                vectorMatrix[Matrix.MTRANS_X] + (menuDraw.TAMANIO_ITEM * 0.05f)
                , vectorMatrix[Matrix.MTRANS_Y] + (menuDraw.item_der.bitmap.getHeight() * 1.05f));

        menuDraw.item_tercero.matrix.getValues(vectorMatrix);
        menuDraw.item_tercero.matrix_dibujo.setTranslate(
                vectorMatrix[Matrix.MTRANS_X] + (menuDraw.TAMANIO_ITEM * 0.05f)
                , vectorMatrix[Matrix.MTRANS_Y] + (menuDraw.item_tercero.bitmap.getHeight() * 1.05f));

        menuDraw.item_accesorios_draw.matrix.getValues(vectorMatrix);
        menuDraw.item_accesorios_draw.matrix_dibujo.setTranslate(
                vectorMatrix[Matrix.MTRANS_X] + (menuDraw.TAMANIO_ITEM * 0.05f)
                , vectorMatrix[Matrix.MTRANS_Y] + (menuDraw.item_accesorios_draw.bitmap.getHeight() * 1.05f));

    }


    /**
     * Places two items on each side of the screen centre, one width apart. Example: width 100 on
     * 1080 px gives 540 - 150 = 390 for the left item and 540 + 50 = 590 for the right, so the gap
     * between them, from 490 to 590, is one width.
     */
    public static void posicionarItemSubMenuImagen(MenuDraw menuDraw) {
        int separation = (int)(menuDraw.item_izq.bitmap.getWidth() );
        //item izq
        float x_izq = menuDraw.screen_size_x/2 - (int)((double)separation*1.5);
        float y_izq = (float)menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
        menuDraw.item_izq.matrix.setTranslate(x_izq, y_izq);

        //item der
        float x_der = menuDraw.screen_size_x/2 + (int)((double)separation*0.5);
        float y_der = (float)menuDraw.EFECT_HIDE_COLOR_FILA_1_Y;
        menuDraw.item_der.matrix.setTranslate(x_der, y_der);

        float[] vectorMatrix = new float[9];
        menuDraw.item_izq.matrix.getValues(vectorMatrix);
        menuDraw.item_izq.matrix_dibujo.setTranslate(
                vectorMatrix[Matrix.MTRANS_X] + (menuDraw.TAMANIO_ITEM * 0.05f)
                , vectorMatrix[Matrix.MTRANS_Y] + (menuDraw.item_izq.bitmap.getHeight() * 1.05f));

        // The drawing matrices use the same offsets as in posicionarItemSubMenuDibujos: 5% of
        // TAMANIO_ITEM across and 1.05 bitmap heights down.
        menuDraw.item_der.matrix.getValues(vectorMatrix);
        menuDraw.item_der.matrix_dibujo.setTranslate(
                vectorMatrix[Matrix.MTRANS_X] + (menuDraw.TAMANIO_ITEM * 0.05f)
                , vectorMatrix[Matrix.MTRANS_Y] + (menuDraw.item_der.bitmap.getHeight() * 1.05f));
    }

    /**
     * Stops recording only when a recorder exists and touch_record is false. Clearing
     * recordService afterwards makes a repeat call do nothing, and the audio-name delete state is
     * refreshed only when stopRecording returns true.
     */
    public static void endRecordAudio(MenuDraw menuDraw) {
        if(menuDraw.recordService!=null && !menuDraw.touch_record) {
            boolean elimine = menuDraw.recordService.stopRecording(menuDraw);
            menuDraw.recordService = null;
            if(elimine) {
                RecordService.enabledNombreAudioDelete(menuDraw);
            }
        }
    }

    /**
     * Replaces any background matrix at the current frame with a new one translated to
     * coordenada_fondo_default_init.
     */
    public static void createMatrixFondoDefault(MenuDraw menuDraw) {
        Matrix matrixTemp = new Matrix();
        menuDraw.animation.matrixFondosDefault.put(menuDraw.animation.nro_frame, matrixTemp);
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).
                setTranslate(menuDraw.coordenada_fondo_default_init.getX(), menuDraw.coordenada_fondo_default_init.getY());
    }

    /**
     * Copies the current frame's background matrix values into a new Matrix stored under
     * nro_frame, so later changes to either matrix leave the other unchanged; the current frame
     * must already have an entry.
     */
    public static void setNewMatrixFondoDefault(MenuDraw menuDraw, int nro_frame) {
        float v[] = new float[9];
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).getValues(v);

        Matrix matrixTemp = new Matrix();
        matrixTemp.setValues(v);
        menuDraw.animation.matrixFondosDefault.put(nro_frame, matrixTemp);
    }

    //por si quedaron frames sin crear el matrix del fondoDefault
    public static void createMatrixFondoDefaultAllFrames(Animation animation, int q_frames, float x, float y) {
        // Writes a fresh translate(x, y) matrix under every key from 0 to q_frames-1, replacing
        // any matrix already there; a q_frames of 0 or less changes nothing.
        for(int m = 0; m < q_frames; m++) {
            Matrix matrixTemp = new Matrix();
            animation.matrixFondosDefault.put(m, matrixTemp);
            animation.matrixFondosDefault.get(m).setTranslate(x,y);
        }
    }
}
