/*
 * Builds, scales and places the bitmaps of the start screen, and switches the activity over to the
 * drawing menu. Both methods cast the given context to DrawActivity, so they throw
 * ClassCastException for any other context. createBotonoesInit decodes everything only while the
 * activity's menuInit is null and keeps the result there for later calls. Every call then resets
 * the appear effect, publishes menuInit as v.init and asks AnimationPlusService to compute item
 * centres and shakes from it. goDrawSurface replaces the activity's menu with a fresh one from
 * MenuService.createBitmaps.
 */
package com.garderen.drawmestory.MenuService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Init;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.AnimationPlusService;

import java.util.Locale;

public class InitMenuService {



    /**
     * Sizes the new menu from the screen size of v and passes tiempoPulsado, null and 19 through
     * unchanged. The new menu is flagged is_block_for_animation as soon as it is created.
     */
    public static void goDrawSurface(MenuDraw v, Context context, long tiempoPulsado) {
        DrawActivity dw = (DrawActivity) context;
        dw.v.menu = MenuService.createBitmaps(context,v.screen_size_x,v.screen_size_y, tiempoPulsado,null,
                19);
        dw.v.menu.is_block_for_animation = true;
    }





    /**
     * x and y give the background size, and x also sets the right edge used for the info and
     * premium icons. Every other item is placed from v.screen_size_x and v.screen_size_y.
     */
    public static void createBotonoesInit(MenuDraw v, int x, int y, Context context){




        // fondo
        DrawActivity dw = (DrawActivity) context;
        // Decoding runs only on the first call. Later calls reuse the cached bitmaps and positions
        // even when x, y or the screen size have changed.
        if(dw.menuInit == null) {
            dw.menuInit = new Init();
            dw.menuInit.fondo= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.fondo_paisaje), x, y, false);
            int txt_dibujo,txt_fondo, txt_historia;
            // Any locale whose language code is "es" gets the Spanish text images, and every other
            // language gets the English set.
            String lang = Locale.getDefault().getLanguage();
            if(lang.equals("es")) {
                txt_dibujo = R.drawable.text_mis_dibujos;
                txt_fondo = R.drawable.text_mis_fondos;
                txt_historia = R.drawable.text_mis_historias;

            }else{
                txt_dibujo = R.drawable.text_my_cartoons;
                txt_fondo = R.drawable.text_my_backgrounds;
                txt_historia = R.drawable.text_my_stories;
            }
            // medidas del texto tomadas de la imagen de dibujos
            Bitmap txt_medida = BitmapFactory.decodeResource(context.getResources(), txt_dibujo);
            // All five text images get the width and height worked out from the drawings text, so
            // an image with other proportions is stretched. With TAMANIO_ITEM 200 and a 400x100
            // image, anNuevo is 160 and alNuevo is 160*100/400 = 40.
            int an = txt_medida.getWidth();
            int al = txt_medida.getHeight();
            int anNuevo = (int) (0.8 * v.TAMANIO_ITEM);
            int alNuevo = anNuevo * al / an;



