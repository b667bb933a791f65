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
 * Tiranosaurio de perfil mirando a la derecha (tipo 7). El indice de cada tabla es el id del nodo
 * (Constantes.NODO_REX_*): 0 ante brazo izquierdo, 1 brazo izquierdo, 2 pantorrilla izquierda,
 * 3 pierna izquierda, 4 cola, 5 cuello, 6 tronco, 7 boca, 8 cabeza, 9 ante brazo derecho,
 * 10 brazo derecho, 11 pantorrilla derecha, 12 pierna derecha.
 */
public class RexEsqueletoService {

    //Nodo padre de cada nodo, -1 para la raiz
    private static final int[] PADRE = {1, 6, 3, 6, 6, 6, -1, 8, 5, 10, 6, 12, 6};
    //Constantes.ARTICULACION_DESDE_*
    private static final int[] ARTICULACION = {1, 1, 1, 1, 4, 3, 3, 2, 3, 1, 1, 1, 1};
    //Nodo visible que copia cada nodo oculto, -1 si el nodo es visible
    private static final int[] GEMELO = {9, 10, 11, 12, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    //x, y, ancho y alto de cada nodo, en fracciones del lado de la figura
    private static final float[][] CAJAS = {
            {0.58f, 0.5f, 0.05f, 0.1f},
            {0.58f, 0.4f, 0.05f, 0.12f},
            {0.36f, 0.72f, 0.08f, 0.28f},
            {0.35f, 0.5f, 0.1f, 0.25f},
            {0.0f, 0.4f, 0.3f, 0.12f},
            {0.55f, 0.12f, 0.12f, 0.24f},
            {0.25f, 0.3f, 0.4f, 0.3f},
            {0.68f, 0.13f, 0.2f, 0.07f},
            {0.5f, 0.0f, 0.3f, 0.18f},
            {0.58f, 0.5f, 0.05f, 0.1f},
            {0.58f, 0.4f, 0.05f, 0.12f},
            {0.36f, 0.72f, 0.08f, 0.28f},
            {0.35f, 0.5f, 0.1f, 0.25f}};
    private static final int RAIZ = 6;

    public static void createEqueleto(int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity) {
        TablaEsqueletoService.crearEsqueleto(CAJAS, ARTICULACION, PADRE, GEMELO, RAIZ, layer_size, max_layer_size, bits, esqueleto, nodosEntity);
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

    //El nodo oculto toma la imagen de su gemelo
    public static void copyBitmapDibujo(Nodo nodo, List<Nodo> nodos) {
        CuadrupedoEsqueletoService.copiarBitmapGemelo(nodo, nodos, GEMELO);
    }

    public static void calcularCoordenadasNodosOcultos(List<Nodo> nodos) {
        CuadrupedoEsqueletoService.calcularCoordenadasGemelos(nodos, GEMELO);
    }

    //Recorrido inverso de los nodos para mover y cambiar el tamanio, sin tocar la lista original
    public static List<Nodo> ordenaListaAlreves(List<Nodo> nodos) {
        return HombrePerfilEsqueletoService.ordenaListaAlreves(nodos);
    }
}
