/*
 * Gesture helpers for two-finger touches: a midpoint, a pinch growth test and scale factor, and
 * two checks that move either one skeleton or the whole animation when both tracked pairs of
 * values change consistently. The two checks share the same agreement test and differ only in what
 * they move. backResizeAnimation undoes any zoom and pan of the current frame's background, then
 * refreshes the node matrices and icon state that depend on it. isActiveMove reports whether a
 * drag of a node icon is under way.
 */
package com.garderen.drawmestory.MultiFingerService;

import android.graphics.Matrix;

import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.AnimationService;

public class MultiFingersService {

    /**
     * The halving is integer division done before the float conversion, so odd spans lose half a
     * pixel: x1 3 and x2 8 give 5, not 5.5. Swapping the two points gives the same result.
     */
    public static Coordenada calculateCentro(int x1, int y1, int x2, int y2) {
        /* Obtenemos el ancho del rectangulo entre 2 puntos y luego lo divigimos entre 2. Una vez obtenido eso sumamos el x1 o x2 con lo calculado. */
        final float centroX = x1 < x2 ? ((x2 - x1) / 2) +x1 : ((x1 - x2) / 2) + x2;
        /* Obtenemos el alto del rectangulo entre 2 puntos y luego lo divigimos entre 2. Una vez obtenido eso sumamos el y1 o y2 con lo calculado. */
        final float centroY = y1 < y2 ? ((y2 - y1) / 2) +y1 : ((y1 - y2) / 2) + y2;
        return new Coordenada(centroX, centroY);
    }

    public static boolean isCreceMovimiento(float res, float in, float fin) {
        // True when res is closer to in than to fin; res 10, in 12, fin 20 compares 2 with 10 and
        // returns true.
        return Math.abs(res - in) < Math.abs(res - fin);
    }

    public static float variacionPorcentualMultiDedos(float res, float in, float porcentual, boolean is_crece, float p_mov_aux) {
        // Adds to or subtracts from p_mov_aux the distance divided by porcentual plus a fixed
        // 0.025. For example, p_mov_aux 1, res 30, in 10 and porcentual 100 give 1.225 when
        // growing and 0.775 otherwise. A porcentual of 0 makes the float result infinite, or NaN
        // when res equals in.
        return is_crece ? p_mov_aux + (Math.abs(res - in) / porcentual) + 0.025F : p_mov_aux - (Math.abs(res - in) / porcentual) - 0.025F;
    }

    /* Metodos para mover el esqueleto completo */
    public static boolean checkMoveMultiFinger(MenuDraw draw, Esqueleto esqueleto, float nro_finger1_init, float nro_finger2_init, float nro_finger1_end, float nro_finger2_end, float nro_finger1_init2, float nro_finger2_init2, float nro_finger1_end2, float nro_finger2_end2) {
        float variacion1 = EsqueletoService.calcularVariacion(nro_finger1_end, nro_finger1_init);
        float variacion2 = EsqueletoService.calcularVariacion(nro_finger2_end, nro_finger2_init);
        float variacion3 = EsqueletoService.calcularVariacion(nro_finger1_end2, nro_finger1_init2);
        float variacion4 = EsqueletoService.calcularVariacion(nro_finger2_end2, nro_finger2_init2);

        // Each pair, variacion1 with variacion3 and variacion2 with variacion4, passes when both
        // share a sign or differ by less than the margin, and both pairs must pass. With margin 4,
        // the values 5 and 3 pass and 5 and -1 fail. Two zeros pass whenever the margin is above
        // 0.
        if(!((variacion1 < 0 && variacion3 < 0 || variacion1 > 0 && variacion3 > 0 || Math.abs(variacion1 - variacion3) < draw.getMargenMove())
                && (variacion2 < 0 && variacion4 < 0 || variacion2 > 0 && variacion4> 0 || Math.abs(variacion2 - variacion4) < draw.getMargenMove()))){
            return false;
        }

        // Only variacion1 and variacion2 are applied; the other two serve only the agreement test,
        // and nothing moves when it fails.
        EsqueletoService.moveEsqueleto(esqueleto, variacion1, variacion2);
        return true;
    }

