/*
 * Places western-theme accessories on a background node. getAccesorioFondo decodes the sprites on
 * first use through createBitmaps and then reuses the cached Accesorio through
 * createActionAccesorio. It fills in a default size and position when none is given and passes the
 * result to AccesorioFondoService.createNodo. getAccesorioImagen maps each menu id to its drawable
 * frames and picks alternate door frames in framed mode. movimientoPuerta switches the first node
 * state's frame between the first and the last door frame.
 */
package com.garderen.drawmestory.AccesoriosService.FondoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending the base service lets its static helpers, such as getSprites and
 * createActionAccesorio, be called here without a class name.
 */
public class AccesorioFondoWesternService extends AccesorioFondoService {

    public static void getAccesorioFondo(int itemMenu, MenuDraw draw, List<Nodo> listaNodos, Nodo nodo_bg, Coordenada posicion, Tamanio tamanio, boolean is_update_accesorio) {
        Accesorio accesorio;
        // A null result means this id has no cached accessory with sprites, so the bitmaps are
        // decoded and cached now.
        if (getSprites(itemMenu, draw) == null) {
            switch (itemMenu) {
                default:
                    createBitmaps(draw.context);
                    // Decodes the frames and adds the new Accesorio to the cache. Later calls for
                    // the same id take the createActionAccesorio branch instead.
                    accesorio =  createBitmaps(draw, itemMenu);
                    break;
            }
        } else { //Obtener los bitmaps

            //si los bitmaps ya estan cargados
            accesorio = createActionAccesorio(itemMenu,draw);
        }

        // With no size given, the first frame's own pixel size is used, so both scale factors in
        // createNodo come out as 1.0. itemMenu must be one of the ids handled by
        // getAccesorioImagen. Any other id gives an empty list, and get(0) then throws
        // IndexOutOfBoundsException.
        Tamanio t = tamanio == null ?  new Tamanio(accesorio.sprite_animation.get(0).getWidth(),accesorio.sprite_animation.get(0).getHeight()) : tamanio;

        Coordenada posi = posicion;
        if (posi == null) {
            //centrado en x sobre el fondo, a dos tercios de su alto
            float[] valores = new float[9];
            // Indices 2 and 5 of an android Matrix value array are the X and Y translation, which
            // give the background's drawn top-left corner.
            nodo_bg.matrixFondo.getValues(valores);
            posi = new Coordenada();
            // Example: background translated to (100, 50), 800 x 600, accessory 120 wide gives x =
            // 100 + 400 - 60 = 440 and y = 50 + 200 * 2 = 450. Height is divided by 3 before the
            // multiply by 2.
            posi.setCord(valores[2] + nodo_bg.getTamanio().getWidth() / 2 - t.getWidth() / 2, valores[5] + nodo_bg.getTamanio().getHeigth() / 3 * 2);
        }

        switch (itemMenu) {

            default:
                // Every id reaches this default branch.
                AccesorioFondoService.createNodo(listaNodos, draw, nodo_bg, accesorio,t,posi, is_update_accesorio);
                break;
        }
    }

    public static Accesorio createBitmaps (MenuDraw draw, int itemMenu) {
        // Frame 3 is the framed mode. In that mode getAccesorioImagen loads the "_t" sets for the
        // door ids 48-51.
        boolean is_cuadro_frame = draw.frame_actual == 3L;
        List<Bitmap> bitmaps = getAccesorioImagen(draw.context, itemMenu, is_cuadro_frame);
        Accesorio any_sprite_accesorio = new Accesorio(itemMenu, bitmaps);
        // The accessory is appended with no duplicate check. getAccesorioFondo only reaches this
        // when getSprites found nothing usable for the id.
        draw.accesorioManager.accesorios.add(any_sprite_accesorio);
        return any_sprite_accesorio;
    }

    /**
     * Each decodeResource call decodes a new Bitmap from the app resources. Ids 36-47 give one
     * frame, 52-55 give four frames and 48-51 give six. Any other id returns an empty list.
     */
    public static List<Bitmap> getAccesorioImagen(Context context, int itemMenu, boolean is_cuadro_frame) {
        List<Bitmap> bit = new ArrayList<>();
        if (itemMenu == 44) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_1));
        } else if (itemMenu == 45) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_2));
        } else if (itemMenu == 46) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_3));
        } else if (itemMenu == 47) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.casa_4));
        } else if (itemMenu == 52) {
            // Four-frame sets are stepped through by the animation counters in
            // AccesorioFondoService and wrap back to frame 0.
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.candelabro_1));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.candelabro_2));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.candelabro_3));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.candelabro_4));
        } else if (itemMenu == 53) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_1));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_2));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_3));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_4));
        } else if (itemMenu == 54) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.luz_1));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.luz_2));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.luz_3));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.luz_4));
        } else if (itemMenu == 55) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.antorcha_1));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.antorcha_2));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.antorcha_3));
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.antorcha_4));
        } else if (itemMenu == 36) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_1));
        } else if (itemMenu == 37) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_2));
        } else if (itemMenu == 38) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_3));
        } else if (itemMenu == 39) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.planta_4));
        } else if (itemMenu == 48) {
            // The framed and unframed door sets have the same frame count, so frame indices such
            // as 0 and 5 work in both modes.
            if (is_cuadro_frame) {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_t_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_t_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_t_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_t_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_t_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_t_6));
            } else {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_6));
            }
        } else if (itemMenu == 49) {
            if (is_cuadro_frame) {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_t_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_t_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_t_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_t_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_t_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_t_6));
            } else {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_b_6));
            }
        } else if (itemMenu == 50) {
            if (is_cuadro_frame) {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_t_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_t_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_t_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_t_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_t_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_t_6));
            } else {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.wood_door_6));
            }
        } else if (itemMenu == 51) {
            if (is_cuadro_frame) {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_t_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_t_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_t_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_t_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_t_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_t_6));
            } else {
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_1));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_2));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_3));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_4));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_5));
                bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.puerta_hierro_6));
            }
        } else if (itemMenu == 40) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.barril));
        } else if (itemMenu == 41) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.caja));
        } else if (itemMenu == 42) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.hueso));
        } else if (itemMenu == 43) {
            bit.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.piedra));
        }
        return bit;
    }

    public static int movimientoPuerta(EstadoEsqueleto estadoEsqueleto) {
        // Switches frame 0 to 5, and any other value back to 0. In a six-frame door list, 5 is the
        // last index. Only the first entry of estados_nodos is touched, so that list must not be
        // empty. The return value is always 0.
        if (estadoEsqueleto.estados_nodos.get(0).estado_accesorio == 0) {
            estadoEsqueleto.estados_nodos.get(0).estado_accesorio = 5;
        } else {
            estadoEsqueleto.estados_nodos.get(0).estado_accesorio = 0;
        }
        return 0;
    }
}
