/*
 * Logs Firebase Analytics SELECT_CONTENT events whose bundle holds an item id, an item name and a
 * content type, with the name reused as the content type. One method uses the fixed id
 * "TIPO_ARCHIVO" with the menu's tipo_archivo. The other takes the id and name from the caller.
 */
package com.garderen.drawmestory.FirebasePkg;

import android.os.Bundle;

import com.garderen.drawmestory.model.MenuDraw;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseService {

    public static void sendStadisticTipoArchivo(FirebaseAnalytics mFirebaseAnalytics, MenuDraw menudraw) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "TIPO_ARCHIVO");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, menudraw.tipo_archivo);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, menudraw.tipo_archivo);
        // The event goes through the analytics instance passed in, so a null instance throws
        // NullPointerException here.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }

    public static void createStatFirebaseObjetos(FirebaseAnalytics mFirebaseAnalytics,
                                                 String item_id, String item_name) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,  item_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, item_name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


    }
}
