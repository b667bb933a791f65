/*
 * Applies a preset figure design to an Esqueleto by loading part bitmaps into ten new Nodo objects
 * and building a fixed DisenioParametros. initCreateEsqueleto, inherited from
 * HombreFrenteNewEsqueletoService, receives neither as a parameter; both reach it through the
 * shared MenuDraw fields. createEsqueleto therefore sets them first, runs the build, then nulls
 * the node list and marks the skeleton modified.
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

public class IndiGirlService extends HombreFrenteNewEsqueletoService {

    /**
     * The bitmap list parameter, named Bitmaps here, is passed to initCreateEsqueleto untouched,
     * like the screen sizes and entity. esqueleto and menuDraw are modified in place.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int screen_size_x, int screen_size_y, List<Bitmap> Bitmaps, Esqueleto esqueleto, DibujoEntity entityEsqueleto) {

        esqueleto.isDisenio = true;
        createNodos(menuDraw);

        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw , screen_size_x, screen_size_y, Bitmaps, esqueleto, entityEsqueleto);
        // menuDraw.nodosDisenio holds the design nodes only while this method runs. The parameters
        // set above stay on menuDraw.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
    }

    /**
     * Builds ten slots and gives bitmaps to every slot except 7. add(i, ...) with i past the size
     * throws IndexOutOfBoundsException, so the adds must keep running 0 to 9.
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

        // Every decodeResource call decodes its own Bitmap. If decoding fails it returns null, and
        // setBitDibujo receives that null.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_torzo));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_mano_der));
        // Slots 4 and 2 share indi_girl_pierna, and slots 5 and 3 share indi_girl_pantorrilla.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_pantorrilla));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.indi_girl_pantorrilla));

    }

    /**
     * Returns a new DisenioParametros each call from twelve positional floats. Here
     * centro_rodilla_position_x and longitud_piernas are both 2.5f, as are longitud_brazos and
     * centro_rodilla_position_x. So a swap among them would compile and show no effect now, but
     * would mismatch once any value changes.
     */
    public static DisenioParametros getDisenioParametros() {

        float cabeza_medida_ancho = 0.3f;
        float cabeza_medida_alto = 0.8f;
        float torso_medida_ancho = 0.4f;
        float torso_medida_alto = 0.6f;
        float centro_manos_position_x = 0.35f;
        float centro_brazos_position_x = 1.5f;
        float longitud_brazos = 2.5f;
        float pos_x_pelo = 0.2f;
        float centro_piernas_position_x = 3.0f;
        float centro_rodilla_position_x = 2.5f;
        float longitud_piernas = 2.5f;
        float tamanio_manos = 1.5f;

        return new DisenioParametros(cabeza_medida_ancho, cabeza_medida_alto, torso_medida_ancho
                , torso_medida_alto, centro_manos_position_x, centro_brazos_position_x, longitud_brazos
                , pos_x_pelo, centro_piernas_position_x, centro_rodilla_position_x, longitud_piernas
                , tamanio_manos);
    }
}
