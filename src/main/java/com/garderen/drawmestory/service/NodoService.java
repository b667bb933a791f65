package com.garderen.drawmestory.service;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreFrenteNewEsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.NodoSelectedIcons;
import com.garderen.drawmestory.model.UnidadDibujo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Node geometry: the principal node of a drawing, the area-rect edit mode of the selected node
 * (move and resize by its handles), shape paths, and the interpolation between story frames.
 */
public class NodoService {

    /**
     * The body node at the root of the node tree (the one with the most children, the trunk of
     * the man figures), whose matrix carries the whole figure's scale. Backgrounds and single-node
     * drawings give their node 0.
     */
    public static Nodo getNodoPrincipal(Esqueleto esqueleto) {
        Set<Nodo> hijos = new HashSet<>();
        for (Nodo nodo : esqueleto.getNodos()) {
            if (nodo.nodos_hijos != null) {
                hijos.addAll(nodo.nodos_hijos);
            }
        }
        Nodo principal = esqueleto.getNodos().get(0);
        int max_hijos = -1;
        for (Nodo nodo : esqueleto.getNodos()) {
            if (!nodo.is_accesorio && !hijos.contains(nodo)) {
                int cantidad = nodo.nodos_hijos == null ? 0 : nodo.nodos_hijos.size();
                if (cantidad > max_hijos) {
                    max_hijos = cantidad;
                    principal = nodo;
                }
            }
        }
        return principal;
    }

    /**
     * Position and size of a background accessory come from the box its bitmap covers under the
     * matrix values given (a mirrored node has a negative x scale, so the box is mapped, not
     * added up). The area follows the box.
     */
    public static void setPosicionTamanioByMatrix(Nodo nodo, float[] values) {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        Bitmap bitmap = nodo.getBitDibujo();
        RectF caja = bitmap != null ? new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight())
                : new RectF(0, 0, nodo.tamanio_original.getWidth(), nodo.tamanio_original.getHeigth());
        matrix.mapRect(caja);

