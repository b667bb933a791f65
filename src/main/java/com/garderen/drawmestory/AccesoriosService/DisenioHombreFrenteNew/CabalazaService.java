/*
 * Builds a preset figure design on an Esqueleto. It fills a new list of ten Nodo objects with
 * body-part bitmaps, builds a fixed set of proportions, and hands both to the inherited
 * initCreateEsqueleto through fields of the shared MenuDraw. createEsqueleto runs the steps in
 * order: flag the skeleton as a design, fill menuDraw.nodosDisenio, set
 * menuDraw.disenioParametros, build, clear the node list and mark the skeleton modified.
 * initCreateEsqueleto receives neither the nodes nor the parameters as arguments, so both must be
 * on menuDraw before it is called.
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

public class CabalazaService extends HombreFrenteNewEsqueletoService {

    /**
     * The esqueleto passed in is changed in place and nothing is returned. The screen sizes,
     * bitmap list and entity go unchanged to initCreateEsqueleto.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int screen_size_x, int screen_size_y, List<Bitmap> bits, Esqueleto esqueleto, DibujoEntity entityEsqueleto) {

        esqueleto.isDisenio = true;
        createNodos(menuDraw);

        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw , screen_size_x, screen_size_y, bits, esqueleto, entityEsqueleto);
        // Nulling the list after the build means menuDraw.nodosDisenio is set only while this call
        // runs. disenioParametros stays on menuDraw afterwards.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    /**
     * Slot 7 is the only one left without a bitmap. add(i, ...) appends only when i equals the
     * current size, so the adds must stay in ascending order. Adding index 5 to a list of size 3
     * would throw IndexOutOfBoundsException.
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

        // Each decodeResource call decodes a separate Bitmap, even when a resource repeats below.
        // It returns null if the image cannot be decoded, and that null is what setBitDibujo
        // receives.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_mano_der));

        // Slots 4 and 2 share the leg image, and slots 5 and 3 share the foot image, so both sides
        // are drawn from one picture each.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pierna));

        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pie));

    }

    /**
     * Builds a new DisenioParametros on each call. All twelve arguments are positional floats, so
     * reordering them still compiles but swaps values. For example, exchanging
     * centro_rodilla_position_x (4f) with longitud_piernas (2.5f) would go unnoticed by the
     * compiler.
     */
    public static DisenioParametros getDisenioParametros() {

        float cabeza_medida_ancho = 0.4f;
        float cabeza_medida_alto = 0.8f;
        float torso_medida_ancho = 0.5f;
        float torso_medida_alto = 0.6f;
        float centro_manos_position_x = 0.35f;
        float centro_brazos_position_x = 2.5f;
        float longitud_brazos = 2.0f;
        float pos_x_pelo = 0.0f;
        float centro_piernas_position_x = 2.5f;
        float centro_rodilla_position_x = 4f;
        float longitud_piernas = 2.5f;
        float tamanio_manos = 1.5f;

        return new DisenioParametros(cabeza_medida_ancho, cabeza_medida_alto, torso_medida_ancho
                , torso_medida_alto, centro_manos_position_x, centro_brazos_position_x, longitud_brazos
                , pos_x_pelo, centro_piernas_position_x, centro_rodilla_position_x, longitud_piernas
                , tamanio_manos);
    }


}
