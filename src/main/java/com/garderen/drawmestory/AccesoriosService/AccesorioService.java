/*
 * Routes the creation of face accessory nodes to the boca and ojos helpers, for both new and saved
 * drawings, and keeps the two eye nodes resizing as a pair. When a node is selected, node 7 of the
 * skeleton is centred and zoomed on screen before the move and resize icons are shown. Lock flags
 * live in default SharedPreferences as booleans, keyed by the caller. A dialog offers a video
 * check, a premium purchase or closing, and firebaseSend logs the chosen accessory and clears the
 * selection.
 */
package com.garderen.drawmestory.AccesoriosService;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.preference.PreferenceManager;

import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.FirebasePkg.FirebaseService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.ArrayList;
import java.util.List;

public class AccesorioService {

    // 17: boca, 18: ojos
    static void createNodoAccesorio(List<Nodo> nodos, MenuDraw menu, Nodo nodo, int id_accesorio) {
        // Ids other than 17 and 18 fall through the switch and create nothing.
        switch (id_accesorio) {
            case 17:
                AccesorioBocaService.createNodo(nodos, menu, nodo);
                break;
            case 18:
                AccesorioOjosService.createNodo(nodos, menu, nodo);
                break;
        }
    }

    // 17: boca, 19 and 20: one eye each
    static void createNodoAccesorioSaves(List<Nodo> nodos, MenuDraw menu, Nodo nodo, int id_accesorio,
                                         float posicionX, float posicionY, int posicionXFinal, int posicionYFinal) {
        // Saved drawings keep each eye as its own node, so ids 19 and 20 each rebuild a single eye
        // from the stored corners; 18 and any other id create nothing here.
        switch (id_accesorio) {
            case 17:
                AccesorioBocaService.createNodoSaved(nodos, menu, nodo, posicionX, posicionY, posicionXFinal, posicionYFinal);
                break;
            case 19:
            case 20:
                AccesorioOjosService.createNodoUnOjo(nodos, menu, nodo, posicionX, posicionY, posicionXFinal, posicionYFinal, id_accesorio);
                break;
        }
    }

    // The two eye nodes (19 and 20) are adjacent in the list and resize together
    static void moveOtherNodos(Nodo nodo_moving, List<Nodo> nodos, int side, float scale, int dif) {
        Nodo nodo;
        // nodo_moving.accesorio must be non-null because its id is read unchecked; the neighbour
        // is resized only when it carries the other eye id.
        if (nodo_moving.accesorio.id == 19) {
            nodo = nodos.get(nodos.indexOf(nodo_moving) + 1);
            if (nodo.accesorio != null && nodo.accesorio.id == 20) {
                moveMatrixFondo(nodo, scale, side, dif);
            }
        } else if (nodo_moving.accesorio.id == 20) {
            nodo = nodos.get(nodos.indexOf(nodo_moving) - 1);
            if (nodo.accesorio != null && nodo.accesorio.id == 19) {
                moveMatrixFondo(nodo, scale, side, dif);
            }
        }
    }

    /**
     * side names the dragged edge: 1 left, 2 right, 3 top, 4 bottom. The scale is anchored on the
     * opposite edge, so that edge stays put while the dragged one moves by px, and the matching
     * corner in posicion or posicionFinal follows. Example, side 1 with left 100, right 300, scale
     * 1.1 and px -20: width 200 becomes 220 around x 300, and left and posicion x become 80.
     */
    private static void moveMatrixFondo(Nodo nodo, float scale, int side, int px) {
        Matrix matrix_main = new Matrix();
        switch (side) {
            case 1:
                nodo.matrixFondo.postScale(scale, 1, nodo.areaRect.right, nodo.areaRect.top);
                // matrixFondo accumulates every resize through postScale, while matrix_main holds
                // only this step, which is what the path transform receives.
                matrix_main.setScale(scale, 1, nodo.areaRect.right, nodo.areaRect.top);
                nodo.areaRect.left += px;
                nodo.posicion.setX(nodo.areaRect.left);
                break;
            case 2:
                nodo.matrixFondo.postScale(scale, 1, nodo.areaRect.left, nodo.areaRect.top);
                matrix_main.setScale(scale, 1, nodo.areaRect.left, nodo.areaRect.top);
                nodo.areaRect.right += px;
                nodo.posicionFinal.setX(nodo.areaRect.right);
                break;
            case 3:
                nodo.matrixFondo.postScale(1, scale, nodo.areaRect.left, nodo.areaRect.bottom);
                matrix_main.setScale(1, scale, nodo.areaRect.left, nodo.areaRect.bottom);
                nodo.areaRect.top += px;
                nodo.posicion.setY(nodo.areaRect.top);
                break;
            case 4:
                nodo.matrixFondo.postScale(1, scale, nodo.areaRect.left, nodo.areaRect.top);
                matrix_main.setScale(1, scale, nodo.areaRect.left, nodo.areaRect.top);
                nodo.areaRect.bottom += px;
                nodo.posicionFinal.setY(nodo.areaRect.bottom);
                break;
        }


        // For a side outside 1 to 4, matrix_main stays the identity, so the path and the rect are
        // left unchanged.
        nodo.transformPath(matrix_main, -1.0F);

    }

