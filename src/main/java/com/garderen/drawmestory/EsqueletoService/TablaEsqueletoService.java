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
 * Metodos comunes a los esqueletos de los tipos 5, 6, 7, 9, 10, 11 y 12 (Pajaro, Avestruz, Rex,
 * Pez, Bicho, Gusano y Caracol). Cada uno se describe con tablas indexadas por id: la caja
 * {x, y, ancho, alto} de cada nodo en fracciones del lado de la figura, su tipo_articulacion
 * (Constantes.ARTICULACION_DESDE_*), su padre (-1 la raiz), el gemelo visible de cada nodo oculto
 * (-1 si el nodo es visible) y la raiz. La posicion de la figura es su esquina superior izquierda.
 * Lo que calcula lo mismo que en los otros tipos se delega en CuadrupedoEsqueletoService.
 */
class TablaEsqueletoService {

    //Tabla de gemelos de los tipos sin nodos ocultos
    static final int[] SIN_GEMELOS = {};

    static void crearEsqueleto(float[][] cajas, int[] articulacion, int[] padres, int[] gemelos, int raiz, int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity) {
        esqueleto.orden_render_nodo = new int[padres.length];
        CuadrupedoEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        //La figura ocupa un cuadrado del 60% del alto, centrado en la pantalla
        int lado = (int) (max_layer_size * 0.6f);
        List<Nodo> nodosPosicionados = calcularCajas(cajas, lado, (layer_size - lado) / 2f, (max_layer_size - lado) / 2f);
        if (esqueleto.isModificado && nodosEntity != null) {
            nodosPosicionados = EsqueletoService.calcularPosicionNodosModificados(nodosEntity, nodosPosicionados);
        }
        esqueleto.nodos = new ArrayList<>();
        for (int i = 0; i < padres.length; i++) {
            esqueleto.nodos.add(i, new Nodo(bits, i, nodosPosicionados.get(i).getPosicion(), nodosPosicionados.get(i).getTamanio(), null, articulacion[i], 0, 0, null, 0, 0));
        }
        //El nodo oculto no se dibuja y carga la imagen de su gemelo
        CuadrupedoEsqueletoService.ocultarNodos(esqueleto.nodos, gemelos);
        CuadrupedoEsqueletoService.asignarPathGemelos(esqueleto.nodos, gemelos);
        esqueleto.pos = calcularEsquina(esqueleto.nodos);
        esqueleto.init = calcularEsquina(esqueleto.nodos);
        esqueleto.posCentro = calcularCentroSuperior(esqueleto.nodos, raiz);
        esqueleto.tamanio = CuadrupedoEsqueletoService.calcularTamanioEsqueleto(esqueleto.nodos);
        crearArbol(esqueleto.nodos, padres);
    }

    //Todos los nodos, tambien los que no tienen hijos, estrenan su lista de hijos
    static void crearArbol(List<Nodo> nodos, int[] padres) {
        for (Nodo nodo : nodos) {
            nodo.nodos_hijos = new ArrayList<>();
        }
        CuadrupedoEsqueletoService.crearHijos(nodos, padres);
    }

    //Mismo arbol que crearArbol, sobre los estados de los nodos
    static void crearArbolEstados(EstadoEsqueleto estadoEsqueleto, int[] padres) {
        for (int i = 0; i < padres.length; i++) {
            estadoEsqueleto.estados_nodos.get(i).nodos_hijos = new ArrayList<>();
        }
        CuadrupedoEsqueletoService.crearHijosEstados(estadoEsqueleto, padres);
    }

    //Nodos de la figura dentro de un cuadrado de lado size con esquina en (x, y)
    static List<Nodo> calcularCajas(float[][] cajas, int size, float x, float y) {
        List<Nodo> nodos = new ArrayList<>();
        for (int i = 0; i < cajas.length; i++) {
            nodos.add(i, new Nodo(i, new Coordenada(x + cajas[i][0] * size, y + cajas[i][1] * size), new Tamanio((int) (cajas[i][2] * size), (int) (cajas[i][3] * size))));
        }
        return nodos;
    }

    /**
     * El nodo tocado va ultimo y su padre antes; el resto queda en el orden por id. Devuelve false,
     * sin cambiar nada, si el indice no es un nodo de la figura (-1 o un accesorio).
     */
    static boolean ordenarTrasPadre(int[] orden, int idTarget, int[] padres) {
        if (idTarget < 0 || idTarget >= padres.length) {
            return false;
        }
        int padre = padres[idTarget];
        int k = 0;
        for (int i = 0; i < padres.length; i++) {
            if (i != idTarget && i != padre) {
                orden[k++] = i;
            }
        }
        if (padre != -1) {
            orden[k++] = padre;
        }
        orden[k] = idTarget;
        return true;
    }

    //Como ordenarTrasPadre, y ademas se atenuan el padre y los hijos del nodo tocado
    static void ordenarTrasPadreAtenuando(int[] orden, int idTarget, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmapList, int[] padres) {
        if (!ordenarTrasPadre(orden, idTarget, padres)) {
            return;
        }
        for (int i = 0; i < padres.length; i++) {
            if (i == padres[idTarget] || padres[i] == idTarget) {
                EventService.bajarAlphaNodo(nodos.get(i), context, unidadBitmapList);
            } else {
                EventService.reestableceAlpha(nodos.get(i));
            }
        }
    }

    //Esquina superior izquierda de la figura
    static Coordenada calcularEsquina(List<Nodo> nodos) {
        Coordenada esquina = new Coordenada(Float.MAX_VALUE, Float.MAX_VALUE);
        for (Nodo nodo : nodos) {
            esquina.setCord(Math.min(esquina.getX(), nodo.getPosicion().getX()), Math.min(esquina.getY(), nodo.getPosicion().getY()));
        }
        return esquina;
    }

    //Centro superior de la raiz
    static Coordenada calcularCentroSuperior(List<Nodo> nodos, int raiz) {
        Nodo nodo = nodos.get(raiz);
        return new Coordenada(nodo.getPosicion().getX() + nodo.getTamanio().getWidth() / 2, nodo.getPosicion().getY());
    }

    //Vuelve a escala 1 alrededor de init y deja la esquina de la figura en init
    static void recizeOriginal(MenuDraw menuDraw, int raiz) {
        Esqueleto esqueleto = menuDraw.esqueleto_selected;
        float[] v = new float[9];
        esqueleto.getNodos().get(raiz).matrix_original.getValues(v);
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
