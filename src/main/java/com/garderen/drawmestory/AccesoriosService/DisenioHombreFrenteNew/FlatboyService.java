/*
 * Produces a preset figure design on an Esqueleto. It decodes part bitmaps into ten new Nodo
 * objects and builds a fixed DisenioParametros. The inherited initCreateEsqueleto receives both
 * only through menuDraw fields, so createEsqueleto must set menuDraw.nodosDisenio and
 * menuDraw.disenioParametros before calling it. After the build, the node list is cleared and the
 * skeleton is marked modified.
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

public class FlatboyService extends HombreFrenteNewEsqueletoService {

    /**
     * Nothing is returned; esqueleto and menuDraw are changed in place. The sizes, bitmaps and
     * entity pass straight to initCreateEsqueleto.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int screen_size_x, int screen_size_y, List<Bitmap> bits, Esqueleto esqueleto, DibujoEntity entityEsqueleto) {

        esqueleto.isDisenio = true;
        createNodos(menuDraw);

        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw , screen_size_x, screen_size_y, bits, esqueleto, entityEsqueleto);
        // After this line menuDraw.nodosDisenio is null again, so it holds the design nodes only
        // during this call. The parameters remain set.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    /**
     * Ten slots are created, and slot 7 alone gets no bitmap. Since add(i, ...) throws
     * IndexOutOfBoundsException when i exceeds the size, the adds must stay in order 0 to 9.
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

        // Each decodeResource call decodes a separate Bitmap. On a decoding failure it returns
        // null, which is what setBitDibujo receives.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_brazo_der));
        // The hand resources decoded for slots 9 and 1 are also used by CuteGirlService.
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_mano_der));
        // Slots 4 and 2 both use flatboy_pierna.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_pierna));
        // Slots 5 and 3 both use flatbouy_pie, named with that spelling.
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatbouy_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatbouy_pie));

    }

    /**
     * Builds a new DisenioParametros per call from twelve positional floats. Reordering them
     * compiles without error but swaps meanings. For example, exchanging longitud_brazos (1.5f)
     * and tamanio_manos (1.5f) looks harmless now, but would mismatch once either value changes.
     */
    public static DisenioParametros getDisenioParametros() {

        float cabeza_medida_ancho = 0.3f;
        float cabeza_medida_alto = 0.8f;
        float torso_medida_ancho = 0.4f;
        float torso_medida_alto = 0.6f;
        float centro_manos_position_x = 0.35f;
        float centro_brazos_position_x = 2.5f;
        float longitud_brazos = 1.5f;
        float pos_x_pelo = 0.05f;
        float centro_piernas_position_x = 1.5f;
        float centro_rodilla_position_x = 4.0f;
        float longitud_piernas = 4.0f;
        float tamanio_manos = 1.5f;

        return new DisenioParametros(cabeza_medida_ancho, cabeza_medida_alto, torso_medida_ancho
                , torso_medida_alto, centro_manos_position_x, centro_brazos_position_x, longitud_brazos
                , pos_x_pelo, centro_piernas_position_x, centro_rodilla_position_x, longitud_piernas
                , tamanio_manos);
    }

}
