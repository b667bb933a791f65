/*
 * Builds one character design through the inherited skeleton builder. A fresh list of ten parts,
 * nine with decoded images, and this design's parameters are placed on menuDraw.
 * initCreateEsqueleto is called once, and then the part list is cleared. The parameters are the
 * only piece of this setup left on menuDraw after the method returns.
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

public class IndiGirlService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw, int screenSizeX, int screenSizeY, List<Bitmap> bitmapList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // Placed on menuDraw before initCreateEsqueleto, which gets them only through menuDraw.
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw,screenSizeX, screenSizeY, bitmapList, esqueleto,  dibujoEntity);

        // The part list is no longer reachable through menuDraw after this.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw){
        // Appending at indexes 0 to 9 gives ten parts, keeping the get calls below in bounds.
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


        // menuDraw.context must be non-null for these decodes. Index 7 gets no image.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_caballero));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_5_icon));

        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_5));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_6_icon));

        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_6));

        // Indexes 4 and 2, and 5 and 3, share a resource, but each decode yields a separate
        // Bitmap.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_7_icon));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_7_icon));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_7));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.hat_7));


    }

    public static DisenioParametros getDisenioParametros(){
        // The only design here with 1.5 sixth, 2.5 seventh, 0.2 eighth and 3 ninth. Its last two
        // values, 2.5 each, match CaballeroService.
        return new DisenioParametros(0.3f, 0.8f, 0.4f, 0.6f, 0.35f, 1.5f, 2.5f, 0.2f, 3f, 2.5f, 2.5f);
    }
}
