/*
 * Creates a preset figure design on an Esqueleto from ten new Nodo objects carrying part bitmaps
 * and a fixed DisenioParametros. The inherited initCreateEsqueleto gets these only via the shared
 * MenuDraw's nodosDisenio and disenioParametros fields. That is why createEsqueleto sets both
 * before the build and clears the node list only after it. The esqueleto is then flagged as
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

public class HombreTrajeService extends HombreFrenteNewEsqueletoService {

    /**
     * Works by side effect on esqueleto and menuDraw. The remaining arguments are handed through
     * to initCreateEsqueleto without change.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int screen_size_x, int screen_size_y, List<Bitmap> bits, Esqueleto esqueleto, DibujoEntity entityEsqueleto) {

        esqueleto.isDisenio = true;
		createNodos(menuDraw);

        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw , screen_size_x, screen_size_y, bits, esqueleto, entityEsqueleto);
        // Resetting the list to null confines the design nodes to the duration of this call.
        // disenioParametros is not reset.
        menuDraw.nodosDisenio = null;
        esqueleto.isModificado = true;
	}

    /**
     * Slot 7 is the one slot that receives no bitmap. add(i, ...) throws IndexOutOfBoundsException
     * when i is larger than the list size, so the adds must keep ascending order.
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

        // decodeResource returns a new Bitmap each time, or null when the image cannot be decoded,
        // and setBitDibujo receives that result.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_brazo_izq));
        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_mano_izq));
        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_mano_der));
        // Slots 4 and 2 share traje_pierna, and slots 5 and 3 share traje_pie, so each side pair
        // is drawn from one image.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_pierna));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.traje_pie));

    }

    /**
     * Returns a fresh DisenioParametros on each call. The constructor takes twelve floats by
     * position, so the order here must match it exactly. For example, swapping
     * centro_rodilla_position_x (2.0f) and longitud_piernas (2.0f) would not show today, but would
     * break silently after either changes.
     */
    public static DisenioParametros getDisenioParametros() {

        float cabeza_medida_ancho = 0.25f;
        float cabeza_medida_alto = 0.8f;
        float torso_medida_ancho = 0.4f;
        float torso_medida_alto = 0.6f;
        float centro_manos_position_x = 0.35f;
        float centro_brazos_position_x = 2.5f;
        float longitud_brazos = 1.8f;
        float pos_x_pelo = 0.1f;
        float centro_piernas_position_x = 1.5f;
        float centro_rodilla_position_x = 2.0f;
        float longitud_piernas = 2.0f;
        float tamanio_manos = 1.5f;

        return new DisenioParametros(cabeza_medida_ancho, cabeza_medida_alto, torso_medida_ancho
                , torso_medida_alto, centro_manos_position_x, centro_brazos_position_x, longitud_brazos
                , pos_x_pelo, centro_piernas_position_x, centro_rodilla_position_x, longitud_piernas
                , tamanio_manos);
    }


}
