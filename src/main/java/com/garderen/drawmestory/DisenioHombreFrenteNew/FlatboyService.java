/*
 * Creates one character design by loading part images into ten nodes on menuDraw.nodosDisenio. It
 * also records this design's eleven parameters on menuDraw.disenioParametros. It then delegates
 * layout to the inherited initCreateEsqueleto, which sees both only through menuDraw. When that
 * returns, the part list reference on menuDraw is nulled, while the parameters stay.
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

public class FlatboyService extends HombreFrenteNewEsqueletoService {
    public static void createEsqueleto(MenuDraw menuDraw, int screenSizeX, int screenSizeY, List<Bitmap> bitmapList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // Parts and parameters are set first because initCreateEsqueleto receives neither as an
        // argument.
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw,screenSizeX, screenSizeY, bitmapList, esqueleto,  dibujoEntity);

        // Clearing here means later code cannot read these parts back from menuDraw.nodosDisenio.
        menuDraw.nodosDisenio = null;
    }

    private static void createNodos(MenuDraw menuDraw){
        // Adding at indexes 0 through 9 in sequence appends, so the list holds exactly ten fresh
        // Nodo objects.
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


        // All decodes here go through menuDraw.context, which must be non-null. Index 7 receives
        // no image.
        menuDraw.nodosDisenio.get(6).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_light));
        menuDraw.nodosDisenio.get(8).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_dark_focused));

        menuDraw.nodosDisenio.get(0).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_dark));
        menuDraw.nodosDisenio.get(9).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_dark_normal_background));

        menuDraw.nodosDisenio.get(1).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_dark_normal));

        // Part 4 repeats part 2's resource and part 5 repeats part 3's, each decoded into a
        // distinct Bitmap.
        menuDraw.nodosDisenio.get(4).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_disabled));
        menuDraw.nodosDisenio.get(2).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_text_disabled));
        menuDraw.nodosDisenio.get(5).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_icon_light_normal_background));
        menuDraw.nodosDisenio.get(3).setBitDibujo(BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.common_google_signin_btn_icon_light_normal_background));


    }

    public static DisenioParametros getDisenioParametros(){
        // Differs from HombreTrajeService only in the first value (0.3 here, 0.25 there) and the
        // eighth (0.05 here, 0.1 there). It differs from CuteGirlService in the third, sixth and
        // seventh values.
        return new DisenioParametros(0.3f, 0.8f, 0.4f, 0.6f, 0.35f, 2.5f, 1.5f, 0.05f, 1.5f, 4f, 4f);
    }


}
