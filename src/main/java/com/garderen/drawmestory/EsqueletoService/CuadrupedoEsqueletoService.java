package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.Constantes;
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
 * Cuadrupedo (tipo 3) mirando a la derecha, nodos de Constantes.NODO_CUADRUPEDO_*. Las piernas
 * "inferiores" (0 y 1) son las del lado lejano: se dibujan detras del lomo, no se pintan a mano y
 * copian a su gemela del lado cercano (7 y 8).
 *
 * Cada esqueleto se describe con tablas indexadas por id: la caja {x, y, ancho, alto} de cada
 * nodo en unidades de la figura, su tipo_articulacion, su padre (-1 la raiz) y, en los nodos
 * ocultos, su gemelo visible. Los metodos de paquete de esta clase trabajan sobre esas tablas y
 * los usan tambien HombrePerfil (1), HombreFrente (2) y DinoGrande (8).
 */
public class CuadrupedoEsqueletoService {

    private static final float[][] CAJAS = {
            {7.0f, 4.45f, 0.9f, 3.0f},  // 0 pierna inferior delantera (gemela de 7)
            {2.5f, 4.45f, 0.9f, 3.0f},  // 1 pierna inferior trasera (gemela de 8)
            {0.0f, 2.9f, 2.5f, 0.6f},   // 2 cola
            {7.0f, 1.0f, 1.0f, 2.2f},   // 3 cuello
            {2.2f, 2.7f, 6.0f, 2.2f},   // 4 lomo
            {8.1f, 0.8f, 1.4f, 0.6f},   // 5 boca
            {6.8f, 0.0f, 2.2f, 1.5f},   // 6 cabeza
            {7.0f, 4.45f, 0.9f, 3.0f},  // 7 pierna superior delantera
            {2.5f, 4.45f, 0.9f, 3.0f}}; // 8 pierna superior trasera

    // El lomo gira desde la cadera trasera, por eso las piernas traseras (1 y 8) no lo siguen
    // al articular (ArticulaEsqueletoService.checkISNodoHijo).
    static final int[] TIPOS = {1, 1, 4, 3, 2, 2, 3, 1, 1};
    static final int[] PADRES = {4, 4, 4, 4, -1, 6, 3, 4, 4};
    static final int[] GEMELOS = {7, 8, -1, -1, -1, -1, -1, -1, -1};

    public static void createEqueleto(int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity){
        crearEsqueleto(CAJAS, layer_size, max_layer_size, bits, esqueleto, nodosEntity);
    }

    /**
     * Creacion comun a los tipos 3 y 8, que solo difieren en las cajas.
     */
    static void crearEsqueleto(float[][] cajas, int layer_size, int max_layer_size, List<Bitmap> bits, Esqueleto esqueleto, RealmList<NodoDibujoEntity> nodosEntity){
        esqueleto.orden_render_nodo = new int[cajas.length];
        restablecerOrden(esqueleto.orden_render_nodo);
        esqueleto.nodos = crearNodos(cajas, TIPOS, PADRES, layer_size, max_layer_size, bits, esqueleto.isModificado, nodosEntity);
        esqueleto.pos = calcularPosicionOriginal(esqueleto);
        esqueleto.init = calcularPosicionOriginal(esqueleto);
        esqueleto.posCentro = calcularCentroByNodo(esqueleto.nodos);
        esqueleto.tamanio = calcularTamanioEsqueleto(esqueleto.nodos);
        ocultarNodos(esqueleto.nodos, GEMELOS);
        asignarPathGemelos(esqueleto.nodos, GEMELOS);
        crearHijos(esqueleto.nodos, PADRES);
    }

    public static void restablecerOrden(int[] orden){
        for (int i = 0; i < orden.length; i++) {
            orden[i] = i;
        }
    }

