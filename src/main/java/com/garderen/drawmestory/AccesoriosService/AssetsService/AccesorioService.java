/*
 * Builds, places and manages accessory nodes layered on a drawn figure, and gates some accessories
 * behind stored flags and a purchase dialog. Numeric accessory codes are dispatched to
 * per-category services. The shared createNodo and createNodoSaved scale an accessory's first
 * sprite frame to a target box, attach the node as a child of the zone node, and insert it into
 * the paint list by priority through putAccesorioHead. Interactive creation also recentres the
 * skeleton on its node at index 7 and selects the new node; restoring from saved data does
 * neither. Resizing one eye node mirrors the scaling onto its paired neighbour in the paint list,
 * and a saved drawing can have repeated single-instance accessories deleted.
 */
package com.garderen.drawmestory.AccesoriosService.AssetsService;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.preference.PreferenceManager;

import com.garderen.drawmestory.DrawActivity;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Accesorio;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static helpers; every method works only on the lists, nodes, menu and
 * context passed in.
 */
public class AccesorioService {

    /**
     * Maps a numeric accessory code to the category service method that builds a fresh node for
     * it. Any code without a case, for example 19, does nothing and adds no node. Code 75 is
     * routed to the hat service even though it sits among the hair codes.
     */
    public static void createNodoAccesorio(List<Nodo> nodo_today, MenuDraw drawActivity, Nodo nodoOverZone, int tipo_accesorio){
        switch (tipo_accesorio){
            case 60:
                AccesorioCaraService.createNodo(nodo_today, drawActivity, nodoOverZone);
                break;
            case 61:
                AccesorioNarizService.createNodo(nodo_today, drawActivity, nodoOverZone);
                break;
            case 62:
                AccesorioBigoteService.createNodoNarizPirata(nodo_today, drawActivity, nodoOverZone);
                break;
            case 63:
                AccesorioBigoteService.createNodoNarizSanta(nodo_today, drawActivity, nodoOverZone);
                break;
            case 64:
                AccesorioBigoteService.createNodoNarizRubia(nodo_today, drawActivity, nodoOverZone);
                break;
            case 65:
                AccesorioBigoteService.createNodoNarizNegro(nodo_today, drawActivity, nodoOverZone);
                break;
            /*
                BARBAS
             */
            case 66:
                AccesorioBarbaService.createNodoPirata(nodo_today, drawActivity, nodoOverZone);
                break;
            case 67:
                AccesorioBarbaService.createNodoSanta(nodo_today, drawActivity, nodoOverZone);
                break;
            case 68:
                AccesorioBarbaService.createNodoRubia(nodo_today, drawActivity, nodoOverZone);
                break;
            case 69:
                AccesorioBarbaService.createNodoNegra(nodo_today, drawActivity, nodoOverZone);
                break;
            /*
                PELOS
             */
            case 70:
                AccesorioPeloService.createNodoChica(nodo_today, drawActivity, nodoOverZone);
                break;
            case 71:
                AccesorioPeloService.createNodoChico(nodo_today, drawActivity, nodoOverZone);
                break;
            case 72:
                AccesorioPeloService.createNodo1(nodo_today, drawActivity, nodoOverZone);
                break;
            case 73:
                AccesorioPeloService.createNodo2(nodo_today, drawActivity, nodoOverZone);
                break;
            case 74:
                AccesorioPeloService.createNodo3(nodo_today, drawActivity, nodoOverZone);
                break;
            case 75:
                AccesorioSombreroService.createNodoBoina(nodo_today, drawActivity, nodoOverZone);
                break;
            case 76:
                AccesorioPeloService.createNodo4(nodo_today, drawActivity, nodoOverZone);
                break;
            case 77:
                AccesorioPeloService.createNodo5(nodo_today, drawActivity, nodoOverZone);
                break;
            case 78:
                AccesorioPeloService.createNodo6(nodo_today, drawActivity, nodoOverZone);
                break;
            case 79:
                AccesorioPeloService.createNodo7(nodo_today, drawActivity, nodoOverZone);
                break;
            case 80:
                AccesorioPeloService.createNodo8(nodo_today, drawActivity, nodoOverZone);
                break;
            case 81:
                AccesorioPeloService.createNodo9(nodo_today, drawActivity, nodoOverZone);
                break;
            case 82:
                AccesorioPeloService.createNodo10(nodo_today, drawActivity, nodoOverZone);
                break;
            case 83:
                AccesorioPeloService.createNodo11(nodo_today, drawActivity, nodoOverZone);
                break;
            case 84:
                AccesorioPeloService.createNodo12(nodo_today, drawActivity, nodoOverZone);
                break;
            case 85:
                AccesorioPeloService.createNodo13(nodo_today, drawActivity, nodoOverZone);
                break;
             /*
             SOMBREROS
             */
            case 86:
                AccesorioSombreroService.createNodoGorra(nodo_today, drawActivity, nodoOverZone);
                break;
            case 87:
                AccesorioSombreroService.createNodoVaqueroClaro(nodo_today, drawActivity, nodoOverZone);
                break;
            case 88:
                AccesorioSombreroService.createNodoHoya(nodo_today, drawActivity, nodoOverZone);
                break;
            case 89:
                AccesorioSombreroService.createNodoVaqueroOscuro(nodo_today, drawActivity, nodoOverZone);
                break;
            case 90:
                AccesorioSombreroService.createNodoPolicia(nodo_today, drawActivity, nodoOverZone);
                break;
            case 91:
                AccesorioSombreroService.createNodoCaballero(nodo_today, drawActivity, nodoOverZone);
                break;
            case 92:
                AccesorioSombreroService.createNodoCasco(nodo_today, drawActivity, nodoOverZone);
                break;
            case 93:
                AccesorioSombreroService.createNodoSanta(nodo_today, drawActivity, nodoOverZone);
                break;
            case 94:
                AccesorioSombreroService.createNodoPirata(nodo_today, drawActivity, nodoOverZone);
                break;
            case 95:
                AccesorioSombreroService.createNodoPirataChica(nodo_today, drawActivity, nodoOverZone);
                break;
            case 96:
                AccesorioSombreroService.createNodoPirataTripulante(nodo_today, drawActivity, nodoOverZone);
                break;
            //NODOS ACCESORIOS MANUAL ***********************************************************
            case 17:
                AccesorioBocaService.createNodo(nodo_today, drawActivity, nodoOverZone);
                break;
            case 18:
                AccesorioOjosService.createNodo(nodo_today, drawActivity, nodoOverZone);
                break;
        }
    }