    static void putNodoSelected(MenuDraw menu, Nodo nodo_selected) {
        float scale_height, scale_widht, scale;

        // Each scale is the screen size over node 7's size, cut to 80% to leave a margin, and the
        // smaller one wins so node 7 fits both ways. Example: a 1000 by 1600 screen and a 200 by
        // 400 node give 4.0 for width and 3.2 for height, so scale is 3.2.
        scale_height = (menu.screen_size_y / menu.esqueleto_selected.getNodos().get(7).getTamanio().getHeigth())
                * 0.8F;
        scale_widht = (menu.screen_size_x / menu.esqueleto_selected.getNodos().get(7).getTamanio().getWidth())
                * 0.8F;

        scale = scale_height < scale_widht ? scale_height : scale_widht;

        // The skeleton is shifted by the distance from node 7's current top-left corner to the
        // spot that puts its centre at the screen centre. This runs before the resize call, which
        // gets that same centre and the scale.
        EsqueletoService.moveEsqueleto(menu.esqueleto_selected,
                (menu.screen_size_x / 2) - (menu.esqueleto_selected.getNodos().get(7).getTamanio().getWidth() / 2) - menu.esqueleto_selected.getNodos().get(7).posicion.getX(),
                (menu.screen_size_y / 2) - (menu.esqueleto_selected.getNodos().get(7).getTamanio().getHeigth() / 2) - menu.esqueleto_selected.getNodos().get(7).posicion.getY());
        EventService.calcularRecizeMatrix(menu, (menu.screen_size_x / 2), (menu.screen_size_y / 2), scale);

        menu.nodo_selected = nodo_selected;
        menu.nodoSelectedIcons.showMoveIcon(menu.nodo_selected);
        menu.nodoSelectedIcons.activeRezise(nodo_selected);
    }


    /**
     * Appends every accessory state to the child list of the state at index 7, creating that list
     * on first use, and flags each as an accessory. There is no check for entries already present,
     * so a second call appends them again.
     */
    static void createChildEstadoNodoHombreFrenteCabeza(EstadoEsqueleto estado_esqueleto) {
        for (EstadoNodo estado_nodo : estado_esqueleto.estados_nodos) {
            if (estado_nodo.nodo.is_accesorio) {
                estado_nodo.is_accesorio = true;
                if (estado_esqueleto.estados_nodos.get(7).nodos_hijos == null) {
                    estado_esqueleto.estados_nodos.get(7).nodos_hijos = new ArrayList<>();
                }
                estado_esqueleto.estados_nodos.get(7).nodos_hijos.add(estado_nodo);
            }
        }
    }


    /**
     * A key that was never written reads as false.
     */
    static boolean checkIsBlockAccesorio(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, false);
    }

    static void updateBlock(Context context, String key, boolean block) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, block);
        // commit writes on the calling thread before returning; its boolean result is not used.
        editor.commit();
    }

    static void popupDialogDesBlock(MenuDraw menu) {
        // menu.context must be a DrawActivity, since the button handlers and the final check cast
        // it.
        final Dialog dialog = new Dialog(menu.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_mensaje);

        ImageButton btn_dialog_filled = dialog.findViewById(R.id.filled);
        Button btn_dialog_fixed = dialog.findViewById(R.id.fixed);
        ImageButton btn_dialog_percent = dialog.findViewById(R.id.percent);

        // filled asks the activity to check its loaded video, fixed starts the premium purchase,
        // and percent only closes; every button dismisses the dialog.
        btn_dialog_filled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawActivity) menu.context).checkLoadedVideo();
                dialog.dismiss();
            }
        });

        btn_dialog_fixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawActivity) menu.context).premiumService.compraPremium();
                dialog.dismiss();
            }
        });

        btn_dialog_percent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A dialog cannot be shown on a finishing activity, so the show is skipped then.
        if (!((DrawActivity) menu.context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Clears isEnabled on the icon of every item in menu.accesorios.
     */
    static void hideCandados(MenuDraw menu) {
        for (ItemMenu item : menu.accesorios) {
            item.icon.isEnabled = false;
        }
    }

    static void firebaseSend(MenuDraw menu, boolean is_publi) {

        // Only 17 and 18 log an event, in a con or sin publi form picked by is_publi; any other
        // selection logs nothing.
        if (Integer.valueOf(menu.accesorio_selected) == 17) {
            if (is_publi) {
                FirebaseService.createStatFirebaseObjetos(((DrawActivity) menu.context).mFirebaseAnalytics, "TIPO_ESQUELETO", Constantes.ENTER_ACCESORIO_BOCA_CON_PUBLI);
            } else {
                FirebaseService.createStatFirebaseObjetos(((DrawActivity) menu.context).mFirebaseAnalytics, "TIPO_ESQUELETO", Constantes.ENTER_ACCESORIO_BOCA_SIN_PUBLI);
            }
        } else if (Integer.valueOf(menu.accesorio_selected) == 18) {
            if (is_publi) {
                FirebaseService.createStatFirebaseObjetos(((DrawActivity) menu.context).mFirebaseAnalytics, "TIPO_ESQUELETO", Constantes.ENTER_ACCESORIO_OJOS_CON_PUBLI);
            } else {
                FirebaseService.createStatFirebaseObjetos(((DrawActivity) menu.context).mFirebaseAnalytics, "TIPO_ESQUELETO", Constantes.ENTER_ACCESORIO_OJOS_SIN_PUBLI);
            }
        }

        // The selection is reset to -1 on every call, even when nothing was logged.
        menu.accesorio_selected = -1;

    }

}
