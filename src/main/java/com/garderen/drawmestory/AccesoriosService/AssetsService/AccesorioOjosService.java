/*
 * Builds eye accessory nodes as children of a zone node. createNodo makes a matched left and right
 * eye side by side, while createNodoUnOjo rebuilds one eye from stored position, size and side
 * code (20 for the right eye, anything else for the left). Each side has a six-frame sprite list
 * from createBitmaps or createBitmapsDerecho, cached in accesorioManager and wrapped in a fresh
 * Accesorio per node. The nodes are sized through matrix scaling, linked into the zone's
 * nodos_hijos and inserted into nodos through AccesorioService.putAccesorioHead.
 * createBitmapsIconsIcon separately builds a three-icon list scaled to a given size.
 */
package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

public class AccesorioOjosService {
    /**
     * Crea un accesorio tipo ojos con dos sprites para cada uno de los ojos
     */
    public static void createNodo(List<Nodo> nodos, MenuDraw m, Nodo nodoOverZone) {
        float[] matrix = new float[9];
        nodoOverZone.matrixFondo.getValues(matrix);
        Bitmap image_ojo_1 = BitmapFactory.decodeResource(m.context.getResources(), R.drawable.ojo_init);
        int tamanio_ojo = (nodoOverZone.getTamanio().getWidth() / 4);
        // Each eye is a quarter of the zone width, and its height comes from the aspect ratio of
        // the first frame's resource: a 200 px zone and a 40x20 image give 50x25.
        int tamanio_ojo_eatyr = (int) (tamanio_ojo / (float) ((float) image_ojo_1.getWidth() / (float) image_ojo_1.getHeight()));
        float x = matrix[2] + (nodoOverZone.getTamanio().getWidth() / 2.1f);
        float y = matrix[5] + (nodoOverZone.getTamanio().getHeigth() / 2.5f);

        Tamanio tamanio = new Tamanio(tamanio_ojo, tamanio_ojo_eatyr);

        // Both ids come from the list size before either node is inserted, so the pair gets
        // consecutive values.
        Nodo nodo = new Nodo(m.bits, nodos.size(), new Coordenada(x, y), tamanio, nodoOverZone, 3, 0.0f, 0.0f, null, 0.0f, 0);
        // The right eye starts 1.1 eye widths to the right, leaving a gap of a tenth of an eye
        // width: 50 px eyes put it 55 px further along.
        float x_derecho = x + (tamanio_ojo * 1.1f);
        Nodo nodo_der = new Nodo(m.bits, nodos.size() + 1, new Coordenada(x_derecho, y), tamanio, nodoOverZone, 3, 0.0f, 0.0f, null, 0.0f, 0);

        // Codes 19 and 20 select the left and right frame sets; createNodoUnOjo tests for 20 to
        // restore the right side.
        nodo.accesorio = createActionAccesorioOjoIzquierdo(19, 1, m.context, m);
        nodo_der.accesorio = createActionAccesorioOjoDerecho(20, 1, m.context, m);


        // One factor maps the sprite's pixel width to the target width and is used on both axes,
        // so the sprite keeps its aspect ratio. Each node scales around its own origin so the
        // scale does not move it.
        float scalex = (float) ((float) tamanio.getWidth() / (float) nodo.accesorio.sprite_animation.get(0).getWidth());
        nodo.matrixFondo.postScale(scalex, scalex, x, y);
        nodo_der.matrixFondo.postScale(scalex, scalex, x_derecho, y);
        // matrix_original receives the same scale, so it starts out equal to matrixFondo.
        nodo.matrix_original.postScale(scalex, scalex, x, y);
        nodo_der.matrix_original.postScale(scalex, scalex, x_derecho, y);
        nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
        nodo.nodoOverZone = nodoOverZone;
        nodo_der.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
        nodo_der.nodoOverZone = nodoOverZone;
        // The child list is created lazily on the first accessory added to this zone.
        if (nodoOverZone.nodos_hijos == null) {
            nodoOverZone.nodos_hijos = new ArrayList<>();
        }
        nodoOverZone.nodos_hijos.add(nodo_der);
        nodoOverZone.nodos_hijos.add(nodo);
        nodo.is_accesorio = true;
        nodo_der.is_accesorio = true;
        nodo.is_update_accesorio = true;
        nodo_der.is_update_accesorio = true;
        AccesorioService.putAccesorioHead(nodos, nodo_der);
        AccesorioService.putAccesorioHead(nodos, nodo);
        // Only the left eye is passed to putNodoSelected.
        AccesorioService.putNodoSelected(m, nodo);

    }


