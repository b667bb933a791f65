/*
 * Builds and animates the mouth accessory that is attached to a parent body-part node. createNodo
 * works out size and position from the parent's screen matrix and a base mouth bitmap, while
 * createNodoSaved rebuilds a mouth from a stored position and size. Both get their Accesorio from
 * createActionAccesorioBoca, which reuses the sprite list cached on
 * menuDraw.accesorioManager.accesorio_boca or decodes a new one through createBitmaps. For
 * animation, RecordData.estado_accesorio_original picks one cycle. Each step then moves
 * etapa_estado_accesorio through 1..6 and writes a value in 0..6 into EstadoNodo.estado_accesorio.
 * cambioBocaAnimacion allows a step only after more than 110 ms, timed with
 * EstadoNodo.time_animacion_anterior, while cambioBocaByVideo steps on every call.
 */
package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

public class AccesorioBocaService {

    //CREACION DE ACCESORIO
    public static void createNodo(List<Nodo> nodosSaved, MenuDraw menuDraw, Nodo nodo_padre) {
        //obtener width y height en funcion del tamanio del nodo
        float[] matrix = new float[9];
        // getValues copies the 3x3 matrix in row-major order, so matrix[2] and matrix[5] are the X
        // and Y translation, which is the parent's position on screen.
        nodo_padre.matrixFondo.getValues(matrix);

        // This bitmap is decoded only to read its width-to-height ratio; the sprites the node
        // actually draws come from createActionAccesorioBoca.
        Bitmap bitmapNodoBoca = BitmapFactory.decodeResource(menuDraw.context.getResources(), R.drawable.boca_init);
        //variables auxiliares para el renderizado
        int width, height;


        // The width is the parent width divided by 2.5 and truncated, and the height keeps the
        // bitmap's aspect ratio. Example: a parent 200 wide gives width 80, and a 100x50 bitmap
        // (ratio 2) gives height 40.
        width = (int) ((nodo_padre.getTamanio().getWidth()) / 2.5);
        height = (int) ((float) width / ((float) bitmapNodoBoca.getWidth() / (float) bitmapNodoBoca.getHeight()));

        //coordenadas donde se posiciona el asset con respecto a la parte con quien se compara
        //espacio donde se va a posisionar con respecto a la parte con quien se compara
        int offset_x = nodo_padre.getTamanio().getWidth() / 4;// para el separador entre boca y parte con quien se compara
        // This is the same formula as height, so offset_y always equals height.
        int offset_y = (int) ((float) width / ((float) bitmapNodoBoca.getWidth() / (float) bitmapNodoBoca.getHeight()));

        // Example: with parent X 100, parent width 200, offset_x 50 and width 80, x = 100 + 95.24
        // + 55 - 40 = 210.24. Note that width / 2 is integer division.
        float x = matrix[2] + nodo_padre.getTamanio().getWidth() / 2.1f + offset_x * (1.1f) - width / 2;
        // Example: with parent height 250 and offset_y 40, y = parent Y + 100 + 72, which puts the
        // mouth in the lower part of the parent.
        float y = matrix[5] + (nodo_padre.getTamanio().getHeigth() / 2.5f) + offset_y * (1.8f);

        // nodosSaved.size() is read before the node is handed to putAccesorioHead, so the new node
        // gets the list's current size as its number.
        Nodo nodo = new Nodo(menuDraw.bits, nodosSaved.size() ,new Coordenada(x, y),
                new Tamanio(width, height),nodo_padre,3,0f,0f,null,0f,0);

        // Id 1 is the only case in createActionAccesorioBoca that returns an accessory.
        nodo.accesorio = createActionAccesorioBoca(1, menuDraw.context, menuDraw);

        // These scale factors map the first sprite's pixel size onto width x height. Example: a
        // 100x50 sprite shown at 80x40 gives 0.8 on both axes.
        float escalaX = (float) width / (float) nodo.accesorio.sprite_animation.get(0).getWidth();
        float escalaY = (float) height / (float) nodo.accesorio.sprite_animation.get(0).getHeight();
        // The same scale is applied around (x, y) to both matrixFondo and matrix_original, so both
        // start from the same transform.
        nodo.matrixFondo.postScale(escalaX, escalaY, x,y);
        nodo.matrix_original.postScale(escalaX, escalaY, x,y);
        // Index 0 (boca_init in createBitmaps) is the first image drawn.
        nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
        nodo.nodoOverZone = nodo_padre;
        // The parent's child list is created lazily, the first time any child is attached.
        if(nodo_padre.nodos_hijos == null){
            nodo_padre.nodos_hijos = new ArrayList<>();
        }
        nodo_padre.nodos_hijos.add(nodo);
        nodo.is_accesorio = true;
        // is_update_accesorio is set here but not in createNodoSaved.
        nodo.is_update_accesorio = true;
        // The finished node is passed to AccesorioService.putAccesorioHead together with
        // nodosSaved.
        AccesorioService.putAccesorioHead(nodosSaved, nodo);

        // The newly built node is passed to AccesorioService.putNodoSelected with menuDraw.
        AccesorioService.putNodoSelected(menuDraw, nodo);
    }


