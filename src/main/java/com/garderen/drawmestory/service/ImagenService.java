/*
 * Static helpers that edit the image held by a drawing node and run an on-screen crop rectangle,
 * all by changing fields of the shared MenuDraw passed in. A node's image is placed by its
 * matrixFondo. joinImagenBitmap bakes that matrix into a new bitmap measured from the node's
 * posicion. confirmImage uses that bitmap either to build a shrunken preview node or to replace
 * the bitmap of the selected node and attach a delete icon. For cropping, showLimiteCortar first
 * centres limite_cortar and its icons, the calcularRecize* and translate methods then follow
 * touches, controlPosicionIconosCortar keeps the icons clear of the side menus, and calcularCortar
 * cuts and recentres nodo_imagen_config.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

public class ImagenService {

    /**
     * Ends image configuration and reads nodo_imagen_config, so that field must be set on entry.
     * Afterwards nodo_imagen_config and nodo are cleared and the left menu's hide animation is
     * started, whichever branch ran.
     */
    public static void confirmImage(MenuDraw menu_draw, Context context) {

        //desactivar elementos menu
        if(menu_draw.limite_cortar != null && menu_draw.limite_cortar.enabled) menu_draw.limite_cortar.enabled = false;

        //CASO EN EL QUE NO SE HAYAN SELECCIONADO NODOS EN EL DIBUJO
        if (menu_draw.esqueleto_selected == null) {
            if(menu_draw.frame_actual == 2){
                menu_draw.esqueleto_selected = new Esqueleto(menu_draw, -1,  EsqueletoService.ID_DIBUJO_EMPTY,  menu_draw.screen_size_x, menu_draw.screen_size_y, menu_draw.bits, null, false);
            }else{
                menu_draw.esqueleto_selected = new Esqueleto(menu_draw, 1,  EsqueletoService.ID_DIBUJO_EMPTY,  menu_draw.screen_size_x, menu_draw.screen_size_y, menu_draw.bits, null, false);
            }
        }


        // Default target is the skeleton's first node, but only the else branch uses it; the
        // preview branch below replaces it with nodo_imagen_config.
        Nodo nodo_add = menu_draw.esqueleto_selected.getNodos().get(0);

        // Skeleton ids -1 and 4 edit an existing node in place; any other id produces a preview
        // image for the user to place on a node.
        if(menu_draw.esqueleto_selected.id != -1 && menu_draw.esqueleto_selected.id != 4) {

            //CASO EN EL QUE ES UNA IMAGEN OK PARA AÑADIR AL DIBUJO
            nodo_add = menu_draw.nodo_imagen_config;

            // joinImagenBitmap post-translates the matrix it receives, so nodo_add.matrixFondo is
            // left shifted by -posicion after this call.
            Bitmap bitmap_resize = joinImagenBitmap(nodo_add.getBitDibujo(), nodo_add.matrixFondo, nodo_add.posicion);
            final int w = bitmap_resize.getWidth();
            final int h = bitmap_resize.getHeight();

            // The factor divides both sides evenly, keeping the aspect ratio; see
            // calculateInSampleSize for a traced example.
            int inSampleSize = calculateInSampleSize(w, h, menu_draw.SIZE_MENU, menu_draw.SIZE_MENU);
            int wr=w/inSampleSize;
            int hr=h/inSampleSize;
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap_resize, wr, hr, false);
            // The preview sits just right of the left menu, at 1.2 times its width, and 10% down
            // the screen, sized exactly to the scaled bitmap.
            menu_draw.nodo_pre_imagen = new Nodo(1, new Coordenada(menu_draw.fondo_menu_izq.bitmap.getWidth() * 1.2f, menu_draw.screen_size_y * 0.1f), new Tamanio(bitmap.getWidth(), bitmap.getHeight()));
            menu_draw.nodo_pre_imagen.setBitDibujo(bitmap);

            Toast.makeText(context.getApplicationContext(), R.string.aviso_select_image_nodo, Toast.LENGTH_LONG).show();

        } else {

            //modificar nodo
            nodo_add.setBitDibujo(joinImagenBitmap(menu_draw.nodo_imagen_config.getBitDibujo(), menu_draw.nodo_imagen_config.matrixFondo, menu_draw.nodo_imagen_config.posicion));
            // Both flags are set together after the bitmap swap so that code reading them sees the
            // node's image and data as changed.
            nodo_add.is_update_img = true;
            nodo_add.is_update = true;
            // The skeleton id is passed on because the delete icon is placed differently when it
            // is -1.
            createDeleteImageInNodo(menu_draw, nodo_add, context, menu_draw.esqueleto_selected.id);

        }


        //desactivar elementos menu
        menu_draw.nodo_imagen_config = null;
        // These two flags together start the animation that hides the left image-config menu.
        menu_draw.isFinisHideMenuIzquierdo = false;
        menu_draw.isAnimationHideMenuIzquierdaConfigImagen = true;

        menu_draw.nodo = null;

    }




    /**
     * Returns a power of two, or 1 when both sides already fit. The factor doubles while both
     * half-sides divided by it are still at least their limits. Example: w=800, h=600, limits 100:
     * halves are 400 and 300; factor 1 passes (300>=100), 2 passes (150), and 4 fails (75), so 4
     * is returned. The preview then comes out 200x150.
     */
    public static int calculateInSampleSize(final int w, final int h,int size_menu_x,int size_menu_y){
        int inSampleSize = 1;
        // A side exactly equal to its limit counts as fitting, so 100x100 against 100 returns 1.
        if (h > size_menu_y || w > size_menu_x) {

            final int halfHeight = h / 2;
            final int halfWidth = w / 2;

            while ((halfHeight / inSampleSize) >= size_menu_y && (halfWidth / inSampleSize) >= size_menu_x) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }



    /**
     * Builds a remove icon, a square of half SIZE_MENU, and places it from the translation part of
     * the node's matrixFondo only; any scale or rotation in that matrix is ignored. For id -1 the
     * icon sits inside the top-right corner of areaRect; otherwise it sits just outside, to the
     * right of it and above its top.
     */
    public static void createDeleteImageInNodo(MenuDraw menu_draw, Nodo nodo, Context context, int id_esqueleto){

        float[] values = new float[9];
        nodo.matrixFondo.getValues(values);

        nodo.delete_image = new ItemMenu(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.remove_icon),
                menu_draw.SIZE_MENU/2,menu_draw.SIZE_MENU/2, false), 0f);

        nodo.delete_image.matrix = new Matrix();

        if(id_esqueleto == -1) {

            nodo.delete_image.matrix.setTranslate(values[Matrix.MTRANS_X] + nodo.areaRect.width() - nodo.delete_image.bitmap.getWidth(), values[Matrix.MTRANS_Y]);

        } else {

            nodo.delete_image.matrix.setTranslate(values[Matrix.MTRANS_X] + nodo.areaRect.width(), values[Matrix.MTRANS_Y] - nodo.delete_image.bitmap.getHeight());

        }

        nodo.delete_image.isEnabled = true;

    }


    /**
     * Rotates 90 degrees about the bitmap centre offset by posicion, then rescales so the rotated
     * image keeps the original footprint. Example: a 200x100 bitmap gives scale_x 2 and scale_y
     * 0.5; once rotated it spans 100x200, and the scale brings that back to 200x100. The centre
     * uses integer division of the bitmap sizes.
     */
    public static void rotateBitmap(Nodo nodo) {

        float scale_x = (float)nodo.getBitDibujo().getWidth() / nodo.getBitDibujo().getHeight();
        float scale_y = (float)nodo.getBitDibujo().getHeight() / nodo.getBitDibujo().getWidth();

        //rotar 90 grados y ajustar la escala
        nodo.matrixFondo.postRotate(90, nodo.posicion.getX()+nodo.getBitDibujo().getWidth() / 2, nodo.posicion.getY()+nodo.getBitDibujo().getHeight() / 2);
        nodo.matrixFondo.postScale(scale_x, scale_y, nodo.posicion.getX()+nodo.getBitDibujo().getWidth() / 2, nodo.posicion.getY()+ nodo.getBitDibujo().getHeight() / 2);

    }



    /**
     * Cambia la matriz original de la imagen para reflejar la en posicion horizontal
     * @param nodo
     */
    public static void calcularInvertirMatrixNodo(Nodo nodo) {

        float[] values = new float[9];
        nodo.matrixFondo.getValues(values);

        // The pivot's y value has no effect because the y scale is 1; only the x pivot decides
        // where the mirrored image lands.
        float x_aux = nodo.posicion.getX() + nodo.getBitDibujo().getWidth() / 2;
        float y_aux = nodo.getBitDibujo().getHeight() / 2;
        //aplicar el efecto flip
        nodo.matrixFondo.postScale(-1,1, x_aux, y_aux);

    }


    /**
     * Enables the crop rectangle centred on the screen with its size_x by size_y size, using
     * integer halves. It centres each edge-handle icon on the midpoint of its edge. The move icon
     * is centred on the left edge just above the top, and the ok icon starts at the right edge
     * above the top.
     */
    public static void showLimiteCortar(MenuDraw menu_draw, int screen_size_x, int screen_size_y){

        menu_draw.limite_cortar.enabled = true;

        float x_center = screen_size_x / 2 - menu_draw.limite_cortar.size_x / 2;
        float y_center = screen_size_y / 2 - menu_draw.limite_cortar.size_y / 2;

        // The rect is set from the same centre and half-sizes as x_center and y_center, so the
        // icon placement below lines up with it.
        menu_draw.limite_cortar.rect.top = screen_size_y / 2 - menu_draw.limite_cortar.size_y / 2;
        menu_draw.limite_cortar.rect.left = screen_size_x / 2 - menu_draw.limite_cortar.size_x / 2;
        menu_draw.limite_cortar.rect.bottom = screen_size_y / 2 + menu_draw.limite_cortar.size_y / 2;
        menu_draw.limite_cortar.rect.right = screen_size_x / 2 + menu_draw.limite_cortar.size_x / 2;

        //recolocar iconos
        menu_draw.limite_cortar.left_icon.pos = new Coordenada(menu_draw.limite_cortar.rect.left - menu_draw.limite_cortar.left_icon.bitmap.getWidth() / 2
                , menu_draw.limite_cortar.rect.centerY() - menu_draw.limite_cortar.left_icon.bitmap.getHeight() / 2);

        menu_draw.limite_cortar.top_icon.pos = new Coordenada(menu_draw.limite_cortar.rect.centerX() - menu_draw.limite_cortar.top_icon.bitmap.getWidth() / 2
                , menu_draw.limite_cortar.rect.top - menu_draw.limite_cortar.top_icon.bitmap.getHeight() / 2);

        menu_draw.limite_cortar.right_icon.pos = new Coordenada(menu_draw.limite_cortar.rect.right - menu_draw.limite_cortar.right_icon.bitmap.getWidth() / 2
                , menu_draw.limite_cortar.rect.centerY() - menu_draw.limite_cortar.right_icon.bitmap.getHeight() / 2);

        menu_draw.limite_cortar.bottom_icon.pos = new Coordenada(menu_draw.limite_cortar.rect.centerX() - menu_draw.limite_cortar.bottom_icon.bitmap.getWidth() / 2
                , menu_draw.limite_cortar.rect.bottom - menu_draw.limite_cortar.bottom_icon.bitmap.getHeight() / 2);

        //recolocar cortar ok notmal
        menu_draw.cortar_ok.matrix = new Matrix();
        menu_draw.move_cortar.matrix = new Matrix();
        menu_draw.move_cortar.matrix.setTranslate(x_center - menu_draw.move_cortar.bitmap.getWidth() / 2, y_center - menu_draw.move_cortar.bitmap.getHeight());
        menu_draw.cortar_ok.matrix.setTranslate(x_center + menu_draw.limite_cortar.size_x, y_center - menu_draw.cortar_ok.bitmap.getHeight());

    }

    public static void hideCortar(MenuDraw menu_draw){

        menu_draw.limite_cortar.enabled = false;

    }

    /**
     * Resets matrixFondo to a plain translation to posicion, dropping any earlier rotate, flip or
     * scale. The crop offsets therefore assume the unscaled bitmap drawn at posicion. Example:
     * posicion (100,50) with rect left 150 and top 80 crops from bitmap pixel (50,30).
     */
    public static void calcularCortar(MenuDraw menu_draw){

        //recalcular matrixFondo
        menu_draw.nodo_imagen_config.matrixFondo = new Matrix();
        menu_draw.nodo_imagen_config.matrixFondo.setTranslate(menu_draw.nodo_imagen_config.posicion.getX(), menu_draw.nodo_imagen_config.posicion.getY());

        //cortar imagen
        cortarBitmap(menu_draw.nodo_imagen_config, new Coordenada(menu_draw.limite_cortar.rect.left - menu_draw.nodo_imagen_config.posicion.getX(), menu_draw.limite_cortar.rect.top - menu_draw.nodo_imagen_config.posicion.getY()), new Tamanio(menu_draw.limite_cortar.rect.width(), menu_draw.limite_cortar.rect.height()));

        //recolocar imagen
        menu_draw.nodo_imagen_config.matrixFondo.setTranslate(menu_draw.screen_size_x / 2 - menu_draw.limite_cortar.rect.width() / 2, menu_draw.screen_size_y / 2 - menu_draw.limite_cortar.rect.height() / 2);
        // posicion must stay equal to the matrix translation, because joinImagenBitmap subtracts
        // posicion to place the image at the origin.
        menu_draw.nodo_imagen_config.posicion.setCord(menu_draw.screen_size_x / 2 - menu_draw.limite_cortar.rect.width() / 2, menu_draw.screen_size_y / 2 - menu_draw.limite_cortar.rect.height() / 2);

    }


    /**
     * Makes a new ARGB bitmap of the tamanio size and draws the node's bitmap shifted by -pos into
     * it, so source pixel pos lands at (0,0). Any part of the window beyond the source stays
     * transparent. The result replaces the node's bitmap. Bitmap.createBitmap throws on a width or
     * height of zero or less.
     */
    public static void cortarBitmap(final Nodo nodo, final Coordenada pos, Tamanio tamanio){

        Drawable drawable = new Drawable() {
            public void draw(Canvas canvas) {
                canvas.drawBitmap(nodo.getBitDibujo(), -pos.getX(), -pos.getY(), null);
            }
            public void setAlpha(int alpha) {}
            public void setColorFilter(ColorFilter cf) {}
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };

        float[] values = new float[9];
        nodo.matrixFondo.getValues(values);

        final int w = nodo.getBitDibujo().getWidth();
        final int h = nodo.getBitDibujo().getHeight();

        Bitmap result = Bitmap.createBitmap(tamanio.getWidth(), tamanio.getHeigth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        drawable.draw(canvas);

        nodo.setBitDibujo(result);

        nodo.matrixFondo.getValues(values);

    }


    /**
     * move_x is the distance from the handle's centre to the finger, so the handle's centre
     * follows the touch. The move applies only if right stays greater than left. Example: left
     * 300, right 500, move -250 gives 250, which is not above 300, so the move is ignored. The top
     * and bottom handles are then re-centred on the new centerX.
     */
    public static void calcularRecizeNodoRight(MenuDraw menu_draw, float touch_x) {

        int move_x = (int) (touch_x - (menu_draw.limite_cortar.right_icon.pos.getX() + menu_draw.limite_cortar.right_icon.bitmap.getWidth() / 2));

        if((menu_draw.limite_cortar.rect.right + move_x) > menu_draw.limite_cortar.rect.left){

            menu_draw.limite_cortar.right_icon.pos.setX(menu_draw.limite_cortar.right_icon.pos.getX() + move_x);
            menu_draw.limite_cortar.rect.right = menu_draw.limite_cortar.rect.right + move_x;

            menu_draw.limite_cortar.top_icon.pos.setX(menu_draw.limite_cortar.rect.centerX() - menu_draw.limite_cortar.top_icon.bitmap.getWidth() / 2);
            menu_draw.limite_cortar.bottom_icon.pos.setX(menu_draw.limite_cortar.rect.centerX() - menu_draw.limite_cortar.top_icon.bitmap.getWidth() / 2);

        }

    }

    /**
     * Mirror of the right handle: the move applies only while left stays less than right, and the
     * top and bottom handles are re-centred afterwards.
     */
    public static void calcularRecizeNodoLeft(MenuDraw menu_draw, float touch_x) {

        int move_x = (int) (touch_x - (menu_draw.limite_cortar.left_icon.pos.getX() + menu_draw.limite_cortar.left_icon.bitmap.getWidth() / 2));

        if((menu_draw.limite_cortar.rect.left + move_x) < menu_draw.limite_cortar.rect.right){

            menu_draw.limite_cortar.left_icon.pos.setX(menu_draw.limite_cortar.left_icon.pos.getX() + move_x);
            menu_draw.limite_cortar.rect.left = menu_draw.limite_cortar.rect.left + move_x;

            menu_draw.limite_cortar.top_icon.pos.setX(menu_draw.limite_cortar.rect.centerX() - menu_draw.limite_cortar.top_icon.bitmap.getWidth() / 2);
            menu_draw.limite_cortar.bottom_icon.pos.setX(menu_draw.limite_cortar.rect.centerX() - menu_draw.limite_cortar.top_icon.bitmap.getWidth() / 2);

        }

    }

    /**
     * Vertical counterpart: the move applies only while top stays above bottom, and the left and
     * right handles are re-centred on the new centerY.
     */
    public static void calcularRecizeNodoTop(MenuDraw menu_draw, float touch_y) {

        int move_y = (int) (touch_y - (menu_draw.limite_cortar.top_icon.pos.getY() + menu_draw.limite_cortar.top_icon.bitmap.getWidth() / 2));

        if((menu_draw.limite_cortar.rect.top + move_y) < menu_draw.limite_cortar.rect.bottom){

            menu_draw.limite_cortar.top_icon.pos.setY(menu_draw.limite_cortar.top_icon.pos.getY() + move_y);
            menu_draw.limite_cortar.rect.top = menu_draw.limite_cortar.rect.top + move_y;

            menu_draw.limite_cortar.right_icon.pos.setY(menu_draw.limite_cortar.rect.centerY() - menu_draw.limite_cortar.right_icon.bitmap.getWidth() / 2);
            menu_draw.limite_cortar.left_icon.pos.setY(menu_draw.limite_cortar.rect.centerY() - menu_draw.limite_cortar.left_icon.bitmap.getWidth() / 2);

        }

    }

    /**
     * Mirror of the top handle: the move applies only while bottom stays below top in screen
     * order, and the side handles are re-centred afterwards.
     */
    public static void calcularRecizeNodoBottom(MenuDraw menu_draw, float touch_y) {

        int move_y = (int) (touch_y - (menu_draw.limite_cortar.bottom_icon.pos.getY() + menu_draw.limite_cortar.bottom_icon.bitmap.getWidth() / 2));

        if((menu_draw.limite_cortar.rect.bottom + move_y) > menu_draw.limite_cortar.rect.top){

            menu_draw.limite_cortar.bottom_icon.pos.setY(menu_draw.limite_cortar.bottom_icon.pos.getY() + move_y);
            menu_draw.limite_cortar.rect.bottom = menu_draw.limite_cortar.rect.bottom + move_y;

            menu_draw.limite_cortar.right_icon.pos.setY(menu_draw.limite_cortar.rect.centerY() - menu_draw.limite_cortar.right_icon.bitmap.getWidth() / 2);
            menu_draw.limite_cortar.left_icon.pos.setY(menu_draw.limite_cortar.rect.centerY() - menu_draw.limite_cortar.left_icon.bitmap.getWidth() / 2);

        }

    }



    /**
     * Drags the whole crop area so the move icon's centre lands on the touch. The same delta moves
     * both icon matrices, the rect (truncated to int) and the four edge handles, so they stay
     * aligned.
     */
    public static void calcularTranslateCortarArea(MenuDraw menu_draw, float touch_x, float touch_y){

        float[] values_move_cortar = new float[9];
        menu_draw.move_cortar.matrix.getValues(values_move_cortar);

        float move_x = touch_x - (values_move_cortar[Matrix.MTRANS_X] + menu_draw.move_cortar.bitmap.getWidth()/2);
        float move_y = touch_y - (values_move_cortar[Matrix.MTRANS_Y] + menu_draw.move_cortar.bitmap.getHeight()/2);

        //mover los iconos cortar_ok
        menu_draw.move_cortar.matrix.postTranslate(move_x, move_y);
        menu_draw.cortar_ok.matrix.postTranslate(move_x, move_y);

        //recolocar rect limite
        menu_draw.limite_cortar.rect.top = menu_draw.limite_cortar.rect.top + (int) move_y;
        menu_draw.limite_cortar.rect.bottom = menu_draw.limite_cortar.rect.bottom + (int) move_y;
        menu_draw.limite_cortar.rect.left = menu_draw.limite_cortar.rect.left + (int) move_x;
        menu_draw.limite_cortar.rect.right = menu_draw.limite_cortar.rect.right + (int) move_x;

        //mover flechas
        menu_draw.limite_cortar.bottom_icon.pos.setCord(menu_draw.limite_cortar.bottom_icon.pos.getX() + move_x, menu_draw.limite_cortar.bottom_icon.pos.getY() + move_y);
        menu_draw.limite_cortar.right_icon.pos.setCord(menu_draw.limite_cortar.right_icon.pos.getX() + move_x, menu_draw.limite_cortar.right_icon.pos.getY() + move_y);
        menu_draw.limite_cortar.top_icon.pos.setCord(menu_draw.limite_cortar.top_icon.pos.getX() + move_x, menu_draw.limite_cortar.top_icon.pos.getY() + move_y);
        menu_draw.limite_cortar.left_icon.pos.setCord(menu_draw.limite_cortar.left_icon.pos.getX() + move_x, menu_draw.limite_cortar.left_icon.pos.getY() + move_y);

    }



    /**
     * Draws bitmap_config through matrix, post-translated by -pos_original, into a new bitmap the
     * size of the source, giving the transformed image relative to the node's position.
     * confirmImage passes a node's own matrixFondo here, so that node keeps the shifted matrix.
     */
    static public Bitmap joinImagenBitmap(final Bitmap bitmap_config, final Matrix matrix, final Coordenada pos_original){

        Drawable drawable = new Drawable() {
            public void draw(Canvas canvas) {

                float[] values_drawable = new float[9];
                matrix.getValues(values_drawable);

                matrix.postTranslate(-pos_original.getX(), -pos_original.getY()); //cuidado, se modifica la matrix recibida
                matrix.getValues(values_drawable);

                canvas.drawBitmap(bitmap_config, matrix, null);
            }
            public void setAlpha(int alpha) {}
            public void setColorFilter(ColorFilter cf) {}
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };

        // The output has the source's size, so anything the matrix moves, scales or rotates past
        // those bounds is clipped.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap_config.getWidth(), bitmap_config.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);
        drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        drawable.draw(canvas);

        return bitmap1;
    }




    /**
     * Controlar limite posicion icono
     * @param menu_draw
     */
    public static void controlPosicionIconosCortar(MenuDraw menu_draw){

        // Keeps the move and ok icons between the left and right menus and below the top of the
        // screen. If none of these limits is crossed, it snaps both icons back beside the crop
        // rect instead.
        float values_move_cortar[] = new float[9];
        menu_draw.move_cortar.matrix.getValues(values_move_cortar);

        boolean isRecolocate = false;
        if(values_move_cortar[Matrix.MTRANS_X] < menu_draw.fondo_menu_izq.bitmap.getWidth()){
            menu_draw.move_cortar.matrix.setTranslate(menu_draw.fondo_menu_izq.bitmap.getWidth(), values_move_cortar[Matrix.MTRANS_Y]);
            isRecolocate = true;
        }else if(values_move_cortar[Matrix.MTRANS_X] > menu_draw.screen_size_x - menu_draw.fondo_menu_der.bitmap.getWidth()){
            // Past the right limit, the move icon is placed three ok-icon widths left of the right
            // menu.
            menu_draw.move_cortar.matrix.setTranslate(menu_draw.screen_size_x - menu_draw.fondo_menu_der.bitmap.getWidth() - menu_draw.cortar_ok.bitmap.getWidth() * 3, values_move_cortar[Matrix.MTRANS_Y]);
            isRecolocate = true;
        }
        if(values_move_cortar[Matrix.MTRANS_Y] < 0){
            // The matrix is re-read because the x clamp above may have replaced it, so the clamped
            // x is kept when y is set to 0.
            menu_draw.move_cortar.matrix.getValues(values_move_cortar);
            menu_draw.move_cortar.matrix.setTranslate(values_move_cortar[Matrix.MTRANS_X], 0);
            menu_draw.cortar_ok.matrix.getValues(values_move_cortar);
            menu_draw.cortar_ok.matrix.setTranslate(values_move_cortar[Matrix.MTRANS_X], 0);
            isRecolocate = true;
        }

        //recolocar icono ok
        menu_draw.cortar_ok.matrix.getValues(values_move_cortar);

        if(values_move_cortar[Matrix.MTRANS_X] < menu_draw.fondo_menu_izq.bitmap.getWidth()){
            menu_draw.cortar_ok.matrix.setTranslate(menu_draw.fondo_menu_izq.bitmap.getWidth(), values_move_cortar[Matrix.MTRANS_Y]);
            isRecolocate = true;
        }else if(values_move_cortar[Matrix.MTRANS_X] > menu_draw.screen_size_x - menu_draw.fondo_menu_der.bitmap.getWidth()){
            menu_draw.cortar_ok.matrix.setTranslate(menu_draw.screen_size_x - menu_draw.fondo_menu_der.bitmap.getWidth() - menu_draw.cortar_ok.bitmap.getWidth() * 1.5f, values_move_cortar[Matrix.MTRANS_Y]);
            isRecolocate = true;
        }

        //sino hay colision se recolocan los iconos junto al rect limite
        if(isRecolocate == false){
            menu_draw.move_cortar.matrix.setTranslate(menu_draw.limite_cortar.rect.left - menu_draw.cortar_ok.bitmap.getWidth(), menu_draw.limite_cortar.rect.top - menu_draw.move_cortar.bitmap.getHeight());
            menu_draw.cortar_ok.matrix.setTranslate(menu_draw.limite_cortar.rect.right * values_move_cortar[Matrix.MSCALE_X], menu_draw.limite_cortar.rect.top - menu_draw.cortar_ok.bitmap.getHeight());
        }




    }






}
