/*
 * Builds accessory nodes that hang from a background node and steps their sprite animations.
 * createNodo makes a Nodo from the first sprite frame and scales it to the requested Tamanio. It
 * registers the node as a child of the background, appends it to the node list, makes it the
 * MenuDraw's selected node and shows its icon through putNodoSelected. getSprites and
 * createActionAccesorio search the accessories already cached in draw.accesorioManager by id. The
 * two changeEstado methods move an EstadoNodo's frame index forward, holding each frame for a
 * number of calls set by a pause counter.
 */
package com.garderen.drawmestory.AccesoriosService.FondoService;

import android.content.Context;
import android.graphics.Bitmap;

import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

public class AccesorioFondoService {

    public static void createNodo(List<Nodo> listaNodos, MenuDraw draw, Nodo nodo_bg, Accesorio any_sprite_accesorio, Tamanio t, Coordenada posi, boolean is_update_accesorio) {
        // The id is listaNodos.size(), which is the index the node gets when it is appended at the
        // end of this method.
        Nodo new_nodo = new Nodo(draw.bits, listaNodos.size(), posi, t, nodo_bg, 3,0f,0f,null,0,0);

        //create a nodo from bg image
        new_nodo.accesorio = any_sprite_accesorio;
        // Scale factors map the first frame onto the target size. For example, a 200 px wide frame
        // placed at width 100 gives x = 0.5. The float cast keeps int division from truncating
        // this to 0. sprite_animation must hold at least one frame.
        float x = (float) t.getWidth() / new_nodo.accesorio.sprite_animation.get(0).getWidth();
        float y = (float) t.getHeigth() / new_nodo.accesorio.sprite_animation.get(0).getHeight();

        // A new Tamanio object, so later changes to getTamanio() do not alter the starting size
        // kept here.
        new_nodo.tamanio_original = new Tamanio(new_nodo.getTamanio().getWidth(), new_nodo.getTamanio().getHeigth());
        // Using posi as the pivot leaves that point where it is while the image is scaled. Both
        // matrices get the same scale so they start out equal.
        new_nodo.matrixFondo.postScale(x, y, posi.getX(), posi.getY());
        new_nodo.matrix_original.postScale(x, y, posi.getX(), posi.getY());

        new_nodo.setBitDibujo(new_nodo.accesorio.sprite_animation.get(0));
        new_nodo.nodoOverZone = nodo_bg;
        // The child list is created on first use, so a background without accessories can keep it
        // null.
        if(nodo_bg.nodos_hijos == null)
            nodo_bg.nodos_hijos = new ArrayList<Nodo>();
        nodo_bg.nodos_hijos.add(new_nodo);
        new_nodo.is_accesorio = true;
        new_nodo.is_update_accesorio = is_update_accesorio;
        listaNodos.add(listaNodos.size(), new_nodo);
        new_nodo.is_accesorio_fondo = true;
        // The new node becomes the selected one. The skeleton is flagged as modified only if one
        // is selected.
        draw.nodo_selected = new_nodo; //se le asigna al menuDraw
        putNodoSelected(draw);
        if (draw.esqueleto_selected != null) draw.esqueleto_selected.isModificado = true;
    }

    public static void putNodoSelected(MenuDraw draw){
        // No icon is shown while frame_actual is 3, the same value the western service treats as
        // the framed ("cuadro") mode.
        if (draw.frame_actual != 3L) {
            IconService.showIconNodo(draw, draw.nodo_selected);
        }
    }

    public static List<Bitmap> getSprites (int itemMenu, MenuDraw draw) {
        // Returns the sprites of the first accessory with this id that has a non-null list. A
        // match with a null list keeps the search going and can end in null.
        for (Accesorio ac : draw.accesorioManager.accesorios) {
            if (ac.id == itemMenu) {
                if (ac.sprite_animation != null)
                    return ac.sprite_animation;
            }
        };
        return null;
    };

    //aca el agregar la accion
    public static Accesorio createActionAccesorio(int itemMenu, MenuDraw draw) {
        for (Accesorio ac : draw.accesorioManager.accesorios) {
            if (ac.id == itemMenu) {
                // Reuses the cached accessory's sprite list, so no bitmaps are decoded again.
                return new Accesorio(itemMenu, ac.sprite_animation);
            }
        };
        return null;
    }


    public static void changeEstadoAccesorioVideo(EstadoNodo recuadro_ie, int direccion) {
        // With direccion 1 and starting from counter 0, calls 1 and 2 only count. Call 3 advances
        // the frame and sets the counter to 1, so after that the frame advances on every second
        // call. At the last frame (index + 1 == size) it wraps to 0 and the two-call pause starts
        // again.
        if ((recuadro_ie.count_animation_sleep_for_video < 2)) { //contador de las frames por las que esta en suspensión
            recuadro_ie.count_animation_sleep_for_video = recuadro_ie.count_animation_sleep_for_video + 1; //contabiliza por cada pasaje una unidad
        }
        //Si todavia no se termino todos los estados
        else if ((recuadro_ie.estado_accesorio_for_video+1) < recuadro_ie.nodo.accesorio.sprite_animation.size()) {
            recuadro_ie.estado_accesorio_for_video = recuadro_ie.estado_accesorio_for_video + direccion;
            recuadro_ie.count_animation_sleep_for_video = 1;
        }
        else {
            recuadro_ie.estado_accesorio_for_video = 0;
            recuadro_ie.count_animation_sleep_for_video = 0;
        }
    }

    public static void changeEstadoAccesorioVideoContinuo (EstadoNodo recuadro_ie, int direccion) {
        // Resetting the counter to 0 after each advance means three counting calls plus one
        // advancing call, so a new frame comes every fourth call. The end check uses index + 1
        // whatever the direccion.
        if ((recuadro_ie.count_animation_sleep_for_video < 3)) { //contador de las frames por las que esta en suspensión
            recuadro_ie.count_animation_sleep_for_video = recuadro_ie.count_animation_sleep_for_video + 1; //contabiliza por cada pasaje una unidad
        }
        //Si todavia no se termino todos los estados
        else if ((recuadro_ie.estado_accesorio_for_video+1) < recuadro_ie.nodo.accesorio.sprite_animation.size()) {
            recuadro_ie.estado_accesorio_for_video = recuadro_ie.estado_accesorio_for_video + direccion;
            recuadro_ie.count_animation_sleep_for_video = 0;
        }
        else {
            recuadro_ie.estado_accesorio_for_video = 0;
            recuadro_ie.count_animation_sleep_for_video = 0;
        }
    }

    public static List<Bitmap> createBitmaps(Context context) {
        List<Bitmap> bitmaps = null;
        return bitmaps;
    }
}
