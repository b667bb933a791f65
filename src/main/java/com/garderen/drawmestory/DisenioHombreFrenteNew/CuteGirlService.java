/*
 * Sets up one character design through the shared skeleton builder. It places ten parts, nine with
 * images, on menuDraw.nodosDisenio and stores this design's parameters in
 * menuDraw.disenioParametros. It then calls initCreateEsqueleto and finally clears the part list.
 * Only the images and the eleven parameter values set this design apart from its siblings here.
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

public class CuteGirlService extends HombreFrenteNewEsqueletoService {
    public static void createEsqueleto(MenuDraw menuDraw, int screenSizeX, int screenSizeY, List<Bitmap> bitmapList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // Must come before initCreateEsqueleto, which gets the parts only through menuDraw.
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw,screenSizeX, screenSizeY, bitmapList, esqueleto,  dibujoEntity);

        // After this, menuDraw.nodosDisenio is null; only disenioParametros persists from this
        // call.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw){
        // A new list on every call, so parts from an earlier design are never reused. Appends fill
        // indexes 0 to 9.
        menuDraw.nodosDisenio = new ArrayList<>();
        menuDraw.nodosDisenio.add(0,new Nodo());
        menuDraw.nodosDisenio.add(1,new Nodo());
        menuDraw.nodosDisenio.add(2,new Nodo());
        menuDraw.nodosDisenio.add(3,new Nodo());
        menuDraw.nodosDisenio.add(4,new Nodo());
        menuDraw.nodosDisenio.add(5,new Nodo());
        menuDraw.nodosDisenio.add(6,new Nodo());
        menuDraw.nodosDisenio.add(7,new Nodo());
        menuDraw.nodosDisenio.add(8,new Nodo());
        menuDraw.nodosDisenio.add(9,new Nodo());

        // Each decode reads through menuDraw.context, so a null context fails here. Index 7 is
        // left without an image.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_icon));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_2));

        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_1));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_dark_normal_background));

        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_dark_normal));

        // Indexes 4 and 2, and likewise 5 and 3, each decode the same resource into separate
        // Bitmaps.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_4));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_4));

        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_3));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.casa_3));


    }

    public static DisenioParametros getDisenioParametros(){
        // The 0.8, 0.6 and 0.35 in the second, fourth and fifth positions are shared with every
        // design here. This is the only one with 0.3 third and 2 sixth.
        return new DisenioParametros(0.3f, 0.8f, 0.3f, 0.6f, 0.35f, 2f, 2f, 0.05f, 1.5f, 4f, 4f);
    }
}
