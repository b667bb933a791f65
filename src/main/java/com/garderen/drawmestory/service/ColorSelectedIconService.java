/*
 * Switches drawing to the rectangle tool in one of four variants: outline or filled, with square
 * or rounded corners. Each public method sets the corner flag, clears its touch flag, runs the
 * shared setup, and then builds the rectangle shapes.
 */
package com.garderen.drawmestory.service;

import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.model.MenuDraw;

public class ColorSelectedIconService {

    public static void activeRectanguloRound(MenuDraw menuDraw) {

        menuDraw.colorSelectedIcon.isRectRound = true;
        menuDraw.touch_trazo_cuadrado_round = false;
        activeRectangulo(menuDraw);
    }

    public static void activeRectanguloRecto(MenuDraw menuDraw) {

        menuDraw.colorSelectedIcon.isRectRound = false;
        menuDraw.touch_trazo_cuadrado = false;
        activeRectangulo(menuDraw);
    }

    /**
     * Shared outline setup: tipoDraw 3, fill off, paint button disabled, hide animation started,
     * and the level ball moved to the pencil x. The saved colour is restored before the shape is
     * built.
     */
    private static void activeRectangulo(MenuDraw menuDraw) {

        menuDraw.tipoDraw = 3;
        menuDraw.is_relleno_activo = false;

        menuDraw.btn_pintura.bitmap = menuDraw.btn_pintura.bitmap_disabled;
        menuDraw.is_block_for_animation = true;
        menuDraw.isAnimationHideTrazo = true;
        menuDraw.level_ball_icon.pos.setX(menuDraw.level_ball_lapiz_cord_x);
        EventService.getColorGuardado(menuDraw);
        if(menuDraw.colorSelectedIcon.isRectRound)
            menuDraw.colorSelectedIcon.createRectanguleRound();
        else
            menuDraw.colorSelectedIcon.createRectangule();
    }

    /**
     * After setup, builds both the rounded outline and its fill.
     */
    public static void activeRectanguloRellenoRound(MenuDraw menuDraw) {

        menuDraw.colorSelectedIcon.isRectRound = true;
        menuDraw.isTouch_trazo_cuadrado_relleno_round = false;
        activeRectanguloRelleno(menuDraw);
        menuDraw.colorSelectedIcon.createRectanguleRound();
        menuDraw.colorSelectedIcon.createRectanguleRoundFill();
    }

    public static void activeRectanguloRellenoRecto(MenuDraw menuDraw) {

        menuDraw.colorSelectedIcon.isRectRound = false;
        menuDraw.isTouch_trazo_cuadrado_relleno = false;
        activeRectanguloRelleno(menuDraw);
        menuDraw.colorSelectedIcon.createRectangule();
        menuDraw.colorSelectedIcon.createRectanguleFill();
    }

    /**
     * Same setup as the outline version, but with fill on and the paint button enabled.
     */
    private static void activeRectanguloRelleno(MenuDraw menuDraw) {

        menuDraw.tipoDraw = 3;
        menuDraw.is_relleno_activo = true;

        menuDraw.btn_pintura.bitmap = menuDraw.btn_pintura.bitmap_enabled;
        menuDraw.is_block_for_animation = true;
        menuDraw.isAnimationHideTrazo = true;
        menuDraw.level_ball_icon.pos.setX(menuDraw.level_ball_lapiz_cord_x);
        EventService.getColorGuardado(menuDraw);
        // Runs for the rounded variant too, so that path clears both filled-rectangle touch flags.
        menuDraw.isTouch_trazo_cuadrado_relleno = false;
    }
}
