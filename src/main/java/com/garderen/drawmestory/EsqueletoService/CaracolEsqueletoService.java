package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.UnidadBitmap;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

/**
 * Caracol de perfil mirando a la derecha (tipo 12). El indice de cada tabla es el id del nodo
 * (Constantes.NODO_CARACOL_*): 0 cuello, 1 cabeza, 2 casa.
 */
public class CaracolEsqueletoService {

    //Nodo padre de cada nodo, -1 para la raiz
    private static final int[] PADRE = {-1, 0, 0};
    //Constantes.ARTICULACION_DESDE_*
    private static final int[] ARTICULACION = {2, 3, 3};
    //x, y, ancho y alto de cada nodo, en fracciones del lado de la figura
    private static final float[][] CAJAS = {
            {0.05f, 0.55f, 0.75f, 0.2f},
            {0.65f, 0.3f, 0.2f, 0.35f},
            {0.15f, 0.1f, 0.5f, 0.5f}};
    private static final int RAIZ = 0;

    public static void createEqueleto(int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity) {
        esqueleto.orden_render_nodo = new int[PADRE.length];
        restablecerOrden(esqueleto.orden_render_nodo);
        //La figura ocupa un cuadrado del 60% del alto, centrado en la pantalla
        int lado = (int) (max_layer_size * 0.6f);
        List<Nodo> nodosPosicionados = calcularPosicionNodosDefault(lado, (layer_size - lado) / 2f, (max_layer_size - lado) / 2f);
        if (esqueleto.isModificado && nodosEntity != null) {
            nodosPosicionados = EsqueletoService.calcularPosicionNodosModificados(nodosEntity, nodosPosicionados);
        }
        esqueleto.nodos = new ArrayList<>();
        for (int i = 0; i < PADRE.length; i++) {
            esqueleto.nodos.add(i, new Nodo(bits, i, nodosPosicionados.get(i).getPosicion(), nodosPosicionados.get(i).getTamanio(), null, ARTICULACION[i], 0, 0, null, 0, 0));
        }
        esqueleto.pos = calcularPosicionOriginal(esqueleto);
        esqueleto.init = calcularPosicionOriginal(esqueleto);
        esqueleto.posCentro = calcularCentroByNodo(esqueleto.nodos);
        esqueleto.tamanio = calcularTamanioEsqueleto(esqueleto.nodos);
        for (Nodo nodo : esqueleto.nodos) {
            nodo.nodos_hijos = new ArrayList<>();
        }
        for (int i = 0; i < PADRE.length; i++) {
            if (PADRE[i] != -1) {
                esqueleto.nodos.get(PADRE[i]).nodos_hijos.add(esqueleto.nodos.get(i));
                esqueleto.nodos.get(i).nodoOverZone = esqueleto.nodos.get(PADRE[i]);
            }
        }
    }

    //Mismo arbol que createEqueleto
    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto) {
        for (int i = 0; i < PADRE.length; i++) {
            estadoEsqueleto.estados_nodos.get(i).nodos_hijos = new ArrayList<>();
        }
        for (int i = 0; i < PADRE.length; i++) {
            if (PADRE[i] != -1) {
                estadoEsqueleto.estados_nodos.get(PADRE[i]).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(i));
            }
        }
    }

    //Nodos de la figura dentro de un cuadrado de lado size con esquina en (x, y)
    public static List<Nodo> calcularPosicionNodosDefault(int size, float x, float y) {
        List<Nodo> nodos = new ArrayList<>();
        for (int i = 0; i < CAJAS.length; i++) {
            nodos.add(i, new Nodo(i, new Coordenada(x + CAJAS[i][0] * size, y + CAJAS[i][1] * size), new Tamanio((int) (CAJAS[i][2] * size), (int) (CAJAS[i][3] * size))));
        }
        return nodos;
    }

    public static void restablecerOrden(int[] orden) {
        for (int i = 0; i < orden.length; i++) {
            orden[i] = i;
        }
    }

    //El nodo tocado va ultimo y su padre antes; se atenuan su padre y sus hijos
    public static void changeOrdenNodoRender(int[] orden, int idTarget, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmapList) {
        if (idTarget < 0 || idTarget >= PADRE.length) {
            return;
        }
        int padre = PADRE[idTarget];
        int k = 0;
        for (int i = 0; i < PADRE.length; i++) {
            if (i != idTarget && i != padre) {
                orden[k++] = i;
            }
        }
        if (padre != -1) {
            orden[k++] = padre;
        }
        orden[k] = idTarget;
        for (int i = 0; i < PADRE.length; i++) {
            if (i == padre || PADRE[i] == idTarget) {
                EventService.bajarAlphaNodo(nodos.get(i), context, unidadBitmapList);
            } else {
                EventService.reestableceAlpha(nodos.get(i));
            }
        }
    }

    //Rectangulo que cubre todos los nodos
    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos) {
        Coordenada esquina = calcularEsquina(nodos);
        float right = esquina.getX();
        float bottom = esquina.getY();
        for (Nodo nodo : nodos) {
            right = Math.max(right, nodo.getPosicion().getX() + nodo.getTamanio().getWidth());
            bottom = Math.max(bottom, nodo.getPosicion().getY() + nodo.getTamanio().getHeigth());
        }
        return new Tamanio((int) (right - esquina.getX()), (int) (bottom - esquina.getY()));
    }

    //Esquina superior izquierda de la figura
    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto) {
        return calcularEsquina(esqueleto.getNodos());
    }

    private static Coordenada calcularEsquina(List<Nodo> nodos) {
        Coordenada esquina = new Coordenada(Float.MAX_VALUE, Float.MAX_VALUE);
        for (Nodo nodo : nodos) {
            esquina.setCord(Math.min(esquina.getX(), nodo.getPosicion().getX()), Math.min(esquina.getY(), nodo.getPosicion().getY()));
        }
        return esquina;
    }

    //Centro superior de la raiz
    public static Coordenada calcularCentroByNodo(List<Nodo> nodos) {
        Nodo raiz = nodos.get(RAIZ);
        return new Coordenada(raiz.getPosicion().getX() + raiz.getTamanio().getWidth() / 2, raiz.getPosicion().getY());
    }

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo) {
        return nodo.matrix_original;
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values) {
        nodo.matrix_original.getValues(values);
    }

    //Vuelve a escala 1 alrededor de init y deja la esquina de la figura en init
    public static void recizeOriginal(MenuDraw menuDraw) {
        Esqueleto esqueleto = menuDraw.esqueleto_selected;
        float[] v = new float[9];
        esqueleto.getNodos().get(RAIZ).matrix_original.getValues(v);
        if (menuDraw.btn_back_recize.isEnabled || v[0] != 1) {
            EventService.calcularRecizeMatrix(menuDraw, esqueleto.init.getX(), esqueleto.init.getY(), 1f / v[0]);
            float x = Float.MAX_VALUE;
            float y = Float.MAX_VALUE;
            for (Nodo nodo : esqueleto.getNodos()) {
                nodo.matrix_original.getValues(v);
                x = Math.min(x, v[Matrix.MTRANS_X]);
                y = Math.min(y, v[Matrix.MTRANS_Y]);
            }
            EsqueletoService.moveEsqueleto(esqueleto, esqueleto.init.getX() - x, esqueleto.init.getY() - y);
            MenuService.hideBtnBackRecize(menuDraw);
        }
    }
}
