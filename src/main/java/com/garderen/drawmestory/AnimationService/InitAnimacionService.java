/*
 * Drives the start screen one frame per call, then opens the chosen surface. While the fade-in
 * flag is set, aparicionInit raises the drawing button's alpha. While the fade-out flag is set, it
 * lowers the alpha and calls goDestino at zero. With neither flag set, it rocks the house image.
 */
package com.garderen.drawmestory.AnimationService;

import android.content.Context;

import com.garderen.drawmestory.MenuService.AnimationMenuService;
import com.garderen.drawmestory.MenuService.DrawMenuService;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.EfectoService;

public class InitAnimacionService {

    public static void aparicionInit(MenuDraw menuDraw, Context context) {

        if (menuDraw.init.is_efecto_aparece) {

            EfectoService.animationAparicionDesaparicion(menuDraw.init.btn_dibujo, true);
            if (menuDraw.init.btn_dibujo.paint.getAlpha() >= 255) {
                menuDraw.init.is_efecto_aparece = false;
                // Input stays blocked until the fade-in reaches full opacity.
                menuDraw.is_block_for_animation = false;
            }

        } else if (menuDraw.init.is_efecto_desaparece) {
            EfectoService.animationAparicionDesaparicion(menuDraw.init.btn_dibujo, false);
            if (menuDraw.init.btn_dibujo.paint.getAlpha() <= 0) {
                menuDraw.init.is_efecto_desaparece = false;
                goDestino(menuDraw, context);
            }
        } else {

            // grados_casa swings between -2 and 2 in steps of 0.1, and is_derecha gives the
            // direction. The frame that reaches a bound only flips the flag.
            if (menuDraw.init.grados_casa < 2F && menuDraw.init.is_derecha) {
                menuDraw.init.grados_casa += 0.1F;
            } else if (menuDraw.init.grados_casa >= 2F && menuDraw.init.is_derecha) {
                menuDraw.init.is_derecha = false;
            } else if (menuDraw.init.grados_casa > -2F && !menuDraw.init.is_derecha) {
                menuDraw.init.grados_casa -= 0.1F;
            } else if (menuDraw.init.grados_casa <= -2F && !menuDraw.init.is_derecha) {
                menuDraw.init.is_derecha = true;
            }
            // postRotate adds to the existing matrix, so grados_casa acts as a per-frame increment
            // around the house centre, not as an absolute angle.
            menuDraw.init.casa.matrix.postRotate(menuDraw.init.grados_casa,
                    menuDraw.init.casa.centro.getX(), menuDraw.init.casa.centro.getY());

        }
    }

    public static void goDestino(MenuDraw menuDraw, Context context) {

        //animacion
        if (menuDraw.init.destino == 3L){

            AnimationMenuService.goAnimationSurface(menuDraw, context, 3);

        }
        else if (menuDraw.init.destino == 2L){

            DrawMenuService.goDrawSurface(menuDraw.screen_size_x, menuDraw.screen_size_y, context, 2);
        }
        else if (menuDraw.init.destino == 1L){

            DrawMenuService.goDrawSurface(menuDraw.screen_size_x, menuDraw.screen_size_y, context, 1);
        }


    }
}
