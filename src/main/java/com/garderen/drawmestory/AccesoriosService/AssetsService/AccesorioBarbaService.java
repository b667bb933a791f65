/*
 * Builds barba accessory nodes in four variants, each with one method that places a new node from
 * the head node's current matrix and one that rebuilds it from saved coordinates. Every method
 * first decodes its drawable into sprites once and caches them on menu.accesorioManager. It then
 * builds a new Accesorio for the node from the cached sprite_animation. Placement and node
 * construction go to AccesorioService.createNodo with a computed box, or to createNodoSaved with
 * the stored corners.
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

public class AccesorioBarbaService {

    /**
     * Width matches the node, height keeps the first sprite's aspect ratio, x is the matrix
     * translation, and y lies 1/1.7 of the node height below the translation. Example: a node 200
     * wide and 340 high, a 400 by 200 sprite and a y translation of 50 give height 100 and y_final
     * 200 + 50 = 250.
     */
    public static void createNodoRubia(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio) {

        Accesorio accesorio_barba;
        float[] matrix_values = new float[9];

        // getValues fills the nine-value array, in which MTRANS_X and MTRANS_Y index the
        // translation.
        nodo_accesorio.matrixFondo.getValues(matrix_values);

        // The drawable is decoded only while the cache field is null, so later nodes reuse the
        // same sprites and the cache is filled before sprite_animation is read below.
        if (menu.accesorioManager.accesorio_barba_rubia == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_yellow));
            menu.accesorioManager.accesorio_barba_rubia = new Accesorio(68, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }

        // Each node gets a new Accesorio that is passed the cached sprite_animation instead of
        // decoding again.
        accesorio_barba = new Accesorio(68, 0, menu.accesorioManager.accesorio_barba_rubia.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);

        Bitmap bitmap = menu.accesorioManager.accesorio_barba_rubia.sprite_animation.get(0);

        int width = nodo_accesorio.getTamanio().getWidth();
        // The float cast keeps the ratio fractional; the int cast then truncates the height.
        int height = (int) (width / (bitmap.getWidth() / (float) bitmap.getHeight()));
        float x_final = matrix_values[Matrix.MTRANS_X];
        // The 1.7f divisor forces float division, so the offset keeps its fraction.
        float y_final = nodo_accesorio.getTamanio().getHeigth() / 1.7f + matrix_values[Matrix.MTRANS_Y];

        AccesorioService.createNodo(nodos_main,menu, nodo_accesorio, width, height, x_final, y_final, accesorio_barba);
    }

    /**
     * Rebuilds from stored corners, so no size or offset is computed; the cache is filled the same
     * way as for a new node.
     */
    public static void createNodoSavedRubia(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio, float posicionX, float posicionY, int posicionXFinal, int posicionYFinal) {
        Accesorio accesorio_barba;

        if (menu.accesorioManager.accesorio_barba_rubia == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_yellow));
            menu.accesorioManager.accesorio_barba_rubia = new Accesorio(68, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }

        accesorio_barba = new Accesorio(68, 0, menu.accesorioManager.accesorio_barba_rubia.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);


        AccesorioService.createNodoSaved(nodos_main,menu, nodo_accesorio, posicionX, posicionY, posicionXFinal, posicionYFinal, accesorio_barba);

    }


    /**
     * Same placement as createNodoRubia, with its own cache field, the bear_brown drawable and id
     * 69.
     */
    public static void createNodoNegra(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio) {

        Accesorio accesorio_barba;
        float[] matrix_values = new float[9];

        nodo_accesorio.matrixFondo.getValues(matrix_values);

        if (menu.accesorioManager.accesorio_barba_negra == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_brown));
            menu.accesorioManager.accesorio_barba_negra = new Accesorio(69, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }
        accesorio_barba = new Accesorio(69, 0, menu.accesorioManager.accesorio_barba_negra.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);

        Bitmap bitmap = menu.accesorioManager.accesorio_barba_negra.sprite_animation.get(0);

        int width = nodo_accesorio.getTamanio().getWidth();
        int height = (int) (width / (bitmap.getWidth() / (float) bitmap.getHeight()));
        float x_final = matrix_values[Matrix.MTRANS_X];
        float y_final = nodo_accesorio.getTamanio().getHeigth() / 1.7f + matrix_values[Matrix.MTRANS_Y];

        AccesorioService.createNodo(nodos_main,menu, nodo_accesorio, width, height, x_final, y_final, accesorio_barba);
    }

    /**
     * Saved counterpart of createNodoNegra, sharing the accesorio_barba_negra cache.
     */
    public static void createNodoSavedNegra(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio, float posicionX, float posicionY, int posicionXFinal, int posicionYFinal) {
        Accesorio accesorio_barba;

        if (menu.accesorioManager.accesorio_barba_negra == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_brown));
            menu.accesorioManager.accesorio_barba_negra = new Accesorio(69, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }

        accesorio_barba = new Accesorio(69, 0, menu.accesorioManager.accesorio_barba_negra.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);


        AccesorioService.createNodoSaved(nodos_main,menu, nodo_accesorio, posicionX, posicionY, posicionXFinal, posicionYFinal, accesorio_barba);

    }


    /**
     * 10% wider than the node, and offset by only a third of the node height below the
     * translation, higher than Rubia and Negra. Example: width 200 gives 220; with a 400 by 200
     * sprite the height is 110, and a node height of 330 puts y_final 110 below the translation.
     */
    public static void createNodoSanta(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio) {
        Accesorio accesorio_barba_santa;
        float[] matrix_values = new float[9];

        nodo_accesorio.matrixFondo.getValues(matrix_values);

        if (menu.accesorioManager.accesorio_barba_santa == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_santa));
            menu.accesorioManager.accesorio_barba_santa = new Accesorio(67, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }
        accesorio_barba_santa = new Accesorio(67, 0, menu.accesorioManager.accesorio_barba_santa.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);

        Bitmap bitmap = menu.accesorioManager.accesorio_barba_santa.sprite_animation.get(0);

        double temp = nodo_accesorio.getTamanio().getWidth();
        // The product is computed in double and truncated by the int cast: 10 becomes
        // 11.000000000000002, then 11.
        temp *= 1.1;
        int width = (int) temp;
        int height = (int) (width / (bitmap.getWidth() / (float) bitmap.getHeight()));
        float x_final = matrix_values[Matrix.MTRANS_X];
        float y_final = nodo_accesorio.getTamanio().getHeigth() / 3 + matrix_values[Matrix.MTRANS_Y];

        AccesorioService.createNodo(nodos_main,menu, nodo_accesorio, width, height, x_final, y_final, accesorio_barba_santa);
    }

    /**
     * Saved counterpart of createNodoSanta, using the accesorio_barba_santa cache and id 67 with
     * the stored corners.
     */
    public static void createNodoSavedSanta(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio, float posicionX, float posicionY, int posicionXFinal, int posicionYFinal) {
        Accesorio accesorio_barba_santa;

        if (menu.accesorioManager.accesorio_barba_santa == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_santa));
            menu.accesorioManager.accesorio_barba_santa = new Accesorio(67, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }

        accesorio_barba_santa = new Accesorio(67, 0, menu.accesorioManager.accesorio_barba_santa.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);


        AccesorioService.createNodoSaved(nodos_main,menu, nodo_accesorio, posicionX, posicionY, posicionXFinal, posicionYFinal, accesorio_barba_santa);

    }

    /**
     * Uses the same 1.1 width factor and one-third height offset as createNodoSanta, with the
     * bear_pirate drawable and id 66.
     */
    public static void createNodoPirata(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio) {

        Accesorio accesorio_barba;
        float[] matrix_values = new float[9];

        nodo_accesorio.matrixFondo.getValues(matrix_values);

        if (menu.accesorioManager.accesorio_barba_pirata == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_pirate));
            menu.accesorioManager.accesorio_barba_pirata = new Accesorio(66, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }

        accesorio_barba = new Accesorio(66, 0, menu.accesorioManager.accesorio_barba_pirata.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);

        Bitmap bitmap = menu.accesorioManager.accesorio_barba_pirata.sprite_animation.get(0);

        double temp = nodo_accesorio.getTamanio().getWidth();
        temp *= 1.1;
        int width = (int) temp;
        int height = (int) (width / (bitmap.getWidth() / (float) bitmap.getHeight()));
        float x_final = matrix_values[Matrix.MTRANS_X];
        float y_final = nodo_accesorio.getTamanio().getHeigth() / 3 + matrix_values[Matrix.MTRANS_Y];

        AccesorioService.createNodo(nodos_main,menu, nodo_accesorio, width, height, x_final, y_final, accesorio_barba);
    }


    /**
     * Like the other saved variants, skips the matrix read and the size math and passes the stored
     * corners straight through.
     */
    public static void createNodoSavedPirata(List<Nodo> nodos_main,MenuDraw menu, Nodo nodo_accesorio, float posicionX, float posicionY, int posicionXFinal, int posicionYFinal) {
        Accesorio accesorio_barba_pirata;

        if (menu.accesorioManager.accesorio_barba_pirata == null) {
            List<Bitmap> sprite = AccesorioService.createBitmaps(BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.bear_pirate));
            menu.accesorioManager.accesorio_barba_pirata = new Accesorio(66, 0, sprite, Constantes.PRIORIDAD_ACCESORIO_BARBA);
        }
        accesorio_barba_pirata = new Accesorio(66, 0, menu.accesorioManager.accesorio_barba_pirata.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_BARBA);


        AccesorioService.createNodoSaved(nodos_main,menu, nodo_accesorio, posicionX, posicionY, posicionXFinal, posicionYFinal, accesorio_barba_pirata);

    }

}
