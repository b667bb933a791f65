/*
 * Prepares a front-facing figure skeleton with its own ten design nodes and body proportions.
 * createEsqueleto builds the node list on menuDraw, assigns the parameters below, and then hands
 * off to the inherited initCreateEsqueleto. After that call it removes the node list from
 * menuDraw. The parameters differ from the other proportion sets in using a non-zero cuello_x_cof
 * of 0.2f and a 2.5f arm multiplier.
 */
package com.garderen.drawmestory.DisenioHombreFrenteNew;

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

public class RobotService extends HombreFrenteNewEsqueletoService {
    /**
     * The order of steps matters: initCreateEsqueleto can only find the nodes and parameters on
     * menuDraw, so both are set before it is called.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> bitList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw, width, height, bitList, esqueleto, dibujoEntity);
        // Drops the design node list from the shared MenuDraw once building is done.
        // disenioParametros remains set.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw) {
        // A new ten-node list is built on each call by adding at indexes 0 to 9 in order. The gets
        // that follow depend on all ten being present.
        menuDraw.nodosDisenio = new ArrayList<>();
        menuDraw.nodosDisenio.add(0, new Nodo());
        menuDraw.nodosDisenio.add(1, new Nodo());
        menuDraw.nodosDisenio.add(2, new Nodo());
        menuDraw.nodosDisenio.add(3, new Nodo());
        menuDraw.nodosDisenio.add(4, new Nodo());
        menuDraw.nodosDisenio.add(5, new Nodo());
        menuDraw.nodosDisenio.add(6, new Nodo());
        menuDraw.nodosDisenio.add(7, new Nodo());
        menuDraw.nodosDisenio.add(8, new Nodo());
        menuDraw.nodosDisenio.add(9, new Nodo());

        // Bitmaps are decoded unscaled, one decode per node, even where nodes 2/4 and 3/5 repeat a
        // resource. Node 7 receives none.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_santa));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_3));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_2_icon));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_4));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_3_icon));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_pirata));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_pirata));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_4_icon));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.nariz_4_icon));

    }

    /**
     * Creates a new DisenioParametros from fixed constants on every call. The values are passed
     * positionally, so changing their order changes which proportion each one sets.
     */
    public static DisenioParametros getDisenioParametros() {
        return new DisenioParametros(
                //BRAZOS
                0.4f, // base_brazo_x_cof
                0.8f, // base_brazo_y_cof
                0.45f, // codo_brazo_x_cof
                0.6f, // codo_brazo_y_cof
                0.35f, // mano_brazo_x_cof
                2.5f, // multiplicador_tamanio_brazo
                //CUERPO
                2f, // cabeza_y_cof
                0.2f, // cuello_x_cof
                1.8f, // cintura_y_cof
                //PIERNAS
                3.5f, // conexion_pierna_x_cof
                2.5f //pierna_x_cof
        );
    }
}