    /**
     * Crea un solo ojo (izquierdo o derecho segun tipo_ojo) con la posicion y el tamanio dados
     */
    public static void createNodoUnOjo(List<Nodo> nodos, MenuDraw m, Nodo nodoOverZone, float x, float y, int width, int height, int tipo_ojo) {
        float[] matrix = new float[9];
        nodoOverZone.matrixFondo.getValues(matrix);

        Nodo nodo = new Nodo(m.bits, nodos.size(), new Coordenada(x, y), new Tamanio(width, height), nodoOverZone, 3, 0.0f, 0.0f, null, 0.0f, 0);

        if (tipo_ojo == 20) {
            nodo.accesorio = createActionAccesorioOjoDerecho(tipo_ojo, 1, m.context, m);
        } else {
            nodo.accesorio = createActionAccesorioOjoIzquierdo(tipo_ojo, 1, m.context, m);
        }

        // Unlike createNodo, x and y are scaled separately so the stored width and height are
        // reproduced exactly: a 100x80 frame restored at 50x50 scales by 0.5 and 0.625.
        float scalex = (float) ((float) width / (float) nodo.accesorio.sprite_animation.get(0).getWidth());
        float scaley = (float) ((float) height / (float) nodo.accesorio.sprite_animation.get(0).getHeight());

        nodo.matrixFondo.postScale(scalex, scaley, x, y);
        nodo.matrix_original.postScale(scalex, scaley, x, y);

        nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
        nodo.nodoOverZone = nodoOverZone;

        if (nodoOverZone.nodos_hijos == null) {
            nodoOverZone.nodos_hijos = new ArrayList<>();
        }
        nodoOverZone.nodos_hijos.add(nodo);
        nodo.is_accesorio = true;
        // This path does not set is_update_accesorio or change the selection; it only registers
        // the node.
        AccesorioService.putAccesorioHead(nodos, nodo);

    }


    //*********** accesorio ojo izquierdo **************//
    public static Accesorio createActionAccesorioOjoIzquierdo(int accesorio, int action, Context context, MenuDraw m) {
        // Only action 1 builds an accessory; any other action value returns null.
        switch (action) {
            case 1:
                List<Bitmap> bitmaps;
                if(m.accesorioManager!=null && m.accesorioManager.accesorio_boca != null && m.accesorioManager.accesorio_ojo_izquierdo != null &&  m.accesorioManager.accesorio_ojo_izquierdo.sprite_animation != null && !m.accesorioManager.accesorio_ojo_izquierdo.sprite_animation.isEmpty()){
                    bitmaps = m.accesorioManager.accesorio_ojo_izquierdo.sprite_animation;
                }else {
                    bitmaps = createBitmaps(context);
                    // The decoded frames are cached only when no left-eye accessory is stored yet,
                    // so an existing entry is not replaced.
                    if(m.accesorioManager.accesorio_ojo_izquierdo  == null){
                        m.accesorioManager.accesorio_ojo_izquierdo = new Accesorio(accesorio, 1, bitmaps, Constantes.PRIORIDAD_ACCESORIO_OJOS);
                    }
                }
                // Every call returns a new Accesorio, so nodes never share the Accesorio object,
                // though they may share its bitmap list.
                return new Accesorio(accesorio, 1, bitmaps, Constantes.PRIORIDAD_ACCESORIO_OJOS);
        }
        return null;
    }