    /* Metodos para mover la animacion completa */
    public static boolean checkMoveMultiFingerAnimation(MenuDraw draw, float nro_finger1_init, float nro_finger2_init, float nro_finger1_end, float nro_finger2_end, float nro_finger1_init2, float nro_finger2_init2, float nro_finger1_end2, float nro_finger2_end2) {
        // Same agreement test as checkMoveMultiFinger, but accepted deltas move the whole
        // animation held in draw instead of one skeleton.
        float variacion1 = EsqueletoService.calcularVariacion(nro_finger1_end, nro_finger1_init);
        float variacion2 = EsqueletoService.calcularVariacion(nro_finger2_end, nro_finger2_init);
        float variacion3 = EsqueletoService.calcularVariacion(nro_finger1_end2, nro_finger1_init2);
        float variacion4 = EsqueletoService.calcularVariacion(nro_finger2_end2, nro_finger2_init2);

        if(!((variacion1 < 0 && variacion3 < 0 || variacion1 > 0 && variacion3 > 0 || Math.abs(variacion1 - variacion3) < draw.getMargenMove())
                && (variacion2 < 0 && variacion4 < 0 || variacion2 > 0 && variacion4> 0 || Math.abs(variacion2 - variacion4) < draw.getMargenMove()))){
            return false;
        }

        EsqueletoService.moveAnimation(draw, variacion1, variacion2);
        return true;
    }

    /**
     * Example: a background scale of 2 calls resizeOriginalAnimation with 0.5, then shifts the
     * frame back to coordenada_fondo_default_init.
     */
    public static void backResizeAnimation(MenuDraw draw) {
        final float[] m = new float[9];

        draw.animation.matrixFondosDefault.get(draw.animation.nro_frame).getValues(m);
        // Only the current frame's matrix is checked; nothing changes when the scale is already 1
        // and the translation matches the initial coordinate.
        if (m[Matrix.MSCALE_X] != 1f || draw.coordenada_fondo_default_init.getX() - m[Matrix.MTRANS_X] != 0 || draw.coordenada_fondo_default_init.getY() - m[Matrix.MTRANS_Y] != 0) {
            EsqueletoService.resizeOriginalAnimation(draw, 1 / m[Matrix.MSCALE_X]);
            // Re-read because the resize changes the translation; the remaining offset must come
            // from the rescaled matrix.
            draw.animation.matrixFondosDefault.get(draw.animation.nro_frame).getValues(m);

            //Agrego la diferencia de posiciones al fondo para posicionaro en el centro de la pantalla
            EsqueletoService.moveEsqueletoAnimation(draw, (draw.coordenada_fondo_default_init.getX() - m[Matrix.MTRANS_X]), (draw.coordenada_fondo_default_init.getY() - m[Matrix.MTRANS_Y]));

            MenuService.hideBtnBackRecize(draw);

            // Disabled skeletons keep their old node matrices.
            for (EstadoEsqueleto estadoEsqueleto : draw.animation.estados.get(draw.animation.nro_frame)) {
                if (estadoEsqueleto.isEnabled) {
                    AnimationService.calcularPosicionNodoMatrixByEsqueleto(estadoEsqueleto);
                }
            }

            // With no skeleton selected, the selection icon is enabled as soon as one enabled
            // skeleton exists in the frame; otherwise the icons are laid out around the selected
            // skeleton and shown.
            if (draw.estadoEsqueletoSelected == null) {
                for (EstadoEsqueleto estadoEsqueleto : draw.animation.estados.get(draw.animation.nro_frame)) {
                    if (estadoEsqueleto.isEnabled) {
                        draw.selected_icon.isEnabled = true;
                        break;
                    }
                }
            } else {
                IconService.calcularPosicionBotonesEsqueletoRespectoNodos(draw.estadoEsqueletoSelected
                        , draw.screen_size_x, draw.screen_size_y
                        , draw.selected_icon, draw.fondo_menu_izq.bitmap.getWidth());
                IconService.showIconsDibujo(draw);
            }
        }
        // Cleared on every call, even when no reset was needed.
        draw.touch_recize = false;

    }

    /**
     * True while any of the five node-icon touch flags is set.
     */
    public static boolean isActiveMove(MenuDraw draw) {
        return draw.touch_nodo_move_active_icon || draw.touch_nodo_bottom_icon ||
                draw.touch_nodo_left_icon || draw.touch_nodo_right_icon ||
                draw.touch_nodo_top_icon;
    }
}
