/*
 * Builds a front-facing skeleton in one of four costumes, filling the Esqueleto passed in rather
 * than returning a new one. Each builder runs the same steps: reset a ten-slot render order,
 * compute the nodes from the canvas size and point bitmaps, derive position, centre and size from
 * those nodes, and link child nodes. It then gives nine of the ten nodes a drawable scaled to that
 * node's area. Only the drawables differ between the builders, and node 7 is never given one here.
 * The geometry comes from HombreFrenteEsqueletoService and EsqueletoService, called with the same
 * arguments in every builder.
 */
package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;

import java.util.List;

/**
 * Holds only static builders and no fields, so all state lives in the Esqueleto and DibujoEntity
 * the caller passes in.
 */
public class TrajesEsqueletoService {

    /**
     * Dresses esque with the first drawable set. Node areas come from calcularEsqueleto, so ancho
     * and alto set every bitmap size. The returned list must hold at least ten nodes, since
     * indices up to 9 are read; a shorter list makes get throw IndexOutOfBoundsException.
     */
    public static void createEsqueletoFrenteHeroe(MenuDraw OMD, int ancho, int alto, List<Bitmap> p_l_puntos, Esqueleto esque, DibujoEntity draw){
        // Resources are loaded through the context held by the menu, so OMD.context must already
        // be set when this runs.
        Context context = OMD.context;

        // Every builder in this class writes the same id 2, so the id does not tell the costumes
        // apart.
        esque.id=2;
        // A new array replaces any earlier order, with one slot for each node index 0 to 9.
        // restablecerOrden fills it before any node exists.
        esque.orden_render_nodo = new int[10];
        HombreFrenteEsqueletoService.restablecerOrden(esque.orden_render_nodo);
        // Reads esque.isModificado as it is on entry; the flag is passed on but not changed here.
        // The new list replaces the old one, so esque no longer reaches bitmaps set on earlier
        // nodes.
        esque.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(OMD,ancho,alto,p_l_puntos, esque.isModificado, draw);
        // Runs only after nodos is assigned, so it works on the new nodes. pos and init are each
        // set by their own call on the same skeleton, so both start from the same computed
        // position.
        esque.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        esque.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        // The centre is taken from node 2 of the new list, so that index must exist there.
        esque.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2,esque.nodos);
        // Takes only the node list, not esque, so the order of this call relative to the position
        // fields does not change its input.
        esque.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esque.nodos);
        // Runs after every field above is set and before any bitmap is attached; it receives the
        // whole skeleton, not just the nodes.
        HombreFrenteEsqueletoService.createChildsNodo(esque);

        // Each drawable is decoded and then scaled to its node's areaRect, and the int cast
        // truncates both sides. For example, a 120.7 by 80.2 area gives a 120 by 80 bitmap. A side
        // below 1 truncates to 0, and createScaledBitmap then throws IllegalArgumentException. The
        // false flag turns off filtering while scaling.
        esque.nodos.get(6).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.design_ic_visibility), (int)esque.nodos.get(6).areaRect.width() ,(int)esque.nodos.get(6).areaRect.height() , false));
        // Nodes 9 and 1 share a drawable, but decodeResource runs once for each node, so each node
        // gets its own bitmap at its own size.
        esque.nodos.get(9).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cute_girl_torso), (int)esque.nodos.get(9).areaRect.width() ,(int)esque.nodos.get(9).areaRect.height() , false));
        esque.nodos.get(1).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cute_girl_torso), (int)esque.nodos.get(1).areaRect.width() ,(int)esque.nodos.get(1).areaRect.height() , false));

        // Nodes 8 and 0 get two different drawables in every builder, unlike the paired nodes
        // around them.
        esque.nodos.get(8).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cute_girl_pie), (int)esque.nodos.get(8).areaRect.width() ,(int)esque.nodos.get(8).areaRect.height() , false));
        esque.nodos.get(0).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cute_girl_pierna), (int)esque.nodos.get(0).areaRect.width() ,(int)esque.nodos.get(0).areaRect.height() , false));

        // Nodes 5 and 3 share one drawable, and each is scaled to its own area.
        esque.nodos.get(5).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.design_fab_background), (int)esque.nodos.get(5).areaRect.width() ,(int)esque.nodos.get(5).areaRect.height() , false));
        esque.nodos.get(3).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.design_fab_background), (int)esque.nodos.get(3).areaRect.width() ,(int)esque.nodos.get(3).areaRect.height() , false));

        // Nodes 4 and 2 share the last drawable. No bitmap is assigned to node 7 here.
        esque.nodos.get(4).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.design_bottom_navigation_item_background), (int)esque.nodos.get(4).areaRect.width() ,(int)esque.nodos.get(4).areaRect.height() , false));
        esque.nodos.get(2).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.design_bottom_navigation_item_background), (int)esque.nodos.get(2).areaRect.width() ,(int)esque.nodos.get(2).areaRect.height() , false));

    }

    /**
     * Same steps as the first builder with a different drawable set. A change to the setup steps
     * has to be made in all four builders to keep them in line.
     */
    public static void createEsqueletoFrenteFarmer(MenuDraw OMD, int ancho, int alto, List<Bitmap> p_l_puntos, Esqueleto esque, DibujoEntity draw){
        Context context = OMD.context;

        esque.id=2;
        esque.orden_render_nodo = new int[10];
        HombreFrenteEsqueletoService.restablecerOrden(esque.orden_render_nodo);
        // As in every builder, the node list is rebuilt from the current isModificado value, and
        // node areas depend on ancho and alto.
        esque.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(OMD,ancho,alto,p_l_puntos, esque.isModificado, draw);
        esque.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        esque.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        // Node 2 again fixes the centre, so all four costumes share the same centre rule.
        esque.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2,esque.nodos);
        esque.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esque.nodos);
        HombreFrenteEsqueletoService.createChildsNodo(esque);

        // Follows the same pattern of node indices: 6 alone, 9 and 1 paired, 8 and 0 separate, 5
        // and 3 paired, and 4 and 2 paired.
        esque.nodos.get(6).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_light_normal), (int)esque.nodos.get(6).areaRect.width() ,(int)esque.nodos.get(6).areaRect.height() , false));
        esque.nodos.get(9).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_disabled), (int)esque.nodos.get(9).areaRect.width() ,(int)esque.nodos.get(9).areaRect.height() , false));
        esque.nodos.get(1).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_disabled), (int)esque.nodos.get(1).areaRect.width() ,(int)esque.nodos.get(1).areaRect.height() , false));

        esque.nodos.get(8).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_dark_normal_background), (int)esque.nodos.get(8).areaRect.width() ,(int)esque.nodos.get(8).areaRect.height() , false));
        esque.nodos.get(0).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_dark_normal), (int)esque.nodos.get(0).areaRect.width() ,(int)esque.nodos.get(0).areaRect.height() , false));

        esque.nodos.get(5).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_light_focused), (int)esque.nodos.get(5).areaRect.width() ,(int)esque.nodos.get(5).areaRect.height() , false));
        // Scaled to node 3's own areaRect even though the drawable matches node 5's, so the two
        // bitmaps can differ in size.
        esque.nodos.get(3).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_light_focused), (int)esque.nodos.get(3).areaRect.width() ,(int)esque.nodos.get(3).areaRect.height() , false));

        esque.nodos.get(4).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_light), (int)esque.nodos.get(4).areaRect.width() ,(int)esque.nodos.get(4).areaRect.height() , false));
        esque.nodos.get(2).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_google_signin_btn_icon_light), (int)esque.nodos.get(2).areaRect.width() ,(int)esque.nodos.get(2).areaRect.height() , false));

    }

    /**
     * Third drawable set, built with the same setup sequence and the same ten-node requirement as
     * the others.
     */
    public static void createEsqueletoFrenteSuitHombre(MenuDraw OMD, int ancho, int alto, List<Bitmap> p_l_puntos, Esqueleto esque, DibujoEntity draw){
        Context context = OMD.context;

        esque.id=2;
        esque.orden_render_nodo = new int[10];
        HombreFrenteEsqueletoService.restablecerOrden(esque.orden_render_nodo);
        // Must come before the four lines that follow, because each of them reads the node list
        // produced here.
        esque.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(OMD,ancho,alto,p_l_puntos, esque.isModificado, draw);
        esque.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        esque.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        esque.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2,esque.nodos);
        esque.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esque.nodos);
        HombreFrenteEsqueletoService.createChildsNodo(esque);

        esque.nodos.get(6).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg_low_pressed), (int)esque.nodos.get(6).areaRect.width() ,(int)esque.nodos.get(6).areaRect.height() , false));
        // If node 9's area truncates to a zero width or height, the exception is thrown before
        // nodes 1 to 2 are reached, leaving later nodes without the new bitmaps.
        esque.nodos.get(9).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg), (int)esque.nodos.get(9).areaRect.width() ,(int)esque.nodos.get(9).areaRect.height() , false));
        esque.nodos.get(1).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg), (int)esque.nodos.get(1).areaRect.width() ,(int)esque.nodos.get(1).areaRect.height() , false));

        esque.nodos.get(8).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notificacion_inf), (int)esque.nodos.get(8).areaRect.width() ,(int)esque.nodos.get(8).areaRect.height() , false));
        // Node 0 gets its own drawable, scaled to its own area like all the others.
        esque.nodos.get(0).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_action_background), (int)esque.nodos.get(0).areaRect.width() ,(int)esque.nodos.get(0).areaRect.height() , false));

        esque.nodos.get(5).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg_low_normal), (int)esque.nodos.get(5).areaRect.width() ,(int)esque.nodos.get(5).areaRect.height() , false));
        esque.nodos.get(3).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg_low_normal), (int)esque.nodos.get(3).areaRect.width() ,(int)esque.nodos.get(3).areaRect.height() , false));

        esque.nodos.get(4).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg_low), (int)esque.nodos.get(4).areaRect.width() ,(int)esque.nodos.get(4).areaRect.height() , false));
        esque.nodos.get(2).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg_low), (int)esque.nodos.get(2).areaRect.width() ,(int)esque.nodos.get(2).areaRect.height() , false));

    }

    /**
     * Fourth drawable set. The steps and node indices match the other builders, so only the
     * resources listed below differ.
     */
    public static void createEsqueletoFrenteIndi(MenuDraw OMD, int ancho, int alto, List<Bitmap> p_l_puntos, Esqueleto esque, DibujoEntity draw){
        Context context = OMD.context;

        esque.id=2;
        esque.orden_render_nodo = new int[10];
        HombreFrenteEsqueletoService.restablecerOrden(esque.orden_render_nodo);
        esque.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(OMD,ancho,alto,p_l_puntos, esque.isModificado, draw);
        esque.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        // Set by a second call with the same input as pos, so both fields start from the same
        // position.
        esque.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esque);
        esque.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2,esque.nodos);
        esque.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esque.nodos);
        HombreFrenteEsqueletoService.createChildsNodo(esque);

        // Node 6 is the first node dressed in every builder, and its bitmap is sized from its
        // areaRect right after createChildsNodo runs.
        esque.nodos.get(6).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.historias), (int)esque.nodos.get(6).areaRect.width() ,(int)esque.nodos.get(6).areaRect.height() , false));
        esque.nodos.get(9).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_4_icon), (int)esque.nodos.get(9).areaRect.width() ,(int)esque.nodos.get(9).areaRect.height() , false));
        esque.nodos.get(1).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_4_icon), (int)esque.nodos.get(1).areaRect.width() ,(int)esque.nodos.get(1).areaRect.height() , false));

        esque.nodos.get(8).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_3_icon), (int)esque.nodos.get(8).areaRect.width() ,(int)esque.nodos.get(8).areaRect.height() , false));
        esque.nodos.get(0).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_4), (int)esque.nodos.get(0).areaRect.width() ,(int)esque.nodos.get(0).areaRect.height() , false));

        esque.nodos.get(5).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_tripulante_icon), (int)esque.nodos.get(5).areaRect.width() ,(int)esque.nodos.get(5).areaRect.height() , false));
        esque.nodos.get(3).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_tripulante_icon), (int)esque.nodos.get(3).areaRect.width() ,(int)esque.nodos.get(3).areaRect.height() , false));

        // The last shared drawable goes to nodes 4 and 2, and node 7 again receives none.
        esque.nodos.get(4).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_tripulante), (int)esque.nodos.get(4).areaRect.width() ,(int)esque.nodos.get(4).areaRect.height() , false));
        esque.nodos.get(2).setBitDibujo(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hat_tripulante), (int)esque.nodos.get(2).areaRect.width() ,(int)esque.nodos.get(2).areaRect.height() , false));

    }
}
