package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreFrenteNewEsqueletoService;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.UnidadBitmap;

import java.util.List;

/**
 * Hombre de frente antiguo (tipo 2), nodos de Constantes.NODO_HOMBRE_FRENTE_*: la misma figura
 * con los brazos abiertos que HombreFrenteNewEsqueletoService (tipo 19), pero en cada par de un
 * miembro la parte de abajo va primero. Lo que no depende de esos indices se toma del tipo 19;
 * las tablas siguen el formato de CuadrupedoEsqueletoService.
 */
public class HombreFrenteEsqueletoService {

    private static final float[][] CAJAS = {
            {69.0f, 20.5f, 20f, 7f},  // 0 ante brazo izquierdo (a la derecha de la pantalla)
            {52.5f, 20.0f, 20f, 8f},  // 1 brazo izquierdo
            {46.0f, 70.5f, 9f, 26f},  // 2 pantorrilla izquierda
            {45.5f, 49.0f, 10f, 26f}, // 3 pierna izquierda
            {34.0f, 70.5f, 9f, 26f},  // 4 pantorrilla derecha
            {33.5f, 49.0f, 10f, 26f}, // 5 pierna derecha
            {32.5f, 18.0f, 24f, 36f}, // 6 tronco
            {34.5f, 0.0f, 20f, 20f},  // 7 cabeza
            {0.0f, 20.5f, 20f, 7f},   // 8 ante brazo derecho (a la izquierda de la pantalla)
            {16.5f, 20.0f, 20f, 8f}}; // 9 brazo derecho

    private static final int[] TIPOS = {2, 2, 1, 1, 1, 1, 3, 3, 4, 4};
    private static final int[] PADRES = {1, 6, 3, 6, 5, 6, -1, 6, 9, 6};

    public static void restablecerOrden(int[] orden){
        HombreFrenteNewEsqueletoService.restablecerOrden(orden);
    }

    /**
     * Con el dibujo modificado los nodos vuelven a su posicion y tamanio guardados, y los
     * accesorios guardados se recrean sobre la cabeza.
     */
    public static List<Nodo> calcularEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> bits, boolean isModificado, DibujoEntity dibujoEntity){
        List<NodoDibujoEntity> nodosEntity = dibujoEntity != null ? dibujoEntity.getNodos() : null;
        List<Nodo> nodos = CuadrupedoEsqueletoService.crearNodos(CAJAS, TIPOS, PADRES, width, height, bits, isModificado, nodosEntity);

        //Recrea los accesorios guardados sobre la cabeza
        if (nodosEntity != null) {
            for (NodoDibujoEntity nodoDibujoEntity : nodosEntity) {
                if (nodoDibujoEntity.isIs_accesorio()) {
                    AccesorioManager.createNodoAccesorioSaves(nodos, menuDraw, nodos.get(Constantes.NODO_HOMBRE_FRENTE_CABEZA), nodoDibujoEntity.getTipo_accesorio(), nodoDibujoEntity.getPos_x(), nodoDibujoEntity.getPos_y(), nodoDibujoEntity.getSize_x(), nodoDibujoEntity.getSize_y());
                }
            }
        }
        return nodos;
    }

    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos){
        return CuadrupedoEsqueletoService.calcularTamanioEsqueleto(nodos);
    }

    public static void createChildsNodo(Esqueleto esqueleto){
        CuadrupedoEsqueletoService.crearHijos(esqueleto.nodos, PADRES);
    }

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo){
        return HombreFrenteNewEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values){
        HombreFrenteNewEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
    }

    /**
     * Nodos de la miniatura de la lista: la figura cabe en un cuadrado de 0.8 * layer_size cuya
     * esquina es (x, y), como el nodo del tipo 4.
     */
    public static List<Nodo> calcularPosicionNodosDefault(int layer_size, float x, float y){
        return CuadrupedoEsqueletoService.calcularCajas(CAJAS, layer_size, x, y, layer_size * 0.8f, layer_size * 0.8f);
    }

    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto){
        //X del ante brazo derecho, Y de la cabeza: la esquina superior izquierda de la figura
        return CuadrupedoEsqueletoService.calcularPosicionOriginal(esqueleto, Constantes.NODO_HOMBRE_FRENTE_ANTE_BRAZO_DERECHO, Constantes.NODO_HOMBRE_FRENTE_CABEZA);
    }

    public static void changeOrdenNodoRender(int[] orden, int idx, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmaps){
        CuadrupedoEsqueletoService.ordenarNodoTocado(orden, idx, nodos, context, unidadBitmaps, PADRES);
    }

    public static void recizeOriginal(MenuDraw menuDraw){
        CuadrupedoEsqueletoService.recizeOriginal(menuDraw, Constantes.NODO_HOMBRE_FRENTE_ANTE_BRAZO_DERECHO, Constantes.NODO_HOMBRE_FRENTE_CABEZA);
    }

    //El arbol del cuerpo y luego los accesorios como hijos de la cabeza
    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto){
        CuadrupedoEsqueletoService.crearHijosEstados(estadoEsqueleto, PADRES);
        AccesorioManager.createChildEstadoNodoHombreFrenteCabeza(estadoEsqueleto);
    }
}