    /**
     * Frames are stored at fixed indices 0 to 5; callers read index 0 for sizing and as the first
     * displayed bitmap. Each call decodes all six resources again.
     */
    public static List<Bitmap> createBitmaps(Context context) {
        List<Bitmap> bitmaps = new ArrayList<>(6);
        Bitmap image_ojo_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_init);
        Bitmap image_ojo_2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_smile);
        Bitmap image_ojo_3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_triste);
        Bitmap image_ojo_4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_asombro);
        Bitmap image_ojo_5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_enojado);
        Bitmap image_ojo_6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_miedo);
        bitmaps.add(0, image_ojo_1);
        bitmaps.add(1, image_ojo_2);
        bitmaps.add(2, image_ojo_3);
        bitmaps.add(3, image_ojo_4);
        bitmaps.add(4, image_ojo_5);
        bitmaps.add(5, image_ojo_6);
        return bitmaps;
    }

    /**
     * accesorio ojo derecho
     */
    public static Accesorio createActionAccesorioOjoDerecho(int accesorio, int action, Context context, MenuDraw m) {
        switch (action) {
            case 1:
                List<Bitmap> bitmaps;
                // Unlike the left-eye check, reuse here depends only on a non-empty cached
                // right-eye frame list.
                if(m.accesorioManager!=null && m.accesorioManager.accesorio_ojo_derecho != null && m.accesorioManager.accesorio_ojo_derecho.sprite_animation != null && !m.accesorioManager.accesorio_ojo_derecho.sprite_animation.isEmpty()){
                    bitmaps = m.accesorioManager.accesorio_ojo_derecho.sprite_animation;
                }else {
                    bitmaps = createBitmapsDerecho(context);
                    if(m.accesorioManager.accesorio_ojo_derecho  == null){
                        m.accesorioManager.accesorio_ojo_derecho = new Accesorio(accesorio, 1, bitmaps, Constantes.PRIORIDAD_ACCESORIO_OJOS);
                    }
                }
                return new Accesorio(accesorio, 1, bitmaps, Constantes.PRIORIDAD_ACCESORIO_OJOS);
        }
        return null;
    }

    /**
     * Same layout as createBitmaps; frame 0 is the same resource for both sides, and frames 1 to 5
     * use the right-side resources.
     */
    public static List<Bitmap> createBitmapsDerecho(Context context) {
        List<Bitmap> bitmaps = new ArrayList<>(6);
        Bitmap image_ojo_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_init);
        Bitmap image_ojo_2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_smile_der);
        Bitmap image_ojo_3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_triste_der);
        Bitmap image_ojo_4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_asombro_der);
        Bitmap image_ojo_5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_enojado_der);
        Bitmap image_ojo_6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_miedo_der);
        bitmaps.add(0, image_ojo_1);
        bitmaps.add(1, image_ojo_2);
        bitmaps.add(2, image_ojo_3);
        bitmaps.add(3, image_ojo_4);
        bitmaps.add(4, image_ojo_5);
        bitmaps.add(5, image_ojo_6);
        return bitmaps;
    }

    /**
     * bitmaps ICON list ojos
     */
    public static List<Bitmap> createBitmapsIconsIcon(Context context, int tamanioW, int tamanioH) {
        // Only three icons are added, at indices 0 to 2, each decoded and then resized to the
        // requested size.
        List<Bitmap> bitmaps = new ArrayList<>(6);

        Bitmap image_ojo_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_init_icon);
        // Passing false to createScaledBitmap turns off bilinear filtering, so resizing uses
        // nearest-neighbour sampling.
        image_ojo_1 = Bitmap.createScaledBitmap(image_ojo_1, tamanioW, tamanioH, false);

        Bitmap image_ojo_2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_risa_icon);
        image_ojo_2 = Bitmap.createScaledBitmap(image_ojo_2, tamanioW, tamanioH, false);

        Bitmap image_ojo_5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ojo_enojo_icon);
        image_ojo_5 = Bitmap.createScaledBitmap(image_ojo_5, tamanioW, tamanioH, false);

        bitmaps.add(0, image_ojo_1);
        bitmaps.add(1, image_ojo_2);
        bitmaps.add(2, image_ojo_5);

        return bitmaps;
    }
}
