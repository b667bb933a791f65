package com.garderen.drawmestory.EsqueletoService;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.List;

import io.realm.RealmList;

/**
 * Arania vista desde arriba (tipo 10). El indice de cada tabla es el id del nodo
 * (Constantes.NODO_BICHO_*): 0 a 5 pantorrillas 1 a 6, 6 a 11 patas 1 a 6, 12 torso. Las patas 1
 * a 3 salen a la izquierda y las 4 a 6 a la derecha.
 */
public class BichoEsqueletoService {

    //Nodo padre de cada nodo, -1 para la raiz
    private static final int[] PADRE = {6, 7, 8, 9, 10, 11, 12, 12, 12, 12, 12, 12, -1};
    //Constantes.ARTICULACION_DESDE_*
    private static final int[] ARTICULACION = {1, 1, 1, 1, 1, 1, 4, 4, 4, 2, 2, 2, 3};
    //x, y, ancho y alto de cada nodo, en fracciones del lado de la figura
    private static final float[][] CAJAS = {
            {0.08f, 0.37f, 0.05f, 0.3f},
            {0.16f, 0.47f, 0.05f, 0.3f},
            {0.24f, 0.57f, 0.05f, 0.3f},
            {0.87f, 0.37f, 0.05f, 0.3f},
            {0.79f, 0.47f, 0.05f, 0.3f},
            {0.71f, 0.57f, 0.05f, 0.3f},
            {0.08f, 0.35f, 0.3f, 0.06f},
            {0.16f, 0.45f, 0.22f, 0.06f},
            {0.24f, 0.55f, 0.14f, 0.06f},
            {0.62f, 0.35f, 0.3f, 0.06f},
            {0.62f, 0.45f, 0.22f, 0.06f},
            {0.62f, 0.55f, 0.14f, 0.06f},
            {0.35f, 0.3f, 0.3f, 0.4f}};
    private static final int RAIZ = 12;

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

    //El nodo tocado va ultimo y su padre antes
    public static void changeOrdenNodoRender(int[] orden, int idTarget) {
        TablaEsqueletoService.ordenarTrasPadre(orden, idTarget, PADRE);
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
