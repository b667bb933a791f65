package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.UnidadBitmap;

import java.util.List;

import io.realm.RealmList;

/**
 * Gusano de perfil mirando a la derecha (tipo 11). El indice de cada tabla es el id del nodo
 * (Constantes.NODO_GUSANO_*): 0 cabeza, 1 medio delantero, 2 medio trasero, 3 trasero.
 */
public class GusanoEsqueletoService {

    //Nodo padre de cada nodo, -1 para la raiz
    private static final int[] PADRE = {1, -1, 1, 2};
    //Constantes.ARTICULACION_DESDE_*
    private static final int[] ARTICULACION = {2, 2, 4, 4};
    //x, y, ancho y alto de cada nodo, en fracciones del lado de la figura
    private static final float[][] CAJAS = {
            {0.75f, 0.38f, 0.25f, 0.24f},
            {0.5f, 0.4f, 0.3f, 0.2f},
            {0.25f, 0.4f, 0.3f, 0.2f},
            {0.0f, 0.4f, 0.3f, 0.2f}};
    private static final int RAIZ = 1;

    public static void createEqueleto(int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity) {
        TablaEsqueletoService.crearEsqueleto(CAJAS, ARTICULACION, PADRE, TablaEsqueletoService.SIN_GEMELOS, RAIZ, layer_size, max_layer_size, bits, esqueleto, nodosEntity);
    }

    //Mismo arbol que createEqueleto
    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto) {
        TablaEsqueletoService.crearArbolEstados(estadoEsqueleto, PADRE);
    }

    //Nodos de la figura dentro de un cuadrado de lado size con esquina en (x, y)
    public static List<Nodo> calcularPosicionNodosDefault(int size, float x, float y) {
        return TablaEsqueletoService.calcularCajas(CAJAS, size, x, y);
    }

    public static void restablecerOrden(int[] orden) {
        CuadrupedoEsqueletoService.restablecerOrden(orden);
    }

    //El nodo tocado va ultimo y su padre antes; se atenuan su padre y sus hijos
    public static void changeOrdenNodoRender(int[] orden, int idTarget, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmapList) {
        TablaEsqueletoService.ordenarTrasPadreAtenuando(orden, idTarget, nodos, context, unidadBitmapList, PADRE);
    }

    //Rectangulo que cubre todos los nodos
    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos) {
        return CuadrupedoEsqueletoService.calcularTamanioEsqueleto(nodos);
    }

    //Esquina superior izquierda de la figura
    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto) {
        return TablaEsqueletoService.calcularEsquina(esqueleto.getNodos());
    }

    //Centro superior de la raiz
    public static Coordenada calcularCentroByNodo(List<Nodo> nodos) {
        return TablaEsqueletoService.calcularCentroSuperior(nodos, RAIZ);
    }

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo) {
        return CuadrupedoEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values) {
        CuadrupedoEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
    }

    //Vuelve a escala 1 alrededor de init y deja la esquina de la figura en init
    public static void recizeOriginal(MenuDraw menuDraw) {
        TablaEsqueletoService.recizeOriginal(menuDraw, RAIZ);
    }
}
