/*
 * Moves a one-node skeleton sideways from its stored start position by a step count, can rotate
 * that node first, and keeps the selection icon centered on it. Both caminar and rotar end in
 * calcularMoveTorso. That method translates the skeleton, rebuilds its node matrices, moves the
 * selected icon and returns an X beside node 0 in the walking direction. getEtapaCaminar steps
 * movimiento.etapa from 0 to 1 to 2 and flags the end of the cycle at 2, and rotar reads that
 * stage to decide whether to rotate. Node 0's size and drawing matrix set every distance here.
 */
package com.garderen.drawmestory.MovimientoService;

import android.graphics.Matrix;

import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Movimiento;
import com.garderen.drawmestory.service.AnimationService;

public class UninodalMovimientoService {

    /**
     * Scratch buffer for the nine Matrix values, shared by all calls and overwritten each time
     * calcularMoveTorso reads node 0's matrix.
     */
    static float[] v_pos = new float[9];

    public static int caminar(EstadoEsqueleto estadoEsqueleto, Movimiento movimiento, MenuDraw draw) {
        return calcularMoveTorso(estadoEsqueleto, draw, movimiento);
    }


    public static int rotar(EstadoEsqueleto estadoEsqueleto, Movimiento movimiento, MenuDraw draw) {
        // Only stage 2 adds the rotation before the move; stage 0 and any unlisted stage go
        // straight to the move.
        switch (movimiento.etapa) {
            case 1:
                initCaminar(estadoEsqueleto, movimiento);
                break;
            case 2:
                initCaminar(estadoEsqueleto, movimiento);
                moveRotar(estadoEsqueleto);
                break;
        }
        return calcularMoveTorso(estadoEsqueleto, draw, movimiento);
    }


    public static void getEtapaCaminar(Movimiento movimiento) {
        // Each call moves one stage forward; stage 2 is terminal, so repeated calls stay at 2 with
        // is_ciclo_end true, and values outside 0..2 are left untouched.
        switch (movimiento.etapa) {
            case 0:
                movimiento.is_ciclo_end = false;
                movimiento.etapa = 1;
                break;
            case 1:
                movimiento.is_ciclo_end = false;
                movimiento.etapa = 2;
                break;
            case 2:
                movimiento.is_ciclo_end = true;
                break;
        }
    }


    public static void initCaminar(EstadoEsqueleto estadoEsqueleto, Movimiento movimiento) {
    }

    public static void moveRotar(EstadoEsqueleto estadoEsqueleto) {
        // The sign follows isInverted, so an inverted skeleton passes -50 instead of 50.
        if (!estadoEsqueleto.isInverted) {
            MovimientoService.moveEstadoNodoVarGrados(estadoEsqueleto.estados_nodos.get(0), 50f, estadoEsqueleto.isInverted);
        } else {
            MovimientoService.moveEstadoNodoVarGrados(estadoEsqueleto.estados_nodos.get(0), -50f, estadoEsqueleto.isInverted);
        }
    }


    private static int calcularMoveTorso(EstadoEsqueleto estadoEsqueleto, MenuDraw draw, Movimiento movimiento) {
        /*Inicio Move Object*/
        movimiento.pixs_move = estadoEsqueleto.estados_nodos.get(0).tamanio.getWidth() * 0.40f;
        if (movimiento.is_direction_right) {
            AnimationService.calcularTranslateMatrix(estadoEsqueleto, movimiento.pos_original.getX() - estadoEsqueleto.pos.getX() + movimiento.pixs_move * movimiento.q_movimiento,
                    movimiento.pos_original.getY() - estadoEsqueleto.pos.getY());
        } else {
            AnimationService.calcularTranslateMatrix(estadoEsqueleto, movimiento.pos_original.getX() - estadoEsqueleto.pos.getX() - movimiento.pixs_move * movimiento.q_movimiento,
                    movimiento.pos_original.getY() - estadoEsqueleto.pos.getY());
        }
        // Node matrices must be rebuilt after the translation so that the matrix read below holds
        // the new position.
        AnimationService.calcularPosicionNodoMatrixByEsqueleto(estadoEsqueleto);

        // Centers the selected icon's bitmap on the middle of the skeleton's size box.
        estadoEsqueleto.selected_pos.setCord(
                (estadoEsqueleto.pos.getX() + estadoEsqueleto.tamanio.getWidth() / 2) - draw.selected_icon.bitmap.getWidth() / 2,
                (estadoEsqueleto.pos.getY() + estadoEsqueleto.tamanio.getHeigth() / 2) - draw.selected_icon.bitmap.getHeight() / 2);
        /*Fin Move Object*/

        /*Inicio Validacion Click*/
        IconService.controlPosicionSelectedIcon(estadoEsqueleto, draw.fondo_menu_izq.bitmap.getWidth()
                , draw.screen_size_x, draw.screen_size_y
                , draw.selected_icon);
        /*Fin Validacion Click*/

        estadoEsqueleto.estados_nodos.get(0).matrixDibujo.getValues(v_pos);
        // One node width past node 0's matrix X translation when moving right, one width before it
        // when moving left; the int cast drops the fraction.
        int posX = (int) (movimiento.is_direction_right ? (v_pos[Matrix.MTRANS_X] + estadoEsqueleto.estados_nodos.get(0).tamanio.getWidth()) : (v_pos[Matrix.MTRANS_X] - estadoEsqueleto.estados_nodos.get(0).tamanio.getWidth()));

        if (movimiento.isSim) {
            MovimientoService.activeEeSim(estadoEsqueleto, estadoEsqueleto.estados_nodos.get(0).tamanio.getWidth(), movimiento, posX);
        }
        return posX;
    }

}
