/*
 * Prepares the pirate sailor design. createEsqueleto sets the design flag, creates ten nodes on
 * menuDraw with this figure's images, and stores its DisenioParametros there. It then calls the
 * inherited initCreateEsqueleto, which takes those inputs from menuDraw rather than from its
 * arguments. Afterwards the node list is removed from menuDraw and the skeleton is marked
 * modified.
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

public class PirataMarineroService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw,
                                       int widthSuperiorDerecha, int widthSuperior, List<Bitmap> listBitDibujo,Esqueleto esqueleto, DibujoEntity recuerdoEsqueletoProcesado) {
        // Flagged before the node list exists, so a failure later still leaves the skeleton marked
        // as a design.
        esqueleto.isDisenio = true;
        createNodos(menuDraw);
        // Has to precede initCreateEsqueleto, and it remains on menuDraw after the build.
        menuDraw.disenioParametros=getDisenioParametros();
        initCreateEsqueleto(menuDraw,widthSuperiorDerecha, widthSuperior, listBitDibujo,esqueleto,recuerdoEsqueletoProcesado);
        // Nulling the list limits the decoded images to the duration of initCreateEsqueleto on
        // menuDraw.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    private static void createNodos(MenuDraw menuDraw) {

        // Overwrites any previous list, and menuDraw.context must be non-null for the decodes.
        menuDraw.nodosDisenio = new ArrayList<>();

        // Each insert lands at the end because its index equals the list size, giving exactly ten
        // nodes.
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

        // Nine nodes receive images and index 7 is left without one. Both leg slots, 4 and 2,
        // share one resource, as do both foot slots, 5 and 3.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_mano_der));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.pirata_marinero_pie));

    }

    //region METODOS CON PARAMETROS DE DISENIO

    public static DisenioParametros getDisenioParametros(){
        // This uses the fourteen-value constructor like the other pirate services. It differs from
        // the captain at several places, for example 0.3f first and a trailing pair of -0.2f and
        // 0.5f.
        DisenioParametros disenioParametros = new DisenioParametros(
                0.3f,
                0.8f,

                0.4f,
                0.5f,

                0.35f,
                1.5f,
                2f,
                0,
                2.5f,
                2.5f,
                2.5f,
                1.5f,
                -0.2f,
                0.5f);
        return disenioParametros;
    }
    //endregion


}