    /**
     * This takes the stored screen position and size directly instead of deriving them from the
     * parent, so a reloaded mouth keeps the geometry it was saved with.
     */
    public static void createNodoSaved(List<Nodo> nodosSaved, MenuDraw menuDraw, Nodo nodo_padre,
                                 float x, float y,
                                 int width, int height) {

        float[] matrix = new float[9];
        nodo_padre.matrixFondo.getValues(matrix);
        Nodo nodo = new Nodo(menuDraw.bits, nodosSaved.size() , new Coordenada( x, y),
                new Tamanio(width, height),nodo_padre,3,0f,0f,null,0f,0);

        nodo.accesorio = createActionAccesorioBoca(1, menuDraw.context, menuDraw);

        // The scale is computed as in createNodo but from the stored size. Example: stored 60x30
        // over a 100x50 sprite gives 0.6 on both axes.
        float escalaXAnterior =(float) width / (float) nodo.accesorio.sprite_animation.get(0).getWidth();
        float escalaYAnterior = (float) height / (float) nodo.accesorio.sprite_animation.get(0).getHeight();
        nodo.matrixFondo.postScale(escalaXAnterior, escalaYAnterior,x, y );
        nodo.matrix_original.postScale(escalaXAnterior, escalaYAnterior,x, y );
        nodo.setBitDibujo(nodo.accesorio.sprite_animation.get(0));
        nodo.nodoOverZone = nodo_padre;
        if(nodo_padre.nodos_hijos == null){
            nodo_padre.nodos_hijos = new ArrayList<>();
        }
        nodo_padre.nodos_hijos.add(nodo);
        nodo.is_accesorio = true;
        List<Nodo> auxBocaList = new ArrayList<Nodo>();
        auxBocaList.add(nodo);
        // Unlike createNodo, this does not mark the node for update and does not select it.
        AccesorioService.putAccesorioHead(nodosSaved, nodo);
    }

    //CREACION DE ACCESORIOS
    public static Accesorio createActionAccesorioBoca(int id, Context context, MenuDraw menuDraw) {
        Accesorio accesorio;
        switch (id) {
            case 1: {
                List<Bitmap> sprite_animation;
                // The cached sprites are reused only when the cache exists and its list is
                // non-null and non-empty; otherwise the seven bitmaps are decoded again.
                if (menuDraw.accesorioManager.accesorio_boca != null && menuDraw.accesorioManager.accesorio_boca != null
                        && menuDraw.accesorioManager.accesorio_boca.sprite_animation != null
                        && !menuDraw.accesorioManager.accesorio_boca.sprite_animation.isEmpty()) {
                    sprite_animation = menuDraw.accesorioManager.accesorio_boca.sprite_animation;
                } else {
                    sprite_animation = createBitmaps(context);
                    // The cache is filled only when it is null. If the cache exists but its list
                    // is empty, the freshly decoded list is used for this accessory while the
                    // cache keeps its old list.
                    if (menuDraw.accesorioManager.accesorio_boca == null)
                        menuDraw.accesorioManager.accesorio_boca = new Accesorio(17,
                                1,
                                sprite_animation,
                                Constantes.PRIORIDAD_ACCESORIO_BOCA);
                }
                accesorio = new Accesorio(17,
                        1,
                        sprite_animation,
                        Constantes.PRIORIDAD_ACCESORIO_BOCA);
                break;
            }
            // Any id other than 1 returns null.
            default:
                accesorio = null;
                break;
        }
        return accesorio;
    }

