/*
 * Lets the user rotate a skeleton's nodes around their joints and later put them back.
 * showArticulaciones prepares each node: it places the joint matrix on the joint point, builds a
 * joint line path, and saves the background matrix and bounds. detectedTouchArticulaciones tests a
 * touch against those lines and selects the closest node within menuDraw.margen_rotation.
 * rotationNodo then turns that node, and recursively its filtered children, around the joint.
 * desactivarArticulaciones rebuilds every node from the saved values. Several steps dispatch on
 * the skeleton id to per-skeleton services, and all state lives in mutable fields of MenuDraw,
 * Esqueleto and Nodo.
 */
package com.garderen.drawmestory.service;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreFrenteNewEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.AvestruzEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.CuadrupedoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.DinoGrandeEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EsqueletoService.HombrePerfilEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.PajaroEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.RexEsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

import java.util.List;

public class ArticulaEsqueletoService {

    public static void showArticulaciones(MenuDraw menuDraw, Esqueleto esqueleto){
        EventService.recizeOriginal(menuDraw);
        EsqueletoService.restablecerOrdenManager(menuDraw.esqueleto_selected);
        if(menuDraw.nodo_selected != null && menuDraw.nodoSelectedIcons != null) {
            menuDraw.nodoSelectedIcons.posicionarMoveIcon(menuDraw.nodo_selected);
        }

        float[] values = new float[9];
        float[] valuesMatrix = new float[9];

        // Runs once before the loop, so the per-node joint calculation sees the hidden-node
        // coordinates and special joints it sets.
        recalcularNodosOcultosArticulaciones(esqueleto);
        float y2;
        for (Nodo nodo : esqueleto.nodos) {
            EventService.reestableceAlpha(nodo);
            if(!nodo.is_enabled_to_draw)
                nodo.is_enabled_to_draw = true;

            // areaRect is rebuilt from posicion (top-left) and posicionFinal (bottom-right) before
            // createArticulacion, which reads its edges.
            nodo.areaRect.set(nodo.posicion.getX(), nodo.posicion.getY(), nodo.posicionFinal.getX(), nodo.posicionFinal.getY());
            NodoService.calcularPosicionArticulacion(nodo, esqueleto.id, esqueleto.nodos);
            nodo.matrixArticulacion.getValues(values);

            // For type 3 the matrix is anchored vertically at the node's top rather than at the
            // joint point's Y.
            if(nodo.tipo_articulacion == 3)
                y2 = nodo.posicion.getY();
            else
                y2 = nodo.posicionArticulacion.getY();

            // relativo al centro articulacion del nodo
            if(values[Matrix.MTRANS_X] != nodo.posicionArticulacion.getX() || values[Matrix.MTRANS_Y] != y2){
                // Only the difference is posted, so rotation or scale already in the matrix is
                // kept; e.g. translation (10,20) with joint (15,20) posts (5,0).
                nodo.matrixArticulacion.postTranslate(nodo.posicionArticulacion.getX() - values[Matrix.MTRANS_X], y2 - values[Matrix.MTRANS_Y]);
            }

            createArticulacion(nodo.tipo_articulacion, nodo);
            copyBitmapDibujo(esqueleto.id, nodo, esqueleto.nodos);
            // areaRect_init and matrixFondo_init are the saved state that returnStateNoArticulado
            // and resetArticulacion restore from.
            updateRecfOriginal(nodo);
            nodo.matrixFondo.getValues(valuesMatrix);
            nodo.matrixFondo_init.setValues(valuesMatrix);
        }
    }

    private static void updateRecfOriginal(Nodo nodo) {
        // exact=true measures the path's real outline, not its control points.
        nodo.areaPath.computeBounds(nodo.areaRect_init, true);
    }

    /**
     * Ids without a branch copy nothing.
     */
    private static  void copyBitmapDibujo(int esqueleto_id, Nodo nodo, List<Nodo> nodos){
        if(esqueleto_id == 1){
            HombrePerfilEsqueletoService.copyBitmapDibujo(nodo, nodos);
        }else if(esqueleto_id == 6){
            AvestruzEsqueletoService.copyBitmapDibujo(nodo, nodos);
        }else if(esqueleto_id == 5){
            PajaroEsqueletoService.copyBitmapDibujo(nodo, nodos);
        }else if(esqueleto_id == 8){
            DinoGrandeEsqueletoService.copyBitmapDibujo(nodo, nodos);
        }else if(esqueleto_id == 7){
            RexEsqueletoService.copyBitmapDibujo(nodo, nodos);
        }else if(esqueleto_id == 3){
            CuadrupedoEsqueletoService.copyBitmapDibujo(nodo, nodos);
        }
    }

