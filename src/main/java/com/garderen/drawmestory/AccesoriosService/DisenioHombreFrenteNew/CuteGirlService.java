/*
 * Sets up a preset figure design on an Esqueleto by loading part bitmaps into ten new Nodo objects
 * and a fixed DisenioParametros. Both are handed to the inherited initCreateEsqueleto through
 * fields of the shared MenuDraw rather than as arguments. createEsqueleto orders the steps: mark
 * as design, fill nodes, set parameters, build, clear nodes, mark modified. Moving the clear
 * before the build would leave menuDraw.nodosDisenio null while initCreateEsqueleto runs.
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

public class CuteGirlService extends HombreFrenteNewEsqueletoService {

    /**
     * Changes esqueleto and menuDraw in place. The other arguments reach initCreateEsqueleto
     * unchanged.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int screen_size_x, int screen_size_y, List<Bitmap> bits, Esqueleto esqueleto, DibujoEntity entityEsqueleto) {

        esqueleto.isDisenio = true;
        createNodos(menuDraw);

        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw , screen_size_x, screen_size_y, bits, esqueleto, entityEsqueleto);
        // The node list lives on menuDraw only for the length of this call. disenioParametros is
        // kept.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    /**
     * Creates ten slots and leaves slot 7 without a bitmap. add(i, ...) with i larger than the
     * size throws IndexOutOfBoundsException, so the adds stay in ascending order.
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

        // Each decodeResource call returns a new Bitmap, or null when decoding fails, and
        // setBitDibujo receives whichever comes back.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_brazo_der));
        // Slots 9 and 1 decode flatboy_mano_izq and flatboy_mano_der, the same resources
        // FlatboyService uses. Changing those drawables changes both designs.
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.flatboy_mano_der));
        // Slots 4 and 2 share cute_girl_pierna, and slots 5 and 3 share cute_girl_pie.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.cute_girl_pie));

    }

    /**
     * Returns a new DisenioParametros per call. The twelve floats are positional, so their order
     * must match the constructor. For example, swapping longitud_brazos (2.0f) with
     * centro_brazos_position_x (2.0f) would change nothing today and still compile, but would
     * mismatch once either value changes.
     */
    public static DisenioParametros getDisenioParametros() {

        float cabeza_medida_ancho = 0.3f;
        float cabeza_medida_alto = 0.8f;
        float torso_medida_ancho = 0.3f;
        float torso_medida_alto = 0.6f;
        float centro_manos_position_x = 0.35f;
        float centro_brazos_position_x = 2.0f;
        float longitud_brazos = 2.0f;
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
