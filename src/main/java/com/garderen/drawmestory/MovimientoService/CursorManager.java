package com.garderen.drawmestory.MovimientoService;

import android.graphics.Matrix;

import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.MoveCursor;

/**
 * Flecha que se arrastra para fijar el sentido y la distancia de un movimiento. La linea va del
 * centro del dibujo al centro de la flecha; confirmar queda encima de la flecha y cancelar debajo.
 */
public class CursorManager {

    /**
     * Un toque fuera de la flecha, confirmar y cancelar oculta el cursor y se consume.
     */
    public static boolean checkIsHideCursor(MenuDraw menu, float x, float y) {
        if (menu.moveCursor != null && menu.moveCursor.is_enabled
                && !MenuService.detectedTouchItem(menu.moveCursor.arrow, x, y)
                && !MenuService.detectedTouchItem(menu.moveCursor.confirm, x, y)
                && !MenuService.detectedTouchItem(menu.moveCursor.cancel, x, y)) {
            hideCursor(menu);
            return true;
        }
        return false;
    }

    public static void hideCursor(MenuDraw menu) {
        menu.moveCursor.is_enabled = false;
        menu.animation.simulador = null;
        IconService.showIconsDibujo(menu);
    }

    /**
     * La flecha arranca a largo del centro del dibujo, hacia donde mira (a la izquierda si esta
     * invertido), dentro de la franja entre los menus laterales.
     */
    public static void initMovimiento(MoveCursor moveCursor, EstadoEsqueleto estadoEsqueleto, int largo, int lim_izq, int lim_der) {
        moveCursor.is_enabled = true;
        moveCursor.cord_init = new Coordenada(estadoEsqueleto.pos.getX() + estadoEsqueleto.tamanio.getWidth() / 2f,
                estadoEsqueleto.pos.getY() + estadoEsqueleto.tamanio.getHeigth() / 2f);
        float x = estadoEsqueleto.isInverted ? moveCursor.cord_init.getX() - largo : moveCursor.cord_init.getX() + largo;
        posicionarFlecha(moveCursor, x, lim_izq, lim_der);
    }

    public static void moveArrow(MenuDraw menu, float x) {
        if (menu.touch_cursor_move) {
            posicionarFlecha(menu.moveCursor, x, menu.fondo_menu_izq.bitmap.getWidth(), menu.screen_size_x - menu.fondo_menu_der.bitmap.getWidth());
        }
    }

    /**
     * Al soltar la flecha queda fija y la simulacion arranca de nuevo con la distancia nueva.
     */
    public static void upArrow(MenuDraw menu, float x) {
        moveArrow(menu, x);
        MovimientoManager.simulacionManager(menu, menu.animation.action_selected.id);
    }

    /**
     * Centro x de la flecha, leido de su matriz.
     */
    static float getCentroFlecha(MoveCursor moveCursor) {
        float[] v = new float[9];
        moveCursor.arrow.matrix.getValues(v);
        return v[Matrix.MTRANS_X] + moveCursor.arrow.bitmap.getWidth() / 2f;
    }

    private static void posicionarFlecha(MoveCursor moveCursor, float x, float lim_izq, float lim_der) {
        float ancho = moveCursor.arrow.bitmap.getWidth();
        float alto = moveCursor.arrow.bitmap.getHeight();
        x = Math.max(lim_izq + ancho / 2, Math.min(lim_der - ancho / 2, x));
        float y = moveCursor.cord_init.getY();

        moveCursor.arrow.matrix.setTranslate(x - ancho / 2, y - alto / 2);
        moveCursor.confirm.matrix.setTranslate(x - ancho / 2, y - alto * 1.7f);
        moveCursor.cancel.matrix.setTranslate(x - ancho / 2, y + alto * 0.7f);

        moveCursor.line.reset();
        moveCursor.line.moveTo(moveCursor.cord_init.getX(), y);
        moveCursor.line.lineTo(x, y);
    }
}