    /**
     * Builds a straight line from the joint point to one edge of areaRect: type 3 up to the top, 1
     * down to the bottom, 2 to the right, 4 to the left. size_articulacion is its length; e.g.
     * joint y 100 and top 40 give 60. Any other type leaves the path empty and the size unchanged.
     */
    public static void createArticulacion(int tipo_articulacion, Nodo nodo){
        nodo.articulacionPath.reset();
        if(tipo_articulacion == 3 ){
            nodo.articulacionPath.moveTo(nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
            nodo.articulacionPath.lineTo(nodo.posicionArticulacion.getX(),nodo.areaRect.top);
            nodo.size_articulacion = (float) (nodo.posicionArticulacion.getY() - nodo.areaRect.top);
        }else if(tipo_articulacion == 1){
            nodo.articulacionPath.moveTo(nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
            nodo.articulacionPath.lineTo(nodo.posicionArticulacion.getX(),nodo.areaRect.bottom);
            nodo.size_articulacion = (float) (nodo.areaRect.bottom - nodo.posicionArticulacion.getY());
        }else if(tipo_articulacion == 2){
            nodo.articulacionPath.moveTo(nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
            nodo.articulacionPath.lineTo(nodo.areaRect.right,nodo.posicionArticulacion.getY());
            nodo.size_articulacion = (float) (nodo.areaRect.right - nodo.posicionArticulacion.getX());
        }else if(tipo_articulacion == 4){
            nodo.articulacionPath.moveTo(nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
            nodo.articulacionPath.lineTo(nodo.areaRect.left,nodo.posicionArticulacion.getY());
            nodo.size_articulacion = (float) (nodo.posicionArticulacion.getX() - nodo.areaRect.left);
        }
    }

    /**
     * Rebuilds each node's joint line in screen space from its joint matrix and keeps the node
     * with the smallest touch distance. On a hit it sets menuDraw.nodo_selected and returns true.
     */
    public static  boolean detectedTouchArticulaciones(MenuDraw menuDraw, float x, float y){

        Nodo nodoPosible = null;
        float[] values = new float[9];
        float distanciaPath, distanciaArticulacion;
        // The starting best distance is five margins, e.g. 100 for a margin of 20. The check after
        // the loop still requires the margin itself.
        distanciaArticulacion= menuDraw.margen_rotation * 5;

        // Walks from the last index down, but reads nodos by index, so nodos needs at least as
        // many entries as orden_render_nodo.
        for(int i=menuDraw.esqueleto_selected.orden_render_nodo.length-1; i >=0; i--){
            Nodo nodo = menuDraw.esqueleto_selected.nodos.get(i) ;
            nodo.matrixArticulacion.getValues(values);
            // Length of the matrix's transformed x axis; a pure rotation gives 1.
            float escal_x =  (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
            // For an Android rotation by t, MSCALE_X is cos t and MSKEW_X is -sin t, so this is -t
            // in whole degrees.
            float degrees2 = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));

            if(nodo.tipo_articulacion == 3 || nodo.tipo_articulacion == 4 ){
                // Both branches give 90 minus the matrix angle. An unrotated matrix yields 90°,
                // which puts the end point size*scale below the start, since screen y grows
                // downward.
                degrees2 = -(degrees2 - 90);
            }
            else if(nodo.tipo_articulacion == 1 || nodo.tipo_articulacion == 2 ){
                degrees2 = 90 - degrees2;
            }


            float finalY = (float) (Math.sin(Math.toRadians(degrees2)) * nodo.size_articulacion * escal_x) + values[Matrix.MTRANS_Y];
            float finalX = (float) (Math.cos(Math.toRadians(degrees2)) * nodo.size_articulacion * escal_x) + values[Matrix.MTRANS_X];

            // The line starts at the matrix translation, the joint point placed by
            // showArticulaciones.
            float initY = values[Matrix.MTRANS_Y];
            float initX = values[Matrix.MTRANS_X];

            //detectar eje Y
            if ((Math.abs( initX - finalX ) < menuDraw.margen_rotation)
                    && ((Math.abs( x - initX ) < menuDraw.margen_rotation) || (Math.abs( x - finalX ) < menuDraw.margen_rotation))){

                // Reached only when the line is nearly vertical and the touch x is within the
                // margin of either end. The touch y must then lie between the two ends.
                if( ((initY > finalY ) && (( y<=initY) && (y >= finalY))) ||
                        ((initY < finalY ) && (( y >=initY) && (y <= finalY))) ){

                    // The distance is the horizontal gap to the closer end.
                    if( Math.abs( x - initX ) < Math.abs( x - finalX ) ) {
                        distanciaPath = Math.abs( x - initX );
                    } else {
                        distanciaPath = Math.abs( x - finalX );
                    }

                    // With >=, a later node (lower index) at an equal distance replaces the
                    // earlier one.
                    if( distanciaArticulacion >= distanciaPath) {
                        nodoPosible = nodo;
                        distanciaArticulacion = distanciaPath;
                        continue;
                    }

                    // The near-vertical case is settled here, so the slope test below is skipped
                    // either way.
                    continue;
                }
            }
            //detectar eje X
            if ( ((initX > finalX ) && (x <= initX ) && (x >= finalX)) || ((initX < finalX ) && ( x>= initX) && (x <= finalX)) ) {

                // cont counts whole quarter turns in the angle and resto is the fraction left
                // over.
                int cont = (int) Math.abs(degrees2/90);
                double resto = Math.abs(degrees2 / 90) % 1;
                float calculo;

                // True when the angle lies nearer an odd multiple of 90, meaning the line is
                // closer to vertical. For example, 100° gives cont 1 and resto 0.11, which is
                // down; 30° gives cont 0 and resto 0.33, which is not.
                boolean is_articulaion_down = !((cont%2==0) ? (resto<=0.5):(resto>0.5));

                if(!is_articulaion_down) {
                    // For a line closer to horizontal, this is the line's y at the touch x minus
                    // the touch y, i.e. the vertical offset.
                    calculo = ((finalY - initY) / (finalX - initX)) * (x - initX) + initY - y;
                    if ((Math.abs( calculo ) < menuDraw.margen_rotation) && (distanciaArticulacion > ( Math.abs( calculo )))) {
                        distanciaArticulacion = Math.abs( calculo );
                        nodoPosible = nodo;
                    }
                    continue;
                }

                // For a line closer to vertical, this is the line's x at the touch y minus the
                // touch x. It divides by the y spread, the larger one in this case.
                calculo = ((finalX - initX) / (finalY - initY)) * (y - initY) + initX - x;
                if ((Math.abs( calculo ) < menuDraw.margen_rotation) && (distanciaArticulacion > Math.abs( calculo ))) {
                    distanciaArticulacion = Math.abs( calculo );
                    nodoPosible = nodo;
                }
            }
        }

        // Only a best distance within the rotation margin counts as a hit.
        if(nodoPosible != null && (distanciaArticulacion <= menuDraw.margen_rotation)){//margen fallo rotacion
            menuDraw.nodo_selected = nodoPosible;
            return true;
        }

        return false;
    }

    /**
     * Rotates the selected node so its joint line follows the touch. The rotation is posted to
     * both matrices and applied step by step to the paths.
     */
    public static void rotationNodo(MenuDraw menuDraw, final float xA, final float yA){

        if (!menuDraw.is_rotation_event || menuDraw.nodo_selected == null)
            return;

        float[] values = new float[9];
        menuDraw.nodo_selected.matrixArticulacion.getValues(values);
        double degrees;
        float x = menuDraw.nodo_selected.posUltimaRotation.getX();
        float y = menuDraw.nodo_selected.posUltimaRotation.getY();
        float x2 = menuDraw.nodo_selected.posicionArticulacion.getX();
        float y2 = menuDraw.nodo_selected.posicionArticulacion.getY() ;
        //valor que evita errores, de 10
        if(Math.abs(xA - x) > 10 || Math.abs(yA - y) > 10){

            if (Math.abs(xA - x2) > 0.1) {
                // Touch angle from the vertical through the joint, in (-90,90). The branches below
                // extend it when the touch is above the joint; e.g. with the joint at (0,0), touch
                // (10,-10) gives -45 + 180 = 135.
                degrees = Math.toDegrees(Math.atan((xA - x2)/(yA - y2)));

                if (xA <= x2 && yA < y2) {
                    degrees =  degrees - 180;  // cuadrante ij = 1 | cuadrante ij =1  (invertida)
                } else if (xA >= x2 && yA < y2) {
                    degrees = degrees + 180;  // cuadrante ij = 2  | cuadrante ij = 0 (invertida)
                }
                final float degrees2 = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));

                // A type 3 line points up, so its reference angle is offset by 180.
                float rotate = degrees2;
                if(menuDraw.nodo_selected.tipo_articulacion == 3 )
                {
                    rotate = rotate + 180;
                }

                // The step is the matrix-derived angle minus the touch angle, always turning about
                // the joint point.
                degrees = rotate - (float) degrees;
                menuDraw.nodo_selected.matrixArticulacion.postRotate((float) degrees, menuDraw.nodo_selected.posicionArticulacion.getX(), menuDraw.nodo_selected.posicionArticulacion.getY());

                menuDraw.nodo_selected.matrixFondo.postRotate((float) degrees, menuDraw.nodo_selected.posicionArticulacion.getX(), menuDraw.nodo_selected.posicionArticulacion.getY());
                // Matriz relativa, para almacenar únicamente la última acción de rotación en el nodo
                menuDraw.nodo_selected.matrixRelative.reset();
                menuDraw.nodo_selected.matrixRelative.postRotate((float) degrees, menuDraw.nodo_selected.posicionArticulacion.getX(), menuDraw.nodo_selected.posicionArticulacion.getY());

                // The paths already hold rotated geometry, so only this step's matrix is applied;
                // the cumulative matrix would rotate them twice.
                menuDraw.nodo_selected.areaPath.transform(menuDraw.nodo_selected.matrixRelative);
                menuDraw.nodo_selected.articulacionPath.transform(menuDraw.nodo_selected.matrixRelative);
                // Updated only after a rotation is applied, so the next 10 px threshold counts
                // from here.
                menuDraw.nodo_selected.posUltimaRotation.setCord(xA, yA);
                // Children turn by the same step about this node's joint, not their own.
                rotationNodosHijos(menuDraw.esqueleto_selected.id, menuDraw.nodo_selected, (float) degrees, menuDraw.nodo_selected.posicionArticulacion);
            }
        }

    }

    /**
     * Depth-first: the same angle and pivot are passed down. A child rejected by checkISNodoHijo
     * is skipped together with its whole subtree.
     */
    private static void rotationNodosHijos(int esqueleto_id, Nodo nodoPadre, float degrees, Coordenada posicionArticulacion) {
        float [] values = new float[9];
        if(nodoPadre.nodos_hijos != null && !nodoPadre.nodos_hijos.isEmpty()) {
            for (Nodo nodo : nodoPadre.nodos_hijos) {

                boolean is_nodo_hijo = checkISNodoHijo(esqueleto_id, nodoPadre.getId(), nodo.getId());
                if(!is_nodo_hijo){
                    continue;
                }

                nodo.matrixArticulacion.getValues(values);

                nodo.matrixArticulacion.postRotate((float) degrees, posicionArticulacion.getX(), posicionArticulacion.getY());

                nodo.matrixFondo.postRotate((float) degrees, posicionArticulacion.getX(), posicionArticulacion.getY());

                // Matriz relativa, para almacenar únicamente la última acción de rotación en el nodo
                nodo.matrixRelative.reset();
                nodo.matrixRelative.postRotate((float) degrees, posicionArticulacion.getX(), posicionArticulacion.getY());

                nodo.areaPath.transform(nodo.matrixRelative);
                nodo.articulacionPath.transform(nodo.matrixRelative);

                rotationNodosHijos(esqueleto_id, nodo, degrees, posicionArticulacion);
            }
        }
    }

    /**
     * After a rotation, moves each descendant's joint point to match its rotated matrix.
     */
    public static void recalcularRotacionHijosUp(MenuDraw menuDraw){
        if(menuDraw.nodo_selected == null)
            return;

        recalcularRotationHijosRender(menuDraw.nodo_selected);
    }

    private static void recalcularRotationHijosRender(Nodo nodoPadre){
        if(nodoPadre.nodos_hijos != null && !nodoPadre.nodos_hijos.isEmpty()) {
            float [] values = new float[9];
            for (Nodo nodo : nodoPadre.nodos_hijos) {
                nodo.matrixArticulacion.getValues(values);
                // A type 3 child's joint moves to the far end of its line, computed as in
                // detectedTouchArticulaciones. Other types take the matrix translation.
                if(nodo.tipo_articulacion == 3){
                    float escal_x =  (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
                    float degrees2 = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
                    degrees2 = -(degrees2 - 90);
                    float finalY = (float) (Math.sin(Math.toRadians(degrees2 )) * nodo.size_articulacion * escal_x) + values[Matrix.MTRANS_Y];
                    float finalX = (float) (Math.cos(Math.toRadians(degrees2 )) * nodo.size_articulacion * escal_x) + values[Matrix.MTRANS_X];
                    nodo.posicionArticulacion.setCord(finalX, finalY);

                }else {
                    nodo.posicionArticulacion.setCord(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);

                    RectF areaRecf = new RectF();
                    nodo.articulacionPath.computeBounds(areaRecf, true);
                }

                recalcularRotationHijosRender(nodo);
            }
        }
    }

    public static void recalcularNodosOcultosArticulaciones(Esqueleto esqueleto_selected) {
        calcularCoordenadasNodosOcultos(esqueleto_selected.id, esqueleto_selected.nodos);
        recalcularArticulaciones(esqueleto_selected);
    }

    /**
     * Ids without a branch leave the nodes unchanged.
     */
    public static void calcularCoordenadasNodosOcultos(int esqueleto_id, List<Nodo> nodos){
        if(esqueleto_id == 3){
            CuadrupedoEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
        }else if(esqueleto_id == 1){
            HombrePerfilEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
        }else if(esqueleto_id == 5){
            PajaroEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
        }else if(esqueleto_id == 6){
            AvestruzEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
        }else if(esqueleto_id == 7){
            RexEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
        }else if(esqueleto_id == 8){
            DinoGrandeEsqueletoService.calcularCoordenadasNodosOcultos(nodos);
        }
    }

    /**
     * Only id 19 gets special joints, computed per node with the full node list.
     */
    public static void recalcularArticulaciones(Esqueleto esqueleto) {
        if(esqueleto.id == 19){
            for (Nodo nodo: esqueleto.nodos){
                HombreFrenteNewEsqueletoService.calcularArticulacionEspeciales(nodo, esqueleto.getNodos());
            }
        }

    }

    /**
     * Acts only once per request: checkDesactivarArticulacion sets the flag, and this clears it
     * before restoring every node.
     */
    public static void desactivarArticulaciones(MenuDraw menuDraw) {

        if(menuDraw.desactivar_artiulaciones){
            menuDraw.desactivar_artiulaciones = false;
            menuDraw.is_rotation_event = false;
            menuDraw.is_articulacion_active = false;
            EventService.recizeOriginal(menuDraw);

            if(menuDraw.nodo_selected != null && menuDraw.nodoSelectedIcons != null) {
                menuDraw.nodoSelectedIcons.posicionarMoveIcon(menuDraw.nodo_selected);
            }

            for (Nodo nodo : menuDraw.esqueleto_selected.getNodos()) {
                // Base angle per joint type: 3 gives 180, 2 gives 90, 4 gives -90, and 1 or any
                // other gives 0.
                float grados_rotation = getGradosRestantes(nodo.tipo_articulacion);
                returnStateNoArticulado(nodo, grados_rotation, menuDraw.esqueleto_selected);
                // Undoes the enabling done in showArticulaciones for hidden nodes.
                if(nodo.is_oculto)
                    nodo.is_enabled_to_draw = false;
            }
        }
    }

    /**
     * Rebuilds the area path as a rounded rect from areaRect_init and restores matrixFondo from
     * its saved copy. The joint matrix is then reset to a pure translation, plus -90 for type 2 or
     * +90 for type 4.
     */
    public static void returnStateNoArticulado(Nodo nodo, float grados_rotation, Esqueleto esqueleto){
        float [] values = new float[9];
        nodo.matrixFondo_init.getValues(values);

        nodo.areaPath = new Path();
        NodoService.convertRoundRectToPath(nodo.areaPath, nodo.areaRect_init);
        nodo.areaRect.left = nodo.areaRect_init.left;
        nodo.areaRect.top = nodo.areaRect_init.top;
        nodo.areaRect.right = nodo.areaRect_init.right;
        nodo.areaRect.bottom = nodo.areaRect_init.bottom;

        // Must run before resetArticulacion, because type 1 reads the height there. Both values
        // are truncated to int.
        nodo.getTamanio().setHeigth((int) Math.abs((nodo.areaRect.bottom - nodo.areaRect.top)));
        nodo.getTamanio().setWidth((int) Math.abs((nodo.areaRect.right - nodo.areaRect.left)));

        nodo.matrixFondo.setValues(values);
        nodo.matrixFondo.getValues(values);
        // margen_articulacion is passed in as the rotation margin.
        ArticulaEsqueletoService.resetArticulacion(nodo.tipo_articulacion, nodo, nodo.margen_articulacion, esqueleto);
        nodo.matrixArticulacion.setTranslate(nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
        nodo.grados_rotation = grados_rotation;
        if(nodo.tipo_articulacion == 2){
            nodo.matrixArticulacion.postRotate(-90, nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
        }else if(nodo.tipo_articulacion == 4){
            nodo.matrixArticulacion.postRotate(90, nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
        }
    }

    /**
     * Recomputes the joint from the saved bounds and places posUltimaRotation on the vertical
     * through it. Types 3, 2 and 4 use a margin above the bottom. Type 1 uses half the int height
     * plus the margin below the top; e.g. top 0, height 101 and margin 10 give 60.
     */
    public static void resetArticulacion(int tipo_articulacion, Nodo nodo, float margen_rotation, Esqueleto esqueleto) {
        nodo.posicion.setCord(nodo.areaRect_init.left,nodo.areaRect_init.top);
        nodo.posicionFinal.setCord(nodo.areaRect_init.right,nodo.areaRect_init.bottom);

        NodoService.calcularPosicionArticulacion(nodo, esqueleto.id, esqueleto.nodos);

        if (tipo_articulacion == 3 ) {
            nodo.posUltimaRotation = new Coordenada(nodo.posicionArticulacion.getX(), (nodo.posicionFinal.getY() - margen_rotation));
        }else if (tipo_articulacion == 1) {
            nodo.posUltimaRotation = new Coordenada(nodo.posicionArticulacion.getX(), (nodo.posicion.getY() + (nodo.getTamanio().getHeigth() / 2) + margen_rotation));
        }else if (tipo_articulacion == 2) {
            nodo.posUltimaRotation = new Coordenada(nodo.posicionArticulacion.getX(), (nodo.posicionFinal.getY() - margen_rotation));
        }else if (tipo_articulacion == 4) {
            nodo.posUltimaRotation = new Coordenada(nodo.posicionArticulacion.getX(), (nodo.posicionFinal.getY() - margen_rotation));
        }
    }

    /**
     * A touch that misses every joint line while articulation is active requests deactivation. A
     * hit selects that node instead.
     */
    public static void checkDesactivarArticulacion(MenuDraw menuDraw, float xA, float yA) {
       if(menuDraw.is_articulacion_active && !detectedTouchArticulaciones(menuDraw, xA, yA)){
           menuDraw.desactivar_artiulaciones = true;
       }
    }

    /**
     * Returns false only for the listed skeleton, parent and child id triples, so those children
     * do not turn with that parent.
     */
    private static boolean checkISNodoHijo(int esqueleto_id, int padre_id, int nodo_id){
        if(esqueleto_id == 1
                && padre_id == 4
                && (nodo_id==7 || nodo_id==3)){
            return false;
        }
        else if(esqueleto_id == 3
                && padre_id == 4
                && (nodo_id==1|| nodo_id==8)){
            return false;
        }else if(esqueleto_id == 5
                && padre_id == 1
                && (nodo_id==0|| nodo_id==4)){
            return false;
        }else if(esqueleto_id == 6
                && padre_id == 2
                && (nodo_id==1|| nodo_id==7)){
            return false;
        }else if(esqueleto_id == 7
                && padre_id == 6
                && (nodo_id==12|| nodo_id==3)){
            return false;
        }else if(esqueleto_id == 8
                && padre_id == 4
                && (nodo_id==8|| nodo_id==1)){
            return false;
        }
        else if(esqueleto_id == 9
                && padre_id == 1
                && (nodo_id==0)){
            return false;
        }
        return true;
    }

    /**
     * Gives the resting angle stored in grados_rotation, with 0 for type 1 and any unknown type.
     */
    private static float getGradosRestantes(int tipo_articulacion){
        if(tipo_articulacion == 3){
            return 180;
        }else if(tipo_articulacion == 2){
            return 90;
        }else if(tipo_articulacion == 4) {
            return (-90);
        }else if(tipo_articulacion == 1) {
            return 0;
        }
        return  0;
    }
}
