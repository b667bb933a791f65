/*
 * Adds a face accessory node over a zone node, decoding the face sprite once and caching it in the
 * shared accesorioManager so later calls reuse the same frame list. createNodo sizes the face to
 * the zone's full width and places it at the zone's translation. createNodoSaved takes position
 * and size as given, for restoring a stored node. Both build a new Accesorio on each call around
 * the cached frames and hand it to AccesorioService to create and register the node.
 */
package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.List;

public class AccesorioCaraService {

    public static void createNodo(List<Nodo> nodos, MenuDraw m, Nodo nodoOverZone) {
        // The zone's background matrix is read into a 3x3 array, where index 2 is the x
        // translation and index 5 is the y translation used as the face's origin.
        float[] matrix = new float[9];
        nodoOverZone.matrixFondo.getValues(matrix);
        // The sprite is decoded only on the first call; later calls skip decoding and wrap the
        // already cached frame list.
        if (m.accesorioManager.accesorio_cara == null) {
            Bitmap image_cara = BitmapFactory.decodeResource(m.context.getResources(), R.drawable.cara_fondo);
            List<Bitmap> accesorio_cara_bitmap = AccesorioService.createBitmaps(image_cara);
            m.accesorioManager.accesorio_cara = new Accesorio(60, 0, accesorio_cara_bitmap, Constantes.PRIORIDAD_ACCESORIO_CARA);
        }
        Accesorio a = new Accesorio(60, 0, m.accesorioManager.accesorio_cara.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_CARA);
        Bitmap bitmap = a.sprite_animation.get(0);
        int tamanio_cara = (nodoOverZone.getTamanio().getWidth());
        // Height keeps the first frame's aspect ratio: a 200 px wide zone and a 100x50 frame give
        // a ratio of 2.0 and a height of 100. The result is truncated to an int.
        int tamanio_cara_eatyr = (int) (tamanio_cara / ((float) bitmap.getWidth() / (float) bitmap.getHeight()));
        AccesorioService.createNodo(nodos, m, nodoOverZone, tamanio_cara, tamanio_cara_eatyr, matrix[2], matrix[5], a);
    }

    public static void createNodoSaved(List<Nodo> nodos, MenuDraw m, Nodo nodoOverZone, float x, float y, int w, int h) {
        // Uses the same lazy cache as createNodo, so restoring a saved face before any new one was
        // drawn still loads the sprite.
        if (m.accesorioManager.accesorio_cara == null) {
            Bitmap image_cara = BitmapFactory.decodeResource(m.context.getResources(), R.drawable.cara_fondo);
            List<Bitmap> accesorio_cara_bitmap = AccesorioService.createBitmaps(image_cara);
            m.accesorioManager.accesorio_cara = new Accesorio(60, 0, accesorio_cara_bitmap, Constantes.PRIORIDAD_ACCESORIO_CARA);
        }
        Accesorio a = new Accesorio(60, 0, m.accesorioManager.accesorio_cara.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_CARA);
        AccesorioService.createNodoSaved(nodos, m, nodoOverZone, x, y, w, h, a);
    }
}
