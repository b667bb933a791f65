package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.List;

/**
 * Builds the nose accessory nodes for four variants. Each variant decodes its sprites once and
 * keeps them on menuDraw.accesorioManager. Every node then gets its own Accesorio that shares that
 * cached sprite list.
 */
public class AccesorioBigoteService  {

    /**
     * Places a new dark nose using the parent's current screen translation and size, then hands it
     * to AccesorioService.createNodo.
     */
    public static void createNodoNarizNegro(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre){
        //crea un nuevo nodo para el accesorio
        float[] matrix = new float[9];
        // Only the translation entries are read here. The offsets below come from getTamanio, not
        // from any scale held in the matrix.
        nodo_padre.matrixFondo.getValues(matrix);
        //matrix[2]= posX en pantalla
        //matrix[5]= posY en pantalla

        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_negro == null){
            // The cache is filled only while the field is null, so later calls and the saved
            // variant reuse the same bitmaps.
            List<Bitmap> sprite_animation_nariz_negro = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_2));
            menuDraw.accesorioManager.accesorio_bigote_negro = new Accesorio(65,
                    0,
                    sprite_animation_nariz_negro,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }


        // Each node gets a fresh Accesorio, but it points at the cached sprite list rather than a
        // copy of the bitmaps.
        Accesorio obj = new Accesorio(65,
                0,
                menuDraw.accesorioManager.accesorio_bigote_negro.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        // The first frame fixes the aspect ratio, so the sprite list must not be empty at this
        // point.
        Bitmap b = menuDraw.accesorioManager.accesorio_bigote_negro.sprite_animation.get(0);
        //variables auxiliares para el renderizado
        int width, height;


        // The int cast truncates. Example: a parent width of 300 gives 120, and a parent narrower
        // than 3 gives 0.
        width = (int) ((nodo_padre.getTamanio().getWidth()) / 2.5);
        // This keeps the first frame's aspect ratio as width / (bw / bh). A 200x100 frame with
        // width 120 gives a height of 60.
        height = (int) ( (float) width / ((float) b.getWidth() / (float) b.getHeight()));

        //coordenadas donde se posiciona el asset con respecto a la parte con quien se compara
        //espacio donde se va a posisionar con respecto a la parte con quien se compara
        float difX = nodo_padre.getTamanio().getWidth() / 2.1f;
        float difY;
        // Example: a 300x340 parent gives difX of about 142.9 and difY of 200.
        difY = nodo_padre.getTamanio().getHeigth() / 1.7f;
        float x = matrix[2] + difX;
        // The node is pushed down by a tenth of its own height, which is 6 px for a height of 60.
        float y = matrix[5] + difY + height * 0.1f;
        // The dark and blond noses shift right by a fifth of their width, 24 px for a width of
        // 120. The Santa and pirate variants skip this shift and use x as is.
        float pos_x_pantalla_object_right = x + (float) width * 0.2f;
        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodo(nodos_saved, menuDraw,  nodo_padre,
                width, height,
                pos_x_pantalla_object_right, y,
                obj);
    }

    /**
     * Restores a saved dark nose with its stored position and size, and does no placement math.
     * The cache is filled first because the new Accesorio takes its sprite list from it.
     */
    public static void createNodoSavedNarizNegro(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre,
                                           float x, float y,
                                           int anchoNodo, int altoNodo){
        //crea un nuevo nodo para el accesorio
        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_negro == null){
            List<Bitmap> sprite_animation_nariz_negro = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_2));
            menuDraw.accesorioManager.accesorio_bigote_negro = new Accesorio(65,
                    0,
                    sprite_animation_nariz_negro,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }

        Accesorio obj = new Accesorio(65,
                0,
                menuDraw.accesorioManager.accesorio_bigote_negro.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodoSaved(nodos_saved, menuDraw,  nodo_padre,
                x,y,
                anchoNodo,altoNodo,
                obj);
    }

    /**
     * Same sizing and placement as the dark nose, but with its own cached sprites and id 64.
     */
    public static void createNodoNarizRubia(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre){
        //crea un nuevo nodo para el accesorio
        float[] matrix = new float[9];
        nodo_padre.matrixFondo.getValues(matrix);
        //matrix[2]= posX en pantalla
        //matrix[5]= posY en pantalla

        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_rubia == null){
            List<Bitmap> sprite_animation_nariz_rubia = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_3));
            menuDraw.accesorioManager.accesorio_bigote_rubia = new Accesorio(64,
                    0,
                    sprite_animation_nariz_rubia,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }


        Accesorio obj = new Accesorio(64,
                0,
                menuDraw.accesorioManager.accesorio_bigote_rubia.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        Bitmap b = menuDraw.accesorioManager.accesorio_bigote_rubia.sprite_animation.get(0);
        //variables auxiliares para el renderizado
        int width, height;


        width = (int) ((nodo_padre.getTamanio().getWidth()) / 2.5);
        height = (int) ( (float) width / ((float) b.getWidth() / (float) b.getHeight()));

        //coordenadas donde se posiciona el asset con respecto a la parte con quien se compara
        //espacio donde se va a posisionar con respecto a la parte con quien se compara
        float difX = nodo_padre.getTamanio().getWidth() / 2.1f;
        float difY;
        difY = nodo_padre.getTamanio().getHeigth() / 1.7f;
        float x = matrix[2] + difX;
        float y = matrix[5] + difY + height * 0.1f;
        float pos_x_pantalla_object_right = x + (float) width * 0.2f;
        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodo(nodos_saved, menuDraw,  nodo_padre,
                width, height,
                pos_x_pantalla_object_right, y,
                obj);
    }

    /**
     * Saved counterpart of the blond nose, following the same rules as the dark saved variant.
     */
    public static void createNodoSavedNarizRubia(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre,
                                           float x, float y,
                                           int anchoNodo, int altoNodo){
        //crea un nuevo nodo para el accesorio
        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_rubia == null){
            List<Bitmap> sprite_animation_nariz_rubia = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_3));
            menuDraw.accesorioManager.accesorio_bigote_rubia = new Accesorio(64,
                    0,
                    sprite_animation_nariz_rubia,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }


        Accesorio obj = new Accesorio(64,
                0,
                menuDraw.accesorioManager.accesorio_bigote_rubia.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodoSaved(nodos_saved, menuDraw,  nodo_padre,
                x,y,
                anchoNodo,altoNodo,
                obj);
    }

    /**
     * Santa variant: it is wider, at half the parent width, and has no rightward shift.
     */
    public static void createNodoNarizSanta(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre){
        //crea un nuevo nodo para el accesorio
        float[] matrix = new float[9];
        nodo_padre.matrixFondo.getValues(matrix);
        //matrix[2]= posX en pantalla
        //matrix[5]= posY en pantalla

        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_santa == null){
            List<Bitmap> sprite_animation_bigote_santa = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_santa));
            menuDraw.accesorioManager.accesorio_bigote_santa = new Accesorio(63,
                    0,
                    sprite_animation_bigote_santa,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }


        Accesorio obj = new Accesorio(63,
                0,
                menuDraw.accesorioManager.accesorio_bigote_santa.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        Bitmap b = menuDraw.accesorioManager.accesorio_bigote_santa.sprite_animation.get(0);
        //variables auxiliares para el renderizado
        int width, height;


        // This is integer division, so a parent width of 301 gives 150.
        width = ((nodo_padre.getTamanio().getWidth()) / 2);
        height = (int) ( (float) width / ((float) b.getWidth() / (float) b.getHeight()));

        //coordenadas donde se posiciona el asset con respecto a la parte con quien se compara
        //espacio donde se va a posisionar con respecto a la parte con quien se compara
        float difX = nodo_padre.getTamanio().getWidth() / 2.1f;
        float difY;
        difY = nodo_padre.getTamanio().getHeigth() / 1.7f;
        float x = matrix[2] + difX;
        // Example for a 300x340 parent with a 200x100 frame: width 150, height 75, and y = ty +
        // 200 + 7.5.
        float y = matrix[5] + difY + height * 0.1f;
        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodo(nodos_saved, menuDraw,  nodo_padre,
                width, height,
                x, y,
                obj);
    }

    /**
     * Saved Santa nose. The stored values go straight to createNodoSaved.
     */
    public static void createNodoSavedNarizSanta(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre,
                                           float x, float y,
                                           int anchoNodo, int altoNodo){
        //crea un nuevo nodo para el accesorio
        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_santa == null){
            List<Bitmap> sprite_animation_bigote_santa = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_santa));
            menuDraw.accesorioManager.accesorio_bigote_santa = new Accesorio(63,
                    0,
                    sprite_animation_bigote_santa,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }

        Accesorio obj = new Accesorio(63,
                0,
                menuDraw.accesorioManager.accesorio_bigote_santa.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodoSaved(nodos_saved, menuDraw,  nodo_padre,
                x,y,
                anchoNodo,altoNodo,
                obj);
    }

    /**
     * Pirate variant, with the same sizing and placement as Santa.
     */
    public static void createNodoNarizPirata(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre){
        //crea un nuevo nodo para el accesorio
        float[] matrix = new float[9];
        nodo_padre.matrixFondo.getValues(matrix);
        //matrix[2]= posX en pantalla
        //matrix[5]= posY en pantalla

        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_pirata == null){
            List<Bitmap> sprite_animation_bigote_pirata = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_pirata));
            menuDraw.accesorioManager.accesorio_bigote_pirata = new Accesorio(62,
                    0,
                    sprite_animation_bigote_pirata,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }


        Accesorio obj = new Accesorio(62,
                0,
                menuDraw.accesorioManager.accesorio_bigote_pirata.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        Bitmap b = menuDraw.accesorioManager.accesorio_bigote_pirata.sprite_animation.get(0);
        //variables auxiliares para el renderizado
        int width, height;


        width = ((nodo_padre.getTamanio().getWidth()) / 2);
        height = (int) ( (float) width / ((float) b.getWidth() / (float) b.getHeight()));

        //coordenadas donde se posiciona el asset con respecto a la parte con quien se compara
        //espacio donde se va a posisionar con respecto a la parte con quien se compara
        float difX = nodo_padre.getTamanio().getWidth() / 2.1f;
        float difY;
        difY = nodo_padre.getTamanio().getHeigth() / 1.7f;
        float x = matrix[2] + difX;
        float y = matrix[5] + difY + height * 0.1f;
        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodo(nodos_saved, menuDraw,  nodo_padre,
                width, height,
                x, y,
                obj);
    }
    /**
     * Saved pirate nose, built the same way as the other saved variants.
     */
    public static void createNodoSavedNarizPirata(List<Nodo> nodos_saved, MenuDraw menuDraw, Nodo nodo_padre,
                                           float x, float y,
                                           int anchoNodo, int altoNodo){
        //crea un nuevo nodo para el accesorio
        //crear bitmaps para el accesorio
        if(menuDraw.accesorioManager.accesorio_bigote_pirata == null){
            List<Bitmap> sprite_animation_bigote_pirata = AccesorioService.createBitmaps(
                    BitmapFactory.decodeResource(menuDraw.context.getResources(),R.drawable.nariz_pirata));
            menuDraw.accesorioManager.accesorio_bigote_pirata = new Accesorio(62,
                    0,
                    sprite_animation_bigote_pirata,
                    Constantes.PRIORIDAD_ACCESORIO_NARIZ);
        }

        Accesorio obj = new Accesorio(62,
                0,
                menuDraw.accesorioManager.accesorio_bigote_pirata.sprite_animation,
                Constantes.PRIORIDAD_ACCESORIO_NARIZ);

        //coordenadas del nodo en referencia a la parte de cuerpo con quien se compara.
        AccesorioService.createNodoSaved(nodos_saved, menuDraw,  nodo_padre,
                x,y,
                anchoNodo,altoNodo,
                obj);
    }

}
