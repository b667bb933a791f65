/*
 * Sets up the pirate woman design through the same sequence as its sibling services.
 * createEsqueleto marks the skeleton as a design, puts ten nodes with this figure's part images on
 * menuDraw.nodosDisenio, and stores the parameters on menuDraw. It then runs the inherited
 * initCreateEsqueleto and clears the node list before flagging the skeleton as modified.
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

public class PirataMujerService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw,
                                       int widthSuperiorDerecha, int widthSuperior, List<Bitmap> listBitDibujo,Esqueleto esqueleto, DibujoEntity recuerdoEsqueletoProcesado) {
        // Raised before any work, so it stays set if decoding or building throws, while
        // isModificado would not be set.
        esqueleto.isDisenio = true;
        createNodos(menuDraw);
        // Placed on menuDraw ahead of the build call, which reads it from there. It is not reset
        // afterwards.
        menuDraw.disenioParametros=getDisenioParametros();
        initCreateEsqueleto(menuDraw,widthSuperiorDerecha, widthSuperior, listBitDibujo,esqueleto,recuerdoEsqueletoProcesado);
        // After the build, menuDraw no longer holds this call's nodes or their bitmaps.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    private static void createNodos(MenuDraw menuDraw) {

        // Each call starts a new list. The decodes below read resources through menuDraw.context.
        menuDraw.nodosDisenio = new ArrayList<>();

        // Inserting at the current size appends, so the ten nodes sit at indices 0 to 9 in this
        // order.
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

        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_brazo_der));
        // Here index 9 takes the mano_izq image and index 1 the mano_der image.
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_mano_der));
        // Leg images go to 4 and 2 and foot images to 5 and 3, one decode per slot. Index 7 stays
        // without an image.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_mujer_pie));

    }

    //region METODOS CON PARAMETROS DE DISENIO

    public static DisenioParametros getDisenioParametros(){
        // Fourteen positional values. Compared with the sailor, it differs in the first value
        // (0.25f), the seventh and eighth (3f, 0.1f), the eleventh (3f) and the thirteenth
        // (-0.16f).
        DisenioParametros disenioParametros = new DisenioParametros(
                0.25f,
                0.8f,

                0.4f,
                0.5f,

                0.35f,
                1.5f,
                3f,
                0.1f,
                2.5f,
                2.5f,
                3f,
                1.5f,
                -0.16f,
                0.5f);
        return disenioParametros;
    }
    //endregion


}
