/*
 * Produces one character design for the skeleton builder it inherits. Ten parts are created on
 * menuDraw.nodosDisenio, images are decoded into nine of them, and this design's parameters are
 * stored on menuDraw. Then initCreateEsqueleto runs, and the part list is dropped afterwards. Four
 * pairs of parts here reuse a resource, more than in any sibling design.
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

public class HombreTrajeService extends HombreFrenteNewEsqueletoService {

    public static void createEsqueleto(MenuDraw menuDraw, int screenSizeX, int screenSizeY, List<Bitmap> bitmapList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // The builder reads parts and parameters through menuDraw, so both are set before it is
        // called.
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw,screenSizeX, screenSizeY, bitmapList, esqueleto,  dibujoEntity);

        // Leaves menuDraw.nodosDisenio null once construction ends; the parameters remain.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw){
        // Sequential adds at indexes 0 to 9 append and produce exactly ten parts.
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


        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.paleta_amarillo_claro_icon));
        // Indexes 8 and 0 decode the same resource, as do 9 and 1. Each still gets its own Bitmap.
        // Index 7 gets none.
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_smile_der));

        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_smile_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_triste));

        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_triste));

        // Indexes 4 and 2 share a resource, as do 5 and 3, completing four shared pairs.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_triste_icon));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_triste_icon));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_triste_der));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.ojo_triste_der));


    }

    public static DisenioParametros getDisenioParametros(){
        // Identical to FlatboyService's parameters except the first value, 0.25, and the eighth,
        // 0.1.
        return new DisenioParametros(0.25f, 0.8f, 0.4f, 0.6f, 0.35f, 2.5f, 1.5f, 0.1f, 1.5f, 4f, 4f);
    }
}
