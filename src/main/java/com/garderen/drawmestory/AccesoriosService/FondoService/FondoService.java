/*
 * Handles background designs and the editing of the selected node. It builds the scaled background
 * bitmap for a design's first node and moves the selected node by dragging its move icon. It
 * resizes the node by dragging its resize icon, disables a deleted node and renumbers later ids,
 * and works out a node's reference point from its matrix. The design ids 32-35 from
 * createIdsDisenios are the ones getBitmapFondoById maps to drawables. The static arrays v_recize
 * and v_centro are shared scratch buffers, so their contents hold only until the next method that
 * fills them.
 */
package com.garderen.drawmestory.AccesoriosService.FondoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.service.NodoService;

import java.util.ArrayList;
import java.util.List;

public class FondoService {

    /**
     * Nine entries because android Matrix.getValues writes a 3x3 matrix.
     */
    static float[] v_recize = new float[9];
    static float[] v_centro = new float[9];

    public static void createFondoDisenio(MenuDraw draw, Esqueleto e, int drawable_id) {
        // Example for 1920 x 1080: margenY = 180, margenX = 198 * 2 = 396, width = (int)(1524 *
        // 0.9) = 1371, height = 972.
        int margenY = draw.screen_size_y / 6;
        int margenX = (int) ((int) (margenY * 1.1) * 2);
        Tamanio t = new Tamanio((int) ((draw.screen_size_x - margenX) * 0.9), (int) (draw.screen_size_y * 0.9));
        Nodo n = e.getNodos().get(0);
        //con el nodo individual tomará el tamanio de la img de fondo
        n.setBitDibujo(Bitmap.createScaledBitmap(getBitmapFondoById(drawable_id, draw.context), t.getWidth(), t.getHeigth(), false));
        n.is_update_img = true;
        n.is_update = true;
    }

    public static void calcularTranslateNodo(MenuDraw draw, float cord_x, float cord_y) {
        //centrar el puntero
        int desplaza_x = (int) (cord_x - (draw.move_icon.pos.getX() + (int) (draw.move_icon.bitmap.getWidth() / 2)));
        int desplaza_y = (int) (cord_y - (draw.move_icon.pos.getY() + (int) (draw.move_icon.bitmap.getHeight() / 2)));

        //ubica el icono
        draw.move_icon.pos.setCord(draw.move_icon.pos.getX() + desplaza_x, draw.move_icon.pos.getY() + desplaza_y);
        //ubicar el nodo
        draw.nodo_selected.posicion.setCord(draw.nodo_selected.posicion.getX() + desplaza_x, draw.nodo_selected.posicion.getY() + desplaza_y);
        // The bottom-right corner is recomputed from the new top-left corner plus the unchanged
        // size.
        draw.nodo_selected.posicionFinal.setCord(draw.nodo_selected.posicion.getX() + draw.nodo_selected.getTamanio().getWidth(), draw.nodo_selected.posicion.getY() + draw.nodo_selected.getTamanio().getHeigth());

        //mover el nodo
        draw.nodo_selected.matrixFondo.postTranslate(desplaza_x, desplaza_y);
        draw.nodo_selected.matrix_original.postTranslate(desplaza_x, desplaza_y);
        draw.nodo_selected.matrixArticulacion.postTranslate(desplaza_x, desplaza_y);

        //ubicar el punto de articulacion del nodo
        draw.nodo_selected.posicionArticulacion.setCord(draw.nodo_selected.posicionArticulacion.getX() + desplaza_x, draw.nodo_selected.posicionArticulacion.getY() + desplaza_y);

    }

    public static void calcularRecizeMatrix(MenuDraw draw, float cord_x) {
        float aux_x, aux_y, coeficiente, lift_x;
        lift_x = cord_x;

        // Moves shorter than PIXEL_MINIMOS_RESIZE are ignored. cord_x1 changes only when a resize
        // happens, so small moves add up until they pass the threshold.
        if (Math.abs(lift_x - draw.cord_x1) > draw.PIXEL_MINIMOS_RESIZE) {
            aux_x = lift_x - draw.cord_x1;
            // Dragging right (aux_x > 0) gives a coefficient above 1 and enlarges the node.
            // Dragging left gives one below 1 and shrinks it.
            coeficiente = (aux_x * draw.COEFICIENTE_RESIZE_MATRIX) + 1;
            draw.cord_x1 = lift_x;
            draw.nodo_selected.matrixFondo.getValues(v_recize);

            // Indices 0 and 3 are scale X and skew Y, so this length is the node's current scale
            // whatever its rotation.
            float scala = (float) Math.sqrt((double) (v_recize[0] * v_recize[0] + v_recize[3] * v_recize[3]));

            // Shrinking stops below a scale of 0.2 and growing stops above 3. A drag back toward
            // that range is still applied.
            if (!(((scala < 0.2) && (coeficiente < 1)) || ((scala > 3) && (coeficiente > 1)))) {
                //ubica el icono
                draw.resize_icon.pos.setCord(draw.resize_icon.pos.getX() + aux_x, draw.resize_icon.pos.getY() - aux_x);
                parametrizarImagen(draw, draw.nodo_selected, coeficiente);
            }
        }
    }

