package com.garderen.drawmestory.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * First-time analytics events. Each key is sent once per install: the flag is kept in
 * SharedPreferences, and the instance remembers the keys it already found marked.
 */
public class ControlFirstSesion {
    public static final String ENTER_DIBUJO = "ENTER_DIBUJO";
    public static final String ENTER_BACK = "ENTER_BACK";
    public static final String ENTER_ANIMATION = "ENTER_ANIMATION";
    public static final String ENTER_TUTORIAL = "ENTER_TUTORIAL";
    public static final String SAVE_DIBUJO = "SAVE_DIBUJO";
    public static final String SAVE_BACKUP = "SAVE_BACKUP";
    public static final String SAVE_ANIMATION = "SAVE_ANIMATION";
    public static final String CREATE_VIDEO = "CREATE_VIDEO";
    public static final String CREATE_GIF = "CREATE_GIF";

    private static final String PREFIJO = "FIRST_SESION_";

    private final Set<String> enviados = new HashSet<>();

    /**
     * True when the event was already sent.
     */
    public static boolean estadoAtributo(ControlFirstSesion control, String atributo, Context context) {
        if (control.enviados.contains(atributo)) {
            return true;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enviado = pref.getBoolean(PREFIJO + atributo, false);
        if (enviado) {
            control.enviados.add(atributo);
        }
        return enviado;
    }

    /**
     * Marks the event as sent. commit writes before returning.
     */
    public static void updateControlFirstSesionAtributo(Context context, String atributo) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREFIJO + atributo, true);
        editor.commit();
    }
}