        nodo.posicion.setCord(caja.left, caja.top);
        nodo.posicionFinal.setCord(caja.right, caja.bottom);
        nodo.getTamanio().setWidth((int) caja.width());
        nodo.getTamanio().setHeigth((int) caja.height());
        nodo.areaRect.set(caja);
        convertRoundRectToPath(nodo.areaPath, caja);
    }

    /**
     * The joint sits margen_articulacion inside the edge named by tipo_articulacion (1 top, 2
     * left, 3 bottom, 4 right), centred on the other axis, as ArticulaEsqueletoService draws it.
     * The front man (19) places some joints its own way.
     */
    public static void calcularPosicionArticulacion(Nodo nodo, int esqueletoId, List<Nodo> nodos) {
        if (esqueletoId == Constantes.TIPO_ESQUELETO_HOMBRE_FRENTE_NEW
                && HombreFrenteNewEsqueletoService.calcularArticulacionEspeciales(nodo, nodos)) {
            return;
        }
        RectF area = nodo.areaRect;
        float x = area.centerX();
        float y = area.centerY();
        switch (nodo.tipo_articulacion) {
            case Constantes.ARTICULACION_DESDE_ARRIBA:
                y = area.top + nodo.margen_articulacion;
                break;
            case Constantes.ARTICULACION_DESDE_IZQUIERDA:
                x = area.left + nodo.margen_articulacion;
                break;
            case Constantes.ARTICULACION_DESDE_ABAJO:
                y = area.bottom - nodo.margen_articulacion;
                break;
            case Constantes.ARTICULACION_DESDE_DERECHA:
                x = area.right - nodo.margen_articulacion;
                break;
        }
        nodo.posicionArticulacion.setCord(x, y);
    }

    public static void convertRectToPath(Path path, RectF rect, boolean isRound) {
        path.reset();
        if (isRound) {
            path.addRoundRect(rect, Constantes.ROUND_RECT_TRAZO, Constantes.ROUND_RECT_TRAZO, Path.Direction.CW);
        } else {
            path.addRect(rect, Path.Direction.CW);
        }
    }

    public static void convertOvalToPath(Path path, RectF rect) {
        path.reset();
        path.addOval(rect, Path.Direction.CW);
    }

    public static void convertRoundRectToPath(Path path, RectF rect) {
        path.reset();
        path.addRoundRect(rect, Constantes.ROUND_RECT, Constantes.ROUND_RECT, Path.Direction.CW);
    }

    /**
     * A touch that misses the five handles of the node in area-rect mode ends that mode: the area
     * becomes the node's path, position, size and joint, and the move icon is shown again.
     */
    public static void convertNodoRecizeControl(MenuDraw menu, MotionEvent event) {
        Nodo nodo = menu.nodo_selected;
        if (nodo == null || !nodo.isAreaRectActive) {
            return;
        }
        NodoSelectedIcons icons = menu.nodoSelectedIcons;
        for (ItemMenu icon : new ItemMenu[]{icons.move_icon, icons.left_icon, icons.right_icon, icons.top_icon, icons.bottom_icon}) {
            if (MenuService.detectedTouchItemByPosicion(icon, event.getX(), event.getY())) {
                return;
            }
        }
        nodo.isAreaRectActive = false;
        convertRoundRectToPath(nodo.areaPath, nodo.areaRect);
        nodo.posicion.setCord(nodo.areaRect.left, nodo.areaRect.top);
        nodo.posicionFinal.setCord(nodo.areaRect.right, nodo.areaRect.bottom);
        nodo.getTamanio().setWidth((int) nodo.areaRect.width());
        nodo.getTamanio().setHeigth((int) nodo.areaRect.height());
        calcularPosicionArticulacion(nodo, menu.esqueleto_selected.id, menu.esqueleto_selected.getNodos());
        if (nodo.is_update_size) {
            menu.esqueleto_selected.isModificado = true;
        }
        icons.activarVIewMoveIconByNodo(nodo, menu.is_esqueleto_pre_disenio);
    }

    /**
     * Before a body node is moved by its area handle, its strokes are merged into its bitmap, so
     * that moving and resizing act on that bitmap through matrixFondo.
     */
    public static void convertBitmapRecize(MenuDraw menu) {
        synchronized (menu.nodo_selected.getDibujos()) {
            for (UnidadDibujo unidad : menu.nodo_selected.getDibujos()) {
                if (unidad.estado == UnidadDibujo.habilitado || unidad.estado == UnidadDibujo.guardado) {
                    EventService.recizeOriginalUnidadDibujo(menu, unidad);
                }
            }
        }
        EventService.addBitmaps(menu);
    }

    /**
     * The centre of the move handle follows the touch, in whole pixels, and the node and its
     * handles move with it.
     */
    public static void calcularTranslateNodo(MenuDraw menu, float x, float y) {
        Nodo nodo = menu.nodo_selected;
        NodoSelectedIcons icons = menu.nodoSelectedIcons;
        int dx = (int) (x - (icons.move_icon.pos.getX() + icons.move_icon.bitmap.getWidth() / 2));
        int dy = (int) (y - (icons.move_icon.pos.getY() + icons.move_icon.bitmap.getHeight() / 2));

        for (ItemMenu icon : new ItemMenu[]{icons.move_icon, icons.left_icon, icons.right_icon, icons.top_icon, icons.bottom_icon}) {
            icon.pos.setCord(icon.pos.getX() + dx, icon.pos.getY() + dy);
        }

        Matrix translate = new Matrix();
        translate.setTranslate(dx, dy);
        nodo.posicion.setCord(nodo.posicion.getX() + dx, nodo.posicion.getY() + dy);
        nodo.posicionFinal.setCord(nodo.posicionFinal.getX() + dx, nodo.posicionFinal.getY() + dy);
        nodo.posicionArticulacion.setCord(nodo.posicionArticulacion.getX() + dx, nodo.posicionArticulacion.getY() + dy);
        nodo.areaRect.offset(dx, dy);
        nodo.transformPath(translate, -1);
        nodo.transformPathArticulacion(translate, -1);
        nodo.matrixFondo.postTranslate(dx, dy);
        nodo.matrix_original.postTranslate(dx, dy);
        nodo.matrixArticulacion.postTranslate(dx, dy);

        synchronized (nodo.getDibujos()) {
            for (UnidadDibujo unidad : nodo.getDibujos()) {
                unidad.getTrazo().getPath().transform(translate);
                unidad.getRelleno().getPath().transform(translate);
            }
        }
        nodo.is_update_size = true;
    }

    public static void calcularRecizeNodoLeft(MenuDraw menu, float x) {
        ItemMenu icon = menu.nodoSelectedIcons.left_icon;
        RectF area = menu.nodo_selected.areaRect;
        int dif = (int) (x - (icon.pos.getX() + icon.bitmap.getWidth() / 2));
        if (area.left + dif > area.right - menu.margen_limite_recize) {
            dif = (int) (area.right - menu.margen_limite_recize - area.left);
        }
        recizeNodo(menu, 1, dif);
    }

    public static void calcularRecizeNodoRight(MenuDraw menu, float x) {
        ItemMenu icon = menu.nodoSelectedIcons.right_icon;
        RectF area = menu.nodo_selected.areaRect;
        int dif = (int) (x - (icon.pos.getX() + icon.bitmap.getWidth() / 2));
        if (area.right + dif < area.left + menu.margen_limite_recize) {
            dif = (int) (area.left + menu.margen_limite_recize - area.right);
        }
        recizeNodo(menu, 2, dif);
    }

    public static void calcularRecizeNodoTop(MenuDraw menu, float y) {
        ItemMenu icon = menu.nodoSelectedIcons.top_icon;
        RectF area = menu.nodo_selected.areaRect;
        int dif = (int) (y - (icon.pos.getY() + icon.bitmap.getHeight() / 2));
        if (area.top + dif > area.bottom - menu.margen_limite_recize) {
            dif = (int) (area.bottom - menu.margen_limite_recize - area.top);
        }
        recizeNodo(menu, 3, dif);
    }

    public static void calcularRecizeNodoBottom(MenuDraw menu, float y) {
        ItemMenu icon = menu.nodoSelectedIcons.bottom_icon;
        RectF area = menu.nodo_selected.areaRect;
        int dif = (int) (y - (icon.pos.getY() + icon.bitmap.getHeight() / 2));
        if (area.bottom + dif < area.top + menu.margen_limite_recize) {
            dif = (int) (area.top + menu.margen_limite_recize - area.bottom);
        }
        recizeNodo(menu, 4, dif);
    }

    /**
     * Moves one edge of the selected node's area by dif (lado 1 left, 2 right, 3 top, 4 bottom)
     * and scales the node on that axis only, pivoting on the opposite edge. An accessory scales
     * through AccesorioManager, which also resizes the paired eye.
     */
    private static void recizeNodo(MenuDraw menu, int lado, int dif) {
        Nodo nodo = menu.nodo_selected;
        NodoSelectedIcons icons = menu.nodoSelectedIcons;
        RectF area = nodo.areaRect;
        boolean horizontal = lado == 1 || lado == 2;
        float tamanio = horizontal ? area.width() : area.height();
        float escala = ((lado == 1 || lado == 3) ? tamanio - dif : tamanio + dif) / tamanio;
        float pivot_x = lado == 1 ? area.right : area.left;
        float pivot_y = lado == 3 ? area.bottom : area.top;
        float escala_x = horizontal ? escala : 1;
        float escala_y = horizontal ? 1 : escala;

        if (nodo.is_accesorio) {
            float nuevo = (horizontal ? nodo.getTamanio().getWidth() : nodo.getTamanio().getHeigth()) * escala;
            AccesorioManager.recizeBitmapAccesorio(menu.esqueleto_selected.getNodos(), nodo, nuevo, pivot_x, pivot_y, lado, dif);
        } else {
            nodo.matrixFondo.postScale(escala_x, escala_y, pivot_x, pivot_y);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(escala_x, escala_y, pivot_x, pivot_y);
        nodo.transformPath(matrix, -1);

        switch (lado) {
            case 1:
                area.left = area.left + dif;
                icons.left_icon.pos.setX(icons.left_icon.pos.getX() + dif);
                break;
            case 2:
                area.right = area.right + dif;
                icons.right_icon.pos.setX(icons.right_icon.pos.getX() + dif);
                break;
            case 3:
                area.top = area.top + dif;
                icons.top_icon.pos.setY(icons.top_icon.pos.getY() + dif);
                break;
            case 4:
                area.bottom = area.bottom + dif;
                icons.bottom_icon.pos.setY(icons.bottom_icon.pos.getY() + dif);
                break;
        }
        if (horizontal) {
            icons.top_icon.pos.setX(area.centerX() - icons.top_icon.bitmap.getWidth() / 2);
            icons.bottom_icon.pos.setX(area.centerX() - icons.bottom_icon.bitmap.getWidth() / 2);
        } else {
            icons.left_icon.pos.setY(area.centerY() - icons.left_icon.bitmap.getHeight() / 2);
            icons.right_icon.pos.setY(area.centerY() - icons.right_icon.bitmap.getHeight() / 2);
        }

        nodo.posicion.setCord(area.left, area.top);
        nodo.posicionFinal.setCord(area.right, area.bottom);
        nodo.getTamanio().setWidth((int) area.width());
        nodo.getTamanio().setHeigth((int) area.height());
        nodo.is_update_size = true;
    }

    /**
     * The enabled drawing of frame nro_frame that belongs to the group, or null.
     */
    public static EstadoEsqueleto findSameGrupo(Animation animation, String grupo, int nro_frame) {
        List<EstadoEsqueleto> estados = animation.estados.get(nro_frame);
        if (estados != null) {
            for (EstadoEsqueleto ee : estados) {
                if (ee.isEnabled && ee.grupo != null && ee.grupo.equals(grupo)) {
                    return ee;
                }
            }
        }
        return null;
    }

    /**
     * For every node of every frame: subMatrix_init keeps its matrix, and subMatrix holds the
     * MAX_NUMERO_SUB_MATRIX steps toward the same node of the same drawing in the next frame (step
     * 0 is the node's own pose). subMatrix stays null when the drawing is not in the next frame,
     * the node does not change, or the drawing is mirrored in one frame and not in the other.
     */
    public static void findSubMatrix(Animation animation) {
        for (int nro_frame = 0; nro_frame < animation.estados.size(); nro_frame++) {
            for (EstadoEsqueleto ee : animation.estados.get(nro_frame)) {
                EstadoEsqueleto siguiente = ee.isEnabled ? findSameGrupo(animation, ee.grupo, nro_frame + 1) : null;
                Map<EstadoNodo, List<float[]>> pasos = new HashMap<>();
                for (int i = 0; i < ee.estados_nodos.size(); i++) {
                    EstadoNodo estadoNodo = ee.estados_nodos.get(i);
                    float[] values = new float[9];
                    estadoNodo.matrixDibujo.getValues(values);
                    estadoNodo.submatrix.subMatrix_init = values;
                    estadoNodo.submatrix.subMatrix = null;

                    if (siguiente != null && i < siguiente.estados_nodos.size()) {
                        float[] values_siguiente = new float[9];
                        siguiente.estados_nodos.get(i).matrixDibujo.getValues(values_siguiente);
                        if (!Arrays.equals(values, values_siguiente)) {
                            estadoNodo.submatrix.subMatrix = calcularPasos(estadoNodo, ee, siguiente, pasos);
                        }
                    }
                }
            }
        }
    }

    /**
     * Steps of one node toward its pose in the next frame. Scale and rotation (the shortest way)
     * change linearly, and the node turns about its joint. A node with a parent keeps its joint
     * where the parent's steps carry it, so limbs stay attached half-way; a root's joint moves in
     * a straight line. Results are kept in pasos, so a parent is computed once for all children.
     */
    private static List<float[]> calcularPasos(EstadoNodo estadoNodo, EstadoEsqueleto ee, EstadoEsqueleto siguiente, Map<EstadoNodo, List<float[]>> pasos) {
        if (pasos.containsKey(estadoNodo)) {
            return pasos.get(estadoNodo);
        }
        List<float[]> lista = null;
        int i = ee.estados_nodos.indexOf(estadoNodo);
        if (i < siguiente.estados_nodos.size()) {
            EstadoNodo estadoNodoSiguiente = siguiente.estados_nodos.get(i);
            float[] values = new float[9];
            float[] values_siguiente = new float[9];
            estadoNodo.matrixDibujo.getValues(values);
            estadoNodoSiguiente.matrixDibujo.getValues(values_siguiente);
            float[] inicio = descomponer(values);
            float[] fin = descomponer(values_siguiente);

            if (Math.signum(inicio[1]) == Math.signum(fin[1])) {
                float[] articulacion = getTraslacion(estadoNodo.matrix_articulacion);
                float[] articulacion_siguiente = getTraslacion(estadoNodoSiguiente.matrix_articulacion);
                float[] local = mapInverso(estadoNodo.matrixDibujo, articulacion);

                List<float[]> pasos_padre = null;
                float[] local_padre = null;
                float[] correccion = null;
                if (estadoNodo.nodo_padre != null && ee.estados_nodos.contains(estadoNodo.nodo_padre)) {
                    pasos_padre = calcularPasos(estadoNodo.nodo_padre, ee, siguiente, pasos);
                }
                if (pasos_padre != null) {
                    local_padre = mapInverso(estadoNodo.nodo_padre.matrixDibujo, articulacion);
                    float[] llegada = new float[]{local_padre[0], local_padre[1]};
                    siguiente.estados_nodos.get(ee.estados_nodos.indexOf(estadoNodo.nodo_padre)).matrixDibujo.mapPoints(llegada);
                    correccion = new float[]{articulacion_siguiente[0] - llegada[0], articulacion_siguiente[1] - llegada[1]};
                }

                double giro = fin[2] - inicio[2];
                while (giro > Math.PI) {
                    giro -= 2 * Math.PI;
                }
                while (giro < -Math.PI) {
                    giro += 2 * Math.PI;
                }

                lista = new ArrayList<>();
                lista.add(values);
                for (int k = 1; k < Constantes.MAX_NUMERO_SUB_MATRIX; k++) {
                    float t = (float) k / Constantes.MAX_NUMERO_SUB_MATRIX;
                    float sx = inicio[0] + (fin[0] - inicio[0]) * t;
                    float sy = inicio[1] + (fin[1] - inicio[1]) * t;
                    double angulo = inicio[2] + giro * t;
                    float cos = (float) Math.cos(angulo);
                    float sin = (float) Math.sin(angulo);

                    float[] punto;
                    if (pasos_padre != null) {
                        Matrix matrix_padre = new Matrix();
                        matrix_padre.setValues(pasos_padre.get(k));
                        punto = new float[]{local_padre[0], local_padre[1]};
                        matrix_padre.mapPoints(punto);
                        punto[0] += correccion[0] * t;
                        punto[1] += correccion[1] * t;
                    } else {
                        punto = new float[]{articulacion[0] + (articulacion_siguiente[0] - articulacion[0]) * t,
                                articulacion[1] + (articulacion_siguiente[1] - articulacion[1]) * t};
                    }

                    float a = sx * cos;
                    float b = -sy * sin;
                    float c = sx * sin;
                    float d = sy * cos;
                    lista.add(new float[]{a, b, punto[0] - (a * local[0] + b * local[1]),
                            c, d, punto[1] - (c * local[0] + d * local[1]),
                            0, 0, 1});
                }
            }
        }
        pasos.put(estadoNodo, lista);
        return lista;
    }

    // {escala x, escala y (negativa si esta espejada), angulo en radianes}
    private static float[] descomponer(float[] v) {
        float sx = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
        float angulo = (float) Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]);
        float sy = (v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y]) / sx;
        return new float[]{sx, sy, angulo};
    }

    private static float[] getTraslacion(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    private static float[] mapInverso(Matrix matrix, float[] punto) {
        Matrix inversa = new Matrix();
        matrix.invert(inversa);
        float[] local = new float[]{punto[0], punto[1]};
        inversa.mapPoints(local);
        return local;
    }
}
