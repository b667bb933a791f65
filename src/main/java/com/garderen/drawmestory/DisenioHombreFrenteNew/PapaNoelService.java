/*
 * Sets up a front-facing figure skeleton using its own node bitmaps and proportions. These
 * proportions use a 1f arm multiplier, 2f for cabeza_y_cof and 2.5f for cintura_y_cof.
 * createEsqueleto first fills menuDraw.nodosDisenio and menuDraw.disenioParametros, then runs the
 * inherited initCreateEsqueleto, and afterwards sets the node list back to null. The MenuDraw
 * object is the only channel between these steps, so their order must be kept.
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

public class PapaNoelService extends HombreFrenteNewEsqueletoService {
    /**
     * Puts the design nodes and parameters on menuDraw before initCreateEsqueleto runs, because
     * that call receives neither of them as an argument.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> bitList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw, width, height, bitList, esqueleto, dibujoEntity);
        // After the build, only the node list is removed from menuDraw. The parameters set above
        // stay in place.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw) {
        // A fresh list is created on each call. The indexed adds 0 to 9 must all run before any
        // get, or get throws IndexOutOfBoundsException.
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

        // Each node gets its own decoded bitmap at the drawable's own size. Pairs 2/4 and 3/5 use
        // the same resource but are decoded twice. Index 7 is left with no bitmap.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_esqueleto));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_cuadrado_relleno_round));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_cuadrado_round));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_cuadrado_relleno));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_cuadrado));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_dino_rex));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_dino_rex));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_dino_grande));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.icon_dino_grande));

    }

    /**
     * Returns a new parameter object built from constants. Here multiplicador_tamanio_brazo is 1f,
     * so it applies no extra arm scaling if it is used as a multiplier. The argument order must
     * match the DisenioParametros constructor.
     */
    public static DisenioParametros getDisenioParametros() {
        return new DisenioParametros(
                //BRAZOS
                0.3f, // base_brazo_x_cof
                0.8f, // base_brazo_y_cof
                0.4f, // codo_brazo_x_cof
                0.6f, // codo_brazo_y_cof
                0.35f, // mano_brazo_x_cof
                1f, // multiplicador_tamanio_brazo
                //CUERPO
                2f, // cabeza_y_cof
                0.0f, // cuello_x_cof
                2.5f, // cintura_y_cof
                //PIERNAS
                2.5f, // conexion_pierna_x_cof
                2.5f //pierna_x_cof
        );
    }
}
