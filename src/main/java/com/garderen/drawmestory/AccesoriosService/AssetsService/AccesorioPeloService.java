/*
 * Attaches hair sprites to a character node: each createNodo method reads the node's matrixFondo,
 * sizes a hair image from the node's size, offsets it from the matrix translation and passes it to
 * AccesorioService.createNodo. Each createNodoSaved method instead passes a stored position and
 * size to AccesorioService.createNodoSaved. Each pair of methods shares one template Accesorio per
 * hair style, kept in a field of menu.accesorioManager and built only while that field is null, so
 * the drawable is decoded and run through AccesorioService.createBitmaps once per manager. Every
 * call then builds a new Accesorio from the template's sprite_animation list, so each placed hair
 * gets its own object. Width is a per-style multiple of the node width, and height follows the
 * first sprite's aspect ratio.
 */
package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.List;

/**
 * Only static methods and no fields, so the only state between calls is the cache slots on the
 * MenuDraw's accesorioManager. Two MenuDraw objects with separate managers each decode their own
 * copies of every drawable.
 */
public class AccesorioPeloService {

    /* CASO ESPECIAL chica y chico */

    public static void createNodoChica(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu) {
        // Only the MTRANS_X and MTRANS_Y entries of these nine matrix values are read below, so
        // scale or rotation in matrixFondo has no effect on where or how large the hair is placed.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menuChicas.accesorioManager.accesorio_pelo_chica == null) {
            // Runs only while the chica slot is empty. The decoded hair_chica drawable goes
            // through AccesorioService.createBitmaps, and that list becomes the template's sprite
            // list, so later calls reuse it without decoding again.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_chica);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            // The template is stored on the manager instead of being returned, so
            // createNodoSavedChica finds the same instance. This load has to come before the
            // sprite_animation reads below, which would throw NullPointerException on a first call
            // if the slot were still null.
            menuChicas.accesorioManager.accesorio_pelo_chica = new Accesorio(
                    70,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(70, 0, menuChicas.accesorioManager.accesorio_pelo_chica.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // Only the first bitmap of the list is used for proportions. If createBitmaps returned an
        // empty standard list, get(0) would throw IndexOutOfBoundsException.
        Bitmap sprite_1A = menuChicas.accesorioManager.accesorio_pelo_chica.sprite_animation.get(0);
        // The hair is 1.4 times the node width, computed in double and then truncated by the int
        // cast; a node 200 wide gives 280.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.4);
        // Height keeps the first sprite's aspect ratio: the width is divided in float by
        // spriteWidth / spriteHeight and then truncated. For width 280 and a 300 by 150 sprite the
        // ratio is 2.0, giving height 140. A sprite of height 0 makes the ratio infinite and the
        // height 0.
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // X starts 30% of the node width to the left of the matrix translation: translation X 500
        // and node width 200 give 440.
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getWidth() * 0.3F;
        // Y moves up by 40% of the node height: translation Y 300 and node height 250 give 200.
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.4F;
        // The computed width, height and position go together with the new Accesorio and the node
        // found in the menu; the nodos list is passed through unchanged to
        // AccesorioService.createNodo.
        AccesorioService.createNodo(nodos, menuChicas, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a chica hair from stored values. x, y, ancho and alto go straight to
     * AccesorioService.createNodoSaved, with no matrix read and no size arithmetic. It repeats the
     * lazy load of createNodoChica, so it also works when it is the first call for this style on
     * the manager.
     */
    public static void createNodoSavedChica(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // The drawable and constructor arguments match createNodoChica, so whichever of the two
        // methods runs first builds the template the other reuses.
        if (menuChicas.accesorioManager.accesorio_pelo_chica == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_chica);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_chica = new Accesorio(
                    70,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio is built on each call from the template's sprite list. No sprite
        // dimensions are read here, so ancho and alto are used as given even if they no longer fit
        // the image's aspect ratio.
        Accesorio accesorio = new Accesorio(70, 0, menuChicas.accesorioManager.accesorio_pelo_chica.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menuChicas, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    /**
     * Follows the same steps as createNodoChica, with the hair_marron drawable, its own slot
     * accesorio_pelo_chico and smaller size and offset factors.
     */
    public static void createNodoChico(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu) {
        // Only the translation entries of this copy are used for the position below.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menuChicas.accesorioManager.accesorio_pelo_chico == null) {
            // Decoded only while accesorio_pelo_chico is null. This slot is separate from the
            // chica one, so the two styles never share sprites.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_marron);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_chico = new Accesorio(
                    71,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }


        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(71, 0, menuChicas.accesorioManager.accesorio_pelo_chico.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // Proportions come from the first bitmap of the cached list, as in createNodoChica.
        Bitmap sprite_1A = menuChicas.accesorioManager.accesorio_pelo_chico.sprite_animation.get(0);
        // 1.2 times the node width: 200 gives 240, and the next line then gives height 120 for a
        // 300 by 150 sprite.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.2);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // X moves left by 10% of the node width: translation X 500 with width 200 gives 480.
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getWidth() * 0.1F;
        // Y moves up by 20% of the node height: translation Y 300 with height 250 gives 250.
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.2F;
        AccesorioService.createNodo(nodos, menuChicas, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Stored-values counterpart of createNodoChico: the position and size are not recomputed, and
     * it only makes sure the chico template exists before building the Accesorio.
     */
    public static void createNodoSavedChico(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Same lazy load as createNodoChico, so either method may be the first to fill the slot.
        if (menuChicas.accesorioManager.accesorio_pelo_chico == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_marron);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_chico = new Accesorio(
                    71,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio per restored hair, built from the sprite list of the
        // accesorio_pelo_chico template.
        Accesorio accesorio = new Accesorio(71, 0, menuChicas.accesorioManager.accesorio_pelo_chico.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menuChicas, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //trigger - Corto largo simetrico
    public static void createNodo1(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu) {
        // This style needs no scaling factor and no offset: the hair is placed at the node's
        // matrix translation with the node's own width.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menuChicas.accesorioManager.accesorio_pelo_1 == null) {
            // Decoded only while accesorio_pelo_1 is null; createNodoSaved1 fills the same slot
            // with the same arguments.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_1);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_1 = new Accesorio(
                    72,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(72, 0, menuChicas.accesorioManager.accesorio_pelo_1.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The first sprite supplies the aspect ratio used for the height.
        Bitmap sprite_1A = menuChicas.accesorioManager.accesorio_pelo_1.sprite_animation.get(0);
        // No factor, so no truncation happens here: the width equals the node width. A 200-wide
        // node with a 300 by 150 sprite gives 200 by 100.
        int anchoDeAccesorioRespectoAlNodoX = nodoFoundMenu.getTamanio().getWidth();
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // Both coordinates are the raw matrix translation, so the hair moves exactly with the
        // node's position.
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X];
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y];
        AccesorioService.createNodo(nodos, menuChicas, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);

    }

    /**
     * Replays a stored style-1 hair: the arguments are forwarded as they are after the shared
     * template is ensured.
     */
    public static void createNodoSaved1(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shares the accesorio_pelo_1 slot with createNodo1, so the drawable is decoded at most
        // once while the slot stays filled.
        if (menuChicas.accesorioManager.accesorio_pelo_1 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_1);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_1 = new Accesorio(
                    72,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // Each restored hair gets its own Accesorio, built from the template's sprite list.
        Accesorio accesorio = new Accesorio(72, 0, menuChicas.accesorioManager.accesorio_pelo_1.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menuChicas, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //audifonos tapa ojo
    public static void createNodo2(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu) {
        // Uses the smallest width factor in this class, 0.4, and moves the image down instead of
        // up. createNodo6 and createNodo10 use the same factors.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menuChicas.accesorioManager.accesorio_pelo_2 == null) {
            // Decoded only while accesorio_pelo_2 is null; createNodoSaved2 shares this slot.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_2);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_2 = new Accesorio(
                    73,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(73, 0, menuChicas.accesorioManager.accesorio_pelo_2.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The aspect ratio comes from the first sprite of the template.
        Bitmap sprite_1A = menuChicas.accesorioManager.accesorio_pelo_2.sprite_animation.get(0);
        // 0.4 of the node width: 200 gives 80, and a 300 by 150 sprite then gives height 40.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 0.4);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        float campoX = matrixPersonajeValues[Matrix.MTRANS_X];
        // X stays at the translation, and Y moves down by 15% of the node height: translation Y
        // 300 and height 250 give 337.5.
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] + nodoFoundMenu.getTamanio().getHeigth() * 0.15F;
        AccesorioService.createNodo(nodos, menuChicas, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Stored-values path for style 2. No node geometry is read, so a saved hair keeps its size
     * even if the node was resized since.
     */
    public static void createNodoSaved2(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Same drawable and arguments as createNodo2, so either method may build the shared
        // template.
        if (menuChicas.accesorioManager.accesorio_pelo_2 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_2);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_2 = new Accesorio(
                    73,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A fresh Accesorio built from the cached sprite list.
        Accesorio accesorio = new Accesorio(73, 0, menuChicas.accesorioManager.accesorio_pelo_2.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menuChicas, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }
    //pelo corto hacia a la derecha (no simétrico)
    public static void createNodo3(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Slightly wider than the node, and both offsets scale with the node height. createNodo7
        // and createNodo11 use the same factors.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_3 == null) {
            // Decoded only while accesorio_pelo_3 is null, and shared with createNodoSaved3.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_3);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_3 = new Accesorio(
                    74,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(74, 0, menu.accesorioManager.accesorio_pelo_3.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The first cached sprite gives the aspect ratio.
        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_3.sprite_animation.get(0);
        // The factor 1.15 is not exact in double: 100 × 1.15 evaluates just under 115, so the int
        // cast gives 114, not 115.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.15);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // X moves left by 5% of the node height and Y moves up by 20% of it: translation (500,
        // 300) and node height 250 give (487.5, 250).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getHeigth() * 0.05F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.2F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a style-3 hair from stored values after ensuring the shared template is loaded.
     */
    public static void createNodoSaved3(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Same load as createNodo3, so the slot is filled by whichever method runs first.
        if (menu.accesorioManager.accesorio_pelo_3 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_3);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_3 = new Accesorio(
                    74,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio per call, built from the template's sprite list.
        Accesorio accesorio = new Accesorio(74, 0, menu.accesorioManager.accesorio_pelo_3.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }


    //bun punk pelado bolitas
    public static void createNodo4(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // A wide hair raised well above the node. createNodo8 and createNodo12 use the same
        // factors.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_4 == null) {
            // Decoded only while accesorio_pelo_4 is null, and shared with createNodoSaved4.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_4);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_4 = new Accesorio(
                    76,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(76, 0, menu.accesorioManager.accesorio_pelo_4.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The first cached sprite drives the aspect ratio.
        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_4.sprite_animation.get(0);
        // 1.25 is exact in binary, so a 200-wide node gives exactly 250, and a 300 by 150 sprite
        // then gives height 125.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.25);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // Both offsets use the node height: with translation (500, 300) and height 250, X becomes
        // 500 − 37.5 = 462.5 and Y becomes 300 − 100 = 200.
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getHeigth() * 0.15F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.4F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Stored-values path for style 4; the arguments are forwarded without any recomputation.
     */
    public static void createNodoSaved4(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Same load as createNodo4, so both methods share a single decoded template.
        if (menu.accesorioManager.accesorio_pelo_4 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_4);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_4 = new Accesorio(
                    76,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // Each restored hair gets a separate Accesorio built from the cached sprite list.
        Accesorio accesorio = new Accesorio(76, 0, menu.accesorioManager.accesorio_pelo_4.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //pelo japones raro
    public static void createNodo5(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // The only styles here whose X offset is to the right of the translation. createNodo9 and
        // createNodo13 use the same factors.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_5 == null) {
            // Decoded only while accesorio_pelo_5 is null, and shared with createNodoSaved5.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_5);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_5 = new Accesorio(
                    77,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(77, 0, menu.accesorioManager.accesorio_pelo_5.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The aspect ratio is taken from the first cached sprite.
        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_5.sprite_animation.get(0);
        // 0.75 of the node width: 200 gives 150, and a 300 by 150 sprite then gives height 75.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 0.75);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // X moves right by 35% of the node height and Y moves up by 25% of it: translation (500,
        // 300) and height 250 give (587.5, 237.5).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] + nodoFoundMenu.getTamanio().getHeigth() * 0.35F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.25F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a style-5 hair; only the template load and the Accesorio creation happen before
     * forwarding.
     */
    public static void createNodoSaved5(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Same load as createNodo5, so the drawable is decoded once per manager while the slot
        // stays filled.
        if (menu.accesorioManager.accesorio_pelo_5 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_5);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_5 = new Accesorio(
                    77,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A fresh Accesorio built from the cached sprite list.
        Accesorio accesorio = new Accesorio(77, 0, menu.accesorioManager.accesorio_pelo_5.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //peluda glam
    public static void createNodo6(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo2, with hair_6 and its own slot; changing one
        // of these methods alone makes the styles sit differently.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_6 == null) {
            // Decoded only while accesorio_pelo_6 is null, and shared with createNodoSaved6.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_6);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_6 = new Accesorio(
                    78,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(78, 0, menu.accesorioManager.accesorio_pelo_6.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_6.sprite_animation.get(0);
        // 0.4 of the node width, as in createNodo2; 200 gives 80.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 0.4);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        float campoX = matrixPersonajeValues[Matrix.MTRANS_X];
        // Moves down by 15% of the node height, as in createNodo2: 300 with height 250 gives
        // 337.5.
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] + nodoFoundMenu.getTamanio().getHeigth() * 0.15F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);

    }

    /**
     * Stored-values path for style 6; the arguments go through unchanged.
     */
    public static void createNodoSaved6(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo6.
        if (menu.accesorioManager.accesorio_pelo_6 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_6);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_6 = new Accesorio(
                    78,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio per restored hair.
        Accesorio accesorio = new Accesorio(78, 0, menu.accesorioManager.accesorio_pelo_6.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //peinados de niño
    public static void createNodo7(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo3, with hair_7 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menuChicas.accesorioManager.accesorio_pelo_7 == null) {
            // Decoded only while accesorio_pelo_7 is null, and shared with createNodoSaved7.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_7);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_7 = new Accesorio(
                    79,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(79, 0, menuChicas.accesorioManager.accesorio_pelo_7.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menuChicas.accesorioManager.accesorio_pelo_7.sprite_animation.get(0);
        // 1.15 of the node width, truncated: 100 gives 114 because the double product is just
        // under 115.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.15);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // Both offsets scale with the node height, as in createNodo3: (500, 300) with height 250
        // give (487.5, 250).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getHeigth() * 0.05F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.2F;
        AccesorioService.createNodo(nodos, menuChicas, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a style-7 hair from stored values after ensuring the template exists.
     */
    public static void createNodoSaved7(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo7.
        if (menuChicas.accesorioManager.accesorio_pelo_7 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_7);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_7 = new Accesorio(
                    79,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A fresh Accesorio built from the cached sprite list.
        Accesorio accesorio = new Accesorio(79, 0, menuChicas.accesorioManager.accesorio_pelo_7.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menuChicas, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //pelo punk
    public static void createNodo8(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo4, with hair_8 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_8 == null) {
            // Decoded only while accesorio_pelo_8 is null; createNodoSaved8 fills the same slot.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_8);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_8 = new Accesorio(
                    80,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(80, 0, menu.accesorioManager.accesorio_pelo_8.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_8.sprite_animation.get(0);
        // 1.25 of the node width: 200 gives exactly 250.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.25);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // As in createNodo4, (500, 300) with node height 250 give (462.5, 200).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getHeigth() * 0.15F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.4F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Stored-values path for style 8; the position and size come only from the arguments.
     */
    public static void createNodoSaved8(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        if (menu.accesorioManager.accesorio_pelo_8 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_8);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_8 = new Accesorio(
                    71,
                    0,
                    items,
                    80);
        }

        // The per-call Accesorio takes its sprites from whatever template is in accesorio_pelo_8,
        // whichever method of the pair created it.
        Accesorio accesorio = new Accesorio(80, 0, menu.accesorioManager.accesorio_pelo_8.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The saved x, y, ancho and alto are forwarded as they are.
        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //pelo desensillado al lado
    public static void createNodo9(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo5, with hair_9 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_9 == null) {
            // Decoded only while accesorio_pelo_9 is null, and shared with createNodoSaved9.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_9);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_9 = new Accesorio(
                    81,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(81, 0, menu.accesorioManager.accesorio_pelo_9.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_9.sprite_animation.get(0);
        // 0.75 of the node width: 200 gives 150.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 0.75);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // Moves right and up by node-height fractions, as in createNodo5: (500, 300) with height
        // 250 give (587.5, 237.5).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] + nodoFoundMenu.getTamanio().getHeigth() * 0.35F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.25F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a style-9 hair from stored values.
     */
    public static void createNodoSaved9(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo9.
        if (menu.accesorioManager.accesorio_pelo_9 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_9);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_9 = new Accesorio(
                    81,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio per restored hair.
        Accesorio accesorio = new Accesorio(81, 0, menu.accesorioManager.accesorio_pelo_9.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //pelo con 2 bolitas
    public static void createNodo10(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo2, with hair_10 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_10 == null) {
            // Decoded only while accesorio_pelo_10 is null, and shared with createNodoSaved10.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_10);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_10 = new Accesorio(
                    82,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(82, 0, menu.accesorioManager.accesorio_pelo_10.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_10.sprite_animation.get(0);
        // 0.4 of the node width: 200 gives 80.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 0.4);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        float campoX = matrixPersonajeValues[Matrix.MTRANS_X];
        // X keeps the translation, and Y moves down by 15% of the node height.
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] + nodoFoundMenu.getTamanio().getHeigth() * 0.15F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);

    }

    /**
     * Stored-values path for style 10; the arguments go through unchanged.
     */
    public static void createNodoSaved10(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo10.
        if (menu.accesorioManager.accesorio_pelo_10 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_10);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_10 = new Accesorio(
                    82,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A fresh Accesorio built from the cached sprite list.
        Accesorio accesorio = new Accesorio(82, 0, menu.accesorioManager.accesorio_pelo_10.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //2 coletas una adelante
    public static void createNodo11(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo3, with hair_11 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);

        //cargo bitmap
        if (menuChicas.accesorioManager.accesorio_pelo_11 == null) {
            // Decoded only while accesorio_pelo_11 is null, and shared with createNodoSaved11.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_11);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_11 = new Accesorio(
                    83,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(83, 0, menuChicas.accesorioManager.accesorio_pelo_11.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menuChicas.accesorioManager.accesorio_pelo_11.sprite_animation.get(0);
        // 1.15 of the node width, with the same truncation as createNodo3: 100 gives 114.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.15);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // Both offsets scale with the node height: (500, 300) with height 250 give (487.5, 250).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getHeigth() * 0.05F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.2F;
        AccesorioService.createNodo(nodos, menuChicas, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a style-11 hair from stored values after ensuring the template exists.
     */
    public static void createNodoSaved11(List<Nodo> nodos, MenuDraw menuChicas, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo11.
        if (menuChicas.accesorioManager.accesorio_pelo_11 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menuChicas.context.getResources(), R.drawable.hair_11);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menuChicas.accesorioManager.accesorio_pelo_11 = new Accesorio(
                    83,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio per restored hair.
        Accesorio accesorio = new Accesorio(83, 0, menuChicas.accesorioManager.accesorio_pelo_11.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menuChicas, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }



    //peluda punk
    public static void createNodo12(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo4, with hair_12 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_12 == null) {
            // Decoded only while accesorio_pelo_12 is null, and shared with createNodoSaved12.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_12);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_12 = new Accesorio(
                    84,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(84, 0, menu.accesorioManager.accesorio_pelo_12.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_12.sprite_animation.get(0);
        // 1.25 of the node width: 200 gives exactly 250.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 1.25);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // (500, 300) with node height 250 give (462.5, 200), as in createNodo4.
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] - nodoFoundMenu.getTamanio().getHeigth() * 0.15F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.4F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Stored-values path for style 12.
     */
    public static void createNodoSaved12(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo12.
        if (menu.accesorioManager.accesorio_pelo_12 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_12);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_12 = new Accesorio(
                    84,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A fresh Accesorio built from the cached sprite list.
        Accesorio accesorio = new Accesorio(84, 0, menu.accesorioManager.accesorio_pelo_12.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

    //trigger
    public static void createNodo13(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu) {
        // Same size and offset factors as createNodo5, with hair_13 and its own slot.
        float[] matrixPersonajeValues = new float[9];
        nodoFoundMenu.matrixFondo.getValues(matrixPersonajeValues);


        //cargo bitmap
        if (menu.accesorioManager.accesorio_pelo_13 == null) {
            // Decoded only while accesorio_pelo_13 is null, and shared with createNodoSaved13.
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_13);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_13 = new Accesorio(
                    85,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        //creo la respectiva ACCESORIO secundaria
        Accesorio accesorio = new Accesorio(85, 0, menu.accesorioManager.accesorio_pelo_13.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        Bitmap sprite_1A = menu.accesorioManager.accesorio_pelo_13.sprite_animation.get(0);
        // 0.75 of the node width: 200 gives 150, and a 300 by 150 sprite then gives height 75.
        int anchoDeAccesorioRespectoAlNodoX = (int) (nodoFoundMenu.getTamanio().getWidth() * 0.75);
        int altoDeAccesorioRespectoAlAlto = (int) (anchoDeAccesorioRespectoAlNodoX / ((float) sprite_1A.getWidth() / (float) sprite_1A.getHeight()));

        // Moves right by 35% and up by 25% of the node height: (500, 300) with height 250 give
        // (587.5, 237.5).
        float campoX = matrixPersonajeValues[Matrix.MTRANS_X] + nodoFoundMenu.getTamanio().getHeigth() * 0.35F;
        float campoY = matrixPersonajeValues[Matrix.MTRANS_Y] - nodoFoundMenu.getTamanio().getHeigth() * 0.25F;
        AccesorioService.createNodo(nodos, menu, nodoFoundMenu, anchoDeAccesorioRespectoAlNodoX, altoDeAccesorioRespectoAlAlto, campoX, campoY, accesorio);
    }

    /**
     * Restores a style-13 hair from stored values after ensuring the template is loaded.
     */
    public static void createNodoSaved13(List<Nodo> nodos, MenuDraw menu, Nodo nodoFoundMenu, float x, float y, int ancho, int alto) {

        // Shared load with createNodo13, so the drawable is decoded once per manager while the
        // slot stays filled.
        if (menu.accesorioManager.accesorio_pelo_13 == null) {
            Bitmap bitmap_accesorio = BitmapFactory.decodeResource(menu.context.getResources(), R.drawable.hair_13);
            List<Bitmap> items = AccesorioService.createBitmaps(bitmap_accesorio);
            menu.accesorioManager.accesorio_pelo_13 = new Accesorio(
                    85,
                    0,
                    items,
                    Constantes.PRIORIDAD_ACCESORIO_PELO);
        }

        // A new Accesorio per restored hair, built from the cached sprite list.
        Accesorio accesorio = new Accesorio(85, 0, menu.accesorioManager.accesorio_pelo_13.sprite_animation, Constantes.PRIORIDAD_ACCESORIO_PELO);

        // The saved position and size are forwarded as they are.
        AccesorioService.createNodoSaved(nodos, menu, nodoFoundMenu, x, y, ancho, alto, accesorio);
    }

}
