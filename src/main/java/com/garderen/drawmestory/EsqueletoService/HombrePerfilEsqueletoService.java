package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.UnidadBitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.RealmList;

/**
 * Hombre de perfil (tipo 1), nodos de Constantes.NODO_HOMBRE_PERFIL_*. Solo se pinta el brazo y
 * la pierna del lado cercano (6 a 9); los del lado lejano (0 a 3) quedan ocultos detras del
 * tronco y copian a su gemelo. Las tablas siguen el formato de CuadrupedoEsqueletoService.
 */
public class HombrePerfilEsqueletoService {

    private static final float[][] CAJAS = {
            {6.0f, 35.5f, 5f, 19f},   // 0 ante brazo izquierdo (gemelo de 8)
            {5.5f, 18.0f, 6f, 20f},   // 1 brazo izquierdo (gemelo de 9)
            {5.0f, 68.5f, 7f, 30f},   // 2 pantorrilla izquierda (gemela de 6)
            {4.5f, 44.0f, 8f, 28f},   // 3 pierna izquierda (gemela de 7)
            {1.5f, 15.0f, 14f, 33f},  // 4 tronco
            {0.0f, 0.0f, 17f, 17f},   // 5 cabeza
            {5.0f, 68.5f, 7f, 30f},   // 6 pantorrilla derecha
            {4.5f, 44.0f, 8f, 28f},   // 7 pierna derecha
            {6.0f, 35.5f, 5f, 19f},   // 8 ante brazo derecho
            {5.5f, 18.0f, 6f, 20f}};  // 9 brazo derecho

    // El tronco gira desde la cadera, por eso las piernas (3 y 7) no lo siguen al articular
    // (ArticulaEsqueletoService.checkISNodoHijo).
    private static final int[] TIPOS = {1, 1, 1, 1, 3, 3, 1, 1, 1, 1};
    private static final int[] PADRES = {1, 4, 3, 4, -1, 4, 7, 4, 9, 4};
    private static final int[] GEMELOS = {8, 9, 6, 7, -1, -1, -1, -1, -1, -1};

    public static List<Nodo> calcularEsqueleto(int layer_size, int max_layer_size, List<Bitmap> bits, boolean isModificado, RealmList<NodoDibujoEntity> nodosEntity){
        return CuadrupedoEsqueletoService.crearNodos(CAJAS, TIPOS, PADRES, layer_size, max_layer_size, bits, isModificado, nodosEntity);
    }

    public static void restablecerOrden(int[] orden){
        CuadrupedoEsqueletoService.restablecerOrden(orden);
    }

    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos){
        return CuadrupedoEsqueletoService.calcularTamanioEsqueleto(nodos);
    }

    public static void disabledNodosDraw(Esqueleto esqueleto){
        CuadrupedoEsqueletoService.ocultarNodos(esqueleto.nodos, GEMELOS);
    }

    //Archivo de imagen de cada nodo: los ocultos usan el de su gemelo
    public static void getNodosPath(List<Nodo> nodos){
        CuadrupedoEsqueletoService.asignarPathGemelos(nodos, GEMELOS);
    }

    public static void createChildsNodo(Esqueleto esqueleto){
        CuadrupedoEsqueletoService.crearHijos(esqueleto.nodos, PADRES);
    }

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo){
        return nodo.matrix_original;
    }

    //Lista nueva en orden inverso; la del esqueleto no cambia
    public static List<Nodo> ordenaListaAlreves(List<Nodo> nodos){
        List<Nodo> alreves = new ArrayList<>(nodos);
        Collections.reverse(alreves);
        return alreves;
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values){
        nodo.matrix_original.getValues(values);
    }

    /**
     * Nodos de la miniatura de la lista: (x, y) es el inicio de una columna de 0.4 * layer_size de
     * ancho por layer_size de alto, en cuyo centro va la figura.
     */
    public static List<Nodo> calcularPosicionNodosDefault(int layer_size, float x, float y){
        return CuadrupedoEsqueletoService.calcularCajas(CAJAS, layer_size, x, y, layer_size * 0.4f, layer_size);
    }

    /**
     * La posicion del tronco: EventService.recizeOriginalStandar lleva la traslacion del nodo
     * principal (el tronco, raiz del arbol) a init.
     */
    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto){
        Nodo tronco = esqueleto.getNodos().get(Constantes.NODO_HOMBRE_PERFIL_TRONCO);
        return new Coordenada(tronco.getPosicion().getX(), tronco.getPosicion().getY());
    }

    public static void changeOrdenNodoRender(int[] orden, int idx, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmaps){
        CuadrupedoEsqueletoService.ordenarNodoTocado(orden, idx, nodos, context, unidadBitmaps, PADRES);
    }

    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto){
        CuadrupedoEsqueletoService.crearHijosEstados(estadoEsqueleto, PADRES);
    }

    public static void copyBitmapDibujo(Nodo nodo, List<Nodo> nodos){
        CuadrupedoEsqueletoService.copiarBitmapGemelo(nodo, nodos, GEMELOS);
    }

    public static void calcularCoordenadasNodosOcultos(List<Nodo> nodos){
        CuadrupedoEsqueletoService.calcularCoordenadasGemelos(nodos, GEMELOS);
    }
}
