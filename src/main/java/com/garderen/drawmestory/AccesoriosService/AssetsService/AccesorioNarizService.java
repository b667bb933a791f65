/*
 * Adds a nose accessory node over a zone node, decoding the nose sprite once and caching it in the
 * shared accesorioManager. createNodo sizes the nose to a quarter of the zone width, keeps the
 * sprite's aspect ratio, and offsets it from the zone's translation toward the middle of the zone.
 * createNodoSaved skips all of this geometry and uses the stored position and size. Both wrap the
 * cached frames in a new Accesorio per call and delegate node creation to AccesorioService.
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

public class AccesorioNarizService {

    public static void createNodo(List<Nodo> nodos, MenuDraw m, Nodo nodoOverZone) {
        float[] matrix = new float[9];
        nodoOverZone.matrixFondo.getValues(matrix);
        // The nose bitmap is decoded only when nothing is cached yet; afterwards each new
        // Accesorio shares the cached frame list.
        if (m.accesorioManager.accesorio_nariz == null) {
            Bitmap image_nariz = BitmapFactory.decodeResource(m.context.getResources(), R.drawable.nariz_1);
            List<Bitmap> accesorio_nariz = AccesorioService.createBitmaps(image_nariz);
            m.accesorioManager.accesorio_nariz = new Accesorio(61, 0, accesorio_nariz, Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }
        Accesorio a = new Accesorio(61, 0, m.accesorioManager.accesorio_nariz.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        Bitmap bitmap = a.sprite_animation.get(0);
        // Integer division: a 203 px wide zone gives a nose width of 50.
        int tamanio_nariz = (nodoOverZone.getTamanio().getWidth() / 4);
        int tamanio_nariz_eatyr = (int) (tamanio_nariz / ((float) bitmap.getWidth() / (float) bitmap.getHeight()));
        // x starts just left of the zone's middle (width / 2.1) and moves right by 0.6 nose
        // widths. For a 200 px zone and a 50 px nose: 95.24 + 30, so about 125.2 past the zone's
        // x.
        float x = matrix[2] + (float) ((float) nodoOverZone.getTamanio().getWidth() / 2.1f) + (tamanio_nariz * 0.6f);
        // y sits 40% down the zone plus 0.9 nose heights. For a 300 px tall zone and a 25 px high
        // nose: 120 + 22.5 = 142.5 below the zone's y.
        float y = matrix[5] + (nodoOverZone.getTamanio().getHeigth() / 2.5f) + (tamanio_nariz_eatyr * 0.9f);
        AccesorioService.createNodo(nodos, m, nodoOverZone, tamanio_nariz, tamanio_nariz_eatyr, x, y, a);
    }

    public static void createNodoSaved(List<Nodo> nodos, MenuDraw m, Nodo nodoOverZone, float x, float y, int w, int h) {
        if (m.accesorioManager.accesorio_nariz == null) {
            Bitmap image_nariz = BitmapFactory.decodeResource(m.context.getResources(), R.drawable.nariz_1);
            List<Bitmap> accesorio_nariz = AccesorioService.createBitmaps(image_nariz);
            m.accesorioManager.accesorio_nariz = new Accesorio(61, 0, accesorio_nariz, Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }
        Accesorio a = new Accesorio(61, 0, m.accesorioManager.accesorio_nariz.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        AccesorioService.createNodoSaved(nodos, m, nodoOverZone, x, y, w, h, a);
    }
}