    /**
     * The order of the adds fixes the positions: 0 boca_init, 1 boca_risa, 2 boca_triste, 3
     * boca_asombro, 4 boca_enojo, 5 boca_miedo, 6 boca_abierta_sad. The cycle methods below write
     * values in this same 0..6 range.
     */
    public static List<Bitmap> createBitmaps(Context context){
        List<Bitmap> sprite_animation= new ArrayList<Bitmap>();
        Bitmap normal_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_init);
        Bitmap risa_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_risa);
        Bitmap triste_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_triste);
        Bitmap serio_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_asombro);
        Bitmap enojo_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_enojo);
        Bitmap miedo_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_miedo);
        Bitmap sad_bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.boca_abierta_sad);

        // Adding at index n to a list of size n appends, so these calls fill the list strictly in
        // sequence.
        sprite_animation.add(0,normal_bmp);
        sprite_animation.add(1,risa_bmp);

        sprite_animation.add(2,triste_bmp);

        sprite_animation.add(3,serio_bmp);
        sprite_animation.add(4,enojo_bmp);
        sprite_animation.add(5,miedo_bmp);
        sprite_animation.add(6,sad_bmp);

        return sprite_animation;
    }


    /**
     * Only three icons are built, at indices 0..2, with the enojo icon at index 2. Each is scaled
     * to anchoIcon x altoIcon with filtering off.
     */
    public static List<Bitmap> createBitmapsIcon(Context context, int anchoIcon, int altoIcon) {
        List<Bitmap> sprite_animation_icon = new ArrayList<Bitmap>();
        Bitmap normal_bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.boca_init_icon), anchoIcon, altoIcon, false);
        Bitmap risa_bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.boca_risa_icon), anchoIcon, altoIcon, false);
        Bitmap serio_bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.boca_enojo_icon), anchoIcon, altoIcon, false);
        sprite_animation_icon.add(0, normal_bmp);
        sprite_animation_icon.add(1, risa_bmp);

        sprite_animation_icon.add(2, serio_bmp);
        return sprite_animation_icon;
    }
    //ANIMACION DE ACCESORIO POR PROPIA CUENTA DEL PROGRAMA
    /**** ANIMACION_AUTOMATICA *****/
    public static void cambioBocaAnimacion(EstadoNodo estadoNodo, RecordData dataDibujo) {
        // Original states 0 and 1 share the risa cycle. Any other value, such as 3 or 6, makes no
        // change.
        if (dataDibujo.estado_accesorio_original == 0
                || dataDibujo.estado_accesorio_original == 1) {
            cambioBocaAnimacionInit(estadoNodo, dataDibujo);
        } else if (dataDibujo.estado_accesorio_original == 2) {
            cambioBocaAnimacionSad(estadoNodo, dataDibujo);
        } else if (dataDibujo.estado_accesorio_original == 4) {
            cambioBocaAnimacionEnojo(estadoNodo, dataDibujo);
        } else if (dataDibujo.estado_accesorio_original == 5) {
            cambioBocaAnimacionMiedo(estadoNodo, dataDibujo);
        }
    }

    private static void cambioBocaAnimacionInit(EstadoNodo estadoNodo, RecordData dataDibujo) {
        // This is the time elapsed since the last step. The timestamp is reset only after a step
        // runs, so calls made within 110 ms do not push the next step back.
        long current_time = System.currentTimeMillis() - estadoNodo.time_animacion_anterior;
        if (current_time > 110L) {
            cambioBocaInitRisa(estadoNodo, dataDibujo);
            estadoNodo.time_animacion_anterior = System.currentTimeMillis();
        }
    }
    private static void cambioBocaAnimacionSad(EstadoNodo estadoNodo, RecordData dataDibujo) {
        long current_time = System.currentTimeMillis() - estadoNodo.time_animacion_anterior;
        if (current_time > 110L) {
            cambioBocaEtapaSad(estadoNodo, dataDibujo);
            estadoNodo.time_animacion_anterior = System.currentTimeMillis();
        }
    }
    private static void cambioBocaAnimacionEnojo(EstadoNodo estadoNodo, RecordData dataDibujo) {
        long current_time = System.currentTimeMillis() - estadoNodo.time_animacion_anterior;
        if (current_time > 110L) {
            cambioBocaEtapaEnojo(estadoNodo, dataDibujo);
            estadoNodo.time_animacion_anterior = System.currentTimeMillis();
        }
    }
    private static void cambioBocaAnimacionMiedo(EstadoNodo estadoNodo, RecordData dataDibujo) {
        long current_time = System.currentTimeMillis() - estadoNodo.time_animacion_anterior;
        if (current_time > 110L) {
            cambioBocaEtapaMiedo(estadoNodo, dataDibujo);
            estadoNodo.time_animacion_anterior = System.currentTimeMillis();
        }
    }

    //ANIMACION DE ACCESORIO POR ACCION DE REPRODUCCION DE VIDEO
    public static void cambioBocaByVideo(EstadoNodo estadoNodo, RecordData dataDibujo) {
        // This is the same dispatch as cambioBocaAnimacion but without the time check, so each
        // call advances one stage.
        if (dataDibujo.estado_accesorio_original == 0
                || dataDibujo.estado_accesorio_original == 1) {
            cambioBocaInitRisa(estadoNodo, dataDibujo);
        } else if (dataDibujo.estado_accesorio_original == 2) {
            cambioBocaEtapaSad(estadoNodo, dataDibujo);
        } else if (dataDibujo.estado_accesorio_original == 4) {
            cambioBocaEtapaEnojo(estadoNodo, dataDibujo);
        } else if (dataDibujo.estado_accesorio_original == 5) {
            cambioBocaEtapaMiedo(estadoNodo, dataDibujo);
        }
    }



    /**OPERACIONES BOCA**/
    // cada etapa (1..6) fija el sprite de la boca y avanza a la siguiente etapa del ciclo
    private static void cambioBocaInitRisa(EstadoNodo estadoNodo, RecordData dataDibujo) {
        // Stages 1..6 write 1, 0, 1, 0, 3, 0 and then wrap back to stage 1. A stage outside 1..6,
        // such as 0, changes nothing, so the cycle never starts until the stage is set to a value
        // in range.
        switch (dataDibujo.etapa_estado_accesorio) {
            case 1:

                estadoNodo.estado_accesorio = 1;

                dataDibujo.etapa_estado_accesorio = 2;
                break;
            case 2:

                estadoNodo.estado_accesorio = 0;

                dataDibujo.etapa_estado_accesorio = 3;
                break;
            case 3:

                estadoNodo.estado_accesorio = 1;

                dataDibujo.etapa_estado_accesorio = 4;
                break;
            case 4:

                estadoNodo.estado_accesorio = 0;

                dataDibujo.etapa_estado_accesorio = 5;
                break;
            case 5:

                estadoNodo.estado_accesorio = 3;

                dataDibujo.etapa_estado_accesorio = 6;
                break;
            case 6:

                estadoNodo.estado_accesorio = 0;

                dataDibujo.etapa_estado_accesorio = 1;
                break;

            default:

                break;
        }
    }


    /**
     * Stages 1..6 write 6, 2, 6, 2, 3, 2 and then wrap to stage 1.
     */
    private static void cambioBocaEtapaSad(EstadoNodo estadoNodo, RecordData dataDibujo) {
        switch (dataDibujo.etapa_estado_accesorio) {
            case 1:

                estadoNodo.estado_accesorio = 6;

                dataDibujo.etapa_estado_accesorio = 2;
                break;
            case 2:

                estadoNodo.estado_accesorio = 2;

                dataDibujo.etapa_estado_accesorio = 3;
                break;
            case 3:

                estadoNodo.estado_accesorio = 6;

                dataDibujo.etapa_estado_accesorio = 4;
                break;
            case 4:

                estadoNodo.estado_accesorio = 2;

                dataDibujo.etapa_estado_accesorio = 5;
                break;
            case 5:

                estadoNodo.estado_accesorio = 3;

                dataDibujo.etapa_estado_accesorio = 6;
                break;
            case 6:

                estadoNodo.estado_accesorio = 2;

                dataDibujo.etapa_estado_accesorio = 1;
                break;

            default:

                break;
        }
    }
    /**
     * Stages 1..6 write 6, 4, 6, 4, 3, 4 and then wrap to stage 1.
     */
    private static void cambioBocaEtapaEnojo(EstadoNodo estadoNodo, RecordData dataDibujo) {
        switch (dataDibujo.etapa_estado_accesorio) {
            case 1:

                estadoNodo.estado_accesorio = 6;

                dataDibujo.etapa_estado_accesorio = 2;
                break;
            case 2:

                estadoNodo.estado_accesorio = 4;

                dataDibujo.etapa_estado_accesorio = 3;
                break;
            case 3:

                estadoNodo.estado_accesorio = 6;

                dataDibujo.etapa_estado_accesorio = 4;
                break;
            case 4:

                estadoNodo.estado_accesorio = 4;

                dataDibujo.etapa_estado_accesorio = 5;
                break;
            case 5:

                estadoNodo.estado_accesorio = 3;

                dataDibujo.etapa_estado_accesorio = 6;
                break;
            case 6:

                estadoNodo.estado_accesorio = 4;

                dataDibujo.etapa_estado_accesorio = 1;
                break;

            default:

                break;
        }
    }
    /**
     * Stages 1..6 write 6, 5, 6, 5, 3, 5 and then wrap to stage 1.
     */
    private static void cambioBocaEtapaMiedo(EstadoNodo estadoNodo, RecordData dataDibujo) {
        switch (dataDibujo.etapa_estado_accesorio) {
            case 1:

                estadoNodo.estado_accesorio = 6;

                dataDibujo.etapa_estado_accesorio = 2;
                break;
            case 2:

                estadoNodo.estado_accesorio = 5;

                dataDibujo.etapa_estado_accesorio = 3;
                break;
            case 3:

                estadoNodo.estado_accesorio = 6;

                dataDibujo.etapa_estado_accesorio = 4;
                break;
            case 4:

                estadoNodo.estado_accesorio = 5;

                dataDibujo.etapa_estado_accesorio = 5;
                break;
            case 5:

                estadoNodo.estado_accesorio = 3;

                dataDibujo.etapa_estado_accesorio = 6;
                break;
            case 6:

                estadoNodo.estado_accesorio = 5;

                dataDibujo.etapa_estado_accesorio = 1;
                break;

            default:

                break;
        }
    }


}
