/*
 * Builds hat nodes for a character's head, keeping one decoded template per hat type on
 * menu.accesorioManager. Each public method first refreshes its template field through
 * getPlantilla, then makes a fresh Accesorio from it with nuevoAccesorio and hands that to
 * AccesorioService. The plain variant goes through createNodoSombrero, which works out size and
 * position from the head's matrix and size with a per-hat width factor. The Saved variant passes
 * the stored position and size through unchanged. The template's image is decoded only on the
 * first call for each hat type, and later nodes share its sprite list.
 */
package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.List;

/**
 * Hat accessory nodes, placed on the head node. Each hat decodes its image once into a template
 * Accesorio cached on menu.accesorioManager; every placed node gets its own Accesorio over the
 * template's sprite list. createNodoX sizes the hat from the head width and sets it on top of the
 * head; createNodoSavedX restores a stored position and size.
 * Ids: 75 boina, 86 gorra, 87 vaquero claro, 88 hoya, 89 vaquero oscuro, 90 policia,
 * 91 caballero, 92 casco, 93 santa, 94 pirata, 95 pirata chica, 96 pirata tripulante.
 */
public class AccesorioSombreroService {

    /**
     * New beret on the head; at 1.1 its width factor is the smallest, so a head 100 px wide gets a
     * hat 110 px wide.
     */
    public static void createNodoBoina(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        // The result must be written back to the field, because getPlantilla only returns the
        // template and cannot set the field itself; without the assignment the image would be
        // decoded again on every call.
        menu.accesorioManager.accesorio_sombrero_boina = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_boina, 75, R.drawable.hat_1_icon);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_boina, 1.1f);
    }

    /**
     * The head only sets where the node attaches; the saved x, y, ancho and alto are used as
     * given, and no size is worked out from the head.
     */
    public static void createNodoSavedBoina(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_boina = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_boina, 75, R.drawable.hat_1_icon);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_boina));
    }

    /**
     * The cap uses factor 1.2, as do the hoya, police hat and helmet.
     */
    public static void createNodoGorra(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_gorra = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_gorra, 86, R.drawable.hat_3_icon);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_gorra, 1.2f);
    }

    public static void createNodoSavedGorra(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_gorra = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_gorra, 86, R.drawable.hat_3_icon);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_gorra));
    }

    /**
     * The light cowboy hat is one of the three widest (1.5, along with the dark cowboy and pirate
     * hats), so a 100 px head gets a 150 px hat that reaches 25 px past each side.
     */
    public static void createNodoVaqueroClaro(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_vaquero_claro = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_vaquero_claro, 87, R.drawable.hat_4);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_vaquero_claro, 1.5f);
    }

    public static void createNodoSavedVaqueroClaro(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_vaquero_claro = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_vaquero_claro, 87, R.drawable.hat_4);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_vaquero_claro));
    }

    /**
     * Same template-then-node sequence as the other hats, with factor 1.2.
     */
    public static void createNodoHoya(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_hoya = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_hoya, 88, R.drawable.hat_7);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_hoya, 1.2f);
    }

    public static void createNodoSavedHoya(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_hoya = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_hoya, 88, R.drawable.hat_7);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_hoya));
    }

    /**
     * Its drawable differs from the light cowboy hat's, so each keeps its own template field and
     * id.
     */
    public static void createNodoVaqueroOscuro(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_vaquero_oscuro = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_vaquero_oscuro, 89, R.drawable.hat_indi);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_vaquero_oscuro, 1.5f);
    }

    public static void createNodoSavedVaqueroOscuro(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_vaquero_oscuro = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_vaquero_oscuro, 89, R.drawable.hat_indi);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_vaquero_oscuro));
    }

    public static void createNodoPolicia(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_policia = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_policia, 90, R.drawable.hat_6);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_policia, 1.2f);
    }

    public static void createNodoSavedPolicia(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_policia = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_policia, 90, R.drawable.hat_6);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_policia));
    }

    /**
     * Factor 1.3, shared with the santa and crew-member hats.
     */
    public static void createNodoCaballero(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_caballero = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_caballero, 91, R.drawable.hat_caballero);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_caballero, 1.3f);
    }

    public static void createNodoSavedCaballero(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_caballero = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_caballero, 91, R.drawable.hat_caballero);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_caballero));
    }

    public static void createNodoCasco(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_casco = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_casco, 92, R.drawable.hat_2_icon);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_casco, 1.2f);
    }

    public static void createNodoSavedCasco(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_casco = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_casco, 92, R.drawable.hat_2_icon);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_casco));
    }

    public static void createNodoSanta(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_santa = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_santa, 93, R.drawable.hat_santa);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_santa, 1.3f);
    }

    public static void createNodoSavedSanta(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_santa = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_santa, 93, R.drawable.hat_santa);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_santa));
    }

    /**
     * The pirate hat (1.5) and the girl's pirate hat (1.4) use separate templates and separate
     * width factors.
     */
    public static void createNodoPirata(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_pirata = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_pirata, 94, R.drawable.hat_5);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_pirata, 1.5f);
    }

    public static void createNodoSavedPirata(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_pirata = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_pirata, 94, R.drawable.hat_5);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_pirata));
    }

    public static void createNodoPirataChica(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_pirata_chica = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_pirata_chica, 95, R.drawable.hat_quarter);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_pirata_chica, 1.4f);
    }

    public static void createNodoSavedPirataChica(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_pirata_chica = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_pirata_chica, 95, R.drawable.hat_quarter);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_pirata_chica));
    }

    /**
     * The crew-member hat keeps its template in accesorio_sombrero_tripulante, a field whose name
     * is shorter than the method's.
     */
    public static void createNodoPirataTripulante(List<Nodo> nodos, MenuDraw menu, Nodo cabeza) {
        menu.accesorioManager.accesorio_sombrero_tripulante = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_tripulante, 96, R.drawable.hat_tripulante);
        createNodoSombrero(nodos, menu, cabeza, menu.accesorioManager.accesorio_sombrero_tripulante, 1.3f);
    }

    /**
     * The last hat pair; its stored size is used as given, like every Saved variant.
     */
    public static void createNodoSavedPirataTripulante(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, float x, float y, int ancho, int alto) {
        menu.accesorioManager.accesorio_sombrero_tripulante = getPlantilla(menu, menu.accesorioManager.accesorio_sombrero_tripulante, 96, R.drawable.hat_tripulante);
        AccesorioService.createNodoSaved(nodos, menu, cabeza, x, y, ancho, alto, nuevoAccesorio(menu.accesorioManager.accesorio_sombrero_tripulante));
    }

    // The image is decoded only while the cached template is null.
    private static Accesorio getPlantilla(MenuDraw menu, Accesorio plantilla, int id, int drawable) {
        // A non-null template is returned as is, so a hat type's drawable is read from resources
        // at most once while its field stays set.
        if (plantilla == null) {
            // The decoded resource goes through AccesorioService.createBitmaps, and the list it
            // returns becomes the sprite list that every node of this hat uses.
            List<Bitmap> items = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), drawable));
            // The id and the hat priority are fixed on the template; nuevoAccesorio copies both
            // onto each node.
            plantilla = new Accesorio(id, 0, items, Constantes.PRIORIDAD_ACCESORIO_SOMBRERO);
        }
        return plantilla;
    }

    private static Accesorio nuevoAccesorio(Accesorio plantilla) {
        // Each placed node gets its own Accesorio object, so per-node state is not shared between
        // hats; the sprite list is the template's, passed by reference rather than decoded again.
        return new Accesorio(plantilla.id, 0, plantilla.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_SOMBRERO);
    }

    /**
     * The hat is coef times the head width, its height keeps the sprite ratio. It is centred on
     * the head and its lower edge sits a quarter of the head height below the head's top, so the
     * brim covers the top of the head.
     */
    private static void createNodoSombrero(List<Nodo> nodos, MenuDraw menu, Nodo cabeza, Accesorio plantilla, float coef) {
        // Only the translation entries of the head's background matrix are read below, so any
        // scale or rotation in that matrix does not affect where the hat goes.
        float[] matrixValues = new float[9];
        cabeza.matrixFondo.getValues(matrixValues);

        // The first sprite gives the aspect ratio; an empty sprite list would make this get throw.
        Bitmap sprite = plantilla.sprite_animation.get(0);
        // The width is truncated to int: a head 101 px wide with factor 1.5 gives 151.5, which
        // becomes 151.
        int ancho = (int) (cabeza.getTamanio().getWidth() * coef);
        // Dividing by width/height keeps the sprite's shape: for a 200x100 sprite and ancho 150
        // the ratio is 2, so alto is 75.
        int alto = (int) (ancho / ((float) sprite.getWidth() / (float) sprite.getHeight()));

        // Half the width difference centres the hat; for a 100 px head and a 150 px hat the offset
        // is -25, so the hat extends 25 px past each side.
        float x = matrixValues[Matrix.MTRANS_X] + (cabeza.getTamanio().getWidth() - ancho) / 2f;
        // The bottom edge lands a quarter of the head height below the head's top: for a head 80
        // high and alto 75, y = ty + 20 - 75 = ty - 55.
        float y = matrixValues[Matrix.MTRANS_Y] + cabeza.getTamanio().getHeigth() * 0.25F - alto;
        // The size and position computed here go to AccesorioService.createNodo together with a
        // fresh Accesorio, so this hat node does not share its Accesorio with other hats of the
        // same type.
        AccesorioService.createNodo(nodos, menu, cabeza, ancho, alto, x, y, nuevoAccesorio(plantilla));
    }
}