    public static void parametrizarImagen(MenuDraw draw, Nodo n, float coeficiente) {
        // Only matrixFondo is scaled, around resize_icon.cord_auxiliar. Position and size are then
        // rebuilt from the new matrix values.
        n.matrixFondo.postScale(coeficiente, coeficiente, draw.resize_icon.cord_auxiliar.getX(), draw.resize_icon.cord_auxiliar.getY()); //recalcula la imagen con los nuevos params de la matriz
        n.matrixFondo.getValues(v_recize);
        NodoService.setPosicionTamanioByMatrix(n, v_recize);
    }

    public static void deleteSelectedDibujo(MenuDraw draw) {
        // The node is not removed; isEnabled is set to false instead. Enabled nodes with a higher
        // id move down by one so the ids stay contiguous. For example, deleting id 1 from 0, 1, 2,
        // 3 renumbers 2 to 1 and 3 to 2. esqueleto_selected and nodo_selected must be set, and the
        // selection is cleared at the end.
        for (Nodo nodo : draw.esqueleto_selected.getNodos()) {
            if (nodo.equals(draw.nodo_selected)) {
                nodo.isEnabled = false;
            } else {
                if ((nodo.isEnabled) && (nodo.getId() > draw.nodo_selected.getId())) {
                    nodo.setId(nodo.getId() - 1);
                }
            }
        }
        draw.nodo_selected = null;
    }

    public static Coordenada calcularCentroNodo(Nodo nodo_auxiliar) {
        Coordenada cord = new Coordenada();
        nodo_auxiliar.matrixFondo.getValues(v_centro);
        // Scale X and skew Y, combined below into a scale factor that does not depend on rotation.
        float cordinate_x = v_centro[0];
        float cordinate_y = v_centro[3];
        float factor_escala = (float) Math.sqrt((double) (cordinate_x * cordinate_x + cordinate_y * cordinate_y));

        //si era revertido se lo considera el punto de las x el de la derecha (punto de apoyo en el eje y)
        cordinate_x = nodo_auxiliar.isInverted == true ? v_centro[2] + (float) ((nodo_auxiliar.getBitDibujo().getWidth() * factor_escala) / 2) : v_centro[2] - (float) ((nodo_auxiliar.getBitDibujo().getWidth() * factor_escala) / 2);
        cordinate_y = nodo_auxiliar.isInverted == true ? v_centro[5] + (float) ((nodo_auxiliar.getBitDibujo().getHeight() * factor_escala) / 2) : v_centro[5] - (float) ((nodo_auxiliar.getBitDibujo().getHeight() * factor_escala) / 2);
        cord.setCord(cordinate_x, cordinate_y);

        return cord;
    }

    public static void getDisenio(MenuDraw draw, ItemMenu item) {
        // Replaces the selected skeleton with a new one for this design id. Integer.parseInt
        // throws NumberFormatException if id_text is not a whole number.
        draw.esqueleto_selected = new Esqueleto(draw, Integer.parseInt(item.id_text), EsqueletoService.ID_DIBUJO_EMPTY, draw.screen_size_x, draw.screen_size_y, draw.bits, null, false);
    }

    public static List<String> createIdsDisenios() {
        // These ids match the cases in getBitmapFondoById.
        List<String> list = new ArrayList<String>();
        list.add(String.valueOf(32));
        list.add(String.valueOf(33));
        list.add(String.valueOf(34));
        list.add(String.valueOf(35));
        return list;
    }

    private static Bitmap getBitmapFondoById(int drawable_id, Context context) {
        Bitmap bitmap = null;

        // An id without a case leaves the bitmap null.
        switch (drawable_id) {
            case 32:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_western);
                break;
            case 33:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo_medioevo);
                break;
            case 34:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.castillo_fondo);
                break;
            case 35:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pirata_fondo);
                break;
        }
        return bitmap;
    }
}
