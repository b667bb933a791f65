/*
 * Builds a front-facing figure skeleton from ten design nodes with fixed bitmaps and a fixed set
 * of body proportions. createEsqueleto fills menuDraw.nodosDisenio with new nodes, stores this
 * class's parameters in menuDraw.disenioParametros, and then calls the inherited
 * initCreateEsqueleto with the caller's size, bitmap list, skeleton and drawing entity. The node
 * list stays on the shared MenuDraw only for that call and is cleared afterwards, while the
 * parameters stay set.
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

public class IndiManService extends HombreFrenteNewEsqueletoService {
    /**
     * Nodes and parameters reach initCreateEsqueleto only through menuDraw, not as arguments, so
     * both assignments must come before that call.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> bitList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw, width, height, bitList, esqueleto, dibujoEntity);
        // Clears menuDraw's reference to the ten design nodes once the skeleton has been built;
        // disenioParametros is not reset.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw) {
        // A new list is made on each call, so nodes from an earlier call are never reused. Adding
        // at indexes 0 through 9 in order is the same as appending, and all ten must exist before
        // the get calls below or get throws IndexOutOfBoundsException.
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

        // Bitmaps are decoded at resource size with no scaling here. Nodes 2 and 4 share one
        // drawable and nodes 3 and 5 share another, but each node gets its own decode; node 7 gets
        // no bitmap.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_santa_icon));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_indi));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_caballero_icon));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_quarter));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_indi_icon));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_santa));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_santa));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_quarter_icon));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_quarter_icon));

    }

    /**
     * Builds a new DisenioParametros from fixed constants on each call. The eleven floats are
     * positional, so their order must match the constructor's.
     */
    public static DisenioParametros getDisenioParametros() {
        return new DisenioParametros(
                //BRAZOS
                0.3f, // base_brazo_x_cof
                0.8f, // base_brazo_y_cof
                0.4f, // codo_brazo_x_cof
                0.6f, // codo_brazo_y_cof
                0.35f, // mano_brazo_x_cof
                1.5f, // multiplicador_tamanio_brazo
                //CUERPO
                2.5f, // cabeza_y_cof
                0.0f, // cuello_x_cof
                3.0f, // cintura_y_cof
                //PIERNAS
                2.5f, // conexion_pierna_x_cof
                2.5f //pierna_x_cof
        );
    }
}
