package com.garderen.drawmestory.PublicidadService;

import android.content.Context;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.AssetsService.AccesorioService;
import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.FirebasePkg.FirebaseService;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;

/**
 * Lock gate of designs, accessories and background objects. Premium users use everything. For a
 * free user, premium-only items open only with a purchase, and ad-locked items (lock flag in the
 * default shared preferences) only in DrawActivity.onRewarded, after the rewarded ad.
 */
public class PublicidadManager {

    /**
     * true: the item can be used now. false: it is locked and nothing is applied. The item and its
     * type are kept on the menu first, because the reward and purchase callbacks apply them.
     */
    public static boolean checkBlockState(MenuDraw menu, String idBloqueo, ItemMenu item, String tipo) {
        DrawActivity activity = (DrawActivity) menu.context;
        String tipo_accesorio = AccesorioManager.getTipoAccesorio(Integer.parseInt(item.id_text));

        if (!Constantes.TIPO_PREMIUM.equals(activity.TIPO_APP)) {
            boolean is_only_premium = AccesorioService.checkIsOnlyPremium(item.id_text);
            if (is_only_premium || checkIsBlockObject(activity, idBloqueo)) {
                menu.itemMenuSelected = item;
                menu.tipo_accesorio_selected = tipo;
                item.tipo_accesorio = tipo_accesorio;

                // A premium-only item is never offered the rewarded video.
                if (is_only_premium) {
                    activity.premiumService.compraPremium();
                } else {
                    AccesorioService.popupDialogDesBlock(menu);
                }
                return false;
            }
        }

        if (tipo_accesorio != null) {
            firebaseSend(activity, tipo_accesorio + Constantes.SIN_PUBLI);
        }
        return true;
    }

    public static boolean checkIsBlockObject(Context context, String id) {
        return AccesorioService.checkIsBlockAccesorio(context, id);
    }

    public static void firebaseSend(DrawActivity activity, String evento) {
        FirebaseService.createStatFirebaseObjetos(activity.mFirebaseAnalytics, Constantes.TIPO_ESQUELETO, evento);
    }
}
