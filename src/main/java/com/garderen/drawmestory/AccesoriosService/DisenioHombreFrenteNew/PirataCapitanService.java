/*
 * Prepares the pirate captain design. createEsqueleto marks the Esqueleto as a design and builds
 * ten Nodo entries on menuDraw, nine of them carrying a decoded part image. It stores this
 * figure's parameters on menuDraw and hands off to the inherited initCreateEsqueleto, which reads
 * its inputs from that shared object. The node list is nulled right after, and the skeleton is
 * flagged as modified.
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

public class PirataCapitanService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw,
                                int widthSuperiorDerecha, int widthSuperior, List<Bitmap> listBitDibujo,Esqueleto esqueleto, DibujoEntity recuerdoEsqueletoProcesado) {
        // Runs first, so it holds even if a later decode or the build itself fails.
        esqueleto.isDisenio = true;
        createNodos(menuDraw);
        // Stored on menuDraw before initCreateEsqueleto runs and kept there after it returns.
        menuDraw.disenioParametros=getDisenioParametros();
        initCreateEsqueleto(menuDraw,widthSuperiorDerecha, widthSuperior, listBitDibujo,esqueleto,recuerdoEsqueletoProcesado);
        // Only the node list is cleared. Its bitmaps become unreachable from menuDraw.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    private static void createNodos(MenuDraw menuDraw) {

        // A fresh list on each call. menuDraw.context is dereferenced for every decode below.
        menuDraw.nodosDisenio = new ArrayList<>();

        // add at the current size appends, so node positions match the insertion order, 0 through
        // 9.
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

        // Index 7 receives no image. The pierna resource goes to both 4 and 2 and the pie resource
        // to both 5 and 3, each decoded separately.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_mano_der));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_capitan_pie));

    }

    //region METODOS CON PARAMETROS DE DISENIO

    public static DisenioParametros getDisenioParametros(){
        // Fourteen values, so this uses a longer DisenioParametros constructor than the
        // twelve-value figures. The extra trailing pair is -0.05f and 0.9f. All values are
        // positional, so their order fixes what each one sets.
        DisenioParametros disenioParametros = new DisenioParametros(
                0.4f,
                0.8f,

                0.3f,
                0.5f,

                0.35f,
                1f,
                2f,
                0.1f,
                2.5f,
                2.5f,
                2.5f,
                1.3f,
                -0.05f,
                0.9f);
        return disenioParametros;
    }
    //endregion


}
