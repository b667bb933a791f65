/*
 * Builds and maintains a ten-part front-facing figure in which each of the first ten list entries
 * sits at the index equal to its id (0–9). createEsqueleto fills menuDraw.nodosDisenio with blank
 * placeholder parts and menuDraw.disenioParametros with fixed proportions. initCreateEsqueleto
 * then sizes the parts from the torso height, places them from a top-left origin, wraps each in a
 * scaled Nodo, re-creates saved accessories and links the torso-rooted hierarchy. The design list
 * and parameters in MenuDraw are shared state and must be set before any sizing runs. The
 * remaining methods serve later interaction: per-id position formulas, render order and alpha on
 * touch, special joint points, and undoing a resize back to the saved start point.
 */
package com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.DisenioParametros;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.UnidadBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static and works only on the MenuDraw, Esqueleto, node lists or arrays passed
 * in; the one static field is the only state the class holds itself.
 */
public class HombreFrenteNewEsqueletoService {

    //Margen de superposicion del nodo padre con su hijo
    private static float MARGEN_SUPERPOSICION_NODO = 0.80f;

    /**
     * Entry point for a fresh figure. The three steps must keep this order: blank design parts
     * first, because sizing reads their bitmap proportions, then the parameters, because sizing
     * reads their proportions and offsets, then the build itself.
     */
    public static void createEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> unidadArticulacion, Esqueleto esqueleto, DibujoEntity dibujo){
        createNodos(menuDraw);
        menuDraw.disenioParametros = getDisenioParametros();
        initCreateEsqueleto(menuDraw, width, height, unidadArticulacion, esqueleto, dibujo);
        // The blank parts only gave proportions: the plain figure's parts start with no image.
        for (int i = 0; i < 10; i++) {
            // Only indices 0–9 are cleared, so any entries after the ten parts keep their bitmaps.
            esqueleto.nodos.get(i).setBitDibujo(null);
        }
    }

    /**
     * Fills the Esqueleto in dependency order: render order, then nodes, then position, centre and
     * size read from those nodes, and last the parent-child links, which need every node in place.
     * menuDraw.nodosDisenio must already be filled, and disenioParametros too unless
     * esqueleto.isModificado is true.
     */
    public static void initCreateEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> unidadArticulacion, Esqueleto esqueleto, DibujoEntity dibujo){
        esqueleto.id = 19;
        esqueleto.orden_render_nodo = new int[10];
        // Starts from the identity order 0–9; the array is sized for exactly the ten parts.
        restablecerOrden(esqueleto.orden_render_nodo);
        // isModificado chooses between the default layout and positions rebuilt from dibujo's
        // saved nodes, so dibujo must be non-null when it is true.
        esqueleto.nodos = calcularEsqueleto(menuDraw, width, height, unidadArticulacion, esqueleto.isModificado, dibujo);
        esqueleto.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esqueleto);
        // init comes from the same call as pos; recizeOriginal later moves the figure back to
        // init.
        esqueleto.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esqueleto);
        esqueleto.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2, esqueleto.nodos);
        esqueleto.tamanio = calcularTamanioEsqueleto(esqueleto.nodos);
        createChildsNodo(esqueleto);
    }

    /**
     * Width adds the widths of both arm segments on each side (nodes 0, 1, 8, 9), which fits arms
     * laid out flat across. Height stacks head, torso, lower leg and leg from one side (nodes 7,
     * 6, 5, 4). For example four widths of 300 give 1200, and heights 160 + 300 + 105 + 120 give
     * 685. A list with fewer than ten entries throws IndexOutOfBoundsException.
     */
    public static Tamanio calcularTamanioEsqueleto(List<Nodo> nodos){
        int width = nodos.get(9).getTamanio().getWidth() + nodos.get(8).getTamanio().getWidth() + nodos.get(1).getTamanio().getWidth() + nodos.get(0).getTamanio().getWidth();
        int height = nodos.get(7).getTamanio().getHeigth() + nodos.get(6).getTamanio().getHeigth() + nodos.get(5).getTamanio().getHeigth() + nodos.get(4).getTamanio().getHeigth();
        return new Tamanio(width, height);
    }

    //Orden de los id en el array de nodos:
    // 0 = Brazo izquierdo, 1 = ante brazo izquierdo, 2 = Pierna Izquierda, 3 = Pantorrilla Izquierda, 4 = Pierna Derecha, 5 = Pantorrilla Derecha,
    // 6 = Tronco, 7 = Cabeza, 8 = brazo Derecho, 9 = ante brazo derecho
    public static List<Nodo> calcularPosicionNodosDefault(MenuDraw menuDraw, int height, float baseX, float baseY){
        // Sizes all ten design parts from the target height, positions them, and returns the same
        // list object as menuDraw.nodosDisenio, changed in place. Widths keep each blank bitmap's
        // aspect ratio, so the shapes from createNodos set the figure's build. All sizes use int
        // arithmetic and truncate, and any size that truncates to zero later makes
        // Bitmap.createScaledBitmap throw IllegalArgumentException in calcularEsqueleto.
        List<Nodo> nodo = menuDraw.nodosDisenio;
        // Torso height is a fixed share of the target height, and its width follows the torso
        // bitmap's ratio: a 300-tall torso on the 2x3 blank is 2*300/3 = 200 wide.
        int heightTronco = (int)(height * menuDraw.disenioParametros.prop_tronco);
        int widthTronco = (nodo.get(6).getBitDibujo().getWidth() * heightTronco) / nodo.get(6).getBitDibujo().getHeight();

        // The head has no design bitmap, so its size comes from the torso width alone and is later
        // set square.
        int widthCabeza = (int) (widthTronco * menuDraw.disenioParametros.prop_cabeza);

        // Arm length scales from the torso height: with the 5x2 blank, a 120-tall arm is 120*5/2 =
        // 300 wide. The forearm's height is the arm height times its bitmap height over the arm's,
        // which for the equal blanks leaves it at 120 as well.
        int heightBrazo = (int)(heightTronco * menuDraw.disenioParametros.prop_brazo);
        int widthBrazo = (heightBrazo * nodo.get(0).getBitDibujo().getWidth()) / nodo.get(0).getBitDibujo().getHeight();
        int heightAnteBrazo = (heightBrazo * nodo.get(1).getBitDibujo().getHeight()) / nodo.get(0).getBitDibujo().getHeight();
        int widthAnteBrazo = (heightAnteBrazo * nodo.get(1).getBitDibujo().getWidth()) / nodo.get(1).getBitDibujo().getHeight();

        // Leg and lower leg each scale from the torso height independently; the 1x3 blanks make a
        // 120-tall leg 120/3 = 40 wide.
        int heightPierna = (int)(heightTronco * menuDraw.disenioParametros.prop_pierna);
        int widthPierna = (heightPierna * nodo.get(4).getBitDibujo().getWidth()) / nodo.get(4).getBitDibujo().getHeight();
        int heightPantorrilla = (int)(heightTronco * menuDraw.disenioParametros.prop_pantorrilla);
        int widthPantorrilla = (heightPantorrilla * nodo.get(5).getBitDibujo().getWidth()) / nodo.get(5).getBitDibujo().getHeight();

        // Only nodes 0, 1, 4 and 5 drive the ratios, and their sizes are copied to the other side
        // (8, 9, 2, 3), so both sides match in this default layout.
        nodo.get(7).setTamanio(new Tamanio(widthCabeza, widthCabeza));
        nodo.get(6).setTamanio(new Tamanio(widthTronco, heightTronco));
        nodo.get(8).setTamanio(new Tamanio(widthBrazo, heightBrazo));
        nodo.get(9).setTamanio(new Tamanio(widthAnteBrazo, heightAnteBrazo));
        nodo.get(0).setTamanio(new Tamanio(widthBrazo, heightBrazo));
        nodo.get(1).setTamanio(new Tamanio(widthAnteBrazo, heightAnteBrazo));
        nodo.get(4).setTamanio(new Tamanio(widthPierna, heightPierna));
        nodo.get(5).setTamanio(new Tamanio(widthPantorrilla, heightPantorrilla));
        nodo.get(2).setTamanio(new Tamanio(widthPierna, heightPierna));
        nodo.get(3).setTamanio(new Tamanio(widthPantorrilla, heightPantorrilla));

        // baseY arrives in the parameter named px_width and is the figure's top edge; baseX is its
        // left edge.
        calcularPosicionNodos(menuDraw, nodo, baseX, baseY);
        return nodo;
    }

    /**
     * Returns where part id_nodo would sit for an origin at (width, height), taken as x and y. The
     * position is recomputed from the sizes already stored on nodos, using formulas separate from
     * calcularPosicionNodos.
     */
    public static Coordenada calcularPosicionNodo(float width, float height, List<Nodo> nodos, int id_nodo){
        switch(id_nodo){
            case 0:
                return calcularPosicionNodoBrazoIzquierdo(width, height, nodos);
            case 1:
                return calcularPosicionNodoAnteBrazoIzquierdo(width, height, nodos);
            case 2:
                return calcularPosicionNodoPiernaIzquierda(width, height, nodos);
            case 3:
                return calcularPosicionNodoPantorrillaIzquierda(width, height, nodos);
            case 4:
                return calcularPosicionNodoPierna(width, height, nodos);
            case 5:
                return calcularPosicionNodoPantorrilla(width, height, nodos);
            case 6:
                return calcularPosicionNodoTronco(width, height, nodos);
            case 7:
                return calcularPosicionNodoCabeza(width, height, nodos);
            case 8:
                return calcularPosicionNodoBrazo(width, height, nodos);
            case 9:
                return calcularPosicionNodoAnteBrazo(width, height, nodos);
        }
        // Any id outside 0–9 gets null, so callers must check the result.
        return null;
    }

    /**
     * Returns the node's own matrix_original as it is, not a matrix derived from another node.
     */
    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo){
        return nodo.matrix_original;
    }

    /**
     * Builds the ten working nodes. Positions and sizes come from the default layout or, for a
     * modified drawing, from the saved nodes matched against the design list. Each part except the
     * head gets its design bitmap scaled to its size. Parts must be built upper part first,
     * because each lower part and the torso's joint read a node built before them.
     */
    public static List<Nodo> calcularEsqueleto(MenuDraw menuDraw, float width, float height, List<Bitmap> unidadArticulacion, boolean isModificado, DibujoEntity dibujoEntity){
        List<Nodo> nodos = new ArrayList<>();
        // A rough torso width from the height alone, used only to centre the figure, whose span
        // across is taken as widthTronco plus 2.64 times it. For a 1920x1000 view, 350/1.2
        // truncates to 291 and the span to 1059, so baseX = (1920 - 1059)/2 = 430.5 and baseY =
        // 0.03*1000 = 30. A view narrower than the span gives a negative baseX.
        int widthTronco = (int) ((height * 0.35) / 1.2);
        float px_width = (width - (int) (widthTronco + 2.64 * widthTronco)) / 2.0f;
        float baseX = px_width;
        float baseY = 0.03f * height;
        List<Nodo> nodosPosicionados;
        if(!isModificado) {
            nodosPosicionados = calcularPosicionNodosDefault(menuDraw, (int) height, baseX, baseY);
        }
        else{
            List<Nodo> nodosDefault = menuDraw.nodosDisenio;
            // The saved nodes replace the default layout here, and disenioParametros is not read
            // on this path.
            nodosPosicionados = EsqueletoService.calcularPosicionNodosModificados(dibujoEntity.getNodos(), nodosDefault);
        }

        // Integer offsets handed to nodes 3, 5 and 1, each built from the pair it belongs to. A
        // lower leg's value is its leg's height less half its own width, e.g. 120 - 35/2 = 103.
        // The forearm's value is half the arm width plus half its own height, e.g. 300/2 + 120/2 =
        // 210.
        float borde_pantorrilla_derecha = nodosPosicionados.get(2).getTamanio().getHeigth() - nodosPosicionados.get(3).getTamanio().getWidth()/2;
        float borde_ante_brazo_derecho = nodosPosicionados.get(0).getTamanio().getWidth()/2 + nodosPosicionados.get(1).getTamanio().getHeigth()/2;
        float borde_pantorrilla_izquierda = nodosPosicionados.get(4).getTamanio().getHeigth() - nodosPosicionados.get(5).getTamanio().getWidth()/2;

        // The fifth argument takes an already-built part or null: nodes 0, 2, 4 and 6 get null, 1,
        // 3 and 5 get their upper segment, 8 and 7 get the torso, and 9 gets node 8. Those links
        // fix the build order below.
        Nodo brazo_derecho = new Nodo(unidadArticulacion, 0, nodosPosicionados.get(0).getPosicion(), nodosPosicionados.get(0).getTamanio(), null, 2, 0, 0,null, 0, 0);
        // Scales the design bitmap to the computed size without filtering; a zero width or height
        // throws IllegalArgumentException.
        brazo_derecho.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(0).getBitDibujo(), nodosPosicionados.get(0).getTamanio().getWidth(), nodosPosicionados.get(0).getTamanio().getHeigth(), false));

        Nodo ante_brazo_derecho = new Nodo(unidadArticulacion, 1, nodosPosicionados.get(1).getPosicion(), nodosPosicionados.get(1).getTamanio(), brazo_derecho, 2, 0, 0,null, borde_ante_brazo_derecho, 2);
        ante_brazo_derecho.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(1).getBitDibujo(), nodosPosicionados.get(1).getTamanio().getWidth(), nodosPosicionados.get(1).getTamanio().getHeigth(), false));

        Nodo pierna_derecha = new Nodo(unidadArticulacion, 2, nodosPosicionados.get(2).getPosicion(), nodosPosicionados.get(2).getTamanio(), null, 1, 0, 0,null, 0, 0);
        pierna_derecha.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(2).getBitDibujo(), nodosPosicionados.get(2).getTamanio().getWidth(), nodosPosicionados.get(2).getTamanio().getHeigth(), false));

        Nodo pantorrilla_derecha = new Nodo(unidadArticulacion, 3, nodosPosicionados.get(3).getPosicion(), nodosPosicionados.get(3).getTamanio(), pierna_derecha, 1, 0, 0,null, borde_pantorrilla_derecha, 3);
        pantorrilla_derecha.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(3).getBitDibujo(), nodosPosicionados.get(3).getTamanio().getWidth(), nodosPosicionados.get(3).getTamanio().getHeigth(), false));

        Nodo tronco = new Nodo(unidadArticulacion, 6, nodosPosicionados.get(6).getPosicion(), nodosPosicionados.get(6).getTamanio(), null, 3, 100, 0, null, 0, 0);
        tronco.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(6).getBitDibujo(), nodosPosicionados.get(6).getTamanio().getWidth(), nodosPosicionados.get(6).getTamanio().getHeigth(), false));
        // The torso's joint is set above node 2's joint by the height of the torso's articulacion,
        // so node 2 must be built before this line runs.
        float yPos_tronco = pierna_derecha.posicionArticulacion.getY() - tronco.articulacion.getHeight();
        tronco.posicionArticulacion.setY(yPos_tronco);

        Nodo brazo_izquierdo = new Nodo(unidadArticulacion, 8, nodosPosicionados.get(8).getPosicion(), nodosPosicionados.get(8).getTamanio(), tronco, 4, 0, 0,null, 0, 0);
        brazo_izquierdo.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(8).getBitDibujo(), nodosPosicionados.get(8).getTamanio().getWidth(), nodosPosicionados.get(8).getTamanio().getHeigth(), false));

        Nodo ante_brazo_izquierdo = new Nodo(unidadArticulacion, 9, nodosPosicionados.get(9).getPosicion(), nodosPosicionados.get(9).getTamanio(), brazo_izquierdo, 4, 100,0,null, 0, 0);
        ante_brazo_izquierdo.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(9).getBitDibujo(), nodosPosicionados.get(9).getTamanio().getWidth(), nodosPosicionados.get(9).getTamanio().getHeigth(), false));

        // The head is the one part given no bitmap, which matches the design list, where index 7
        // has none.
        Nodo cabeza = new Nodo(unidadArticulacion, 7, nodosPosicionados.get(7).getPosicion(), nodosPosicionados.get(7).getTamanio(), tronco, 3, 0, 0,null, 0, 0);

        Nodo pierna_izquierda = new Nodo(unidadArticulacion, 4, nodosPosicionados.get(4).getPosicion(), nodosPosicionados.get(4).getTamanio(), null, 1, 0, 0,null, 0, 0);
        pierna_izquierda.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(4).getBitDibujo(), nodosPosicionados.get(4).getTamanio().getWidth(), nodosPosicionados.get(4).getTamanio().getHeigth(), false));

        Nodo pantorrilla_izquierda = new Nodo(unidadArticulacion, 5, nodosPosicionados.get(5).getPosicion(), nodosPosicionados.get(5).getTamanio(), pierna_izquierda, 1, 100, 0, null, borde_pantorrilla_izquierda, 3);
        pantorrilla_izquierda.setBitDibujo(Bitmap.createScaledBitmap(nodosPosicionados.get(5).getBitDibujo(), nodosPosicionados.get(5).getTamanio().getWidth(), nodosPosicionados.get(5).getTamanio().getHeigth(), false));

        //El indice de cada nodo en la lista coincide con su id
        nodos.add(0, brazo_derecho);
        nodos.add(1, ante_brazo_derecho);
        nodos.add(2, pierna_derecha);
        nodos.add(3, pantorrilla_derecha);
        nodos.add(4, pierna_izquierda);
        nodos.add(5, pantorrilla_izquierda);
        nodos.add(6, tronco);
        nodos.add(7, cabeza);
        nodos.add(8, brazo_izquierdo);
        nodos.add(9, ante_brazo_izquierdo);

        //Recrea los accesorios guardados sobre la cabeza
        if(dibujoEntity != null && dibujoEntity.getNodos() != null && !dibujoEntity.getNodos().isEmpty()) {
            // Only entries flagged is_accesorio are used, each with its saved type, position and
            // size. nodes.get(7) is the head only because all ten parts were added first. A null
            // entity, a null list or an empty list skips the loop.
            for (NodoDibujoEntity nodoDibujoEntity : dibujoEntity.getNodos()) {
                if (nodoDibujoEntity.isIs_accesorio()) {
                    // The head node is passed to AccesorioManager as the anchor for each saved
                    // accessory.
                    AccesorioManager.createNodoAccesorioSaves(nodos, menuDraw, nodos.get(7), nodoDibujoEntity.getTipo_accesorio(), nodoDibujoEntity.getPos_x(), nodoDibujoEntity.getPos_y(), nodoDibujoEntity.getSize_x(), nodoDibujoEntity.getSize_y());
                }
            }
        }
        return nodos;
    }


    //Cambia el orden de render segun el nodo tocado y ajusta la transparencia del resto
    public static void changeOrdenNodoRender(int[] ordenRender, int idTarget, List<Nodo> nodos, Context context, List<UnidadBitmap> unidadBitmapList){
        // Every handled id sets the alpha of all ten parts, lowering a fixed set for that id and
        // restoring the rest, so no fade from an earlier touch survives. Most ids also pick a
        // reorder that puts the touched id in the last slot, while ids 4, 7 and 8 reset the order
        // to 0–9. Any other id changes nothing.
        switch (idTarget){
            case 0:
                // An upper limb part lowers the torso and its own lower segment, and the arms (0
                // here and 8 below) also lower the head.
                ordenBrazoIzquierdoUp(ordenRender);
                EventService.reestableceAlpha(nodos.get(0));
                EventService.bajarAlphaNodo(nodos.get(1), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(8));
                EventService.bajarAlphaNodo(nodos.get(7), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.bajarAlphaNodo(nodos.get(6), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 1:
                // A lower segment (1 here, and 3, 5 and 9 below) lowers only the part it hangs
                // from, its nodoOverZone.
                ordenAnteBrazoIzquierdoUp(ordenRender);
                EventService.bajarAlphaNodo(nodos.get(0), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(8));
                EventService.reestableceAlpha(nodos.get(7));
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.reestableceAlpha(nodos.get(6));
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 2:
                ordenPiernaIzquierdoUp(ordenRender);
                EventService.reestableceAlpha(nodos.get(0));
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(8));
                EventService.reestableceAlpha(nodos.get(7));
                EventService.reestableceAlpha(nodos.get(5));
                EventService.bajarAlphaNodo(nodos.get(3), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.bajarAlphaNodo(nodos.get(6), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 3:
                ordenPantorrillaIzquierdoUp(ordenRender);
                EventService.reestableceAlpha(nodos.get(0));
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(8));
                EventService.reestableceAlpha(nodos.get(7));
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.bajarAlphaNodo(nodos.get(2), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(6));
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 4:
                restablecerOrden(ordenRender);
                EventService.reestableceAlpha(nodos.get(0));
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(8));
                EventService.reestableceAlpha(nodos.get(7));
                EventService.bajarAlphaNodo(nodos.get(5), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.bajarAlphaNodo(nodos.get(6), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 5:
                ordenPantorrillaDerechaUp(ordenRender);
                EventService.reestableceAlpha(nodos.get(0));
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(8));
                EventService.reestableceAlpha(nodos.get(7));
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.bajarAlphaNodo(nodos.get(4), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(2));
                EventService.reestableceAlpha(nodos.get(6));
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 6:
                // The torso lowers exactly its five children from createChildsNodo: 7, 8, 0, 4 and
                // 2.
                ordenTroncoUp(ordenRender);
                EventService.bajarAlphaNodo(nodos.get(0), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(1));
                EventService.bajarAlphaNodo(nodos.get(8), context, unidadBitmapList);
                EventService.bajarAlphaNodo(nodos.get(7), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.bajarAlphaNodo(nodos.get(4), context, unidadBitmapList);
                EventService.bajarAlphaNodo(nodos.get(2), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(6));
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 7:
                // The head keeps the identity order and lowers the torso and both upper arms.
                restablecerOrden(ordenRender);
                EventService.bajarAlphaNodo(nodos.get(0), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(1));
                EventService.bajarAlphaNodo(nodos.get(8), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(7));
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.bajarAlphaNodo(nodos.get(6), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(9));
                break;
            case 8:
                restablecerOrden(ordenRender);
                EventService.reestableceAlpha(nodos.get(0));
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(8));
                EventService.bajarAlphaNodo(nodos.get(7), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.bajarAlphaNodo(nodos.get(6), context, unidadBitmapList);
                EventService.bajarAlphaNodo(nodos.get(9), context, unidadBitmapList);
                break;
            case 9:
                ordenAnteBrazoDerechoUp(ordenRender);
                EventService.bajarAlphaNodo(nodos.get(8), context, unidadBitmapList);
                EventService.reestableceAlpha(nodos.get(1));
                EventService.reestableceAlpha(nodos.get(0));
                EventService.reestableceAlpha(nodos.get(7));
                EventService.reestableceAlpha(nodos.get(5));
                EventService.reestableceAlpha(nodos.get(3));
                EventService.reestableceAlpha(nodos.get(4));
                EventService.reestableceAlpha(nodos.get(2));
                EventService.reestableceAlpha(nodos.get(6));
                EventService.reestableceAlpha(nodos.get(9));
                break;
        }
    }

    /**
     * In the default layout node 9 starts at the left edge and the head at the top, so this
     * returns the figure's top-left origin, e.g. (430.5, 30) in the 1920x1000 case.
     */
    public static Coordenada calcularPosicionOriginal(Esqueleto esqueleto){
        //X del ante brazo derecho, Y de la cabeza
        return new Coordenada(esqueleto.getNodos().get(9).getPosicion().getX(), esqueleto.getNodos().get(7).getPosicion().getY());
    }

    /**
     * Undoes a resize. When the back button is enabled or the head's x scale differs from 1, it
     * rescales about init by the reciprocal of that scale, then translates so node 9's x and the
     * head's y land back on init. Index 0 of the matrix values is the x scale, so a head at scale
     * 2 gives a factor of 0.5.
     */
    public static void recizeOriginal(MenuDraw menuDraw){

        float x1[] = new float[9];
        float x2[] = new float[9];

        menuDraw.esqueleto_selected.getNodos().get(7).matrix_original.getValues(x1);
        menuDraw.esqueleto_selected.getNodos().get(9).matrix_original.getValues(x2);
        if(menuDraw.btn_back_recize.isEnabled || x1[0] != 1) {
            EventService.calcularRecizeMatrix(menuDraw, menuDraw.esqueleto_selected.init.getX(), menuDraw.esqueleto_selected.init.getY(), 1f / x1[0]);
            // Read again after the resize, so the move uses the matrices as they are now.
            menuDraw.esqueleto_selected.getNodos().get(7).matrix_original.getValues(x1);
            menuDraw.esqueleto_selected.getNodos().get(9).matrix_original.getValues(x2);
            // Moves by the gap between init and the current translations, using node 9's x and the
            // head's y. For example init (430, 30) with translations (410, 50) moves the figure by
            // (20, -20).
            EsqueletoService.moveEsqueleto(menuDraw.esqueleto_selected, menuDraw.esqueleto_selected.init.getX() - x2[Matrix.MTRANS_X], menuDraw.esqueleto_selected.init.getY() - x1[Matrix.MTRANS_Y]);
            //Oculto el boton de volver del recize
            MenuService.hideBtnBackRecize(menuDraw);
        }
    }

    /**
     * Replaces menuDraw.nodosDisenio with ten new placeholder parts, dropping any earlier design
     * list.
     */
    private static void createNodos(MenuDraw menuDraw){
        menuDraw.nodosDisenio = new ArrayList<>();
        menuDraw.nodosDisenio.add(0, new Nodo());
        menuDraw.nodosDisenio.add(1, new Nodo());
        menuDraw.nodosDisenio.add(2, new Nodo());
        menuDraw.nodosDisenio.add(3, new Nodo());
        menuDraw.nodosDisenio.add(4, new Nodo());
        menuDraw.nodosDisenio.add(5, new Nodo());
        menuDraw.nodosDisenio.add(6, new Nodo());
        menuDraw.nodosDisenio.add(7, new Nodo());
        menuDraw.nodosDisenio.add(8, new Nodo());
        menuDraw.nodosDisenio.add(9, new Nodo());
        // A plain figure has no part art: blank parts give its proportions (torso 2:3, legs 1:3,
        // arms 5:2, lying across as calcularPosicionNodos places them).
        for (int i = 0; i < 10; i++) {
            // Index 7, the head, is left without a bitmap; calcularPosicionNodosDefault never
            // reads one for it. The ARGB_8888 blanks supply only a width and a height.
            if (i != 7) {
                boolean brazo = i == 0 || i == 1 || i == 8 || i == 9;
                menuDraw.nodosDisenio.get(i).setBitDibujo(Bitmap.createBitmap(i == 6 ? 2 : brazo ? 5 : 1, brazo ? 2 : 3, Bitmap.Config.ARGB_8888));
            }
        }
    }

    /**
     * Identity order, with each slot holding its own index; used on creation and when id 4, 7 or 8
     * is touched. The array needs at least ten entries.
     */
    public static void restablecerOrden(int ordenRender[]){
        ordenRender[0] = 0;
        ordenRender[1] = 1;
        ordenRender[2] = 2;
        ordenRender[3] = 3;
        ordenRender[4] = 4;
        ordenRender[5] = 5;
        ordenRender[6] = 6;
        ordenRender[7] = 7;
        ordenRender[8] = 8;
        ordenRender[9] = 9;
    }

    /**
     * Each reorder method writes a permutation of 0–9, so no id is dropped or repeated; this one
     * puts the torso (6) in the last slot.
     */
    private static void ordenTroncoUp(int ordenRender[]){
        ordenRender[0] = 1;
        ordenRender[1] = 0;
        ordenRender[2] = 3;
        ordenRender[3] = 2;
        ordenRender[4] = 7;
        ordenRender[5] = 9;
        ordenRender[6] = 8;
        ordenRender[7] = 5;
        ordenRender[8] = 4;
        ordenRender[9] = 6;
    }

    /**
     * Ends with 3 then 2, so part 2 takes the last slot.
     */
    private static void ordenPiernaIzquierdoUp(int ordenRender[]){
        ordenRender[0] = 1;
        ordenRender[1] = 0;
        ordenRender[2] = 6;
        ordenRender[3] = 7;
        ordenRender[4] = 9;
        ordenRender[5] = 8;
        ordenRender[6] = 5;
        ordenRender[7] = 4;
        ordenRender[8] = 3;
        ordenRender[9] = 2;
    }

    /**
     * Same as the order above, except that 2 and 3 swap so part 3 is last.
     */
    private static void ordenPantorrillaIzquierdoUp(int ordenRender[]){
        ordenRender[0] = 1;
        ordenRender[1] = 0;
        ordenRender[2] = 6;
        ordenRender[3] = 7;
        ordenRender[4] = 9;
        ordenRender[5] = 8;
        ordenRender[6] = 5;
        ordenRender[7] = 4;
        ordenRender[8] = 2;
        ordenRender[9] = 3;
    }

    /**
     * Ends with 1 then 0, so part 0 takes the last slot.
     */
    private static void ordenBrazoIzquierdoUp(int ordenRender[]){
        ordenRender[0] = 3;
        ordenRender[1] = 2;
        ordenRender[2] = 6;
        ordenRender[3] = 7;
        ordenRender[4] = 9;
        ordenRender[5] = 8;
        ordenRender[6] = 5;
        ordenRender[7] = 4;
        ordenRender[8] = 1;
        ordenRender[9] = 0;
    }

    /**
     * Same as the order above, except that 0 and 1 swap so part 1 is last.
     */
    private static void ordenAnteBrazoIzquierdoUp(int ordenRender[]){
        ordenRender[0] = 3;
        ordenRender[1] = 2;
        ordenRender[2] = 6;
        ordenRender[3] = 7;
        ordenRender[4] = 9;
        ordenRender[5] = 8;
        ordenRender[6] = 5;
        ordenRender[7] = 4;
        ordenRender[8] = 0;
        ordenRender[9] = 1;
    }

    /**
     * Ends with 8 then 9, so part 9 takes the last slot.
     */
    private static void ordenAnteBrazoDerechoUp(int ordenRender[]){
        ordenRender[0] = 1;
        ordenRender[1] = 0;
        ordenRender[2] = 3;
        ordenRender[3] = 2;
        ordenRender[4] = 6;
        ordenRender[5] = 7;
        ordenRender[6] = 5;
        ordenRender[7] = 4;
        ordenRender[8] = 8;
        ordenRender[9] = 9;
    }

    /**
     * Ends with 4 then 5, so part 5 takes the last slot.
     */
    private static void ordenPantorrillaDerechaUp(int ordenRender[]){
        ordenRender[0] = 1;
        ordenRender[1] = 0;
        ordenRender[2] = 3;
        ordenRender[3] = 2;
        ordenRender[4] = 6;
        ordenRender[5] = 7;
        ordenRender[6] = 9;
        ordenRender[7] = 8;
        ordenRender[8] = 4;
        ordenRender[9] = 5;
    }

    /**
     * Places the ten design parts along the arms from left to right. Node 9 starts at px_x, then
     * 8, the torso, 0 and 1 each follow from the one before; the head is centred over the torso
     * and the legs hang from the torso's bottom. Each line depends on those above it, so their
     * order matters. Both lower legs use nodes 4 and 5's sizes, which holds because
     * calcularPosicionNodosDefault gives 2 and 3 the same sizes.
     */
    private static void calcularPosicionNodos(MenuDraw menuDraw, List<Nodo> nodos, float px_x, float px_width){
        Tamanio tamanio_cabeza = nodos.get(7).getTamanio();
        Tamanio tamanio_tronco = nodos.get(6).getTamanio();
        Tamanio tamanio_side_brazo_izquierdo = nodos.get(0).getTamanio();
        Tamanio tamanio_brazo_derecho = nodos.get(8).getTamanio();
        Tamanio tamanio_side_pierna_derecha = nodos.get(4).getTamanio();
        Tamanio tamanio_side_brazo_derecho = nodos.get(9).getTamanio();
        Tamanio tamanio_side_pierna_izquierda = nodos.get(5).getTamanio();


        // The arm row starts 80% of the head height below the top, e.g. 30 + 160*0.8 = 158.
        float pos_y_ante_brazo = px_width + tamanio_cabeza.getHeigth() * MARGEN_SUPERPOSICION_NODO;
        // Node 8 begins where node 9 ends, pulled back by its own height divided by a design
        // factor, so the two overlap.
        float pos_x_brazo_derecho = (px_x + tamanio_side_brazo_derecho.getWidth()) - (tamanio_brazo_derecho.getHeigth() / menuDraw.disenioParametros.fac_pos_brazo_derecho);
        // Centres node 8 vertically on node 9; with equal heights, as in the default sizes, this
        // equals the arm row.
        float pos_y_tronco = pos_y_ante_brazo + (tamanio_side_brazo_derecho.getHeigth() - tamanio_brazo_derecho.getHeigth())/2;
        // The torso starts a design fraction of node 8's width past node 8's left edge.
        float pos_x_tronco = pos_x_brazo_derecho + (tamanio_brazo_derecho.getWidth()/menuDraw.disenioParametros.fac_pos_torso);
        // Centres the head on the torso, e.g. (200 - 160)/2 = 20 in from the torso's left edge.
        float pos_x_cabeza = pos_x_tronco + (tamanio_tronco.getWidth() - tamanio_cabeza.getWidth())/2;
        // Node 0 starts at the torso's right edge, pulled back by its width over a factor,
        // mirroring node 8 on the other side.
        float pos_x_brazo_izquierdo = pos_x_tronco + tamanio_tronco.getWidth() - (tamanio_side_brazo_izquierdo.getWidth()/menuDraw.disenioParametros.fac_pos_brazo_izquierdo);
        // Node 1 follows node 0, pulled back by node 8's height over another factor; nodes 8 and 0
        // have equal heights in the default sizes.
        float pos_x_ante_brazo_izquierdo = pos_x_brazo_izquierdo + tamanio_side_brazo_izquierdo.getWidth() - (tamanio_brazo_derecho.getHeigth()/menuDraw.disenioParametros.fac_pos_ante_brazo_izquierdo);
        // The first leg's x is offset from the head's left edge by a design multiple of the head
        // width.
        float pos_x_pierna_derecha = pos_x_cabeza + (tamanio_cabeza.getWidth()*menuDraw.disenioParametros.fac_pos_pierna_der);
        // Leg tops sit at the torso's bottom, raised by half the leg's width so the two parts
        // overlap.
        float pos_y_pierna_derecha = pos_y_tronco + tamanio_tronco.getHeigth() - (tamanio_side_pierna_derecha.getWidth()/2);
        // Centres the lower leg under its leg. With widths 35 and 40 this is x - (35 - 40)/2 = x +
        // 2, because int division truncates -2.5 to -2.
        float pos_x_pantorrilla_derecha = pos_x_pierna_derecha - (tamanio_side_pierna_izquierda.getWidth() - tamanio_side_pierna_derecha.getWidth())/2;
        // Adds one and a half leg heights to the leg top and subtracts the lower leg's width
        // divided by a factor; h/2 is int division.
        float pos_y_pantorrilla_derecha = pos_y_pierna_derecha + tamanio_side_pierna_derecha.getHeigth() - (((tamanio_side_pierna_izquierda.getWidth()/menuDraw.disenioParametros.fac_pos_pantorrilla) - tamanio_side_pierna_derecha.getHeigth()/2));
        // The second leg starts two thirds of a lower-leg width to the right of the first lower
        // leg, e.g. 35/1.5 ≈ 23.3.
        float pos_x_pierna_izquierda = pos_x_pantorrilla_derecha + tamanio_side_pierna_izquierda.getWidth()/1.5f;
        float pos_y_pierna_izquierda = pos_y_tronco + tamanio_tronco.getHeigth() - (tamanio_side_pierna_derecha.getWidth()/2);
        // Same centring and drop as the first pair, again using nodes 4 and 5's sizes.
        float pos_x_pantorrilla_izquierda = pos_x_pierna_izquierda - (tamanio_side_pierna_izquierda.getWidth() - tamanio_side_pierna_derecha.getWidth())/2;
        float pos_y_pantorrilla_izquierda = pos_y_pierna_izquierda + tamanio_side_pierna_derecha.getHeigth() - (((tamanio_side_pierna_izquierda.getWidth()/menuDraw.disenioParametros.fac_pos_pantorrilla) - tamanio_side_pierna_derecha.getHeigth()/2));

        // The head's y is the top edge itself; nodes 0 and 8 share the torso's y, and nodes 9 and
        // 1 share the arm row.
        nodos.get(7).posicion = new Coordenada(pos_x_cabeza, px_width);
        nodos.get(6).posicion = new Coordenada(pos_x_tronco, pos_y_tronco);
        nodos.get(8).posicion = new Coordenada(pos_x_brazo_derecho, pos_y_tronco);
        nodos.get(9).posicion = new Coordenada(px_x, pos_y_ante_brazo);
        nodos.get(0).posicion = new Coordenada(pos_x_brazo_izquierdo, pos_y_tronco);
        nodos.get(1).posicion = new Coordenada(pos_x_ante_brazo_izquierdo, pos_y_ante_brazo);
        nodos.get(4).posicion = new Coordenada(pos_x_pierna_derecha, pos_y_pierna_derecha);
        nodos.get(5).posicion = new Coordenada(pos_x_pantorrilla_derecha, pos_y_pantorrilla_derecha);
        nodos.get(2).posicion = new Coordenada(pos_x_pierna_izquierda, pos_y_pierna_izquierda);
        nodos.get(3).posicion = new Coordenada(pos_x_pantorrilla_izquierda, pos_y_pantorrilla_izquierda);
    }

    /**
     * The head's x is the torso's left edge here, not centred on the torso.
     */
    private static Coordenada calcularPosicionNodoCabeza(float px_x, float px_y, List<Nodo> nodos){
        return new Coordenada(calcularCoordenadaXTronco(nodos, px_x), px_y);
    }

    private static Coordenada calcularPosicionNodoTronco(float px_x, float px_y, List<Nodo> nodos){
        float pos_x_tronco = calcularCoordenadaXTronco(nodos, px_x);
        // The torso overlaps the head by 10%, starting at 90% of the head's height.
        float pos_y_tronco = px_y + nodos.get(7).getTamanio().getHeigth() * 0.9f;
        return new Coordenada(pos_x_tronco, pos_y_tronco);
    }

    private static Coordenada calcularPosicionNodoBrazo(float px_x, float px_y, List<Nodo> nodos){
        // Node 8 starts at node 9's right end, pulled back by half its own height.
        float pos_x_brazo = px_x + nodos.get(9).getTamanio().getWidth() - nodos.get(8).getTamanio().getHeigth()/2;
        float pos_y_brazo = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO;
        return new Coordenada(pos_x_brazo, pos_y_brazo);
    }

    private static Coordenada calcularPosicionNodoBrazoIzquierdo(float px_x, float px_y, List<Nodo> nodos){
        // Node 0 starts at the torso's right edge, less half its own height.
        float pos_x_brazo = calcularCoordenadaXTronco(nodos, px_x) + nodos.get(6).getTamanio().getWidth() - nodos.get(0).getTamanio().getHeigth()/2;
        float pos_y_brazo = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO;
        return new Coordenada(pos_x_brazo, pos_y_brazo);
    }

    private static Coordenada calcularPosicionNodoAnteBrazo(float px_x, float px_y, List<Nodo> nodos){
        float pos_y_brazo = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO;
        // Node 9 sits at the origin x, on the arm row.
        return new Coordenada(px_x, pos_y_brazo);
    }

    //La calculo segun el brazo
    private static Coordenada calcularPosicionNodoAnteBrazoIzquierdo(float px_x, float px_y, List<Nodo> nodos){
        // Continues from node 0's start by node 0's width, less half of node 1's height.
        float pos_x_brazo = calcularCoordenadaXTronco(nodos, px_x) + nodos.get(6).getTamanio().getWidth() - nodos.get(0).getTamanio().getHeigth()/2 + nodos.get(0).getTamanio().getWidth() - nodos.get(1).getTamanio().getHeigth()/2;
        float pos_y_brazo = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO;
        return new Coordenada(pos_x_brazo, pos_y_brazo);
    }

    private static Coordenada calcularPosicionNodoPierna(float px_x, float px_y, List<Nodo> nodos){
        float pos_x_pierna = calcularCoordenadaXTronco(nodos, px_x);
        // Left-aligned with the torso; the top is the torso's bottom, measured from the arm row,
        // less half the leg's width.
        float pos_y_pierna = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO + nodos.get(6).getTamanio().getHeigth() - nodos.get(4).getTamanio().getWidth()/2;
        return new Coordenada(pos_x_pierna, pos_y_pierna);
    }

    private static Coordenada calcularPosicionNodoPiernaIzquierda(float px_x, float px_y, List<Nodo> nodos){
        // Right-aligned with the torso: torso x plus torso width, minus this leg's width.
        float pos_x_pierna = calcularCoordenadaXTronco(nodos, px_x) + nodos.get(6).getTamanio().getWidth() - nodos.get(2).getTamanio().getWidth();
        float pos_y_pierna = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO + nodos.get(6).getTamanio().getHeigth() - nodos.get(2).getTamanio().getWidth()/2;
        return new Coordenada(pos_x_pierna, pos_y_pierna);
    }

    private static Coordenada calcularPosicionNodoPantorrilla(float px_x, float px_y, List<Nodo> nodos){
        float pos_x_pantorrilla = calcularCoordenadaXTronco(nodos, px_x);
        // Arm row plus torso height, plus the half of the leg height left after h - h/2, less half
        // the lower leg's width.
        float pos_y_pantorrilla = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO + nodos.get(6).getTamanio().getHeigth() - (nodos.get(4).getTamanio().getHeigth()/2) + nodos.get(4).getTamanio().getHeigth() - (nodos.get(5).getTamanio().getWidth()/2);
        return new Coordenada(pos_x_pantorrilla, pos_y_pantorrilla);
    }

    private static Coordenada calcularPosicionNodoPantorrillaIzquierda(float px_x, float px_y, List<Nodo> nodos){
        float pos_x_pantorrilla = calcularCoordenadaXTronco(nodos, px_x) + nodos.get(6).getTamanio().getWidth() - nodos.get(2).getTamanio().getWidth();
        // Same as node 5's formula but using nodes 2 and 3, with x right-aligned to the torso.
        float pos_y_pantorrilla = px_y + nodos.get(7).getTamanio().getHeigth() * MARGEN_SUPERPOSICION_NODO + nodos.get(6).getTamanio().getHeigth() - (nodos.get(2).getTamanio().getHeigth()/2) + nodos.get(2).getTamanio().getHeigth() - (nodos.get(3).getTamanio().getWidth()/2);
        return new Coordenada(pos_x_pantorrilla, pos_y_pantorrilla);
    }

    //Desplazamiento horizontal del tronco por el ante brazo y el brazo del lado derecho
    private static float calcularCoordenadaXTronco(List<Nodo> nodos, float px_x){
        // Each arm segment overlaps the next by half its height. With nodes 9 and 8 both 300x120,
        // the torso starts at px_x + 240 + 240 = px_x + 480.
        return (px_x + nodos.get(9).getTamanio().getWidth() - nodos.get(9).getTamanio().getHeigth()/2) + nodos.get(8).getTamanio().getWidth() - nodos.get(8).getTamanio().getHeigth()/2;
    }

    /**
     * Mirrors createChildsNodo's links on the saved node states. Each list is replaced, not
     * appended to, so a second call adds no duplicate children. AccesorioManager then adds the
     * links for the head.
     */
    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto){
        estadoEsqueleto.estados_nodos.get(2).nodos_hijos = new ArrayList<>();
        estadoEsqueleto.estados_nodos.get(2).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(3));
        estadoEsqueleto.estados_nodos.get(0).nodos_hijos = new ArrayList<>();
        estadoEsqueleto.estados_nodos.get(0).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(1));
        estadoEsqueleto.estados_nodos.get(4).nodos_hijos = new ArrayList<>();
        estadoEsqueleto.estados_nodos.get(4).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(5));
        estadoEsqueleto.estados_nodos.get(8).nodos_hijos = new ArrayList<>();
        estadoEsqueleto.estados_nodos.get(8).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(9));
        estadoEsqueleto.estados_nodos.get(6).nodos_hijos = new ArrayList<>();
        estadoEsqueleto.estados_nodos.get(6).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(7));
        estadoEsqueleto.estados_nodos.get(6).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(8));
        estadoEsqueleto.estados_nodos.get(6).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(0));
        estadoEsqueleto.estados_nodos.get(6).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(4));
        estadoEsqueleto.estados_nodos.get(6).nodos_hijos.add(estadoEsqueleto.estados_nodos.get(2));

        AccesorioManager.createChildEstadoNodoHombreFrenteCabeza(estadoEsqueleto);
    }

    //El tronco es el padre directo de la cabeza, los brazos y las piernas
    public static void createChildsNodo(Esqueleto esqueleto){
        // Only nodes 2, 0, 4, 8 and 6 get child lists here, and each list is new on every call.
        esqueleto.nodos.get(2).nodos_hijos = new ArrayList<>();
        esqueleto.nodos.get(2).nodos_hijos.add(esqueleto.nodos.get(3));
        esqueleto.nodos.get(0).nodos_hijos = new ArrayList<>();
        esqueleto.nodos.get(0).nodos_hijos.add(esqueleto.nodos.get(1));
        esqueleto.nodos.get(4).nodos_hijos = new ArrayList<>();
        esqueleto.nodos.get(4).nodos_hijos.add(esqueleto.nodos.get(5));
        esqueleto.nodos.get(8).nodos_hijos = new ArrayList<>();
        esqueleto.nodos.get(8).nodos_hijos.add(esqueleto.nodos.get(9));
        esqueleto.nodos.get(6).nodos_hijos = new ArrayList<>();
        esqueleto.nodos.get(6).nodos_hijos.add(esqueleto.nodos.get(7));
        esqueleto.nodos.get(6).nodos_hijos.add(esqueleto.nodos.get(8));
        esqueleto.nodos.get(6).nodos_hijos.add(esqueleto.nodos.get(0));
        esqueleto.nodos.get(6).nodos_hijos.add(esqueleto.nodos.get(4));
        esqueleto.nodos.get(6).nodos_hijos.add(esqueleto.nodos.get(2));

        // nodoOverZone points each non-torso part at the part it hangs from; the torso gets none
        // here.
        esqueleto.nodos.get(7).nodoOverZone = esqueleto.nodos.get(6);
        esqueleto.nodos.get(8).nodoOverZone = esqueleto.nodos.get(6);
        esqueleto.nodos.get(0).nodoOverZone = esqueleto.nodos.get(6);
        esqueleto.nodos.get(4).nodoOverZone = esqueleto.nodos.get(6);
        esqueleto.nodos.get(2).nodoOverZone = esqueleto.nodos.get(6);
        esqueleto.nodos.get(5).nodoOverZone = esqueleto.nodos.get(4);
        esqueleto.nodos.get(9).nodoOverZone = esqueleto.nodos.get(8);
        esqueleto.nodos.get(3).nodoOverZone = esqueleto.nodos.get(2);
        esqueleto.nodos.get(1).nodoOverZone = esqueleto.nodos.get(0);
    }

    /**
     * The torso comes first, then each upper part before its lower one (0 before 1, 8 before 9, 4
     * before 5, 2 before 3), so every parent from createChildsNodo precedes its children; keep
     * that order when editing. A new array is returned on each call.
     */
    public static int[] ordenSubmatrix(){
        return new int[]{6, 7, 0, 1, 8, 9, 4, 5, 2, 3};
    }

    //Ajusta la posicion de la articulacion de los nodos que no la calculan de forma generica
    public static boolean calcularArticulacionEspeciales(Nodo movilNode, List<Nodo> nodos){
        // Ids 6, 9, 1, 5, 3, 8 and 0 set posicionArticulacion here and return true; 2, 4, 7 and
        // any other id return false and leave it unchanged. The torso's joint takes its own rect's
        // centre x and node 4's joint y.
        if( movilNode.getId() == 6 ){
            movilNode.posicionArticulacion.setCord(movilNode.areaRect.centerX(),nodos.get(4).posicionArticulacion.getY());
            return true;
        }
        else if ( movilNode.getId() == 9){
            // Node 9 joins at node 8's position x, at its own vertical centre; node 8's position
            // must be current first.
            movilNode.posicionArticulacion.setCord(nodos.get(8).getPosicion().getX(), movilNode.areaRect.centerY());
            return true;
        }
        else if ( movilNode.getId() == 1){
            // Node 1 joins at node 0's posicionFinal x, so node 0 must already be updated.
            movilNode.posicionArticulacion.setCord(nodos.get(0).getPosicionFinal().getX(), movilNode.areaRect.centerY());
            return true;
        }
        else if ( movilNode.getId() == 5){
            // Each lower leg joins at its leg's posicionFinal y, at its own horizontal centre.
            movilNode.posicionArticulacion.setCord(movilNode.areaRect.centerX() , nodos.get(4).getPosicionFinal().getY());
            return true;
        }
        else if ( movilNode.getId() == 3){
            movilNode.posicionArticulacion.setCord(movilNode.areaRect.centerX(), nodos.get(2).getPosicionFinal().getY());
            return true;
        }
        else if ( movilNode.getId() == 8){
            // A quarter of the width right of centre, three quarters of the way across: a rect
            // with left 100 and width 200 gives 200 + 50 = 250.
            movilNode.posicionArticulacion.setCord(movilNode.areaRect.centerX() + movilNode.areaRect.width()/4.0f, movilNode.areaRect.centerY());
            return true;
        }
        else if ( movilNode.getId() == 0){
            // Mirror of node 8: a quarter of the width left of centre, e.g. 200 - 50 = 150.
            movilNode.posicionArticulacion.setCord(movilNode.areaRect.centerX() - movilNode.areaRect.width()/4.0f, movilNode.areaRect.centerY());
            return true;
        }
        // Tells the caller to work out this node's joint the generic way.
        return false;
    }

    /**
     * Copies the nine values of parentNode's original matrix into values, which must have room for
     * nine.
     */
    public static void getValuesMatrix(Esqueleto esqueleto, Nodo parentNode, float values[]){
        parentNode.matrix_original.getValues(values);
    }

    /**
     * Returns a new DisenioParametros with twelve fixed values on each call. createEsqueleto
     * stores it before sizing, and calcularPosicionNodosDefault and calcularPosicionNodos read its
     * proportions and factors.
     */
    public static DisenioParametros getDisenioParametros(){
        return new DisenioParametros(0.25f, 0.8f, 0.4f, 0.6f, 0.35f, 2.0f, 2.0f, 0f, 2.5f, 2.5f, 2.5f, 1.5f);
    }
}
