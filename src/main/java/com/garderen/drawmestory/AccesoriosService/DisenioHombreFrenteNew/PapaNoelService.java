/*
 * Sets up the Papa Noel design the same way as the other services in this package. createEsqueleto
 * marks the skeleton as a design and loads ten nodes with this figure's images into
 * menuDraw.nodosDisenio. It stores its parameters on menuDraw, runs the inherited
 * initCreateEsqueleto, then drops the node list and flags the skeleton as modified.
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

public class PapaNoelService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw,
                                       int widthSuperiorDerecha, int widthSuperior, List<Bitmap> listBitDibujo,Esqueleto esqueleto, DibujoEntity recuerdoEsqueletoProcesado) {
        // This flag goes up before any node is built, while isModificado is only set after
        // initCreateEsqueleto finishes.
        esqueleto.isDisenio = true;
        createNodos(menuDraw);
        // Must come before initCreateEsqueleto, since the parameters reach it only through
        // menuDraw. Unlike nodosDisenio, this field is not reset afterwards.
        menuDraw.disenioParametros=getDisenioParametros();
        initCreateEsqueleto(menuDraw,widthSuperiorDerecha, widthSuperior, listBitDibujo,esqueleto,recuerdoEsqueletoProcesado);
        // Releases this call's node list from menuDraw once the skeleton has been built.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    private static void createNodos(MenuDraw menuDraw) {

        // Replaces any earlier list. The decodes below need menuDraw.context to be set.
        menuDraw.nodosDisenio = new ArrayList<>();

        // Appending at indices 0 to 9 in turn gives a list of exactly ten nodes.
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

        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_torso));
        // Here index 8 takes the brazo_izq image and index 0 the brazo_der image.
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_brazo_der));
        // Indices 9 and 1 take antebrazo images and 5 and 3 pantorrilla images. Other figures here
        // put hand and foot images in those slots. Index 7 still gets none.
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_antebrazo_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_antebrazo_der));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_pantorrilla));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.noel_pantorrilla));

    }

    //region METODOS CON PARAMETROS DE DISENIO

    public static DisenioParametros getDisenioParametros(){
        // Compared with IndiManService, this figure passes 1f, 2f and 2.5f at the sixth, seventh
        // and ninth positions instead of 1.5f, 2.5f and 3f. The other values match.
        DisenioParametros disenioParametros = new DisenioParametros(
                0.3f,
                0.8f,

                0.4f,
                0.6f,

                0.35f,
                1f,
                2f,
                0,
                2.5f,
                2.5f,
                2.5f,
                1.5f);
        return disenioParametros;
    }
    //endregion


}
