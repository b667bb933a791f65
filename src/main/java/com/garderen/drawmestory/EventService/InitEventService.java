/*
 * Handles touches on the start menu's buttons in two phases. touchEventDown marks the first button
 * under the finger as touched and growing. drawtouchEventUp first calls
 * AnimationPlusService.checkItemsIncrese, then acts on a button only if it was marked on the down
 * event and the finger is still over it when lifted. Buttons are tested in a fixed else-if order,
 * so where hit areas overlap the earliest button wins. The drawing, background and history buttons
 * set destino and is_efecto_desaparece, hide the bottom banner and send a first-time event; the
 * other buttons open a dialog, a purchase or the video screen directly.
 */
package com.garderen.drawmestory.EventService;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.ControlFirstSesion;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.AnimationPlusService;

public class InitEventService {

    /**
     * Returns true only when a button under the touch point was marked; false means no button
     * matched. Setting is_increment together with is_touch starts the press feedback that
     * checkItemsIncrese handles on release.
     */
    public static boolean touchEventDown(MenuDraw menudraw, MotionEvent event) {

        if (MenuService.detectedTouchItem(menudraw.init.btn_dibujo, event.getX(), event.getY())) {
            menudraw.init.btn_dibujo.is_increment = true;
            menudraw.init.btn_dibujo.is_touch = true;
            return true;
        } else if (MenuService.detectedTouchItem(menudraw.init.btn_fondo, event.getX(), event.getY())) {
            menudraw.init.btn_fondo.is_increment = true;
            menudraw.init.btn_fondo.is_touch = true;
            return true;
        } else if (MenuService.detectedTouchItem(menudraw.init.btn_historia, event.getX(), event.getY())) {
            menudraw.init.btn_historia.is_increment = true;
            menudraw.init.btn_historia.is_touch = true;
            return true;
        } else if (MenuService.detectedTouchItem(menudraw.init.btn_informe, event.getX(), event.getY())) {
            menudraw.init.btn_informe.is_increment = true;
            menudraw.init.btn_informe.is_touch = true;
            return true;
        } else if (MenuService.detectedTouchItem(menudraw.init.btn_video, event.getX(), event.getY())) {
            menudraw.init.btn_video.is_increment = true;
            menudraw.init.btn_video.is_touch = true;
            return true;
        } else if (menudraw.init.btn_premium.isEnabled && MenuService.detectedTouchItem(menudraw.init.btn_premium, event.getX(), event.getY())) {
            menudraw.init.btn_premium.is_increment = true;
            menudraw.init.btn_premium.is_touch = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The context is cast to DrawActivity in every branch, so any other Context type throws
     * ClassCastException once a button matches. The method returns false whether or not a button
     * acted.
     */
    public static boolean drawtouchEventUp(MenuDraw menudraw, MotionEvent event, Context context) {

        AnimationPlusService.checkItemsIncrese(menudraw);
        // Requiring both is_touch and a hit on release means a press that started elsewhere and
        // slid onto a button does nothing. A press that slid off its button is also dropped.
        if (menudraw.init.btn_informe.is_touch
                && MenuService.detectedTouchItem(menudraw.init.btn_informe,
                event.getX(), event.getY())) {
            ((DrawActivity) context).alertDialogPolitica();
            menudraw.init.btn_informe.is_touch = false;
        } else if (menudraw.init.btn_historia.is_touch
                && MenuService.detectedTouchItem(menudraw.init.btn_historia,
                event.getX(), event.getY())) {
            // A null or zero drawing count means there is nothing to show, so the button shakes
            // and a toast appears instead of leaving the menu.
            Number cantidad_dibujos = ManagerDao.getCantDibujos(context);
            if (cantidad_dibujos != null && (long) cantidad_dibujos != 0) {
                // destino values by button: dibujo gets 1, fondo gets 2, historia gets 3.
                menudraw.init.destino = 3;
                menudraw.init.is_efecto_desaparece = true;
                //-----------bottom-banner-----------------------------
                ((DrawActivity) context).findViewById(
                        R.id.av_bottom_banner).setVisibility(View.GONE);
                ((DrawActivity) context).sendFirebaseDataFirstTime(ControlFirstSesion.ENTER_ANIMATION);
            } else {
                menudraw.init.btn_historia.isShakeit = true;
                Toast.makeText(context.getApplicationContext(),
                        R.string.lista_vacia, Toast.LENGTH_SHORT).show();
            }
        } else if (menudraw.init.btn_dibujo.is_touch
                && MenuService.detectedTouchItem(menudraw.init.btn_dibujo,
                event.getX(), event.getY())) {
            menudraw.init.destino = 1;
            menudraw.init.is_efecto_desaparece = true;
            ((DrawActivity) context).findViewById(
                    R.id.av_bottom_banner).setVisibility(View.GONE);
            ((DrawActivity) context).sendFirebaseDataFirstTime(ControlFirstSesion.ENTER_DIBUJO);
        } else if (menudraw.init.btn_fondo.is_touch
                && MenuService.detectedTouchItem(menudraw.init.btn_fondo,
                event.getX(), event.getY())) {
            menudraw.init.destino = 2;
            menudraw.init.is_efecto_desaparece = true;
            //-----------bottom-banner-----------------------------
            ((DrawActivity) context).findViewById(
                    R.id.av_bottom_banner).setVisibility(View.GONE);
            ((DrawActivity) context).sendFirebaseDataFirstTime(ControlFirstSesion.ENTER_BACK);
        } else if (menudraw.init.btn_premium.isEnabled
                && menudraw.init.btn_premium.is_touch
                && MenuService.detectedTouchItem(menudraw.init.btn_premium,
                event.getX(), event.getY())) {
            ((DrawActivity) context).premiumService.compraPremium();
            // Only the dialog, purchase and video branches clear is_touch here; the three destino
            // branches leave it set.
            menudraw.init.btn_premium.is_touch = false;

        } else if (menudraw.init.btn_video.is_touch
                && MenuService.detectedTouchItem(menudraw.init.btn_video,
                event.getX(), event.getY())) {
            ((DrawActivity) context).sendVideoActivity();
            menudraw.init.btn_video.is_touch = false;
        }
        return false;
    }
}