    /**
     * Rectangulo que encierra todos los nodos; es el tamanio de la imagen del dibujo.
     */
    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos){
        float izquierda = Float.MAX_VALUE, arriba = Float.MAX_VALUE, derecha = -Float.MAX_VALUE, abajo = -Float.MAX_VALUE;
        for (Nodo nodo : nodos) {
            izquierda = Math.min(izquierda, nodo.getPosicion().getX());
            arriba = Math.min(arriba, nodo.getPosicion().getY());
            derecha = Math.max(derecha, nodo.getPosicion().getX() + nodo.getTamanio().getWidth());
            abajo = Math.max(abajo, nodo.getPosicion().getY() + nodo.getTamanio().getHeigth());
        }
        return new Tamanio((int) (derecha - izquierda), (int) (abajo - arriba));
    }

    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo){
        return nodo.matrix_original;
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values){
        nodo.matrix_original.getValues(values);
    }

    /**
     * Nodos de la miniatura de la lista: la figura cabe en un cuadrado de 0.8 * layer_size cuya
     * esquina es (x, y), como el nodo del tipo 4.
     */
    public static List<Nodo> calcularPosicionNodosDefault(int layer_size, float x, float y){
        return calcularCajas(CAJAS, layer_size, x, y, layer_size * 0.8f, layer_size * 0.8f);
    }

    //Centro del lomo
    public static Coordenada calcularCentroByNodo(List<Nodo> nodos){
        Nodo lomo = nodos.get(Constantes.NODO_CUADRUPEDO_LOMO);
        return new Coordenada(lomo.getPosicion().getX() + lomo.getTamanio().getWidth() / 2, lomo.getPosicion().getY() + lomo.getTamanio().getHeigth() / 2);
    }

    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto){
        //X de la cola, Y de la cabeza: la esquina superior izquierda de la figura
        return calcularPosicionOriginal(esqueleto, Constantes.NODO_CUADRUPEDO_COLA, Constantes.NODO_CUADRUPEDO_CABEZA);
    }

    public static void changeOrdenNodoRender(int[] orden, int idx, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmaps){
        ordenarNodoTocado(orden, idx, nodos, context, unidadBitmaps, PADRES);
    }

    public static void recizeOriginal(MenuDraw menuDraw){
        recizeOriginal(menuDraw, Constantes.NODO_CUADRUPEDO_COLA, Constantes.NODO_CUADRUPEDO_CABEZA);
    }

    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto){
        crearHijosEstados(estadoEsqueleto, PADRES);
    }

    public static void copyBitmapDibujo(Nodo nodo, List<Nodo> nodos){
        copiarBitmapGemelo(nodo, nodos, GEMELOS);
    }

    public static void calcularCoordenadasNodosOcultos(List<Nodo> nodos){
        calcularCoordenadasGemelos(nodos, GEMELOS);
    }

    /**
     * Nodos livianos con la posicion y el tamanio de cada caja. La figura se escala para caber en
     * un cuadrado de lado 0.8 * lado y se centra en el area (x, y, ancho_area, alto_area).
     */
    static List<Nodo> calcularCajas(float[][] cajas, float lado, float x, float y, float ancho_area, float alto_area){
        float ancho = 0, alto = 0;
        for (float[] caja : cajas) {
            ancho = Math.max(ancho, caja[0] + caja[2]);
            alto = Math.max(alto, caja[1] + caja[3]);
        }
        float escala = lado * 0.8f / Math.max(ancho, alto);
        float x0 = x + (ancho_area - ancho * escala) / 2;
        float y0 = y + (alto_area - alto * escala) / 2;
        List<Nodo> nodos = new ArrayList<>();
        for (int id = 0; id < cajas.length; id++) {
            nodos.add(id, new Nodo(id, new Coordenada(x0 + cajas[id][0] * escala, y0 + cajas[id][1] * escala),
                    new Tamanio((int) (cajas[id][2] * escala), (int) (cajas[id][3] * escala))));
        }
        return nodos;
    }

    /**
     * Nodos del esqueleto centrados en la pantalla (layer_size x max_layer_size). Un dibujo
     * modificado recupera la posicion y el tamanio guardados de cada nodo antes de crearlo.
     */
    static List<Nodo> crearNodos(float[][] cajas, int[] tipos, int[] padres, int layer_size, int max_layer_size, List<Bitmap> bits, boolean isModificado, List<NodoDibujoEntity> nodosEntity){
        List<Nodo> posicionados = calcularCajas(cajas, max_layer_size, 0, 0, layer_size, max_layer_size);
        if (isModificado && nodosEntity != null) {
            EsqueletoService.calcularPosicionNodosModificados(nodosEntity, posicionados);
        }
        Nodo[] creados = new Nodo[cajas.length];
        List<Nodo> nodos = new ArrayList<>();
        //El indice de cada nodo en la lista coincide con su id
        for (int id = 0; id < cajas.length; id++) {
            nodos.add(id, crearNodo(id, creados, posicionados, tipos, padres, bits));
        }
        return nodos;
    }

    //El padre se crea antes que el hijo
    private static Nodo crearNodo(int id, Nodo[] creados, List<Nodo> posicionados, int[] tipos, int[] padres, List<Bitmap> bits){
        if (creados[id] == null) {
            Nodo padre = padres[id] < 0 ? null : crearNodo(padres[id], creados, posicionados, tipos, padres, bits);
            creados[id] = new Nodo(bits, id, posicionados.get(id).getPosicion(), posicionados.get(id).getTamanio(), padre, tipos[id], 0, 0, null, 0, 0);
        }
        return creados[id];
    }

    /**
     * Las listas de hijos se reemplazan, asi llamar de nuevo no duplica hijos. Los nodos sin hijos
     * del cuerpo conservan su lista (los accesorios de la cabeza del tipo 2 cuelgan de ella).
     */
    static void crearHijos(List<Nodo> nodos, int[] padres){
        for (int id = 0; id < padres.length; id++) {
            if (padres[id] >= 0) nodos.get(padres[id]).nodos_hijos = new ArrayList<>();
        }
        for (int id = 0; id < padres.length; id++) {
            if (padres[id] >= 0) {
                nodos.get(padres[id]).nodos_hijos.add(nodos.get(id));
                nodos.get(id).nodoOverZone = nodos.get(padres[id]);
            }
        }
    }

    //El mismo arbol que crearHijos, sobre los estados de los nodos
    static void crearHijosEstados(EstadoEsqueleto estadoEsqueleto, int[] padres){
        for (int id = 0; id < padres.length; id++) {
            if (padres[id] >= 0) estadoEsqueleto.estados_nodos.get(padres[id]).nodos_hijos = new ArrayList<>();
        }
        for (int id = 0; id < padres.length; id++) {
            if (padres[id] >= 0) estadoEsqueleto.estados_nodos.get(padres[id]).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(id));
        }
    }

    /**
     * El nodo tocado se dibuja ultimo y justo antes su padre y sus hijos, que se atenuan; el resto
     * queda en el orden por id con su transparencia restablecida. Un indice fuera del cuerpo (-1 o
     * un accesorio) no cambia nada.
     */
    static void ordenarNodoTocado(int[] orden, int idx, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmaps, int[] padres){
        if (idx < 0 || idx >= orden.length) return;
        List<Integer> cercanos = new ArrayList<>();
        int k = 0;
        for (int id = 0; id < orden.length; id++) {
            if (id == idx) continue;
            if (id == padres[idx] || padres[id] == idx) {
                cercanos.add(id);
            } else {
                orden[k++] = id;
                EventService.reestableceAlpha(nodos.get(id));
            }
        }
        for (int id : cercanos) {
            orden[k++] = id;
            EventService.bajarAlphaNodo(nodos.get(id), context, unidadBitmaps);
        }
        orden[k] = idx;
        EventService.reestableceAlpha(nodos.get(idx));
    }

    //Los nodos ocultos no se pintan ni se tocan fuera de la articulacion
    static void ocultarNodos(List<Nodo> nodos, int[] gemelos){
        for (int id = 0; id < gemelos.length; id++) {
            if (gemelos[id] >= 0) {
                nodos.get(id).is_oculto = true;
                nodos.get(id).is_enabled_to_draw = false;
            }
        }
    }

    //Un nodo oculto no tiene imagen propia: al abrir el dibujo carga la de su gemelo
    static void asignarPathGemelos(List<Nodo> nodos, int[] gemelos){
        for (int id = 0; id < gemelos.length; id++) {
            if (gemelos[id] >= 0) nodos.get(id).end_path = String.valueOf(gemelos[id]);
        }
    }

    static void copiarBitmapGemelo(Nodo nodo, List<Nodo> nodos, int[] gemelos){
        if (nodo.getId() < gemelos.length && gemelos[nodo.getId()] >= 0) {
            nodo.setBitDibujo(nodos.get(gemelos[nodo.getId()]).getBitDibujo());
        }
    }

    static void calcularCoordenadasGemelos(List<Nodo> nodos, int[] gemelos){
        for (int id = 0; id < gemelos.length; id++) {
            if (gemelos[id] >= 0) EsqueletoService.calcularCoordenadasNodosOcultos(nodos.get(id), nodos.get(gemelos[id]));
        }
    }

    static Coordenada calcularPosicionOriginal(Esqueleto esqueleto, int nodoX, int nodoY){
        return new Coordenada(esqueleto.getNodos().get(nodoX).getPosicion().getX(), esqueleto.getNodos().get(nodoY).getPosicion().getY());
    }

    /**
     * Vuelve la escala a 1 alrededor de init y deja la X de nodoX y la Y de nodoY en init, los
     * mismos nodos que calcularPosicionOriginal.
     */
    static void recizeOriginal(MenuDraw menuDraw, int nodoX, int nodoY){
        float[] valuesX = new float[9];
        float[] valuesY = new float[9];
        Esqueleto esqueleto = menuDraw.esqueleto_selected;
        esqueleto.getNodos().get(nodoY).matrix_original.getValues(valuesY);
        if (menuDraw.btn_back_recize.isEnabled || valuesY[Matrix.MSCALE_X] != 1) {
            EventService.calcularRecizeMatrix(menuDraw, esqueleto.init.getX(), esqueleto.init.getY(), 1f / valuesY[Matrix.MSCALE_X]);
            esqueleto.getNodos().get(nodoX).matrix_original.getValues(valuesX);
            esqueleto.getNodos().get(nodoY).matrix_original.getValues(valuesY);
            EsqueletoService.moveEsqueleto(esqueleto, esqueleto.init.getX() - valuesX[Matrix.MTRANS_X], esqueleto.init.getY() - valuesY[Matrix.MTRANS_Y]);
            //Oculto el boton de volver del recize
            MenuService.hideBtnBackRecize(menuDraw);
        }
    }
}
