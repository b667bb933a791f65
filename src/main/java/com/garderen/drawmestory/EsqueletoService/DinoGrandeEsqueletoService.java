/*
 * Builds and handles the large dinosaur skeleton by passing its own box table to
 * CuadrupedoEsqueletoService and forwarding every other call there unchanged, so it shares the
 * quadruped's node tree, joint types and hidden twin legs. Creation goes through crearEsqueleto,
 * which makes the nodes, hides nodes 0 and 1 and links them to their twins 7 and 8. The thumbnail
 * layout feeds the same boxes to calcularCajas.
 */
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
 * Dinosaurio grande (tipo 8, diplodocus). Usa los nodos, el arbol, los tipos de articulacion y
 * los nodos ocultos del cuadrupedo (ArticulaEsqueletoService lo trata igual); solo cambian las
 * cajas: cuello y cola largos, cabeza chica.
 */
public class DinoGrandeEsqueletoService {

    /**
     * Rows are indexed by node id and must stay nine in the quadruped order, because TIPOS, PADRES
     * and GEMELOS are read by the same id. Only proportions matter: the widest extent is the mouth
     * at 9.4 + 0.9 = 10.3 and the tallest is the legs at 6.7 + 2.8 = 9.5, so the figure scales by
     * its 10.3 side.
     */
    private static final float[][] CAJAS = {
            {8.1f, 6.7f, 1.2f, 2.8f},   // 0 pierna inferior delantera (gemela de 7)
            {4.4f, 6.7f, 1.2f, 2.8f},   // 1 pierna inferior trasera (gemela de 8)
            {0.0f, 4.8f, 4.5f, 0.8f},   // 2 cola
            {8.3f, 0.5f, 1.0f, 4.5f},   // 3 cuello
            {4.1f, 4.5f, 5.5f, 2.8f},   // 4 lomo
            {9.4f, 0.55f, 0.9f, 0.4f},  // 5 boca
            {8.2f, 0.0f, 1.8f, 1.0f},   // 6 cabeza
            {8.1f, 6.7f, 1.2f, 2.8f},   // 7 pierna superior delantera
            {4.4f, 6.7f, 1.2f, 2.8f}};  // 8 pierna superior trasera

    public static void createEqueleto(int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity){
        // Set esqueleto.isModificado before calling, because crearEsqueleto reads it to restore
        // saved node boxes from nodosEntity.
        CuadrupedoEsqueletoService.crearEsqueleto(CAJAS, layer_size, max_layer_size, bits, esqueleto, nodosEntity);
    }

    public static void restablecerOrden(int[] orden){
        CuadrupedoEsqueletoService.restablecerOrden(orden);
    }

    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos){
        return CuadrupedoEsqueletoService.calcularTamanioEsqueleto(nodos);
    }

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo){
        return CuadrupedoEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values){
        CuadrupedoEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
    }

    public static List<Nodo> calcularPosicionNodosDefault(int layer_size, float x, float y){
        // With layer_size 100 the scale is 80 / 10.3 ≈ 7.77, so the figure fills the 80 wide area
        // from x and sits about (80 - 9.5 * 7.77) / 2 ≈ 3.1 below y.
        return CuadrupedoEsqueletoService.calcularCajas(CAJAS, layer_size, x, y, layer_size * 0.8f, layer_size * 0.8f);
    }

    public static Coordenada calcularCentroByNodo(List<Nodo> nodos){
        return CuadrupedoEsqueletoService.calcularCentroByNodo(nodos);
    }

    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto){
        return CuadrupedoEsqueletoService.calcularPosicionOriginal(esqueleto);
    }

    public static void changeOrdenNodoRender(int[] orden, int idx, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmaps){
        // An idx outside 0..8 leaves the order and alpha untouched.
        CuadrupedoEsqueletoService.changeOrdenNodoRender(orden, idx, nodos, context, unidadBitmaps);
    }

    public static void recizeOriginal(MenuDraw menuDraw){
        // Uses the tail's X and the head's Y, which here are 0 in the table, so they mark the
        // figure's top left corner.
        CuadrupedoEsqueletoService.recizeOriginal(menuDraw);
    }

    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto){
        CuadrupedoEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
    }

    public static void copyBitmapDibujo(Nodo nodo, List<Nodo> nodos){
        // Only nodes 0 and 1 take a bitmap, from 7 and 8; other nodes are left as they are.
        CuadrupedoEsqueletoService.copyBitmapDibujo(nodo, nodos);
    }

    public static void calcularCoordenadasNodosOcultos(List<Nodo> nodos){
        CuadrupedoEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
    }
}
