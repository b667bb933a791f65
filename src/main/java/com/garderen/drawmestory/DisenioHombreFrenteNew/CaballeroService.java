/*
 * Assembles one character design for the inherited skeleton builder. createNodos fills
 * menuDraw.nodosDisenio with ten parts and their images, and getDisenioParametros supplies the
 * size parameters. initCreateEsqueleto then works from menuDraw, after which the part list is
 * removed. The call order matters: the list and parameters must be on menuDraw before the builder
 * runs.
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

public class CaballeroService extends HombreFrenteNewEsqueletoService {



    public static void createEsqueleto(MenuDraw menuDraw, int screenSizeX, int screenSizeY, List<Bitmap> bitmapList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // createNodos and getDisenioParametros bind to this class's own static versions, because
        // static methods are resolved by the declaring class, not overridden.
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw,screenSizeX, screenSizeY, bitmapList, esqueleto,  dibujoEntity);

        // The part list is only reachable through menuDraw for the duration of
        // initCreateEsqueleto; the parameters remain afterwards.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw){
        // Appending at indexes 0 to 9 in order yields a list of exactly ten parts, so the get
        // calls below stay in range.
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

        // Index 7 is skipped and keeps the image state of a fresh Nodo.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.btn_checkbox_checked_mtrl));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.boca_risa));

        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.boca_triste_icon));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.boca_miedo_icon));

        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.boca_miedo));

        // Parts 4 and 2 use the same resource, and so do 5 and 3, yet each is decoded separately
        // into its own Bitmap.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation));

        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation));


    }

    public static DisenioParametros getDisenioParametros(){
        // Matches CabalazaService except the third value (0.4 here) and the tenth (2.5 here). The
        // last three values are all 2.5.
        return new DisenioParametros(0.4f, 0.8f, 0.4f, 0.6f, 0.35f, 2.5f, 2f, 0f, 2.5f, 2.5f, 2.5f);
    }
}
