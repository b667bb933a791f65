/*
 * Builds a prefab figure design on the skeleton. createEsqueleto flags the Esqueleto as a design
 * and fills menuDraw.nodosDisenio with ten Nodo slots holding this figure's part images. It stores
 * the figure's DisenioParametros on menuDraw and then runs the inherited initCreateEsqueleto. The
 * nodes and parameters travel through the shared MenuDraw, not as arguments, so they must be in
 * place before that call.
 */
package com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.DisenioParametros;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.ArrayList;
import java.util.List;

public class IndiManService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw,
                                int widthSuperiorDerecha, int widthSuperior, List<Bitmap> listBitDibujo,Esqueleto esqueleto, DibujoEntity recuerdoEsqueletoProcesado) {
        // Set before anything is decoded, so if a later step throws, isDisenio stays true but
        // isModificado is never set.
        esqueleto.isDisenio = true;
        createNodos(menuDraw);
        menuDraw.disenioParametros=getDisenioParametros();
        initCreateEsqueleto(menuDraw,widthSuperiorDerecha, widthSuperior, listBitDibujo,esqueleto,recuerdoEsqueletoProcesado);
        // Cleared once initCreateEsqueleto returns, so the nodes and their bitmaps hang off
        // menuDraw only for that call. disenioParametros is left in place.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    private static void createNodos(MenuDraw menuDraw) {

        // A new list on every call replaces the old one. menuDraw.context must be non-null for the
        // decodes below.
        menuDraw.nodosDisenio = new ArrayList<>();

        // Each add inserts at an index equal to the current size, so these calls just append,
        // leaving exactly ten nodes at indices 0 to 9.
        menuDraw.nodosDisenio.add(0, new Nodo());//1
        menuDraw.nodosDisenio.add(1, new Nodo());//2

        menuDraw.nodosDisenio.add(2, new Nodo());//3
        menuDraw.nodosDisenio.add(3, new Nodo());//4

        menuDraw.nodosDisenio.add(4, new Nodo());//5
        menuDraw.nodosDisenio.add(5, new Nodo());//6

        menuDraw.nodosDisenio.add(6, new Nodo());//7
        menuDraw.nodosDisenio.add(7, new Nodo());//8

        menuDraw.nodosDisenio.add(8, new Nodo());//9
        menuDraw.nodosDisenio.add(9, new Nodo());//10

        // Index 7 gets no image here. Indices 4 and 2 share the pierna resource and 5 and 3 the
        // pie resource, each decoded into its own Bitmap.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_mano_der));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_man_pie));

    }

    //region METODOS CON PARAMETROS DE DISENIO

    public static DisenioParametros getDisenioParametros(){
        // The values are positional, so their meaning is set by the twelve-value DisenioParametros
        // constructor. Each call builds a new object.
        DisenioParametros disenioParametros = new DisenioParametros(
                0.3f,
                0.8f,

                0.4f,
                0.6f,

                0.35f,
                1.5f,
                2.5f,
                0,
                3f,
                2.5f,
                2.5f,
                1.5f);
        return disenioParametros;
    }
    //endregion


}