    /**
     * Saved-data counterpart of createNodoAccesorio: the same codes go to each service's saved
     * variant, which also receives the stored position and size. Here x and y come before width
     * and height. The handled manual codes differ from the interactive switch: 17, 19 and 20 are
     * handled, while 18 has no case and is ignored.
     */
    public static void createNodoAccesorioSaves(List<Nodo> nodo_today, MenuDraw drawActivity, Nodo nodoOverZone, int tipo_accesorio, float x, float y, int width, int height){
        switch (tipo_accesorio){
            case 60:
                AccesorioCaraService.createNodoSaved(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 61:
                AccesorioNarizService.createNodoSaved(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 62:
                AccesorioBigoteService.createNodoSavedNarizPirata(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 63:
                AccesorioBigoteService.createNodoSavedNarizSanta(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 64:
                AccesorioBigoteService.createNodoSavedNarizRubia(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 65:
                AccesorioBigoteService.createNodoSavedNarizNegro(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            /*
                BARBAS
             */
            case 66:
                AccesorioBarbaService.createNodoSavedPirata(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 67:
                AccesorioBarbaService.createNodoSavedSanta(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 68:
                AccesorioBarbaService.createNodoSavedRubia(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 69:
                AccesorioBarbaService.createNodoSavedNegra(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            /*
                PELOS
             */
            case 70:
                AccesorioPeloService.createNodoSavedChica(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 71:
                AccesorioPeloService.createNodoSavedChico(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 72:
                AccesorioPeloService.createNodoSaved1(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 73:
                AccesorioPeloService.createNodoSaved2(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 74:
                AccesorioPeloService.createNodoSaved3(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 75:
                AccesorioSombreroService.createNodoSavedBoina(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 76:
                AccesorioPeloService.createNodoSaved4(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 77:
                AccesorioPeloService.createNodoSaved5(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 78:
                AccesorioPeloService.createNodoSaved6(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 79:
                AccesorioPeloService.createNodoSaved7(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 80:
                AccesorioPeloService.createNodoSaved8(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 81:
                AccesorioPeloService.createNodoSaved9(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 82:
                AccesorioPeloService.createNodoSaved10(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 83:
                AccesorioPeloService.createNodoSaved11(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 84:
                AccesorioPeloService.createNodoSaved12(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 85:
                AccesorioPeloService.createNodoSaved13(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
             /*
             SOMBREROS
             */
            case 86:
                AccesorioSombreroService.createNodoSavedGorra(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 87:
                AccesorioSombreroService.createNodoSavedVaqueroClaro(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 88:
                AccesorioSombreroService.createNodoSavedHoya(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 89:
                AccesorioSombreroService.createNodoSavedVaqueroOscuro(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 90:
                AccesorioSombreroService.createNodoSavedPolicia(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 91:
                AccesorioSombreroService.createNodoSavedCaballero(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 92:
                AccesorioSombreroService.createNodoSavedCasco(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 93:
                AccesorioSombreroService.createNodoSavedSanta(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 94:
                AccesorioSombreroService.createNodoSavedPirata(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 95:
                AccesorioSombreroService.createNodoSavedPirataChica(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 96:
                AccesorioSombreroService.createNodoSavedPirataTripulante(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            //NODOS ACCESORIOS MANUAL ***********************************************************
            case 17:
                AccesorioBocaService.createNodoSaved(nodo_today, drawActivity, nodoOverZone, x, y, width, height);
                break;
            case 19:
                // Codes 19 and 20 both reach the same method, so the code itself is passed along
                // for that method to tell the two apart.
                AccesorioOjosService.createNodoUnOjo(nodo_today, drawActivity, nodoOverZone, x, y, width, height, tipo_accesorio);
                break;
            case 20:
                AccesorioOjosService.createNodoUnOjo(nodo_today, drawActivity, nodoOverZone, x, y, width, height, tipo_accesorio);
                break;
        }
    }

    /**
     * Mirrors a resize of one eye accessory onto the other eye. The paint list is assumed to hold
     * the right eye immediately before the left eye. nodo_moving must have a non-null accesorio
     * and must be in nodos_paint. The neighbour index must also exist, otherwise get throws
     * IndexOutOfBoundsException. Nodes that are neither eye are left untouched.
     */
    public static void moveOtherNodos(Nodo nodo_moving, List<Nodo> nodos_paint, int side, float scale, int rest_move){
        if(nodo_moving.accesorio.id == Constantes.ID_ACCESORIO_OJO_IZQUIERDO){
            int index = nodos_paint.indexOf(nodo_moving);
            int index_accesorio = index - 1;
            // For a left eye at index 5, the partner is looked up at index 4 and is rescaled only
            // if its accessory id is the right eye.
            Nodo nodoFondo = nodos_paint.get(index_accesorio);
            if(nodoFondo.accesorio != null){
                if(nodoFondo.accesorio.id == Constantes.ID_ACCESORIO_OJO_DERECHO) {
                    moveMatrixFondo(nodoFondo, scale, side, rest_move);
                }
            }
        }else if(nodo_moving.accesorio.id == Constantes.ID_ACCESORIO_OJO_DERECHO) {
            int index = nodos_paint.indexOf(nodo_moving);
            int index_fondo = index + 1;
            // For a right eye at index 4, the partner is looked up at index 5, so a right eye that
            // is the last element has no partner slot.
            Nodo nodoFondo = nodos_paint.get(index_fondo);
            if(nodoFondo.accesorio != null){
                if(nodoFondo.accesorio.id == Constantes.ID_ACCESORIO_OJO_IZQUIERDO) {
                    moveMatrixFondo(nodoFondo, scale, side, rest_move);
                }
            }
        }
    }

    /**
     * Applies one step of a one-sided resize to a node. side 1 and 2 scale horizontally and side 3
     * and 4 scale vertically. Each scale pivots on the opposite edge, so that edge stays put while
     * the dragged edge moves by rest_move. Any other side value scales nothing and passes an
     * identity matrix to transformPath.
     */
    private static void moveMatrixFondo(Nodo nodoFondo, float scale, int side, int rest_move){
        //MOVER IMG
        Matrix matrix = new Matrix();
        switch (side){
            case 1:
                // Pivoting on the right edge keeps it fixed while the left edge follows the drag.
                nodoFondo.matrixFondo.postScale(scale, 1, nodoFondo.areaRect.right, nodoFondo.areaRect.top);
                matrix.setScale(scale, 1, nodoFondo.areaRect.right, nodoFondo.areaRect.top);

                // Example: left 100, rest_move -20 gives left 80, and posicion x becomes 80.
                nodoFondo.areaRect.left = nodoFondo.areaRect.left + rest_move;
                nodoFondo.posicion.setX(nodoFondo.areaRect.left);
                break;
            case 2:
                nodoFondo.matrixFondo.postScale(scale, 1, nodoFondo.areaRect.left, nodoFondo.areaRect.top);
                matrix.setScale(scale, 1, nodoFondo.areaRect.left, nodoFondo.areaRect.top);

                // Example: side 2 with left 100, right 200 and rest_move 20 gives right 220, and
                // posicionFinal x becomes 220, while left stays at 100.
                nodoFondo.areaRect.right = nodoFondo.areaRect.right + rest_move;
                nodoFondo.posicionFinal.setX(nodoFondo.areaRect.right);
                break;
            case 3:
                nodoFondo.matrixFondo.postScale(1, scale, nodoFondo.areaRect.left, nodoFondo.areaRect.bottom);
                matrix.setScale(1, scale, nodoFondo.areaRect.left, nodoFondo.areaRect.bottom);

                // The top edge moves and the bottom, which is the pivot above, stays fixed;
                // posicion tracks the top-left corner.
                nodoFondo.areaRect.top = nodoFondo.areaRect.top + rest_move;
                nodoFondo.posicion.setY(nodoFondo.areaRect.top);
                break;
            case 4:
                nodoFondo.matrixFondo.postScale(1, scale, nodoFondo.areaRect.left, nodoFondo.areaRect.top);
                matrix.setScale(1, scale, nodoFondo.areaRect.left, nodoFondo.areaRect.top);

                // posicionFinal tracks the bottom-right corner, mirroring how posicion tracks the
                // top-left one.
                nodoFondo.areaRect.bottom = nodoFondo.areaRect.bottom + rest_move;
                nodoFondo.posicionFinal.setY(nodoFondo.areaRect.bottom);
                break;
        }
        nodoFondo.transformPath(matrix, -1f);
    }

    /**
     * Requires the selected skeleton to have at least eight nodes and a non-zero size on node 7.
     * The recentring runs before the selection is changed, so the icons are shown for the new node
     * after the view has moved.
     */
    static void putNodoSelected(MenuDraw drawActivity, Nodo nodoNew){
        // Centra y escala el esqueleto sobre el nodo 7 antes de seleccionar el nuevo nodo
        float scale_layer_height = (drawActivity.screen_size_y /(drawActivity.esqueleto_selected.getNodos().get(7).getTamanio().getHeigth()))*0.8f;
        float scale_layer_weight = (drawActivity.screen_size_x /(drawActivity.esqueleto_selected.getNodos().get(7).getTamanio().getWidth()))*0.8f;
        // The smaller of the two ratios makes node 7 fit both dimensions at 80% of the screen.
        // Example: screen 1080x1920 and node 7 sized 400x600 give 2.56 for height and 2.16 for
        // width, so the scale is 2.16.
        float scale = (scale_layer_height < scale_layer_weight)? scale_layer_height : scale_layer_weight;
        float resta_X = (drawActivity.screen_size_x/2);
        float resta_Y = (drawActivity.screen_size_y/2);
        // Screen centre minus half the node size, minus the node's current position, is the shift
        // that puts node 7's centre on the screen centre. Example: 540 - 200 - 100 = 240 for a
        // node at x 100.
        resta_X = resta_X - drawActivity.esqueleto_selected.getNodos().get(7).getTamanio().getWidth()/2;
        resta_Y = resta_Y - drawActivity.esqueleto_selected.getNodos().get(7).getTamanio().getHeigth()/2;
        resta_X = resta_X - drawActivity.esqueleto_selected.getNodos().get(7).posicion.getX();
        resta_Y = resta_Y - drawActivity.esqueleto_selected.getNodos().get(7).posicion.getY();
        EsqueletoService.moveEsqueleto(drawActivity.esqueleto_selected, resta_X, resta_Y);
        // Scaling pivots on the screen centre, the point node 7 was just moved to, so the zoom
        // keeps it centred.
        EventService.calcularRecizeMatrix(drawActivity, drawActivity.screen_size_x/2, drawActivity.screen_size_y/2, scale);

        drawActivity.nodo_selected = nodoNew;
        drawActivity.nodoSelectedIcons.showMoveIcon(drawActivity.nodo_selected);
        drawActivity.nodoSelectedIcons.activeRezise(nodoNew);
    }

    //METODOS PARA INICIAR ACCESORIOS
    public static void createChildEstadoNodoHombreFrenteCabeza(EstadoEsqueleto esqueletoSelected){
        // Collects every state whose node is an accessory as a child of the state at index 7,
        // creating that child list on first use. Each call appends again, so calling it twice
        // lists the same states twice. If the state at index 7 is itself an accessory, it is added
        // to its own children.
        for (EstadoNodo estado_nodo_found : esqueletoSelected.estados_nodos){
            if(estado_nodo_found.nodo.is_accesorio){
                estado_nodo_found.is_accesorio = true;
                if(esqueletoSelected.estados_nodos.get(7).nodos_hijos == null){
                    esqueletoSelected.estados_nodos.get(7).nodos_hijos = new ArrayList<>();
                }
                esqueletoSelected.estados_nodos.get(7).nodos_hijos.add(estado_nodo_found);
            }
        }
    }

    /**
     * Disables the icon of every menu item; a null list is accepted and changes nothing.
     */
    public static void hideCandados(List<ItemMenu> items_menu_accesorios){
        if (items_menu_accesorios != null) {
            for (ItemMenu item_accesorio : items_menu_accesorios) {
                item_accesorio.icon.isEnabled = false;
            }
        }
    }

    //Verificamos no haber más de un accesorio de un mismo tipo
    public static void checkDuplicadosAccesorios(Context context, DibujoEntity dibujoEntity) {
        // Only drawings whose skeleton type is 19 are checked; any other type returns without
        // deleting. For accessory types 19, 20 and 17 the first node found is kept, and each later
        // one of the same type is deleted through ManagerDao.
        if(dibujoEntity.getTipo_esqueleto() == 19){
            List<NodoDibujoEntity> nodos_delete = new ArrayList<>();
            boolean fondo_repeat = false;
            boolean fondo_color_repeat = false;
            boolean is_boca = false;
            // Example: accessory types in order [17, 19, 17, 20, 19] keep the first 17, 19 and 20,
            // and delete the second 17 and the second 19. Nodes that are not accessories, or of
            // other types, are never collected.
            for (NodoDibujoEntity nodo_dibujo : dibujoEntity.getNodos()){
                if(nodo_dibujo.isIs_accesorio()
                        && nodo_dibujo.getTipo_accesorio() == 19){
                    if(fondo_repeat == false){
                        fondo_repeat = true;
                    }else{
                        nodos_delete.add(nodo_dibujo);
                    }
                }else if(nodo_dibujo.isIs_accesorio()
                        && nodo_dibujo.getTipo_accesorio() == 20){
                    if(fondo_color_repeat == false){
                        fondo_color_repeat = true;
                    }else{
                        nodos_delete.add(nodo_dibujo);
                    }
                }else if(nodo_dibujo.isIs_accesorio()
                        && nodo_dibujo.getTipo_accesorio() == 17){
                    if(is_boca == false){
                        is_boca = true;
                    }else{
                        nodos_delete.add(nodo_dibujo);
                    }
                }
            }

            if(!nodos_delete.isEmpty()){
                // Deletions run after the scan, so the entity's node list is not touched while it
                // is being iterated.
                for(NodoDibujoEntity nodo_delete : nodos_delete){
                    ManagerDao.deleteNodo(context, nodo_delete);
                }
            }
        }

    }

    //CREACION DE ACCESORIOS
    public static void createNodo(List<Nodo> nodo_today, MenuDraw drawActivity, Nodo nodoOverZone, int width, int height, float x, float y, Accesorio accesorio){

        float[] matrixValues = new float[9];
        nodoOverZone.matrixFondo.getValues(matrixValues);

        Nodo nodoFondo = new Nodo(drawActivity.bits, nodo_today.size(),
                new Coordenada(x, y),
                new Tamanio(width, height),
                nodoOverZone,
                3, 0, 0, null, 0, 0);
        nodoFondo.accesorio = accesorio;

        // The per-axis scale maps the first sprite frame onto the requested box. Example: a
        // 200x100 sprite placed at 300x50 gives 1.5 horizontally and 0.5 vertically, pivoting on
        // (x, y) so the top-left corner stays at the placement point.
        float scale_value_width = nodoFondo.accesorio.sprite_animation.get(0).getWidth();
        scale_value_width = (float)width/scale_value_width;
        float scale_value_height =nodoFondo.accesorio.sprite_animation.get(0).getHeight();
        scale_value_height = (float)height/scale_value_height;
        nodoFondo.matrixFondo.postScale(scale_value_width, scale_value_height, x, y);
        // matrix_original receives the same scale so the starting transform is kept apart from
        // later edits to matrixFondo.
        nodoFondo.matrix_original.postScale(scale_value_width, scale_value_height, x, y);

        nodoFondo.setBitDibujo(nodoFondo.accesorio.sprite_animation.get(0));
        nodoFondo.nodoOverZone = nodoOverZone;
        // The child list is created lazily, so the first accessory on a zone starts it and later
        // ones append.
        if(nodoFondo.nodoOverZone.nodos_hijos == null){
            nodoFondo.nodoOverZone.nodos_hijos = new ArrayList<>();
        }
        nodoFondo.nodoOverZone.nodos_hijos.add(nodoFondo);

        nodoFondo.is_accesorio = true;
        // Only this interactive path sets is_update_accesorio; the saved path leaves it at its
        // default.
        nodoFondo.is_update_accesorio = true;

        // Insertion into the paint list must happen before selection so the selected node is
        // already drawn in its priority slot.
        putAccesorioHead(nodo_today, nodoFondo);

        putNodoSelected(drawActivity, nodoFondo);
    }

    /**
     * Same construction as createNodo for restoring stored accessories, with x and y before width
     * and height. It neither sets is_update_accesorio nor recentres the skeleton or changes the
     * selected node.
     */
    public static void createNodoSaved(List<Nodo> nodo_today, MenuDraw drawActivity, Nodo nodoOverZone, float x, float y, int width, int height, Accesorio accesorio){

        float[] matrixValues = new float[9];
        nodoOverZone.matrixFondo.getValues(matrixValues);

        Nodo nodoFondo = new Nodo(drawActivity.bits, nodo_today.size(),
                new Coordenada(x, y),
                new Tamanio(width, height),
                nodoOverZone,
                3, 0, 0, null, 0, 0);
        nodoFondo.accesorio = accesorio;

        float scale_value_width = nodoFondo.accesorio.sprite_animation.get(0).getWidth();
        scale_value_width = (float)width/scale_value_width;
        float scale_value_height =nodoFondo.accesorio.sprite_animation.get(0).getHeight();
        scale_value_height = (float)height/scale_value_height;
        nodoFondo.matrixFondo.postScale(scale_value_width, scale_value_height, x, y);
        nodoFondo.matrix_original.postScale(scale_value_width, scale_value_height, x, y);

        nodoFondo.setBitDibujo(nodoFondo.accesorio.sprite_animation.get(0));
        nodoFondo.nodoOverZone = nodoOverZone;
        if(nodoFondo.nodoOverZone.nodos_hijos == null){
            nodoFondo.nodoOverZone.nodos_hijos = new ArrayList<>();
        }
        nodoFondo.nodoOverZone.nodos_hijos.add(nodoFondo);
        nodoFondo.is_accesorio = true;
        putAccesorioHead(nodo_today, nodoFondo);
    }

    /**
     * Wraps one bitmap as a single-frame animation list; index 0 is the frame the creation methods
     * scale and draw.
     */
    public static List<Bitmap> createBitmaps(Bitmap bit_animation_0){
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(0,bit_animation_0);
        return bitmaps;
    }

    //El orden prioridad determinará por que tipo accesorio debe ir antes que otro
    /**EJEMPLO DE FUNCIONAMIENTO**/
    //ACTUALMENTE LA LISTA SE MUESTRA DE ESTA FORMA
    //[1(PRIORIDAD 1), 2(PRIORIDAD 2), 3(PRIORIDAD 3)]

    //PERO SI NECESITO AÑADIR UN ACCESORIO QUE TENGA LA PRIORIDAD 2
    //[1(PRIORIDAD 1), 2(PRIORIDAD 2), 4(PRIORIDAD 2), 3(PRIORIDAD 3)]
    //ÉL TENDRÁ QUE SER AGREGADO ANTES QUE LA PRIORIDAD 3
    public static void putAccesorioHead(List<Nodo> nodo_today, Nodo nodoFondo){
        // -1 means no accessory with a strictly higher priority value was found. Non-accessory
        // nodes and nodes without an accesorio never decide the split.
        int index_split = -1;
        for (Nodo nodo : nodo_today){
            if(nodo.is_accesorio
                    && nodo.accesorio != null
                    && nodoFondo.accesorio.prioridad < nodo.accesorio.prioridad){
                index_split = nodo_today.indexOf(nodo);
                break;
            }
        }
        if(index_split == -1){
            // With no higher priority present, the node goes to the end and so is drawn last.
            nodo_today.add(nodo_today.size(), nodoFondo);
        }else{
            nodo_today.add(index_split, nodoFondo);
        }
    }

    //Método para determinar si el accesorio solo está disponible como premium
    public static boolean checkIsOnlyPremium(String accesorioId) {
        // Compares the id as a string against a fixed set of codes, so a value written
        // differently, such as with leading zeros or spaces, does not match and is treated as not
        // premium-only. A null id throws NullPointerException.
        if(accesorioId.equals(String.valueOf(64))
                || accesorioId.equals(String.valueOf(65))
                || accesorioId.equals(String.valueOf(68))
                || accesorioId.equals(String.valueOf(69))
                || accesorioId.equals(String.valueOf(73))
                || accesorioId.equals(String.valueOf(74))
                || accesorioId.equals(String.valueOf(76))
                || accesorioId.equals(String.valueOf(77))
                || accesorioId.equals(String.valueOf(78))
                || accesorioId.equals(String.valueOf(79))
                || accesorioId.equals(String.valueOf(80))
                || accesorioId.equals(String.valueOf(81))
                || accesorioId.equals(String.valueOf(82))
                || accesorioId.equals(String.valueOf(83))
                || accesorioId.equals(String.valueOf(84))
                || accesorioId.equals(String.valueOf(85))
                || accesorioId.equals(String.valueOf(90))
                || accesorioId.equals(String.valueOf(91))
                || accesorioId.equals(String.valueOf(92))
                || accesorioId.equals(String.valueOf(94))
                || accesorioId.equals(String.valueOf(95))
                || accesorioId.equals(String.valueOf(96))
        )return true;
        return false;
    }

    public static boolean checkIsBlockAccesorio(Context context, String key) {
        // Reads from the app's default shared preferences; a key that was never written reads as
        // false.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, false);
    }

    public static void updateBlock(Context context, String key, boolean block) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, block);
        // commit writes synchronously on the calling thread and its success result is not checked;
        // the value is readable through checkIsBlockAccesorio afterwards.
        editor.commit();
    }

    /**
     * Shows the unlock prompt with three choices. menu.context must be a DrawActivity, since every
     * handler and the final check cast it, otherwise a ClassCastException is thrown.
     */
    public static void popupDialogDesBlock(MenuDraw menu) {
        final Dialog dialog = new Dialog(menu.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_mensaje);

        // The three views must exist in pop_up_mensaje with these ids and types, or the listener
        // setup below fails on a null or a mismatched view.
        ImageButton btn_dialog_filled = dialog.findViewById(R.id.filled);
        Button btn_dialog_fixed = dialog.findViewById(R.id.fixed);
        ImageButton btn_dialog_percent = dialog.findViewById(R.id.percent);

        btn_dialog_filled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawActivity) menu.context).checkLoadedVideo();
                dialog.dismiss();
            }
        });

        btn_dialog_fixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawActivity) menu.context).premiumService.compraPremium();
                dialog.dismiss();
            }
        });

        btn_dialog_percent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only closes the dialog, without unlocking or buying anything.
                dialog.dismiss();
            }
        });

        // Showing a dialog on a finishing activity can raise a window token error, so nothing is
        // shown in that case.
        if (!((DrawActivity) menu.context).isFinishing()) {
            dialog.show();
        }
    }
}