            Bitmap btn_dibujo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    txt_dibujo), anNuevo, alNuevo, false);
            Bitmap btn_fondo= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    txt_fondo), anNuevo, alNuevo, false);
            Bitmap btn_historia = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    txt_historia), anNuevo, alNuevo, false);
            Bitmap btn_video = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.text_tutorial), anNuevo, alNuevo, false);
            Bitmap btn_premium = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.text_get_premium), anNuevo, alNuevo, false);
            Bitmap nube_dibujo= BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.nube_dibujo);
            Bitmap nube_historia= BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.nube_historia);
            Bitmap nube_fondo= BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.nube_fondo);
            Bitmap nube_tuto= BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.nube_tutorial
                    );
            Bitmap btn_premium_icon= BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.get_premium_icon);

            // The four clouds share one size: width TAMANIO_ITEM and height from the historia
            // cloud's aspect. With TAMANIO_ITEM 200 and a 300x240 cloud, that is 200x160.
            an = nube_historia.getWidth();
            al = nube_historia.getHeight();
            anNuevo = v.TAMANIO_ITEM;
            alNuevo = anNuevo * al/an;
            dw.menuInit.btn_dibujo = new ItemMenu(Bitmap.createScaledBitmap( nube_dibujo, anNuevo,
                    alNuevo, false),btn_dibujo, 1.2f);
            dw.menuInit.btn_historia= new ItemMenu( Bitmap.createScaledBitmap(nube_historia,
                    anNuevo, alNuevo, false),btn_historia, 1.2f);
            dw.menuInit.btn_fondo = new ItemMenu( Bitmap.createScaledBitmap(nube_fondo,
                    anNuevo, alNuevo, false),btn_fondo, 1.2f);
            dw.menuInit.btn_video = new ItemMenu( Bitmap.createScaledBitmap(nube_tuto,
                    anNuevo, alNuevo, false),btn_video, 1.2f);
            // The info icon is a square of SIZE_MENU/1.5, truncated to int. It is built without a
            // text bitmap, unlike the clouds.
            dw.menuInit.btn_informe= new ItemMenu( Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.info_icon),(int) (v.SIZE_MENU/1.5),
                    (int) (v.SIZE_MENU/1.5),false), 1.2f);










            Bitmap montania = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.mountain);
            Bitmap casa= BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.casa_icon);
            // The mountain is 40% and the house 20% of the screen width, each keeping its own
            // aspect ratio.
            int anMontania = (int) (v.screen_size_x*0.4);
            int alMontania = anMontania * montania.getHeight() / montania.getWidth();
            int anNuevo2 = (int) (v.screen_size_x*0.2);
            int alNuevo2 = anNuevo2 * casa.getHeight() / casa.getWidth();
            montania= Bitmap.createScaledBitmap(montania,
                    anMontania, alMontania, false);
            casa = Bitmap.createScaledBitmap(casa,
                    anNuevo2, alNuevo2, false);
            dw.menuInit.montania = new ItemMenu( montania, 1);
            dw.menuInit.casa= new ItemMenu(casa, 1);
            ///////////////////// Posiciones /////////////////////////////////////////////////////////
            float posicion_btn_camino = dw.menuInit.btn_historia.bitmap.getWidth()*0.25f;
            float posicion_btn_historia = v.screen_size_x - dw.menuInit.btn_historia.bitmap.getWidth() * 1.25f;
            float posicion_btn_mascota = v.screen_size_x / 2 - dw.menuInit.btn_historia.bitmap.getWidth() / 2;


            // dibujo and historia sit at 40% of the screen height, and fondo higher at 30%.
            float posicion_camino_y = v.screen_size_y * 0.4f;
            float posicion_paper_y = v.screen_size_y * 0.3f;








            dw.menuInit.btn_dibujo.matrix.setTranslate(posicion_btn_camino, posicion_camino_y);
            dw.menuInit.btn_fondo.matrix.setTranslate(posicion_btn_mascota, posicion_paper_y);
            dw.menuInit.btn_historia.matrix.setTranslate(posicion_btn_historia, posicion_camino_y);
            dw.menuInit.btn_video.matrix.setTranslate(0,0);
            // The info icon is placed two icon heights in from the right edge x and from the
            // bottom of the screen.
            dw.menuInit.btn_informe.matrix.setTranslate(x - dw.menuInit.btn_informe.bitmap.getHeight() * 2, v.screen_size_y - dw.menuInit.btn_informe.bitmap.getHeight() * 2);
            dw.menuInit.btn_informe.matrix.setTranslate(x - dw.menuInit.btn_informe.bitmap.getHeight() * 2, v.screen_size_y - dw.menuInit.btn_informe.bitmap.getHeight() * 2);
            // The premium icon is a square whose side is alNuevo, which by now holds the cloud
            // height. It is pinned to the top-right corner.
            dw.menuInit.btn_premium = new ItemMenu( Bitmap.createScaledBitmap(btn_premium_icon,
                    alNuevo, alNuevo, false),btn_premium, 1.2f);
            dw.menuInit.btn_premium.matrix.setTranslate(x - dw.menuInit.btn_premium.bitmap.getHeight(), 0);

            // The mountain is centred on the bottom edge, and the house is centred and stacked
            // directly on top of it.
            float posicion_montania_y = v.screen_size_y - montania.getHeight();
            float posicion_montania_x = v.screen_size_x / 2 - montania.getWidth() / 2;
            dw.menuInit.montania.matrix.setTranslate(posicion_montania_x, posicion_montania_y);
            float posicion_casa_y = posicion_montania_y - casa.getHeight();
            float posicion_casa_x = v.screen_size_x / 2 - casa.getWidth() / 2;
            dw.menuInit.montania.matrix.setTranslate(posicion_montania_x, posicion_montania_y);
            dw.menuInit.casa.matrix.setTranslate(posicion_casa_x, posicion_casa_y);
            // centro is the midpoint of the house's bottom edge.
            dw.menuInit.casa.centro = new Coordenada(posicion_casa_x+casa.getWidth()/2,
                    posicion_casa_y + casa.getHeight());

            // Each text is centred horizontally on its cloud. Its top is the cloud bottom minus
            // 2.5 text heights: a 160-high cloud with 40-high text puts the text 60 below the
            // cloud top.
            dw.menuInit.btn_dibujo.matrix_dibujo.setTranslate(posicion_btn_camino +
                            dw.menuInit.btn_historia.bitmap.getWidth() / 2 - btn_dibujo.getWidth() / 2,
                    posicion_camino_y + dw.menuInit.btn_dibujo.bitmap.getHeight() -
                            (float)(btn_dibujo.getHeight() * 2.5));
            dw.menuInit.btn_fondo.matrix_dibujo.setTranslate(posicion_btn_mascota +
                            dw.menuInit.btn_historia.bitmap.getWidth() / 2 - btn_fondo.getWidth() / 2,
                    posicion_paper_y + dw.menuInit.btn_fondo.bitmap.getHeight() -
                            (float)(btn_fondo.getHeight() * 2.5));
            dw.menuInit.btn_historia.matrix_dibujo.setTranslate(posicion_btn_historia +
                            dw.menuInit.btn_historia.bitmap.getWidth() / 2 - btn_historia.getWidth() / 2,
                    posicion_camino_y + dw.menuInit.btn_historia.bitmap.getHeight() -
                            (float)(btn_historia.getHeight() * 2.5));
            // The video text uses the same formula with the cloud at the origin.
            dw.menuInit.btn_video.matrix_dibujo.setTranslate(0 +
                            dw.menuInit.btn_historia.bitmap.getWidth() / 2 - btn_video.getWidth() / 2,
                    0 + dw.menuInit.btn_video.bitmap.getHeight() -
                            (float)(btn_video.getHeight() * 2.5));




        }
        // These steps run on every call, cached or not. A fresh Paint with alpha 0 restarts the
        // drawings button as invisible, ready for the appear effect.
        dw.menuInit.btn_dibujo.paint = new Paint();
        dw.menuInit.btn_dibujo.paint.setAlpha(0);
        dw.menuInit.is_efecto_aparece = true;
        // v.init must be set before the two AnimationPlusService calls, because they receive only
        // v.
        v.init = dw.menuInit;
        AnimationPlusService.calcularCentroItems(v);
        AnimationPlusService.cacularShakes(v);
    }
}
