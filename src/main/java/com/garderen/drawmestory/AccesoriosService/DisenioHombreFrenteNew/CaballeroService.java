/*
 * Assembles a preset figure design for an Esqueleto. It attaches part bitmaps to ten new Nodo
 * objects and pairs them with a fixed DisenioParametros, then lets the inherited
 * initCreateEsqueleto build from both through fields of the shared MenuDraw. The order in
 * createEsqueleto matters: nodes and parameters are placed on menuDraw first, the build runs, and
 * only then is the node list cleared. initCreateEsqueleto takes neither as an argument, so both
 * must already be on menuDraw when it is called.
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

public class CaballeroService extends HombreFrenteNewEsqueletoService {

    /**
     * Mutates the given esqueleto and menuDraw rather than returning a result. The remaining
     * arguments pass through to initCreateEsqueleto untouched.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int screen_size_x, int screen_size_y, List<Bitmap> bits, Esqueleto esqueleto, DibujoEntity entityEsqueleto) {

        esqueleto.isDisenio = true;
        createNodos(menuDraw);

        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw , screen_size_x, screen_size_y, bits, esqueleto, entityEsqueleto);
        // Clearing the list right after the build keeps it on menuDraw only during this call. The
        // parameters set above are not cleared.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    /**
     * Ten slots are created, and slot 7 never receives a bitmap. Because add(i, ...) throws
     * IndexOutOfBoundsException when i exceeds the list size, the adds must run 0 through 9 in
     * order.
     */
    private static void createNodos(MenuDraw menuDraw) {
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

        // decodeResource builds a new Bitmap on every call, including repeated resources. It
        // yields null when the image cannot be decoded, and that null is what setBitDibujo
        // receives.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_cuerpo));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_brazo_izq));
        // Slot 0 uses caballero_brazo, while slot 8 uses the separately named caballero_brazo_izq.
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_brazo));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_ante_brazo_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_ante_brazo_der));
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_pierna));
        // Slots 5 and 3 both decode caballero_pantorrilla_der, and slots 4 and 2 both decode
        // caballero_pierna, so each pair of sides shares one image.
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_pantorrilla_der));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.caballero_pantorrilla_der));

    }

    /**
     * Returns a fresh DisenioParametros each call. Here centro_rodilla_position_x and
     * longitud_piernas are both 2.5f, so swapping them in the positional float argument list would
     * change nothing now. It would break silently once either value changes.
     */
    public static DisenioParametros getDisenioParametros() {

        float cabeza_medida_ancho = 0.4f;
        float cabeza_medida_alto = 0.8f;
        float torso_medida_ancho = 0.4f;
        float torso_medida_alto = 0.6f;
        float centro_manos_position_x = 0.35f;
        float centro_brazos_position_x = 2.5f;
        float longitud_brazos = 2.0f;
        float pos_x_pelo = 0.0f;
        float centro_piernas_position_x = 2.5f;
        float centro_rodilla_position_x = 2.5f;
        float longitud_piernas = 2.5f;
        float tamanio_manos = 1.5f;

        return new DisenioParametros(cabeza_medida_ancho, cabeza_medida_alto, torso_medida_ancho
                , torso_medida_alto, centro_manos_position_x, centro_brazos_position_x, longitud_brazos
                , pos_x_pelo, centro_piernas_position_x, centro_rodilla_position_x, longitud_piernas
                , tamanio_manos);
    }

}
