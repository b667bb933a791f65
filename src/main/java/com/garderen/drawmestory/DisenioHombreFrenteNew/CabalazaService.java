/*
 * Builds one character design: it prepares ten parts with their images, stores its size parameters
 * on the MenuDraw and runs the inherited initCreateEsqueleto. The part list lives on
 * menuDraw.nodosDisenio only while that call runs and is cleared right after, so the base routine
 * can reach it only through menuDraw during the call. The parameters, by contrast, stay on
 * menuDraw.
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

public class CabalazaService extends HombreFrenteNewEsqueletoService {
    public static void createEsqueleto(MenuDraw menuDraw, int screenSizeX, int screenSizeY, List<Bitmap> bitmapList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // initCreateEsqueleto is not handed the part list or the parameters as arguments, so both
        // are placed on menuDraw before it is called.
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw,screenSizeX, screenSizeY, bitmapList, esqueleto,  dibujoEntity);

        // Drops menuDraw's reference to the part list; disenioParametros stays set.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw){
        // Each add uses an index equal to the current size, so it appends, giving indexes 0 to 9.
        // menuDraw.context must be non-null for the decodes below.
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

        // Index 7 gets no image here and keeps whatever a new Nodo starts with.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_torso));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_brazo_izq));

        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_brazo_der));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_mano_izq));

        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_mano_der));

        // Indexes 4 and 2 share a resource, as do 5 and 3. Each decodeResource call still makes
        // its own Bitmap, so the two parts never share one object.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pierna));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pierna));

        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pie));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.calabaza_pie));


    }

    public static DisenioParametros getDisenioParametros(){
        // Eleven values passed by position, in the constructor's order, with a new object on each
        // call. Against CaballeroService only the third (0.5 here, 0.4 there) and the tenth (4
        // here, 2.5 there) values differ.
        return new DisenioParametros(0.4f, 0.8f, 0.5f, 0.6f, 0.35f, 2.5f, 2f, 0f, 2.5f, 4f, 2.5f);
    }
}
