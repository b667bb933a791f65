/*
 * Static helpers for a frame-based skeleton animation editor. They edit the selected skeleton
 * state in the current frame (rotating a joint and its descendants, scaling, moving, mirroring)
 * and reshape rectangle or oval strokes through five handle icons. They also build frames from
 * saved stories, copy states into new frames, save stories with a thumbnail and export every frame
 * to a GIF. All state is shared through MenuDraw. menu.animation.estados maps each frame number to
 * its list of EstadoEsqueleto, and ordenEstadoEsqueletoByFrame holds, per frame, indexes into that
 * list in drawing order, so both must change together. Moving between frames saves the
 * selected-icon layout of the frame being left and restores the layout of the frame being entered.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.Toast;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreFrenteNewEsqueletoService;
import com.garderen.drawmestory.AudioService.RecordService;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.EstadoEsqueletoAgregadoentity;
import com.garderen.drawmestory.Entities.EstadoEsqueletoEntity;
import com.garderen.drawmestory.Entities.EstadoNodoEntity;
import com.garderen.drawmestory.Entities.FrameEntity;
import com.garderen.drawmestory.Entities.RecordDataEntity;
import com.garderen.drawmestory.Entities.StoryEntity;
import com.garderen.drawmestory.EsqueletoService.AvestruzEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.BichoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.CaracolEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.CuadrupedoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.DinoGrandeEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EsqueletoService.GusanoEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.HombreFrenteEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.HombrePerfilEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.PajaroEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.PezEsqueletoService;
import com.garderen.drawmestory.EsqueletoService.RexEsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.MenuService.AnimationMenuService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.MovimientoService.ActionButtonService;
import com.garderen.drawmestory.MovimientoService.CursorManager;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Animation;
import com.garderen.drawmestory.model.Constantes;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoDibujoSelected;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoEsqueletoAgregado;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.RecordData;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.TextCanvas;
import com.garderen.drawmestory.model.UnidadDibujo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds no instance state; every method is static and works on the MenuDraw, Animation or
 * EstadoEsqueleto passed in. The one static field is a Paint that createBitmaByFrameConScale
 * creates lazily and shares across calls.
 */
public class AnimationService {

    /**
     * Rotates the selected node so that it points at the touch, pivoting on its joint, and turns
     * every descendant by the same angle about that same pivot. It acts only while rotation mode
     * is on and both a node and a skeleton state are selected. The rotation is applied as a delta:
     * the current angle is read back from the joint matrix and subtracted, so repeated calls
     * converge on the touch direction instead of accumulating.
     */
    public static void rotationNodo(MenuDraw menu, float cord_x, float cord_y){
        if(menu.is_rotation_event && menu.nodo_selected!=null && menu.estadoEsqueletoSelected!=null){

            int id=menu.nodo_selected.getId();
            // The node id is used directly as an index into estados_nodos, which relies on
            // addDibujoToFrame and getHistoriaGuardada adding one EstadoNodo per Nodo in node
            // order.
            EstadoNodo nodo=menu.estadoEsqueletoSelected.estados_nodos.get(id);
            float[] values = new float[9];
            nodo.matrix_articulacion.getValues(values);
            float[] valuesFondo = new float[9];
            menu.animation.matrixFondosDefault.get(menu.animation.nro_frame).getValues(valuesFondo);
            float angulo_t = 0;

            float x=nodo.posUltimaRotation.getX();
            float y=nodo.posUltimaRotation.getY();
            float posX=nodo.posicionArticulacion.getX();
            float posY=nodo.posicionArticulacion.getY();
            float margen=10;

            // Touches that stay within 10 px of the last applied rotation point on both axes are
            // ignored, which damps jitter. Example: last point (100,100) and touch (105,108) give
            // offsets 5 and 8, so nothing changes; touch (112,100) gives 12 and rotates.
            if(Math.abs(cord_x - x)>margen || Math.abs(cord_y - y)>margen) {
                float cateto_op = cord_x - posX;
                // Horizontal offsets of 0.1 px or less from the joint leave the node and the
                // stored reference point unchanged.
                if(Math.abs(cateto_op)>0.1) {
                    double radianes;

                    // atan(dx/dy) measures the touch direction from the vertical axis, giving
                    // -90..90. When the touch is above the joint, 180 is subtracted or added
                    // according to the side, which extends the range to a full turn. Example:
                    // joint (0,0) and touch (10,-10): atan(10/-10) is -45, the touch is right of
                    // and above the joint, so the angle becomes 135.
                    if (!menu.estadoEsqueletoSelected.isInverted) {
                        float cateto_ady = cord_y - posY;
                        radianes = Math.atan(cateto_op / cateto_ady);
                        double angulo = Math.toDegrees(radianes);
                        if (cord_x <= posX && cord_y < posY) {
                            angulo = angulo - 180;
                        } else if (cord_x >= posX && cord_y < posY) {
                            angulo = angulo + 180;
                        }
                        // For an Android Matrix rotated by t, MSCALE_X is cos t and MSKEW_X is
                        // -sin t, so this atan2 yields -t rounded to whole degrees. The delta -t -
                        // angulo therefore leaves the node at an absolute rotation of -angulo.
                        // Example: touch straight to the right gives angulo near 90 and absolute
                        // rotation -90, which turns the downward vector (0,1) into (1,0), toward
                        // the touch.
                        angulo_t = (float) Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI)) - (float) angulo;
                    } else {
                        // Form for skeletons mirrored by calcularInvertirMatrix: the vertical
                        // offset is taken the other way round, the quadrant fix tests for touches
                        // below the joint, and the sign of the delta is reversed.
                        float cateto_ady = posY - cord_y;
                        radianes = Math.atan(cateto_op / cateto_ady);
                        double angulo = Math.toDegrees(radianes);
                        if (cord_x <= posX && cord_y > posY) {
                            angulo = angulo - 180;
                        } else if (cord_x >= posX && cord_y > posY) {
                            angulo = angulo + 180;
                        }
                        angulo_t = (float) angulo - Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
                    }

                    // Both matrices turn about the same pivot, so the drawn bitmap and the joint
                    // geometry stay aligned. Turning only one of them would separate the picture
                    // from the joint used for hit tests and child pivots.
                    nodo.matrix_articulacion.postRotate(angulo_t, nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
                    nodo.matrixDibujo.postRotate(angulo_t, nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());

                    // The touch becomes the new reference point for the 10 px threshold above.
                    nodo.posUltimaRotation.setCord(cord_x, cord_y);
                    // Children pivot about the parent's joint rather than their own, so the whole
                    // limb below this node swings as one rigid chain.
                    rotationNodosHijos(nodo, angulo_t, nodo.posicionArticulacion);
                }
            }
        }
    }

    /**
     * Depth-first recursion that applies the same angle and pivot to both matrices of each
     * descendant. The child lists must form a tree; a node reachable twice would be rotated twice,
     * and a cycle would recurse without end.
     */
    public static void rotationNodosHijos(EstadoNodo nodo, float angulo, Coordenada pos){
        if(nodo.nodos_hijos!=null && !nodo.nodos_hijos.isEmpty()){
            for(EstadoNodo n:nodo.nodos_hijos){
                float[] values = new float[9];
                n.matrix_articulacion.getValues(values);
                n.matrix_articulacion.postRotate(angulo,pos.getX(),pos.getY());
                n.matrixDibujo.postRotate(angulo,pos.getX(),pos.getY());
                rotationNodosHijos(n,angulo,pos);
            }
        }
    }

    /**
     * Refreshes the stored angle and quadrant of every descendant of the selected node. It expects
     * estadoEsqueletoSelected to be set whenever nodo_selected is.
     */
    public static void recalcularRotacionHijosUp(MenuDraw menu) {
        if(menu.nodo_selected!=null) {
            int id = menu.nodo_selected.getId();
            EstadoNodo nodo = menu.estadoEsqueletoSelected.estados_nodos.get(id);
            recalcularRotationHijosRender(nodo);
        }
    }

    /**
     * For each descendant, stores the slope angle from the joint start to the joint end,
     * atan(dy/dx) in degrees (-90..90), and a quadrant code 1-4 that records which side the end
     * lies on. calcularGradosRotationByFrames later combines the two when a story is loaded. The
     * first matching test wins, so ties on x or y fall into 2 or 3 before 4.
     */
    public static void recalcularRotationHijosRender(EstadoNodo nodo) {
        if(nodo.nodos_hijos!=null && !nodo.nodos_hijos.isEmpty()){
            for (EstadoNodo n : nodo.nodos_hijos) {
                // Example: start (0,0) and end (10,-10) give atan(-10/10) = -45 degrees; the end
                // is right of and above the start, so the quadrant is 2.
                double radianes = Math.atan((n.posicionFinalArticulacion.getY() - n.posicionArticulacion.getY()) / (n.posicionFinalArticulacion.getX() - n.posicionArticulacion.getX()));
                double angulo = Math.toDegrees(radianes);
                // Example of a tie: an end point straight to the left on the same y fails tests 1,
                // 2 and 3 and lands in quadrant 4.
                if (n.posicionFinalArticulacion.getX() < n.posicionArticulacion.getX() && n.posicionFinalArticulacion.getY() < n.posicionArticulacion.getY()) {
                    n.cuadrante = 1;
                } else if (n.posicionFinalArticulacion.getX() >= n.posicionArticulacion.getX() && n.posicionFinalArticulacion.getY() <= n.posicionArticulacion.getY()) {
                    n.cuadrante = 2;
                } else if (n.posicionFinalArticulacion.getX() >= n.posicionArticulacion.getX() && n.posicionFinalArticulacion.getY() >= n.posicionArticulacion.getY()) {
                    n.cuadrante = 3;
                } else if (n.posicionFinalArticulacion.getX() <= n.posicionArticulacion.getX() && n.posicionFinalArticulacion.getY() >= n.posicionArticulacion.getY()) {
                    n.cuadrante = 4;
                }
                // Only the arctangent is stored; the quadrant set above is what lets the two
                // directions sharing that slope be told apart.
                n.grados_rotation = (float) angulo;
                recalcularRotationHijosRender(n);
             }
        }
    }

    /**
     * Deletes the selected drawing from the current frame by marking it disabled instead of
     * removing it. This keeps the indexes stored in ordenEstadoEsqueletoByFrame and in the saved
     * per-frame selections valid. Disabled states are skipped by rendering, by thumbnails and by
     * nextFrame.
     */
    public static void deleteSelectedDibujo(MenuDraw menu) {
        if (menu.estadoEsqueletoCambiarOrden !=null && menu.estadoEsqueletoCambiarOrden.equals(menu.estadoEsqueletoSelected)) {
            menu.estadoEsqueletoCambiarOrden =null;
        }
        // Clears this frame's saved selection so that returning to the frame does not reselect the
        // deleted state.
        menu.nro_dibujo_selected_by_frame.put(menu.animation.nro_frame, null);
        // Only the first state equal to the selection is disabled.
        for(EstadoEsqueleto it: menu.animation.estados.get(menu.animation.nro_frame)) {
            if (it.equals(menu.estadoEsqueletoSelected)) {
                it.isEnabled=false;
                break;
            }
        }

        EstadoEsqueletoService.estadoEsqueletoSelectedDisabled(menu);
    }

    /**
     * Scales the selected state from a horizontal drag of the resize icon. The factor is 1 +
     * COEFICIENTE_RESIZE_MATRIX × drag, so with a coefficient of 0.005 a 20 px drag right gives
     * 1.1 and 20 px left gives 0.9. Drags no larger than PIXEL_MINIMOS_RESIZE since the last
     * applied point are ignored.
     */
    public static void calcularRecizeMatrix(MenuDraw menu,float cord_x) {
        if(menu.is_resize_icon_touch && Math.abs(cord_x - menu.cord_x1)>menu.PIXEL_MINIMOS_RESIZE){
            float tamanio_dif=cord_x - menu.cord_x1;
            float coeficiente_resize=(menu.COEFICIENTE_RESIZE_MATRIX*tamanio_dif);
            if(tamanio_dif<0){
                coeficiente_resize=(1+coeficiente_resize);
            }else{
                coeficiente_resize=(1+coeficiente_resize);
            }
            // The reference point moves before the size limits are checked, so a drag that a limit
            // rejects still uses up its distance.
            menu.cord_x1=cord_x;

            EstadoEsqueleto estadoEsqueleto_selected = menu.estadoEsqueletoSelected;
            EstadoNodo estadoNodo = estadoEsqueleto_selected.estados_nodos.get(0);
            float[] values = new float[9];
            estadoNodo.matrixDibujo.getValues(values);
            // The horizontal scale of node 0 is the length of the matrix's first column,
            // sqrt(scaleX² + skewY²). Rotation does not change it, so a turned body reports its
            // true size.
            float tamaniox = (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);

            // Shrinking stops once the scale is below 0.2. Growing stops above 1.5, except for
            // skeleton type 4, which may grow until the scale passes 4.
            if((tamaniox < 0.2 && coeficiente_resize<1)||(tamaniox >1.5 && coeficiente_resize>1 && menu.estadoEsqueletoSelected.tipo_esqueleto!=4)||(tamaniox>4 && coeficiente_resize>1))
                return;

            // The resize icon follows the drag diagonally, right and up by the same amount, to
            // stay near the figure's top-right corner as it grows.
            menu.resize_icon.pos.setCord(menu.resize_icon.pos.getX() + tamanio_dif, menu.resize_icon.pos.getY() - tamanio_dif);

            parametrizarImagen(menu, menu.estadoEsqueletoSelected, coeficiente_resize);
        }
    }

    /**
     * Presents a newly chosen state: halves its scale, shows the editing icons, centers the state
     * on the screen, refreshes node positions and parent distances from the matrices, then places
     * the buttons again around the moved nodes. The first button placement runs before the move,
     * so the second call is what leaves the buttons at the final position.
     */
    public static void showEstadoEsqueleto(MenuDraw menu) {
        parametrizarImagen(menu,menu.estadoEsqueletoSelected,0.5f);
        IconService.showIconsDibujo(menu);

        IconService.calcularPosicionBotonesEsqueletoRespectoNodos(menu.estadoEsqueletoSelected,menu.screen_size_x,menu.screen_size_y, menu.selected_icon,menu.fondo_menu_izq.bitmap.getWidth());
        // Offset that brings the state's box to the screen center. Example: screen 2000×1200, size
        // 400×300, position (100,50): dx = 1000 - 200 - 100 = 700 and dy = 600 - 150 - 50 = 400.
        float x1_esqueleto= ((menu.screen_size_x /2)-(menu.estadoEsqueletoSelected.tamanio.getWidth()/2))-menu.estadoEsqueletoSelected.pos.getX();
        float y1_esqueleto= ((menu.screen_size_y /2)-(menu.estadoEsqueletoSelected.tamanio.getHeigth()/2))-menu.estadoEsqueletoSelected.pos.getY();
        // calcularTranslateMatrixPresentacionEE acts only while is_move_icon_touch is set, so the
        // flag is raised just for this call and lowered again.
        menu.is_move_icon_touch=true;
        calcularTranslateMatrixPresentacionEE(menu, x1_esqueleto, y1_esqueleto);
        menu.is_move_icon_touch=false;
        // Translation changes only the matrices and the pos fields; the node positions derived
        // from the matrices are refreshed here.
        calcularPosicionNodoMatrixByEsqueleto(menu.estadoEsqueletoSelected);
        // Uniform scaling and translation change distances but not directions, so only the parent
        // radii are recomputed and the stored relative angles are kept.
        createPadreNodoEstadoSoloRadio(menu.estadoEsqueletoSelected);
        IconService.calcularPosicionBotonesEsqueletoRespectoNodos(menu.estadoEsqueletoSelected,menu.screen_size_x,menu.screen_size_y, menu.selected_icon,menu.fondo_menu_izq.bitmap.getWidth());
        AnimationMenuService.checkSuperposicionEvent(menu);
    }

    /**
     * Multiplies the state's cumulative resize coefficient, each node's size (truncated to int)
     * and both matrices of each node by value. The pivot is the state's left x and its bottom
     * edge, clamped to the screen height, so the figure grows or shrinks while its bottom-left
     * corner stays put. Example: position (100,200) and height 300 give pivot (100,500); with y
     * 900 on a 1080 px screen the pivot becomes (100,1080).
     */
    public static void parametrizarImagen(MenuDraw menu,EstadoEsqueleto estadoEsqueleto, float value) {
        estadoEsqueleto.resize_coeficiente_var=estadoEsqueleto.resize_coeficiente_var*value;
        for(EstadoNodo e:estadoEsqueleto.estados_nodos){
            float nuevo_tamanio_w=e.tamanio.getWidth()*value;
            float nuevo_tamanio_h=e.tamanio.getHeigth()*value;
            // Truncation loses fractions on every call: width 101 × 0.5 becomes 50, and 50 × 2
            // gives 100, not 101.
            e.tamanio.setWidth((int)nuevo_tamanio_w);
            e.tamanio.setHeigth((int)nuevo_tamanio_h);

            float pos_y=estadoEsqueleto.pos.getY() + estadoEsqueleto.tamanio.getHeigth();

            if(pos_y<menu.screen_size_y)
                pos_y=estadoEsqueleto.pos.getY() + estadoEsqueleto.tamanio.getHeigth();
            else
                pos_y=menu.screen_size_y;

            e.matrixDibujo.postScale(value,value,estadoEsqueleto.pos.getX(),pos_y);
            e.matrix_articulacion.postScale(value,value,estadoEsqueleto.pos.getX(),pos_y);
        }
    }

    /**
     * Puts the resize icon at the right edge of the first node's bitmap, raised by the move icon's
     * height, and stores the given distance in cord_y1.
     */
    private static void resizeMatrix(MenuDraw menu, Nodo selected_nodo,float distanciax) {
        menu.resize_icon.pos.setCord(menu.esqueleto_selected.getNodos().get(0).getPosicion().getX()+menu.esqueleto_selected.getNodos().get(0).getBitDibujo().getWidth(),menu.esqueleto_selected.getNodos().get(0).getPosicion().getY()-menu.move_icon.bitmap.getHeight());
        menu.cord_y1 = distanciax;
    }

    /**
     * Drags the selected state with the move icon. The delta is the touch minus the icon's center,
     * and the icon moves by the same delta, so its center stays under the finger. Example: icon at
     * (100,100), 40×40 bitmap, touch (150,130): center (120,120), delta (30,10), icon moves to
     * (130,110) with its center at (150,130).
     */
    public static void calcularTranslateMatrixInit(MenuDraw menu,float cord_x1,float cord_y1) {
        if(menu.is_move_icon_touch) {
            float x1_esqueleto= cord_x1-(menu.move_icon.pos.getX()+menu.move_icon.bitmap.getWidth()/2);
            float y1_esqueleto= cord_y1-(menu.move_icon.pos.getY()+menu.move_icon.bitmap.getHeight()/2);
            calcularTranslateMatrix(menu.estadoEsqueletoSelected,x1_esqueleto, y1_esqueleto);
            menu.move_icon.pos.setCord(menu.move_icon.pos.getX() + x1_esqueleto, menu.move_icon.pos.getY() + y1_esqueleto);
        }
    }

    /**
     * Same move as calcularTranslateMatrixInit, but the caller passes the delta directly; it does
     * nothing unless is_move_icon_touch is set.
     */
    public static void calcularTranslateMatrixPresentacionEE(MenuDraw menu,float x1_esqueleto,float y1_esqueleto) {
        if(menu.is_move_icon_touch) {
            calcularTranslateMatrix(menu.estadoEsqueletoSelected,x1_esqueleto, y1_esqueleto);
            menu.move_icon.pos.setCord(menu.move_icon.pos.getX() + x1_esqueleto, menu.move_icon.pos.getY() + y1_esqueleto);
        }
    }

    /**
     * Moves the stroke being edited, the last UnidadDibujo of menu.nodo, together with its five
     * handles. The delta is the touch minus the move handle's center, truncated to int. menu.nodo
     * must hold at least one drawing, and the last one must be a UnidadDibujo.
     */
    public static void calcularTranslateFiguraTrazo(MenuDraw menu,float cord_x1,float cord_y1) {
        int x1_esqueleto= (int)(cord_x1-(menu.colorSelectedIcon.move_icon.pos.getX()+menu.colorSelectedIcon.move_icon.bitmap.getWidth()/2));
        int y1_esqueleto= (int)(cord_y1-(menu.colorSelectedIcon.move_icon.pos.getY()+menu.colorSelectedIcon.move_icon.bitmap.getHeight()/2));

        // The newest drawing of the node is the one the handles belong to.
        UnidadDibujo unidadDibujo = (UnidadDibujo) menu.nodo.getDibujos().get(menu.nodo.getDibujos().size()-1);

        menu.colorSelectedIcon.move_icon.pos.setCord(menu.colorSelectedIcon.move_icon.pos.getX() + x1_esqueleto, menu.colorSelectedIcon.move_icon.pos.getY() + y1_esqueleto);
        menu.colorSelectedIcon.right_icon.pos.setCord(menu.colorSelectedIcon.right_icon.pos.getX() + x1_esqueleto, menu.colorSelectedIcon.right_icon.pos.getY() + y1_esqueleto);
        menu.colorSelectedIcon.left_icon.pos.setCord(menu.colorSelectedIcon.left_icon.pos.getX() + x1_esqueleto, menu.colorSelectedIcon.left_icon.pos.getY() + y1_esqueleto);
        menu.colorSelectedIcon.top_icon.pos.setCord(menu.colorSelectedIcon.top_icon.pos.getX() + x1_esqueleto, menu.colorSelectedIcon.top_icon.pos.getY() + y1_esqueleto);
        menu.colorSelectedIcon.bottom_icon.pos.setCord(menu.colorSelectedIcon.bottom_icon.pos.getX() + x1_esqueleto, menu.colorSelectedIcon.bottom_icon.pos.getY() + y1_esqueleto);

        // tipoDraw 3 edits the rect and 4 edits the oval; each also has an optional fill copy that
        // must move with it so outline and fill stay matched. Other values move only the handles.
        if(menu.tipoDraw==3) {
            unidadDibujo.getRect().rect.set(unidadDibujo.getRect().rect.left + x1_esqueleto, unidadDibujo.getRect().rect.top + y1_esqueleto,unidadDibujo.getRect().rect.right + x1_esqueleto, unidadDibujo.getRect().rect.bottom + y1_esqueleto);

            if(unidadDibujo.getRect_relleno()!=null)
                unidadDibujo.getRect_relleno().rect.set(unidadDibujo.getRect_relleno().rect.left + x1_esqueleto, unidadDibujo.getRect_relleno().rect.top + y1_esqueleto,unidadDibujo.getRect_relleno().rect.right + x1_esqueleto, unidadDibujo.getRect_relleno().rect.bottom + y1_esqueleto);
        }else if(menu.tipoDraw==4) {
            unidadDibujo.getOval().oval.set(unidadDibujo.getOval().oval.left + x1_esqueleto, unidadDibujo.getOval().oval.top + y1_esqueleto, unidadDibujo.getOval().oval.right + x1_esqueleto, unidadDibujo.getOval().oval.bottom + y1_esqueleto);

            if(unidadDibujo.getOval_relleno()!=null)
                unidadDibujo.getOval_relleno().oval.set(unidadDibujo.getOval_relleno().oval.left + x1_esqueleto, unidadDibujo.getOval_relleno().oval.top + y1_esqueleto, unidadDibujo.getOval_relleno().oval.right + x1_esqueleto, unidadDibujo.getOval_relleno().oval.bottom + y1_esqueleto);
        }
    }

    /**
     * Moves only the left edge of the edited stroke to the touch and then re-centers the top and
     * bottom handles horizontally on the new shape. Example: left 100 and right 300 with the
     * handle centered at 100 and a touch at 80 give delta -20: left becomes 80 and centerX 190.
     * Nothing stops the left edge from passing the right one.
     */
    public static void calcularTranslateFiguraLeft(MenuDraw menu,float cord_x1) {
        int x1_esqueleto= (int)(cord_x1-(menu.colorSelectedIcon.left_icon.pos.getX()+menu.colorSelectedIcon.left_icon.bitmap.getWidth()/2));

        UnidadDibujo unidadDibujo = (UnidadDibujo) menu.nodo.getDibujos().get(menu.nodo.getDibujos().size()-1);

        menu.colorSelectedIcon.left_icon.pos.setX(menu.colorSelectedIcon.left_icon.pos.getX() + x1_esqueleto);

        // The fill copy is shifted by the same amount as the outline so the two keep the same
        // bounds.
        if(menu.tipoDraw==3) {
            unidadDibujo.getRect().rect.left = unidadDibujo.getRect().rect.left + x1_esqueleto;

            if(unidadDibujo.getRect_relleno()!=null)
                unidadDibujo.getRect_relleno().rect.left = unidadDibujo.getRect_relleno().rect.left + x1_esqueleto;

            // The top and bottom handles sit at the shape's horizontal center, so they are moved
            // after every width change.
            menu.colorSelectedIcon.top_icon.pos.setX(unidadDibujo.getRect().rect.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);
            menu.colorSelectedIcon.bottom_icon.pos.setX(unidadDibujo.getRect().rect.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);

        }else if(menu.tipoDraw==4) {
            unidadDibujo.getOval().oval.left = unidadDibujo.getOval().oval.left + x1_esqueleto;

            if(unidadDibujo.getOval_relleno()!=null)
                unidadDibujo.getOval_relleno().oval.left = unidadDibujo.getOval_relleno().oval.left + x1_esqueleto;

            menu.colorSelectedIcon.top_icon.pos.setX(unidadDibujo.getOval().oval.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);
            menu.colorSelectedIcon.bottom_icon.pos.setX(unidadDibujo.getOval().oval.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);
        }
    }

    /**
     * Mirror of calcularTranslateFiguraLeft for the right edge: only right changes, and the top
     * and bottom handles are re-centered afterwards.
     */
    public static void calcularTranslateFiguraRight(MenuDraw menu,float cord_x1) {
        int x1_esqueleto= (int)(cord_x1-(menu.colorSelectedIcon.right_icon.pos.getX()+menu.colorSelectedIcon.left_icon.bitmap.getWidth()/2));

        UnidadDibujo unidadDibujo = (UnidadDibujo) menu.nodo.getDibujos().get(menu.nodo.getDibujos().size()-1);

        menu.colorSelectedIcon.right_icon.pos.setX(menu.colorSelectedIcon.right_icon.pos.getX() + x1_esqueleto);

        if(menu.tipoDraw==3) {
            unidadDibujo.getRect().rect.right = unidadDibujo.getRect().rect.right + x1_esqueleto;

            if(unidadDibujo.getRect_relleno()!=null)
                unidadDibujo.getRect_relleno().rect.right = unidadDibujo.getRect_relleno().rect.right + x1_esqueleto;

            menu.colorSelectedIcon.top_icon.pos.setX(unidadDibujo.getRect().rect.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);
            menu.colorSelectedIcon.bottom_icon.pos.setX(unidadDibujo.getRect().rect.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);

        }else if(menu.tipoDraw==4) {
            unidadDibujo.getOval().oval.right = unidadDibujo.getOval().oval.right + x1_esqueleto;

            if(unidadDibujo.getOval_relleno()!=null)
                unidadDibujo.getOval_relleno().oval.right = unidadDibujo.getOval_relleno().oval.right + x1_esqueleto;

            menu.colorSelectedIcon.top_icon.pos.setX(unidadDibujo.getOval().oval.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);
            menu.colorSelectedIcon.bottom_icon.pos.setX(unidadDibujo.getOval().oval.centerX() - menu.colorSelectedIcon.top_icon.bitmap.getWidth() / 2);
        }
    }

    /**
     * Moves only the top edge of the edited stroke by the vertical gap between the touch and the
     * top handle's center, then re-centers the left and right handles vertically on the shape.
     */
    public static void calcularTranslateFiguraTop(MenuDraw menu,float cord_y1) {
        int y1_esqueleto= (int)(cord_y1-(menu.colorSelectedIcon.top_icon.pos.getY()+menu.colorSelectedIcon.top_icon.bitmap.getHeight()/2));

        UnidadDibujo unidadDibujo = (UnidadDibujo) menu.nodo.getDibujos().get(menu.nodo.getDibujos().size()-1);

        menu.colorSelectedIcon.top_icon.pos.setY(menu.colorSelectedIcon.top_icon.pos.getY() + y1_esqueleto);

        if(menu.tipoDraw==3) {
            unidadDibujo.getRect().rect.top = unidadDibujo.getRect().rect.top + y1_esqueleto;

            if(unidadDibujo.getRect_relleno()!=null)
                unidadDibujo.getRect_relleno().rect.top = unidadDibujo.getRect_relleno().rect.top + y1_esqueleto;

            // The side handles track centerY because a height change moves the vertical center.
            menu.colorSelectedIcon.left_icon.pos.setY(unidadDibujo.getRect().rect.centerY() - menu.colorSelectedIcon.left_icon.bitmap.getHeight() / 2);
            menu.colorSelectedIcon.right_icon.pos.setY(unidadDibujo.getRect().rect.centerY() - menu.colorSelectedIcon.right_icon.bitmap.getHeight() / 2);


        }else if(menu.tipoDraw==4) {
            unidadDibujo.getOval().oval.top = unidadDibujo.getOval().oval.top + y1_esqueleto;

            if(unidadDibujo.getOval_relleno()!=null)
                unidadDibujo.getOval_relleno().oval.top = unidadDibujo.getOval_relleno().oval.top + y1_esqueleto;

            menu.colorSelectedIcon.left_icon.pos.setY(unidadDibujo.getOval().oval.centerY() - menu.colorSelectedIcon.left_icon.bitmap.getHeight() / 2);
            menu.colorSelectedIcon.right_icon.pos.setY(unidadDibujo.getOval().oval.centerY() - menu.colorSelectedIcon.right_icon.bitmap.getHeight() / 2);
        }
    }

    /**
     * Mirror of calcularTranslateFiguraTop for the bottom edge, again followed by vertical
     * re-centering of the side handles.
     */
    public static void calcularTranslateFiguraBottom(MenuDraw menu,float cord_y1) {
        int y1_esqueleto= (int)(cord_y1-(menu.colorSelectedIcon.bottom_icon.pos.getY()+menu.colorSelectedIcon.bottom_icon.bitmap.getHeight()/2));

        UnidadDibujo unidadDibujo = (UnidadDibujo) menu.nodo.getDibujos().get(menu.nodo.getDibujos().size()-1);

        menu.colorSelectedIcon.bottom_icon.pos.setY(menu.colorSelectedIcon.bottom_icon.pos.getY() + y1_esqueleto);

        if(menu.tipoDraw==3) {
            unidadDibujo.getRect().rect.bottom = unidadDibujo.getRect().rect.bottom + y1_esqueleto;

            if(unidadDibujo.getRect_relleno()!=null)
                unidadDibujo.getRect_relleno().rect.bottom = unidadDibujo.getRect_relleno().rect.bottom + y1_esqueleto;


            menu.colorSelectedIcon.left_icon.pos.setY(unidadDibujo.getRect().rect.centerY() - menu.colorSelectedIcon.left_icon.bitmap.getWidth() / 2);
            menu.colorSelectedIcon.right_icon.pos.setY(unidadDibujo.getRect().rect.centerY() - menu.colorSelectedIcon.right_icon.bitmap.getWidth() / 2);

        }else if(menu.tipoDraw==4) {

            unidadDibujo.getOval().oval.bottom = unidadDibujo.getOval().oval.bottom + y1_esqueleto;

            if(unidadDibujo.getOval_relleno()!=null)
                unidadDibujo.getOval_relleno().oval.bottom = unidadDibujo.getOval_relleno().oval.bottom + y1_esqueleto;


            menu.colorSelectedIcon.left_icon.pos.setY(unidadDibujo.getOval().oval.centerY() - menu.colorSelectedIcon.left_icon.bitmap.getWidth() / 2);
            menu.colorSelectedIcon.right_icon.pos.setY(unidadDibujo.getOval().oval.centerY() - menu.colorSelectedIcon.right_icon.bitmap.getWidth() / 2);
        }
    }

    /**
     * Touch-down steps, in order: finish a stroke edit if the touch misses its handles, let
     * NodoService handle its resize control, then check whether a joint must be switched off.
     */
    public static void downEventServiceControl(MenuDraw menu,MotionEvent event) {
        convertBitmapFiguras(menu,event.getX(),event.getY());
        NodoService.convertNodoRecizeControl(menu,event);
        ArticulaEsqueletoService.checkDesactivarArticulacion(menu,event.getX(),event.getY());
    }

    /**
     * Finishes a rectangle or oval edit when the handles are active and the touch lands on none of
     * the five. The edited bounds are turned back into Path objects (outline and, when present,
     * fill), passed to EventService.recizeOriginalUnidadDibujo, and the move handle is disabled so
     * this runs once per edit.
     */
    public static void convertBitmapFiguras(MenuDraw menu, float x, float y) {
        if(menu.colorSelectedIcon != null &&
                menu.colorSelectedIcon.move_icon.isEnabled &&
                !MenuService.detectedTouchItemByPosicion(menu.colorSelectedIcon.move_icon,x,y) &&
                !MenuService.detectedTouchItemByPosicion(menu.colorSelectedIcon.left_icon,x,y)&&
                !MenuService.detectedTouchItemByPosicion(menu.colorSelectedIcon.right_icon,x,y)&&
                !MenuService.detectedTouchItemByPosicion(menu.colorSelectedIcon.top_icon,x,y) &&
                !MenuService.detectedTouchItemByPosicion(menu.colorSelectedIcon.bottom_icon,x,y)){

            // Same drawing that the handle-drag methods edit: the last entry of menu.nodo's
            // drawings.
            UnidadDibujo unidadDibujo = (UnidadDibujo) menu.nodo.getDibujos().get(menu.nodo.getDibujos().size()-1);

            // isRectRound decides whether the rectangle path gets rounded corners.
            if(menu.tipoDraw==3) {
                if(unidadDibujo.getRect()!=null) {
                    NodoService.convertRectToPath(unidadDibujo.getRect().getPath(), unidadDibujo.getRect().rect, menu.colorSelectedIcon.isRectRound);

                    if (unidadDibujo.getRect_relleno() != null)
                        NodoService.convertRectToPath(unidadDibujo.getRect_relleno().getPath(), unidadDibujo.getRect_relleno().rect, menu.colorSelectedIcon.isRectRound);
                }

            } else if(menu.tipoDraw==4) {
                if(unidadDibujo.getOval()!=null) {

                    NodoService.convertOvalToPath(unidadDibujo.getOval().getPath(),unidadDibujo.getOval().oval);

                    if(unidadDibujo.getOval_relleno()!=null)
                        NodoService.convertOvalToPath(unidadDibujo.getOval_relleno().getPath(),unidadDibujo.getOval_relleno().oval);
                }
            }

            EventService.recizeOriginalUnidadDibujo(menu, unidadDibujo);
            // With the move handle disabled, the first condition fails on later touches, so the
            // paths are not rebuilt again.
            menu.colorSelectedIcon.move_icon.isEnabled=false;
        }
    }

    /**
     * Mirrors every node of a state horizontally about the vertical line through posCentro.x. A y
     * scale of 1 makes the pivot's y irrelevant. Applying it twice restores the original matrices;
     * the isInverted flag is not changed here.
     */
    public static void calcularInvertirMatrix(EstadoEsqueleto estadoEsqueleto) {
        for(EstadoNodo e: estadoEsqueleto.estados_nodos){
            e.matrixDibujo.postScale(-1,1,estadoEsqueleto.posCentro.getX(),e.pos.getY());
            e.matrix_articulacion.postScale(-1,1,estadoEsqueleto.posCentro.getX(),e.pos.getY());
        }
    }

    /**
     * Refreshes one node's positions from its matrices via
     * EstadoNodo.recalcularPosicionesByMatrix; isInverted selects the mirrored form.
     */
    public static void calcularPosicionNodoMatrixByEsqueleto( EstadoNodo estadoNodo,boolean isInverted) {
        estadoNodo.recalcularPosicionesByMatrix(isInverted);
    }


    /**
     * Runs the per-node refresh over all nodes of the state, using the state's own isInverted
     * flag.
     */
    public static void calcularPosicionNodoMatrixByEsqueleto(EstadoEsqueleto estadoEsqueleto) {
        for(EstadoNodo e: estadoEsqueleto.estados_nodos) {
            calcularPosicionNodoMatrixByEsqueleto(e,estadoEsqueleto.isInverted);
        }
    }

    /**
     * Shifts a whole state by (dx, dy): its pos and posCentro and both matrices of each node. The
     * fields derived from the matrices are not touched here; showEstadoEsqueleto refreshes them
     * afterwards with calcularPosicionNodoMatrixByEsqueleto.
     */
    public static void calcularTranslateMatrix(EstadoEsqueleto estadoEsqueleto, float x1_esqueleto, float y1_esqueleto) {
        estadoEsqueleto.pos.setCord(estadoEsqueleto.pos.getX() + x1_esqueleto, estadoEsqueleto.pos.getY() + y1_esqueleto);
        estadoEsqueleto.posCentro.setCord(estadoEsqueleto.posCentro.getX() + x1_esqueleto, estadoEsqueleto.posCentro.getY() + y1_esqueleto);
        for (EstadoNodo nodo : estadoEsqueleto.estados_nodos) {
            nodo.matrixDibujo.postTranslate(x1_esqueleto, y1_esqueleto);
            nodo.matrix_articulacion.postTranslate(x1_esqueleto, y1_esqueleto);
        }
    }

    /**
     * Fills every frame after the current one with the drawings registered in
     * id_dibujo_next_frames_add. For each later frame and each active entry whose frameDesde has
     * been reached, the entry is skipped if a state of its group is already there. Otherwise the
     * nearest state of that group at or before the current frame is copied in. An entry with no
     * source state anywhere is deactivated.
     */
    public static void addDibujosAllNextFrames(MenuDraw menuDraw) {
        if(menuDraw.id_dibujo_next_frames_add!=null && !menuDraw.id_dibujo_next_frames_add.isEmpty() && menuDraw.animation.nro_frame + 1 > 0){
            // Frame keys are assumed to run 0..size-1 without gaps, since the map is walked by
            // index.
            for(int i=menuDraw.animation.nro_frame + 1;i < menuDraw.animation.estados.size() ;i++){
                for(EstadoEsqueletoAgregado itemNext:menuDraw.id_dibujo_next_frames_add){
                    // Example: with the current frame 2, five frames and frameDesde 3, frames 3
                    // and 4 receive copies and an entry is ignored for earlier frames.
                    if(!itemNext.isActive || itemNext.frameDesde > i)
                        continue;
                    if(menuDraw.animation.estados == null || menuDraw.animation.estados.size() <= i)
                        return;
                    // Group ids link copies of one drawing across frames, so a match means the
                    // drawing is already in this frame.
                    boolean create=false;
                    for(EstadoEsqueleto itemCurrent: menuDraw.animation.estados.get(i)){
                        if(itemNext.id_grupo.equals(itemCurrent.grupo)){
                            create=true;
                            break;
                        }
                    }
                    if(create)
                        continue;
                    create=false;
                    // The search for a source always starts at the current frame, not at the frame
                    // just filled, so each later frame gets a copy of the same source state.
                    for(int j=menuDraw.animation.nro_frame;j >= 0 ;j--){
                        for(EstadoEsqueleto itemCurrent: menuDraw.animation.estados.get(j)){
                            if(itemNext.id_grupo.equals(itemCurrent.grupo)){
                                AnimationService.createEstadoEsqueleto(itemCurrent, menuDraw, i);
                                create=true;
                                break;
                            }
                        }
                        if(create)
                            break;
                    }
                    // Deactivating stops further attempts for this entry in later frames and later
                    // calls.
                    if(!create)
                        itemNext.isActive=false;
                }
            }
        }
    }

    /**
     * One-frame form of addDibujosAllNextFrames: it fills only nro_frame + 1 and stops when that
     * frame does not exist yet.
     */
    public static void addDibujosNextFrames(MenuDraw menuDraw){
        if(menuDraw.id_dibujo_next_frames_add!=null && !menuDraw.id_dibujo_next_frames_add.isEmpty() && menuDraw.animation.nro_frame+1 > 0){
            for(EstadoEsqueletoAgregado itemNext:menuDraw.id_dibujo_next_frames_add){
                if(!itemNext.isActive)
                    continue;
                // An entry whose start frame lies beyond the next frame is left for later.
                if(itemNext.frameDesde > menuDraw.animation.nro_frame + 1)
                    continue;
                // Stopping here leaves the remaining entries for a later call; nextFrame creates
                // the frame list first.
                if(menuDraw.animation.estados == null || menuDraw.animation.estados.size() <= menuDraw.animation.nro_frame+1 )
                    break;
                boolean create=false;
                for(EstadoEsqueleto itemCurrent: menuDraw.animation.estados.get(menuDraw.animation.nro_frame+1)){
                    if(itemNext.id_grupo.equals(itemCurrent.grupo)){
                        create=true;
                        break;
                    }
                }
                if(create)
                    continue;
                create=false;
                // Searches backward from the current frame to 0 and copies the first state of the
                // same group found, which is the most recent one.
                for(int i=menuDraw.animation.nro_frame;i >= 0 ;i--){
                    for(EstadoEsqueleto itemCurrent: menuDraw.animation.estados.get(i)){
                        if(itemNext.id_grupo.equals(itemCurrent.grupo)){
                            AnimationService.createEstadoEsqueleto(itemCurrent, menuDraw,menuDraw.animation.nro_frame + 1 );
                            create=true;
                            break;
                        }
                    }
                    if(create)
                        break;
                }
                if(!create)
                    itemNext.isActive=false;
            }
        }
    }

    /**
     * Adds a new state of esqueleto_selected to a frame at the skeleton's init position with scale
     * 1 and makes it the selection. It appends one EstadoNodo per Nodo in node order, links
     * children and computes their angles from the matrices, then appends the new index to the
     * frame's draw order.
     */
    public static void addDibujoToFrame(MenuDraw menu,int nro_frame, String id_grupo) {
        String grupo;
        // A given group id lets the caller tie this state to an existing drawing across frames;
        // otherwise a random UUID starts a new group.
        if(id_grupo!=null){
            grupo=id_grupo;
        }else{
            grupo = UUID.randomUUID().toString();
        }
        // The position is the skeleton's init Coordenada object itself, not a copy.
        Coordenada pos =menu.esqueleto_selected.init;
        Tamanio tamanio=null;
        tamanio=EsqueletoService.tamanioEsqueleto(menu.esqueleto_selected);
        // The skeleton gets its own copy of the computed size so later changes to that size do not
        // reach the state built from it.
        menu.esqueleto_selected.tamanio= new Tamanio(tamanio.getWidth(),tamanio.getHeigth());

        EstadoEsqueleto e1 = null;
        e1 = new EstadoEsqueleto(pos.getX(), pos.getY(), menu.esqueleto_selected.getPosCentro().getX(),menu.esqueleto_selected.getPosCentro().getY(), 1f, menu.esqueleto_selected.id,menu.esqueleto_selected.id_dibujo, tamanio,true, menu.esqueleto_selected,false,grupo);

        if(menu.animation.estados.get(nro_frame)==null)
            menu.animation.estados.put(nro_frame,new ArrayList<EstadoEsqueleto>());

        // Appending at index size keeps earlier indexes, and with them the draw order, unchanged;
        // i is then the index of the new state.
        int i=menu.animation.estados.get(nro_frame).size();
        menu.animation.estados.get(nro_frame).add(i, e1);

        if(menu.animation.estados.get(nro_frame).get(i).estados_nodos==null)
            menu.animation.estados.get(nro_frame).get(i).estados_nodos=new ArrayList<>();

        int j;
        // EstadoNodo objects are added in node order, so node id and list position agree, which
        // rotationNodo relies on.
        for(Nodo n: menu.esqueleto_selected.getNodos()){
            j = menu.animation.estados.get(nro_frame).get(i).estados_nodos.size();
            menu.animation.estados.get(nro_frame).get(i).estados_nodos.add(j, new EstadoNodo(n.init.getX(),n.init.getY(),n.getPosicionArticulacion().getX(),n.getPosicionArticulacion().getY(),new Tamanio(n.getTamanio().getWidth(),n.getTamanio().getHeigth()),-1,0,n.tipo_articulacion,n.margen_articulacion,n.articulacion.getHeight(),n.getId(),n));
        }

        // true makes createPadreNodoEstado compute each child's radius and angle from the current
        // matrices, as no saved values exist for a new state.
        createChildsNodoEstados(menu.animation.estados.get(nro_frame).get(i), true);

        // When this is the first state of the frame (i == 0), addOrdenEstadoEsqueleto starts a
        // fresh order list for the frame.
        addOrdenEstadoEsqueleto(menu.animation,nro_frame,i);
        menu.estadoEsqueletoSelected=e1;
    }

    /**
     * Adds a background drawing to a frame as a one-node state marked with id_nodo_fondo_original
     * -1 and puts it first in the draw order, behind everything else. The skeleton is registered
     * once in esqueletos_dibujados under a wrapper with id -1. When saved story rows are given,
     * the group and the node matrix come from them. Matching drawn skeletons are then turned into
     * further background states through AccesorioManager.
     */
    public static void addFondoToFrame(MenuDraw menu,Animation animation,int nro_frame, Esqueleto esqueleto, List<EstadoEsqueletoEntity> estadoEsqueletoEntities) {
        Esqueleto e=null;

        if(!menu.selected_icon.isEnabled)
            menu.selected_icon.isEnabled=true;

        Iterator<Esqueleto> itr=menu.esqueletos_dibujados.iterator();

        boolean add=false;
        // e is reset after each mismatch, so after the loop it holds a match or null.
        while(itr.hasNext()){
            Esqueleto element=itr.next();
            if(element.id_dibujo!=null && element.id_dibujo.equals(esqueleto.id_dibujo)){
                add=true;
                e=element;
                break;
            }
            e=null;
        }

        // The wrapper carries only the first node, is not selectable and has id -1;
        // getItemsAccesorios and getHistoriaGuardada test that id to treat the drawing as a
        // background.
        if(e==null) {
            e=new Esqueleto();
            e.id=-1;
            e.id_dibujo=esqueleto.id_dibujo;
            e.is_accesorio_fondo=true;
            e.nodos=new ArrayList<>();
            e.nodos.add(0,esqueleto.getNodos().get(0));
            e.is_selectable=false;
            e.is_be_transparente=false;
            e.init =esqueleto.init;
            e.setPosCentro(esqueleto.getPosCentro());
            menu.esqueletos_dibujados.add(e);
        }

        Tamanio tamanio=null;
        Coordenada pos =esqueleto.init;
        tamanio = EsqueletoService.tamanioEsqueleto(esqueleto);
        esqueleto.tamanio = new Tamanio(tamanio.getWidth(), tamanio.getHeigth());
        // With saved rows, the group is that of the last row for this frame with
        // id_nodo_fondo_original -1 and a non-null group; with none, a new UUID is used.
        String grupo=null;
        if(estadoEsqueletoEntities==null){
            grupo=UUID.randomUUID().toString();
        }else{
            for(EstadoEsqueletoEntity itemEntity:estadoEsqueletoEntities){
                if(itemEntity.getGrupo()==null)
                    continue;
                // A frame with no such row leaves the group null.
                if(itemEntity.getId_nodo_fondo_original()==-1 && itemEntity.getNro_frame()==nro_frame) {
                    grupo = itemEntity.getGrupo();
                }
            }
        }
        EstadoEsqueleto e1 = null;
        e1 = new EstadoEsqueleto(pos.getX(), pos.getY(),esqueleto.getPosCentro().getX(),esqueleto.getPosCentro().getY(), 1f, esqueleto.id,esqueleto.id_dibujo, tamanio,true, e,false,grupo);
        // -1 marks this state as the background itself; nextFrame copies the mark into new frames.
        e1.id_nodo_fondo_original=-1;
        if(animation.estados.get(nro_frame)==null)
            animation.estados.put(nro_frame,new ArrayList<EstadoEsqueleto>());

        int i=animation.estados.get(nro_frame).size();
        animation.estados.get(nro_frame).add(i, e1);

        if(animation.estados.get(nro_frame).get(i).estados_nodos==null)
            animation.estados.get(nro_frame).get(i).estados_nodos=new ArrayList<>();

        int j = 0;
        Nodo n = esqueleto.nodos.get(0);
        EstadoNodo estadoNodo = new EstadoNodo(n.getPosicion().getX(), n.posicion.getY(),
                n.getPosicionArticulacion().getX(), n.getPosicionArticulacion().getY(),
                new Tamanio(n.getTamanio().getWidth(), n.getTamanio().getHeigth()),
                -1, 0, n.tipo_articulacion, n.margen_articulacion, n.articulacion.getHeight(), n.getId(), n);
        animation.estados.get(nro_frame).get(i).estados_nodos.add(j, estadoNodo);

        // The saved matrix of the row with state number 0 in this frame replaces the node's
        // matrix; the last such row wins.
        if(estadoEsqueletoEntities!=null){
            for(EstadoEsqueletoEntity itemEntity:estadoEsqueletoEntities){
                if(itemEntity.getNro_estado_esqueleto()==0 && itemEntity.getNro_frame()==nro_frame){
                    float[]mMatrix=AccesorioManager.getMatrixValues(itemEntity.getNodoEntities().get(0));
                    estadoNodo.matrixDibujo.setValues(mMatrix);
                }
            }
        }
        // The background's matrix becomes the frame's default background matrix, so
        // matrixFondosDefault must already hold an entry for this frame; getHistoriaGuardada and
        // nextFrame create them first.
        float[] matrixDefault=new float[9];
        estadoNodo.matrixDibujo.getValues(matrixDefault);
        animation.matrixFondosDefault.get(nro_frame).setValues(matrixDefault);

        if(animation.ordenEstadoEsqueletoByFrame.get(nro_frame)==null)
            animation.ordenEstadoEsqueletoByFrame.put(nro_frame, new ArrayList<Integer>());
        // Inserting at index 0 makes the background the first drawn; the indexes of the other
        // states are unchanged.
        animation.ordenEstadoEsqueletoByFrame.get(nro_frame).add(0,i);

        // An existing registration means the related skeletons are already in
        // esqueletos_dibujados, so background states are made from them with indexes counting from
        // 1; otherwise createEsqueletosBackground builds them.
        if(add){
            int idxEsqueleto=1;
            for(Esqueleto itemEsqueleto:menu.esqueletos_dibujados){
                if(itemEsqueleto.id_dibujo!=null && itemEsqueleto.id_dibujo.equals(esqueleto.id_dibujo)){
                    // Wrappers (id -1) and drawings for which checkAccesorioIsFondoPuerta is true
                    // are left out, and the index does not advance for them.
                    if(itemEsqueleto.id==-1 || AccesorioManager.checkAccesorioIsFondoPuerta(itemEsqueleto.getNodos().get(0).accesorio.id))
                        continue;//accesorio
                    AccesorioManager.createEstadosEsqueletosBackground(itemEsqueleto,menu,animation,nro_frame,idxEsqueleto,estadoEsqueletoEntities);
                    idxEsqueleto++;
                }
            }
        }else{
            AccesorioManager.createEsqueletosBackground(menu,animation,esqueleto,e1.id_dibujo,nro_frame,estadoEsqueletoEntities);
        }
    }

    /**
     * Like addFondoToFrame, but from a ready list whose first element is the background: it always
     * uses a new group, never reads saved matrices and does not touch esqueletos_dibujados. The
     * list must not be empty.
     */
    public static void addFondoToFrameListEsqueletos(MenuDraw menu,Animation animation,int nro_frame, List<Esqueleto> esqueletosFondo) {
        if(!menu.selected_icon.isEnabled)
            menu.selected_icon.isEnabled=true;
        Esqueleto itemEsqueleto = esqueletosFondo.get(0);
        Tamanio tamanio;
        Coordenada pos = esqueletosFondo.get(0).init;
        tamanio = EsqueletoService.tamanioEsqueleto(esqueletosFondo.get(0));
        String grupo;
        // A fresh UUID per call means backgrounds added this way never share a group with states
        // of other frames.
        grupo=UUID.randomUUID().toString();
        EstadoEsqueleto e1 = null;
        e1 = new EstadoEsqueleto(pos.getX(), pos.getY(),esqueletosFondo.get(0).getPosCentro().getX(),esqueletosFondo.get(0).getPosCentro().getY(), 1f, esqueletosFondo.get(0).id,esqueletosFondo.get(0).id_dibujo, tamanio,true, itemEsqueleto,false,grupo);

        if(animation.estados.get(nro_frame)==null)
            animation.estados.put(nro_frame,new ArrayList<EstadoEsqueleto>());

        int i=animation.estados.get(nro_frame).size();
        animation.estados.get(nro_frame).add(i, e1);

        if(animation.estados.get(nro_frame).get(i).estados_nodos==null)
            animation.estados.get(nro_frame).get(i).estados_nodos=new ArrayList<>();

        int j = 0;
        Nodo n = esqueletosFondo.get(0).nodos.get(0);
        EstadoNodo estadoNodo = new EstadoNodo(n.getPosicion().getX(), n.posicion.getY(),
                n.getPosicionArticulacion().getX(), n.getPosicionArticulacion().getY(),
                new Tamanio(n.getTamanio().getWidth(), n.getTamanio().getHeigth()),
                -1, 0, n.tipo_articulacion, n.margen_articulacion, n.articulacion.getHeight(), n.getId(), n);
        animation.estados.get(nro_frame).get(i).estados_nodos.add(j, estadoNodo);

        float[] matrixDefault=new float[9];
        estadoNodo.matrixDibujo.getValues(matrixDefault);
        animation.matrixFondosDefault.get(nro_frame).setValues(matrixDefault);

        if(animation.ordenEstadoEsqueletoByFrame.get(nro_frame)==null)
            animation.ordenEstadoEsqueletoByFrame.put(nro_frame, new ArrayList<Integer>());
        // At index 0 of the order the background is drawn beneath all other states in the frame.
        animation.ordenEstadoEsqueletoByFrame.get(nro_frame).add(0,i);

        // The first element is visited again here; when it carries id -1 the skip below excludes
        // it.
        int idxEsqueleto=1;
        for(Esqueleto esqueleto:esqueletosFondo){
            if(esqueleto.id==-1 || AccesorioManager.checkAccesorioIsFondoPuerta(esqueleto.getNodos().get(0).accesorio.id))
                continue;//accesorio
            AccesorioManager.createEstadosEsqueletosBackground(esqueleto,menu,animation,nro_frame,idxEsqueleto,null);
            idxEsqueleto++;

        }
    }

    /**
     * Loads the ids of saved stories and builds the story carousel from them (list type 3).
     * Existing lists are reused and created only when null.
     */
    public static void getHistoriasGuardadas(Context context, MenuDraw menu) {
        List<StoryEntity> storyEntities=ManagerDao.getHistoria(context);
        if(menu.carrusel_historias==null)
            menu.carrusel_historias=new ArrayList<>();
        if(menu.historias==null)
            menu.historias=new ArrayList<>();
        List<String> ids=new ArrayList<>();
        for(StoryEntity item:storyEntities) {
            ids.add(item.getId());
        }
        MenuService.createListaImagen(menu,context,ids,menu.carrusel_historias,menu.historias, 3);
    }

    /**
     * Chooses which saved items fill the drawing carousel. Frame 1, or frame 3 while the carousel
     * is in mode 1, loads drawings; frame 2 loads backgrounds. tipoAnimacionCarrucel is set to
     * match, and managerAnimation uses it to pick the carousel to animate.
     */
    public static void getDibujosGuardados(Context context, MenuDraw menu) {
        List<DibujoEntity> dibujoEntities=null;
        if(menu.frame_actual==1 || (menu.frame_actual==3 && menu.tipoAnimacionCarrucel==1)){
            dibujoEntities=ManagerDao.getDibujos(context);
            menu.tipoAnimacionCarrucel=1;
        }else if(menu.frame_actual==2){
            dibujoEntities=ManagerDao.getBackgrounds(context);
            menu.tipoAnimacionCarrucel=2;
        }
        if(menu.carrusel_dib==null)
            menu.carrusel_dib=new ArrayList<>();
        List<String> ids=new ArrayList<>();
        for(DibujoEntity item:dibujoEntities) {
            ids.add(item.getId());
        }
        MenuService.createListaImagen(menu,context,ids,menu.carrusel_dib,menu.dibujos, 1);
    }

    /**
     * Rebuilds the skeleton carousel from the fixed id list; both lists are replaced on every
     * call, unlike the saved-item loaders that reuse theirs.
     */
    public static void getItemsEsqueletos(Context context, MenuDraw menu) {
        List<String> ids=createIdsEsqueletos();
        menu.esqueletos=new ArrayList<>();
        menu.carrusel_esqueletos=new ArrayList<>();
        MenuService.createListaImagen(menu,context,ids,menu.carrusel_esqueletos,menu.esqueletos, 6);
    }

    /**
     * Frame 1 opens the design carousel; any other frame opens the background carousel.
     */
    public static void getItemsDisenios(MenuDraw menu) {
        if(menu.frame_actual==1){
            AccesorioManager.createCarruselDisenio(menu);
        }else{
            AccesorioManager.createCarruselFondo(menu);
        }
    }

    /**
     * A selected skeleton with id -1, the background wrapper created by addFondoToFrame, gets the
     * background accessory list; any other skeleton gets the regular one. Both lists are rebuilt
     * each time.
     */
    public static void getItemsAccesorios(Context context, MenuDraw menu) {
        List<String> ids;
        if(menu.esqueleto_selected.id==-1) {
            ids = createIdsAccesoriosFondo();
        }else {
            ids = createIdsAccesorios();
        }
        menu.accesorios=new ArrayList<>();
        menu.carrusel_accesorios=new ArrayList<>();
        MenuService.createListaImagen(menu,context,ids,menu.carrusel_accesorios,menu.accesorios, 5);
    }

    /**
     * Fixed list of twelve skeleton ids passed as strings; the list order is the carousel order.
     */
    private static List<String> createIdsEsqueletos() {
        List<String> ids=new ArrayList<>();
        ids.add(String.valueOf(1));
        ids.add(String.valueOf(19));
        ids.add(String.valueOf(3));
        ids.add(String.valueOf(4));
        ids.add(String.valueOf(5));
        ids.add(String.valueOf(6));
        ids.add(String.valueOf(7));
        ids.add(String.valueOf(8));
        ids.add(String.valueOf(9));
        ids.add(String.valueOf(10));
        ids.add(String.valueOf(11));
        ids.add(String.valueOf(12));
        return ids;
    }

    /**
     * Fixed list of thirty-nine accessory ids for regular skeletons, in carousel order; 75 comes
     * before 73 and 74.
     */
    private static List<String> createIdsAccesorios() {
        List<String > ids=new ArrayList<>();
        ids.add(String.valueOf(17));
        ids.add(String.valueOf(18));
        ids.add(String.valueOf(60));
        ids.add(String.valueOf(61));
        ids.add(String.valueOf(62));
        ids.add(String.valueOf(63));
        ids.add(String.valueOf(64));
        ids.add(String.valueOf(65));
        ids.add(String.valueOf(66));
        ids.add(String.valueOf(67));
        ids.add(String.valueOf(68));
        ids.add(String.valueOf(69));
        ids.add(String.valueOf(70));
        ids.add(String.valueOf(71));
        ids.add(String.valueOf(72));
        ids.add(String.valueOf(75));
        ids.add(String.valueOf(73));
        ids.add(String.valueOf(74));
        ids.add(String.valueOf(76));
        ids.add(String.valueOf(77));
        ids.add(String.valueOf(78));
        ids.add(String.valueOf(79));
        ids.add(String.valueOf(80));
        ids.add(String.valueOf(81));
        ids.add(String.valueOf(82));
        ids.add(String.valueOf(83));
        ids.add(String.valueOf(84));
        ids.add(String.valueOf(85));
        ids.add(String.valueOf(86));
        ids.add(String.valueOf(87));
        ids.add(String.valueOf(88));
        ids.add(String.valueOf(89));
        ids.add(String.valueOf(90));
        ids.add(String.valueOf(91));
        ids.add(String.valueOf(92));
        ids.add(String.valueOf(93));
        ids.add(String.valueOf(94));
        ids.add(String.valueOf(95));
        ids.add(String.valueOf(96));
        return ids;
    }

    /**
     * Twenty consecutive accessory ids, 36 to 55, offered when the background wrapper is selected.
     */
    private static List<String> createIdsAccesoriosFondo() {
        List<String> ids=new ArrayList<>();
        ids.add(String.valueOf(36));
        ids.add(String.valueOf(37));
        ids.add(String.valueOf(38));
        ids.add(String.valueOf(39));
        ids.add(String.valueOf(40));
        ids.add(String.valueOf(41));
        ids.add(String.valueOf(42));
        ids.add(String.valueOf(43));
        ids.add(String.valueOf(44));
        ids.add(String.valueOf(45));
        ids.add(String.valueOf(46));
        ids.add(String.valueOf(47));
        ids.add(String.valueOf(48));
        ids.add(String.valueOf(49));
        ids.add(String.valueOf(50));
        ids.add(String.valueOf(51));
        ids.add(String.valueOf(52));
        ids.add(String.valueOf(53));
        ids.add(String.valueOf(54));
        ids.add(String.valueOf(55));
        return ids;
    }

    /**
     * Loads saved backgrounds into their own carousel and sets carousel mode 2 so managerAnimation
     * animates the background lists.
     */
    public static void getFondosGuardados(Context context, MenuDraw menu) {
        List<DibujoEntity> backgroundEntities=ManagerDao.getBackgrounds(context);
        menu.tipoAnimacionCarrucel=2;
        if(menu.carrusel_backs==null)
            menu.carrusel_backs=new ArrayList<>();
        List<String> ids=new ArrayList<>();
        for(DibujoEntity item:backgroundEntities) {
            ids.add(item.getId());
        }
        MenuService.createListaImagen(menu,context,ids,menu.carrusel_backs,menu.backgrounds, 2);
    }

    /**
     * Rebuilds a whole Animation from a stored story and installs it in the menu. Every saved
     * skeleton row becomes a state in its frame, except backgrounds, which are added once per
     * frame through addFondoToFrame. Then the per-frame icon layouts, pending next-frame entries
     * and audio records are restored, and the editor opens at frame 0. Rows whose drawing can no
     * longer be created are skipped.
     */
    public static void getHistoriaGuardada(Context context, MenuDraw menu, String id_story) {
        Coordenada pos;
        EstadoEsqueleto e1;
        StoryEntity storyEntity=ManagerDao.getHistoria(context,id_story);
        // A story that no longer exists shows a message and leaves the current animation
        // untouched.
        if(storyEntity==null){
            Toast.makeText(context.getApplicationContext(), R.string.story_ready_remove,Toast.LENGTH_LONG).show();
            return;
        }
        menu.esqueleto_selected =null;


        // The new Animation replaces menu.animation only at the end, after every frame has been
        // filled.
        Animation animation=new Animation();
        AnimationPlusService.createMatrixFondoDefault(menu);
        animation.id_story=id_story;
        animation.nro_historia=storyEntity.getNro_historia();
        animation.nro_frames_total=storyEntity.getCant_frames_totales();
        List<EstadoEsqueletoEntity> estadosEsqueletosDB=storyEntity.getEstadoEsqueletoEntities();

        // Default background matrices are created for every frame up front, because
        // addFondoToFrame writes into them.
        AnimationPlusService.createMatrixFondoDefaultAllFrames(animation,animation.nro_frames_total, menu.coordenada_fondo_default_init.getX(),menu.coordenada_fondo_default_init.getY());

        menu.esqueletos_dibujados=new ArrayList<>();
        List<Integer> frameFondos=new ArrayList<>();
        List<Esqueleto> esqueletosFondo=new ArrayList<>();
        boolean noExists=false;
        // Row order decides the order of states in each frame and so their draw order, since each
        // index is appended as it is added.
        for(EstadoEsqueletoEntity ee:estadosEsqueletosDB) {

            int pos_frame=ee.getNro_frame();
            // A list is created for every frame that appears in any row, including rows skipped
            // below, so frames with no drawings still exist.
            if(animation.estados.get(pos_frame)==null)
                animation.estados.put(pos_frame,new ArrayList<EstadoEsqueleto>());

            // A saved state number of -1 marks a row with no drawing to rebuild.
            if(ee.getNro_estado_esqueleto()==-1){
                continue;
            }
            // Background wrappers are excluded, so a drawing that is both drawn and registered as
            // a background resolves to the drawn skeleton.
            Esqueleto esqueleto=null;
            if(menu.esqueletos_dibujados!=null)
                for(Esqueleto itemE:menu.esqueletos_dibujados){
                    if(itemE.id_dibujo.equals(ee.getId_dibujo()) && !itemE.is_accesorio_fondo) {
                        esqueleto = itemE;
                        break;
                    }
                }
            // Backgrounds built earlier in this load are kept in esqueletosFondo and reused for
            // later rows.
            if(esqueleto==null){
                for(Esqueleto itemE:esqueletosFondo){
                    if(itemE.id_dibujo.equals(ee.getId_dibujo())) {
                        esqueleto = itemE;
                        break;
                    }
                }
            }
            // A background is added only once per frame even when several rows refer to it;
            // frameFondos records the frames already done.
            if(esqueleto!=null && esqueleto.id == -1) {
                boolean existe=false;
                for(int posF:frameFondos){
                    if(posF==ee.getNro_frame())
                        existe=true;
                }
                if(!existe) {
                    frameFondos.add(ee.getNro_frame());
                    addFondoToFrame(menu,animation, ee.getNro_frame(), esqueleto,estadosEsqueletosDB);
                }
                continue;
            }
            // A drawing not yet resolved is created now; a null result sets noExists and the row
            // is dropped.
            if(esqueleto==null){
                 esqueleto = MenuService.createDibujoBis(menu,context,ee.getId_dibujo());

                if(esqueleto==null){
                    noExists=true;
                    continue;
                }
                // A newly created background joins esqueletosFondo rather than
                // esqueletos_dibujados, and is added to the frame only when the frame has none
                // yet.
                if(esqueleto.id==-1) {//fondo
                    esqueletosFondo.add(esqueleto);
                    boolean existe=false;
                    for(int posF:frameFondos){
                        if(posF==ee.getNro_frame())
                            existe=true;
                    }
                    if(!existe){
                        frameFondos.add(ee.getNro_frame());
                        addFondoToFrame(menu,animation,ee.getNro_frame(),esqueleto,estadosEsqueletosDB);
                    }
                    continue;
                }
                // A normal drawing is registered so that later rows with the same id_dibujo reuse
                // it.
                menu.esqueletos_dibujados.add(esqueleto);
            }
            List<EstadoNodoEntity> estadosNodos=ee.getNodoEntities();

            if (animation.ordenEstadoEsqueletoByFrame.get(ee.getNro_frame()) == null)
                animation.ordenEstadoEsqueletoByFrame.put(ee.getNro_frame(), new ArrayList<Integer>());


            // The new state is appended, so its index equals the list size before adding.
            int pos_dibujo=0;
            if (animation.estados.get(ee.getNro_frame()) != null) {
                pos_dibujo=animation.estados.get(ee.getNro_frame()).size();
            }
            e1 = new EstadoEsqueleto(ee.getPos_x(), ee.getPos_y(), ee.getResize_coef(), esqueleto.id,ee.getId_dibujo(), true,esqueleto,ee.getGrupo());
            animation.estados.get(ee.getNro_frame()).add(pos_dibujo, e1);
            // The index is appended to the draw order, so states are drawn in row order.
            animation.ordenEstadoEsqueletoByFrame.get(ee.getNro_frame()).add(pos_dibujo);
            pos = new Coordenada(ee.getSelected_pos_x(), ee.getSelected_pos_y());
            e1.selected_pos=pos;
            // posCentro is the saved selected position plus half the selected icon's width on both
            // axes.
            pos = new Coordenada(ee.getSelected_pos_x()+menu.selected_icon.bitmap.getWidth()/2, ee.getSelected_pos_y()+menu.selected_icon.bitmap.getWidth()/2);
            e1.posCentro=pos;
            Tamanio tamanio = new Tamanio(ee.getTamanio_width(), ee.getTamanio_height());
            e1.tamanio = tamanio;

            // Each state gets its own Paint carrying only the saved alpha.
            Paint aPaint = new Paint();
            aPaint.setAlpha(ee.getPaint_alpha());
            e1.paint=aPaint;
            e1.isInverted = ee.isInverted();
            e1.estados_nodos = new ArrayList<>();
            for(EstadoNodoEntity estado_nodo:estadosNodos) {
                // The saved node id indexes the skeleton's node list, so node ids must match
                // positions in that list.
                Nodo n = esqueleto.getNodos().get(estado_nodo.getId_nodo());

                int posNodo = animation.estados.get(ee.getNro_frame()).get(pos_dibujo).estados_nodos.size();
                // The saved rotation is converted by joint type and quadrant before being stored;
                // see calcularGradosRotationByFrames.
                float grados_rotation = calcularGradosRotationByFrames(n.tipo_articulacion, estado_nodo.getRotacion(), estado_nodo.getCuadrante());
                float m0=estado_nodo.getM0();
                float m1=estado_nodo.getM1();
                float m2=estado_nodo.getM2();
                float m3=estado_nodo.getM3();
                float m4=estado_nodo.getM4();
                float m5=estado_nodo.getM5();
                float m6=estado_nodo.getM6();
                float m7=estado_nodo.getM7();
                float m8=estado_nodo.getM8();
                // The nine saved values rebuild the bitmap matrix, and the ma values below rebuild
                // the joint matrix, in Matrix.getValues order.
                float[] mMatrix=new float[]{m0,m1,m2,m3,m4,m5,m6,m7,m8};
                float ma0=estado_nodo.getMa0();
                float ma1=estado_nodo.getMa1();
                float ma2=estado_nodo.getMa2();
                float ma3=estado_nodo.getMa3();
                float ma4=estado_nodo.getMa4();
                float ma5=estado_nodo.getMa5();
                float ma6=estado_nodo.getMa6();
                float ma7=estado_nodo.getMa7();
                float ma8=estado_nodo.getMa8();
                float[] maMatrix=new float[]{ma0,ma1,ma2,ma3,ma4,ma5,ma6,ma7,ma8};
                // Indexes 2 and 5 are MTRANS_X and MTRANS_Y, so the node's position is the
                // translation of its saved matrix. Sizes are the node's base size times the saved
                // resize coefficient, truncated to int.
                EstadoNodo estadoNodo=new EstadoNodo(mMatrix[2], mMatrix[5], estado_nodo.getArticula_pos_x(), estado_nodo.getArticula_pos_y(), estado_nodo.getArticula_final_pos_x(), estado_nodo.getArticula_final_pos_y(), new Tamanio((int) (n.getTamanio().getWidth() * ee.getResize_coef()), (int) (n.getTamanio().getHeigth() * ee.getResize_coef())), ee.getResize_coef(), grados_rotation, n.tipo_articulacion,n.margen_articulacion, n.articulacion.getHeight(),n.getId(),estado_nodo.getCuadrante(),ee.getNro_frame(),mMatrix, maMatrix,estado_nodo.getRadio_nodo_padre(),estado_nodo.getGrados_respecto_padre(),n);
                // Only accessory nodes carry a saved sprite state.
                if(n.is_accesorio){
                    estadoNodo.estado_accesorio=estado_nodo.getEstado_accesorio();
                }
                animation.estados.get(ee.getNro_frame()).get(pos_dibujo).estados_nodos.add(posNodo, estadoNodo);

            }

            // false keeps the saved parent radius and angle passed into the EstadoNodo constructor
            // instead of recomputing them from the matrices.
            createChildsNodoEstados(animation.estados.get(ee.getNro_frame()).get(pos_dibujo),false);
        }

        // Restores each frame's selected-icon layout; a saved state number of -1 means the frame
        // had no selection. The reorder target is not saved, so it comes back null.
        for(FrameEntity fe:storyEntity.getFrameEntities()) {
            EstadoDibujoSelected estadoDibujoSelected;
            if(fe.getNro_estado_esqueleto_selected()!=-1) {

                estadoDibujoSelected = new EstadoDibujoSelected(fe.getMove_cord_x(), fe.getMove_cord_y(), fe.getResize_cord_x(), fe.getResize_cord_y(), fe.getReorder_cord_x(), fe.getReorder_cord_y(), fe.getInvert_cord_x(), fe.getInvert_cord_y(), fe.getRemove_cord_x(), fe.getRemove_cord_y(), fe.getNro_estado_esqueleto_selected(), null, fe.isIs_reorder_icon_show());
                menu.nro_dibujo_selected_by_frame.put(fe.getNro_frame(), estadoDibujoSelected);
            }else{
                menu.nro_dibujo_selected_by_frame.put(fe.getNro_frame(), null);
            }
        }

        // The animation is installed before the selection of frame 0 is applied, because
        // getEstadoDibujoSelected reads menu.animation.
        menu.animation=animation;

        AnimationService.getEstadoDibujoSelected(menu,0);

        if(!noExists) {
            for (EstadoEsqueletoEntity ee : estadosEsqueletosDB) {

                if (ee.getNro_estado_esqueleto() == -1)
                    continue;
            }
        }

        if(storyEntity.getEstadoEsqueletoAgregadoentities()!=null  && !storyEntity.getEstadoEsqueletoAgregadoentities().isEmpty()){
            menu.id_dibujo_next_frames_add=new ArrayList<>();
            for(EstadoEsqueletoAgregadoentity se:storyEntity.getEstadoEsqueletoAgregadoentities()) {
                EstadoEsqueletoAgregado estadoDibujoSelected = new EstadoEsqueletoAgregado(se.getFrameDesde(), se.getId_dibujo(),se.getId_grupo(), se.isActive());
                menu.id_dibujo_next_frames_add.add(estadoDibujoSelected);
            }
        }
        // Audio records are rebuilt from their entities, and a label is placed next to the record
        // button.
        if(storyEntity.getRecords()!=null  && !storyEntity.getRecords().isEmpty()){
            menu.animation.recordData=new ArrayList<>();
            for(RecordDataEntity se:storyEntity.getRecords()) {
                RecordData recordData=new RecordData(se);
                menu.animation.recordData.add(recordData);
            }
            Coordenada coord = TextCanvas.getCoordenadaMsj(menu.btn_record);
            menu.animation.msj_nro_audio=TextCanvas.createText(menu.context.getString(R.string.txt_nro_audio),coord);
            RecordService.enabledNombreAudioDelete(menu);
        }
        // Loading always opens frame 0 and moves the scroll ball to match.
        menu.animation.nro_frame =0;
        calcularPosicionIconScroll(menu);
        if(!menu.selected_icon.isEnabled)
            menu.selected_icon.isEnabled=!menu.selected_icon.isEnabled;

    }

    /**
     * Links parent and child nodes of a state. First the service for the state's skeleton type
     * fills the child lists; then createPadreNodoEstado sets the parent links and, when asked, the
     * radius and angle to the parent. Types without a case, 4 among them, get no child lists from
     * the switch; the parent step still runs and finds nothing to link.
     */
    public static void createChildsNodoEstados(EstadoEsqueleto estadoEsqueleto, boolean calcularAngulosByFondo) {
        switch (estadoEsqueleto.tipo_esqueleto) {
                case 1:
                    HombrePerfilEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 2:
                    HombreFrenteEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 3:
                    CuadrupedoEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 5:
                    PajaroEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 6:
                    AvestruzEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 7:
                    RexEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 8:
                    DinoGrandeEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 9:
                    PezEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 10:
                    BichoEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 11:
                    GusanoEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 12:
                    CaracolEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
                case 19:
                    HombreFrenteNewEsqueletoService.createChildsNodoEstados(estadoEsqueleto);
                    break;
            }


            // Runs for every type, after the switch, because it needs the child lists the switch
            // has just built.
            createPadreNodoEstado(estadoEsqueleto,calcularAngulosByFondo);
    }

    /**
     * Sets each child's nodo_padre. When calcularAngulosByFondo is true it also derives the
     * child's distance from the parent joint and its angle to the parent from the two joint
     * matrices' translations. The angle is truncated to whole degrees, and only the first matching
     * joint-type adjustment is applied.
     */
    public static void createPadreNodoEstado(EstadoEsqueleto estadoEsqueleto,boolean calcularAngulosByFondo){
        float[] valuesHijo=new float[9];
        for(EstadoNodo p: estadoEsqueleto.estados_nodos){
            if(p.nodos_hijos!=null){
                float[] valuesPadre=new float[9];
                p.matrix_articulacion.getValues(valuesPadre);
                for(EstadoNodo h: p.nodos_hijos){
                    // The back link lets drawing code tell child accessories (parent set) from
                    // background accessories (parent null).
                    h.nodo_padre=p;
                    if(calcularAngulosByFondo){
                        h.matrix_articulacion.getValues(valuesHijo);

                        // Radius = distance from the parent's joint position to the child joint
                        // matrix's translation. Example: (100,100) and (130,140) give 50.
                        h.radio_nodo_padre=(float)Math.sqrt(Math.pow(p.posicionArticulacion.getX()-valuesHijo[Matrix.MTRANS_X],2)+Math.pow(p.posicionArticulacion.getY()-valuesHijo[Matrix.MTRANS_Y],2));
                        // Slope between the two translations. Example: parent (100,100) and child
                        // (150,150) give 1, which is 45 degrees. Equal x values divide by zero and
                        // give an infinite slope, so atan yields 90 or -90 by the sign of the y
                        // gap.
                        double result= (valuesPadre[Matrix.MTRANS_Y]-valuesHijo[Matrix.MTRANS_Y])/(valuesPadre[Matrix.MTRANS_X]-valuesHijo[Matrix.MTRANS_X]);

                        // A horizontal pair with the parent to the right is set to 180, as atan
                        // cannot tell it from the parent to the left.
                        if(result==0 && valuesPadre[Matrix.MTRANS_X]>valuesHijo[Matrix.MTRANS_X]){
                            h.grados_respecto_padre=(long)180;
                        }else if( result==0 && valuesPadre[Matrix.MTRANS_X]>valuesHijo[Matrix.MTRANS_X]){
                            h.grados_respecto_padre=(long)0;
                        }else{
                            // The long cast drops the fraction toward zero: 26.57 becomes 26 and
                            // -26.57 becomes -26.
                            h.grados_respecto_padre=(long)Math.toDegrees(Math.atan(result));
                        }

                        // Adjustments by joint type. Example: the 45-degree child of a type 2
                        // parent, itself not type 4, becomes 135; negative angles under type 1 or
                        // type 3 parents gain 180.
                        if(p.tipo_articulacion==2 && h.tipo_articulacion!=4){
                            h.grados_respecto_padre=h.grados_respecto_padre+(long)90;
                        }else if(p.tipo_articulacion==2 && h.tipo_articulacion==4){
                            h.grados_respecto_padre=h.grados_respecto_padre-(long)90;
                        }else if(p.tipo_articulacion==4 && h.tipo_articulacion==4){
                            if(h.grados_respecto_padre==(long)180){
                                h.grados_respecto_padre=h.grados_respecto_padre-(long)90;
                            }else{
                                h.grados_respecto_padre=h.grados_respecto_padre+(long)90;
                            }
                        }else if(p.tipo_articulacion==1 && h.grados_respecto_padre<0){
                            h.grados_respecto_padre=h.grados_respecto_padre+(long)180;
                        }else if(p.tipo_articulacion==3 && (h.grados_respecto_padre<0 || (h.grados_respecto_padre==0 && h.tipo_articulacion==3))){
                            h.grados_respecto_padre=h.grados_respecto_padre+(long)180;
                        }else if(h.tipo_articulacion==1 && (h.grados_respecto_padre==0 || h.grados_respecto_padre==(long)180)){
                            h.grados_respecto_padre=(long)180-h.grados_respecto_padre;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets parent links and recomputes only the parent radius, keeping stored angles; used after
     * scaling and centering, which change distances but not directions.
     */
    public static void createPadreNodoEstadoSoloRadio(EstadoEsqueleto estadoEsqueleto){
        float[] valuesHijo=new float[9];
        for(EstadoNodo p: estadoEsqueleto.estados_nodos){
            if(p.nodos_hijos!=null){
                for(EstadoNodo h: p.nodos_hijos){
                    h.nodo_padre=p;
                    h.matrix_articulacion.getValues(valuesHijo);
                    h.radio_nodo_padre=(float)Math.sqrt(Math.pow(p.posicionArticulacion.getX()-valuesHijo[Matrix.MTRANS_X],2)+Math.pow(p.posicionArticulacion.getY()-valuesHijo[Matrix.MTRANS_Y],2));
                }
            }
        }
    }

    /**
     * Appends a copy of a state to frame i with new EstadoNodo copies and its own Paint, appends
     * the new index to frame i's draw order, and rebuilds the child links without recomputing
     * angles. If the source is the current selection or reorder target, those menu references move
     * to the copy. Frame i must already have a state list and an order list.
     */
    public static void createEstadoEsqueleto(EstadoEsqueleto estadoEsqueleto, MenuDraw menuDraw,int i) {
        int j=menuDraw.animation.estados.get(i).size();
        EstadoEsqueleto e1 = new EstadoEsqueleto(estadoEsqueleto.pos.getX(),estadoEsqueleto.pos.getY(), estadoEsqueleto.posCentro.getX(),estadoEsqueleto.posCentro.getY(), estadoEsqueleto.resize_coeficiente_var, estadoEsqueleto.tipo_esqueleto,estadoEsqueleto.id_dibujo,new Tamanio(estadoEsqueleto.tamanio.getWidth(), estadoEsqueleto.tamanio.getHeigth()),estadoEsqueleto.isEnabled, estadoEsqueleto.dibujo,estadoEsqueleto.isInverted,estadoEsqueleto.grupo);
        menuDraw.animation.estados.get(i).add(j, e1);
        // A separate Paint lets an alpha change in one frame leave the copy's frame unaffected.
        e1.paint=new Paint();
        e1.paint.setAlpha(estadoEsqueleto.paint.getAlpha());
        e1.estados_nodos=new ArrayList<>();
        // References are compared with equals on the state object, so the selection then points
        // into frame i.
        if(menuDraw.estadoEsqueletoSelected!=null && menuDraw.estadoEsqueletoSelected.equals(estadoEsqueleto)){
            menuDraw.estadoEsqueletoSelected=e1;
        }
        if(menuDraw.estadoEsqueletoCambiarOrden !=null && menuDraw.estadoEsqueletoCambiarOrden.equals(estadoEsqueleto)){
            menuDraw.estadoEsqueletoCambiarOrden=e1;
        }
        int k=0;
        // Appending puts the copy on top of the frame's current drawing order.
        menuDraw.animation.ordenEstadoEsqueletoByFrame.get(i).add(j);

        for(EstadoNodo p: estadoEsqueleto.estados_nodos){
            e1.estados_nodos.add(k, new EstadoNodo(p));
            k++;
        }

        // false keeps the angles copied from the source nodes.
        createChildsNodoEstados(menuDraw.animation.estados.get(i).get(j),false);
    }

    /**
     * Snapshots the editing-icon layout of the current frame so getEstadoDibujoSelected can
     * restore it when the frame is shown again. The stored index is the selected state's position
     * in the frame list. Background wrapper drawings and an empty selection are stored as null.
     */
    public static void saveEstadoIconoDibujo(MenuDraw menu){
        if(menu.estadoEsqueletoSelected!=null && !menu.estadoEsqueletoSelected.dibujo.is_accesorio_fondo){
            // indexOf returns -1 when the selection is not in this frame; getEstadoDibujoSelected
            // treats a negative index as no selection.
            int estado_posicion=menu.animation.estados.get(menu.animation.nro_frame).indexOf(menu.estadoEsqueletoSelected);
            EstadoDibujoSelected itemDibujo=new EstadoDibujoSelected(menu.move_icon.pos.getX(),menu.move_icon.pos.getY(),menu.resize_icon.pos.getX(),menu.resize_icon.pos.getY(),menu.reorder_icon.pos.getX(),menu.reorder_icon.pos.getY(),menu.inverse_icon.pos.getX(),menu.inverse_icon.pos.getY(),menu.remove_icon.pos.getX(),menu.remove_icon.pos.getY(),estado_posicion,menu.estadoEsqueletoCambiarOrden, menu.is_reorder_icon_show);
            menu.nro_dibujo_selected_by_frame.put(menu.animation.nro_frame, itemDibujo);
        }else{
            menu.nro_dibujo_selected_by_frame.put(menu.animation.nro_frame, null);
        }
    }

    /**
     * Prepares the frame after the current one; nro_frame itself is not changed here. A frame that
     * does not exist is created, given a default background matrix and filled with copies of every
     * enabled state of the current frame, taken in draw order. The copies land at indexes 0..n-1,
     * so the new order list is simply 0..n-1. A frame that already exists only has its saved
     * selection applied.
     */
    public static void nextFrame(MenuDraw menuDraw) {
        boolean exists=true;
        // Reaching past the last frame grows the animation by one frame.
        if(menuDraw.animation.estados.get(menuDraw.animation.nro_frame+1)==null) {
            exists=false;
            menuDraw.animation.nro_frames_total=menuDraw.animation.nro_frames_total+1;
            menuDraw.animation.estados.put(menuDraw.animation.nro_frame+1, new ArrayList<EstadoEsqueleto>());
        }

        int i=menuDraw.animation.nro_frame+1;
        // The current frame's icon layout is saved before any copy redirects the selection to the
        // new frame.
        saveEstadoIconoDibujo(menuDraw);

        if(!exists){
            AnimationPlusService.setNewMatrixFondoDefault(menuDraw,i);

            menuDraw.animation.ordenEstadoEsqueletoByFrame.put(i, new ArrayList<Integer>());
            // When the current frame has no draw order, the new frame is left with empty lists.
            if(menuDraw.animation.estados.isEmpty() || menuDraw.animation.ordenEstadoEsqueletoByFrame == null || menuDraw.animation.ordenEstadoEsqueletoByFrame.get(menuDraw.animation.nro_frame)==null)
                return;
            int l=0;
            // Example: order [2,0,1] with state 1 disabled copies state 2 to index 0 and state 0
            // to index 1, giving the new frame the order [0,1].
            for(int j = 0; j < menuDraw.animation.ordenEstadoEsqueletoByFrame.get(menuDraw.animation.nro_frame).size(); j++){
                int posEstado=menuDraw.animation.ordenEstadoEsqueletoByFrame.get(menuDraw.animation.nro_frame).get(j);
                EstadoEsqueleto estadoEsqueleto=menuDraw.animation.estados.get(menuDraw.animation.nro_frame).get(posEstado);

                // Deleted (disabled) states are not carried into new frames.
                if(!estadoEsqueleto.isEnabled){
                    continue;
                }

                EstadoEsqueleto e1 = new EstadoEsqueleto(estadoEsqueleto.pos.getX(),estadoEsqueleto.pos.getY(), estadoEsqueleto.posCentro.getX(),estadoEsqueleto.posCentro.getY(), estadoEsqueleto.resize_coeficiente_var, estadoEsqueleto.tipo_esqueleto,estadoEsqueleto.id_dibujo,new Tamanio(estadoEsqueleto.tamanio.getWidth(), estadoEsqueleto.tamanio.getHeigth()),estadoEsqueleto.isEnabled, estadoEsqueleto.dibujo,estadoEsqueleto.isInverted,estadoEsqueleto.grupo);
                menuDraw.animation.estados.get(i).add(l, e1);

                e1.paint=new Paint();
                e1.paint.setAlpha(estadoEsqueleto.paint.getAlpha());
                e1.estados_nodos=new ArrayList<>();
                // Unlike createEstadoEsqueleto, this copy also keeps the background mark and the
                // accessory group.
                e1.id_nodo_fondo_original=estadoEsqueleto.id_nodo_fondo_original;
                e1.grupo_accesorio=estadoEsqueleto.grupo_accesorio;
                if(menuDraw.estadoEsqueletoSelected!=null && menuDraw.estadoEsqueletoSelected.equals(estadoEsqueleto)){
                    menuDraw.estadoEsqueletoSelected=e1;
                }
                if(menuDraw.estadoEsqueletoCambiarOrden !=null && menuDraw.estadoEsqueletoCambiarOrden.equals(estadoEsqueleto)){
                    menuDraw.estadoEsqueletoCambiarOrden=e1;
                }
                int k=0;
                // Copies follow the current frame's draw order, so their positions are appended in
                // sequence.
                menuDraw.animation.ordenEstadoEsqueletoByFrame.get(i).add(l);
                for(EstadoNodo p: estadoEsqueleto.estados_nodos){
                    e1.estados_nodos.add(k, new EstadoNodo(p));
                    k++;
                }

                createChildsNodoEstados(menuDraw.animation.estados.get(i).get(l),false);
                l++;
            }
        }else{
            // An existing frame keeps its own contents; only its saved selection is restored.
            getEstadoDibujoSelected(menuDraw,i);
        }
    }

    /**
     * Restores the selection and editing-icon layout saved for a frame, or clears the selection
     * when nothing usable was saved. The saved index must point inside the frame's state list.
     */
    public static void getEstadoDibujoSelected(MenuDraw menu,int nro_frame) {
        EstadoDibujoSelected estadoDibujoSelected=menu.nro_dibujo_selected_by_frame.get(nro_frame);
        // Missing entries, indexes past the end and negative indexes (from an indexOf miss) all
        // mean no selection.
        if(estadoDibujoSelected==null ||
                menu.animation.estados.get(nro_frame).size() <= estadoDibujoSelected.pos_estado_esqueleto_selected ||
                estadoDibujoSelected.pos_estado_esqueleto_selected <0){
            EstadoEsqueletoService.estadoEsqueletoSelectedDisabled(menu);
            return;
        }
        menu.estadoEsqueletoSelected=menu.animation.estados.get(nro_frame).get(estadoDibujoSelected.pos_estado_esqueleto_selected);
        menu.esqueleto_selected =menu.estadoEsqueletoSelected.dibujo;

        // Fresh Coordenada objects keep later icon moves from changing the saved snapshot.
        menu.move_icon.pos=new Coordenada(estadoDibujoSelected.cord_move.getX(),estadoDibujoSelected.cord_move.getY());
        menu.resize_icon.pos=new Coordenada(estadoDibujoSelected.cord_recize.getX(),estadoDibujoSelected.cord_recize.getY());
        menu.reorder_icon.pos=new Coordenada(estadoDibujoSelected.cord_reorder.getX(),estadoDibujoSelected.cord_reorder.getY());
        menu.inverse_icon.pos=new Coordenada(estadoDibujoSelected.cord_invert.getX(),estadoDibujoSelected.cord_invert.getY());
        menu.remove_icon.pos=new Coordenada(estadoDibujoSelected.cord_remove.getX(),estadoDibujoSelected.cord_remove.getY());
        // The action and record icons are not saved; they are placed relative to the restored
        // icons.
        menu.action_icon.pos=ActionButtonService.getCoordenadaRelativa(menu.inverse_icon.pos,menu.resize_icon.pos);
        menu.record_icon.pos=ActionButtonService.getCoordenadaRelativa(menu.remove_icon.pos,menu.resize_icon.pos);

        // Every icon is shown, except the reorder icon, which follows its saved flag.
        menu.is_reorder_icon_show=estadoDibujoSelected.is_reorder_icon_show;

        menu.is_resize_icon_show=true;
        menu.is_remove_icon_show=true;
        menu.is_action_icon_show=true;
        menu.is_record_icon_show=true;
        menu.is_invert_icon_show=true;
        menu.is_move_icon_show=true;

        if(estadoDibujoSelected.estado_esqueleto_cambia_orden!=null)
            menu.estadoEsqueletoCambiarOrden =estadoDibujoSelected.estado_esqueleto_cambia_orden;
        else
            menu.estadoEsqueletoCambiarOrden =null;
    }

    /**
     * Steps back one frame; nothing happens at frame 0. The layout of the frame being left is
     * saved before the index changes, and the older frame's layout is restored after.
     */
    public static void prevFrame(MenuDraw menuDraw) {
        if(menuDraw.animation.nro_frame>0) {
            saveEstadoIconoDibujo(menuDraw);
            menuDraw.animation.nro_frame=(menuDraw.animation.nro_frame-1);
            getEstadoDibujoSelected(menuDraw,menuDraw.animation.nro_frame);
            calcularPosicionIconScroll(menuDraw);
        }
    }

    /**
     * Created on the first GIF frame and reused by later renders.
     */
    static Paint paint;

    /**
     * Writes the GIF of the whole animation to the public Movies directory under menu.nombre_file,
     * replacing any file of that name. The full GIF is built in memory first. Any exception is
     * reported to Crashlytics and returned as text starting with "ERROR", never thrown.
     */
    public static String createGif(MenuDraw menu, Animation animation) {
        try {
            File sampleFile;
            String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
            sampleFile=new File(root,menu.nombre_file);
            // The stream is opened in overwrite mode and closed by try-with-resources even when
            // writing fails.
            try (FileOutputStream out2 = new FileOutputStream(sampleFile,false)) {
                byte[] buff = generateGIF(menu,animation);
                out2.write(buff);
            }
            return menu.context.getString(R.string.msj_video_create)+" "+menu.nombre_file;
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            return "ERROR "+e.getMessage();
        }
    }

    /**
     * Encodes every frame into an in-memory GIF. Each animation frame gives one GIF frame for its
     * base pose, plus up to nine more interpolated sub-steps when any enabled node has
     * sub-matrices, at 40 ms each. A frame with motion therefore lasts 400 ms and a still frame 40
     * ms.
     */
    private static byte[] generateGIF(MenuDraw menu, Animation animation) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        // 40 ms per GIF frame is 25 frames per second.
        encoder.setDelay(40);
        encoder.start(baos);
        // Fills each node's submatrix data, which the loop below reads by sub-step index 0..9; a
        // node with sub-matrices needs all ten entries.
        NodoService.findSubMatrix(animation);

        // Output width depends on half the screen width: 1100 or more gives 1152, 801 to 1099
        // gives 896, and anything else 640. Example: a 1920 px screen gives 960 and so 896.
        int width=menu.screen_size_x / 2 >=1100?1152:(menu.screen_size_x / 2 <1100 && menu.screen_size_x / 2 >800 ?896:640);
        // The height keeps the frame's aspect ratio with integer division. Example: frame 1000×555
        // at width 896 gives 497, which becomes 498.
        int height=menu.tam_frame.getHeigth()*width/menu.tam_frame.getWidth();
        if (height % 2 != 0) {
            height++;// keep the height even
        }
        // Frames are read by index 0..size-1, so frame keys must have no gaps.
        for( int nro_frame=0;nro_frame<animation.estados.size();nro_frame++){

            // Ten sub-steps per animation frame match the ten interpolation matrices per node.
            for(int k=0;k<10;k++) {
                boolean add=false;
                for(EstadoEsqueleto ee:animation.estados.get(nro_frame)){

                    if(!ee.isEnabled)
                        continue;

                    for(EstadoNodo estadoNodo:ee.estados_nodos) {

                        // On the first sub-step, and on every sub-step for a node without
                        // interpolation data, the render matrix is reloaded from its base matrix,
                        // because rendering changes matrixDibujoBis in place.
                        if(k==0 || estadoNodo.submatrix.subMatrix == null) {
                            if(estadoNodo.matrixDibujoBis==null)
                                estadoNodo.matrixDibujoBis=new Matrix();

                            float[] matrixDefault=new float[9];
                            estadoNodo.matrixDibujo.getValues(matrixDefault);
                            estadoNodo.matrixDibujoBis.setValues(matrixDefault);
                        }
                        // A node with interpolation data shows its k-th intermediate pose instead
                        // of the base matrix, and marks the sub-step as worth encoding.
                        if (estadoNodo.submatrix.subMatrix != null) {
                            estadoNodo.matrixDibujoBis.setValues(estadoNodo.submatrix.subMatrix.get(k));
                            add=true;
                        }
                    }
                }
                // Sub-steps after the first are dropped when nothing moves, so still frames are
                // not repeated ten times.
                if(!add && k>0){
                    continue;
                }

                encoder.addFrame(createBitmaByFrameConScale(menu,animation, nro_frame,k,width,height));
                encoder.setRepeat(1);
            }
        }
        encoder.finish();
        return baos.toByteArray();
    }

    /**
     * Draws one frame, at one interpolation sub-step, into a new wfinal×hfinal bitmap on black.
     * States are drawn in the frame's draw order; each node uses its matrixDibujoBis shifted left
     * by the right menu's width and scaled to the output size. The shift and scale are applied to
     * matrixDibujoBis in place, so a second render without reloading those matrices would apply
     * them twice.
     */
    public static Bitmap createBitmaByFrameConScale(MenuDraw menu, Animation animation,int nro_frame,int nro_submatrix,int wfinal, int hfinal) {
        float values[] = new float[9];
        menu.animation.matrixFondosDefault.get(menu.animation.nro_frame).getValues(values);

        Drawable procedural = new Drawable() {
            @Override
            public void draw(Canvas c) {
                // Set up once and kept in the static field for later calls.
                if(paint==null) {
                    paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                }
                // Black background for video frames; the thumbnail renderer uses white.
                c.drawColor(Color.BLACK);

                // Screen width used for scaling: the full width less two widths of the left menu.
                float screen=menu.screen_size_x-(2*menu.fondo_menu_izq.bitmap.getWidth());
                float screen_y=menu.screen_size_y;
                // 1 - (screen - w)/screen reduces to w/screen. Example: a 2000 px screen with 200
                // px menus leaves 1600, and an output width of 896 gives a factor of 0.56.
                float x=(1-(screen-wfinal)/screen);
                float y=(1-(screen_y-hfinal)/screen_y);

                if (animation.estados.size() > 0 && animation.estados.get(nro_frame).size() > 0) {
                    synchronized (animation.estados) {
                        // The order list holds indexes into the frame's states; earlier entries
                        // are drawn first and end up underneath.
                        for(int i=0;i<menu.animation.ordenEstadoEsqueletoByFrame.get(nro_frame).size();i++){

                            int estado_esqueleto_pos=menu.animation.ordenEstadoEsqueletoByFrame.get(nro_frame).get(i);
                            // An index past the end of the state list stops drawing for the rest
                            // of the frame.
                            if(menu.animation.estados.get(nro_frame).size() <= (estado_esqueleto_pos) ){
                                break;
                            }

                            EstadoEsqueleto estadoEsqueleto =menu.animation.estados.get(nro_frame).get(estado_esqueleto_pos);
                            if(!estadoEsqueleto.isEnabled)
                                continue;
                            for(EstadoNodo estadoNodo:estadoEsqueleto.estados_nodos) {

                                // Ordinary nodes draw their bitmap and then their accessory
                                // children. Accessory nodes with a parent match neither branch in
                                // this loop, so they are drawn only through their parent, right
                                // after it.
                                if(!estadoNodo.is_accesorio) {
                                    // The bitmap comes from the Nodo at the same position in the
                                    // drawing's node list; indexOf finds the first equal node.
                                    int pos_nodo=estadoEsqueleto.estados_nodos.indexOf(estadoNodo);
                                    Nodo nodo = estadoEsqueleto.dibujo.getNodos().get(pos_nodo);
                                    Bitmap dibujo = nodo.getBitDibujo();
                                    if (dibujo != null) {
                                        if(estadoNodo.matrixDibujoBis!=null) {
                                            // The left shift takes the menu offset out of screen
                                            // coordinates before scaling to the output size.
                                            estadoNodo.matrixDibujoBis.postTranslate(-menu.fondo_menu_der.bitmap.getWidth(), 0);
                                            estadoNodo.matrixDibujoBis.postScale(x,y);
                                            c.drawBitmap(dibujo, estadoNodo.matrixDibujoBis, null);
                                        }
                                    }

                                    if(estadoNodo.nodos_hijos!=null) {
                                        for (EstadoNodo itemAccesorio : estadoNodo.nodos_hijos) {
                                            if (itemAccesorio.is_accesorio) {
                                                // changeTalkForVideo may change the accessory's
                                                // sprite state for this frame and sub-step before
                                                // the sprite is chosen.
                                                AccesorioManager.changeTalkForVideo(menu,estadoEsqueleto,nro_frame, nro_submatrix, itemAccesorio);
                                                Bitmap dibujoAccesorio =itemAccesorio.nodo.accesorio.sprite_animation.get(itemAccesorio.estado_accesorio);
                                                if (dibujoAccesorio!=null && itemAccesorio.matrixDibujoBis!=null) {
                                                    itemAccesorio.matrixDibujoBis.postTranslate(-menu.fondo_menu_der.bitmap.getWidth(), 0);
                                                    itemAccesorio.matrixDibujoBis.postScale(x,y);
                                                    c.drawBitmap(dibujoAccesorio, itemAccesorio.matrixDibujoBis, null);
                                                }
                                            }
                                        }
                                    }
                                }else if(estadoNodo.is_accesorio && estadoNodo.nodo_padre==null){
                                    //ACCESORIO FONDO
                                    if(estadoNodo.nodo.accesorio.tipo_animacion==Constantes.TIPO_ANIMACION_CONTINUA){
                                        // Background accessory with continuous animation: on the
                                        // first sub-step its sprite index starts from the previous
                                        // frame's video state, then advances by 1 on every
                                        // sub-step.
                                        if(nro_submatrix==0) {
                                            estadoNodo.estado_accesorio_for_video = AccesorioManager.getEstadoAccesorioVideoFrameAnterior(animation, nro_frame -1,estadoEsqueleto);
                                        }
                                        AccesorioManager.changeEstadoNodoAccesorioForVideo(estadoNodo,1);
                                    }else if(estadoNodo.nodo.accesorio.tipo_animacion==Constantes.TIPO_ANIMACION_PAUSADO){
                                        // Paused animation: the sprite state is compared with the
                                        // previous frame. A rise starts the sprite at index 1 and
                                        // steps it forward; a fall starts at 4 and steps back; an
                                        // unchanged state is shown as is.
                                        int estadoAccesorioNodo=AccesorioManager.getEstadoAccesorioFrameAnterior(animation, nro_frame -1,estadoEsqueleto);
                                        if(estadoAccesorioNodo!=estadoNodo.estado_accesorio){
                                            if(estadoAccesorioNodo<estadoNodo.estado_accesorio){
                                                //prender
                                                if(nro_submatrix==0)
                                                    estadoNodo.estado_accesorio_for_video=1;
                                                AccesorioManager.changeEstadoNodoAccesorioForVideo(estadoNodo,1);
                                            }else{
                                                //apagar
                                                if(nro_submatrix==0)
                                                    estadoNodo.estado_accesorio_for_video=4;
                                                AccesorioManager.changeEstadoNodoAccesorioForVideo(estadoNodo,-1);
                                            }
                                        }else{
                                            // With no change between frames, the saved sprite
                                            // state is shown directly.
                                            estadoNodo.estado_accesorio_for_video=estadoNodo.estado_accesorio;
                                        }
                                    }
                                    // A sprite index missing from sprite_animation gives null, and
                                    // nothing is drawn for the node.
                                    Bitmap dibujoAccesorio = estadoNodo.nodo.accesorio.sprite_animation.get(estadoNodo.estado_accesorio_for_video);
                                    if(dibujoAccesorio!=null && estadoNodo.matrixDibujoBis!=null) {
                                        estadoNodo.matrixDibujoBis.postTranslate(-menu.fondo_menu_der.bitmap.getWidth(), 0);
                                        estadoNodo.matrixDibujoBis.postScale(x,y);
                                        c.drawBitmap(dibujoAccesorio, estadoNodo.matrixDibujoBis, null);
                                    }
                                }

                            }
                        }
                    }
                }

            }
            @Override
            public void setAlpha(int alpha) {

            }
            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }
            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };

        // The output bitmap has exactly the requested size; the Drawable's bounds cover all of it.
        Bitmap bitmap = Bitmap.createBitmap(wfinal, hfinal, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        procedural.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        procedural.draw(canvas);

        return bitmap;
    }

    /**
     * Simpler renderer used for the story thumbnail: white background, every node that has a
     * bitmap, and no accessory handling. The bitmap is always tam_frame sized; wfinal and hfinal
     * only set the scale factors. Callers must load matrixDibujoBis for the frame's enabled states
     * first, as insertarHistoria does.
     */
    public static Bitmap createBitmaByFrame(MenuDraw menu, Animation animation,int nro_frame,int wfinal, int hfinal) {
        float values[] = new float[9];
        menu.animation.matrixFondosDefault.get(menu.animation.nro_frame).getValues(values);

        Drawable procedural = new Drawable() {
            @Override
            public void draw(Canvas c) {

                // White background, unlike the black of GIF frames.
                c.drawColor(Color.WHITE);

                float screen=menu.screen_size_x-(2*menu.fondo_menu_izq.bitmap.getWidth());
                float screen_y=menu.screen_size_y;
                float x=(1-(screen-wfinal)/screen);
                float y=(1-(screen_y-hfinal)/screen_y);

                if (animation.estados.size() > 0 && animation.estados.get(nro_frame).size() > 0) {
                    synchronized (animation.estados) {
                        for(int i=0;i<menu.animation.ordenEstadoEsqueletoByFrame.get(nro_frame).size();i++){

                            int estado_esqueleto_pos=menu.animation.ordenEstadoEsqueletoByFrame.get(nro_frame).get(i);
                            if(menu.animation.estados.get(nro_frame).size() <= (estado_esqueleto_pos) ){
                                break;
                            }

                            EstadoEsqueleto estadoEsqueleto =menu.animation.estados.get(nro_frame).get(estado_esqueleto_pos);
                            if(!estadoEsqueleto.isEnabled)
                                continue;
                            for(EstadoNodo estadoNodo:estadoEsqueleto.estados_nodos) {

                                // Here the bitmap is taken from the EstadoNodo's own node rather
                                // than by list position.
                                Bitmap dibujo=estadoNodo.nodo.getBitDibujo();
                                if(dibujo!=null) {

                                    // The same in-place shift and scale as in the GIF renderer, so
                                    // the matrices must be reloaded before any further render.
                                    estadoNodo.matrixDibujoBis.postTranslate(-menu.fondo_menu_der.bitmap.getWidth(), 0);
                                    estadoNodo.matrixDibujoBis.postScale(x,y);
                                    c.drawBitmap(dibujo, estadoNodo.matrixDibujoBis, null);
                                }

                            }
                        }
                    }
                }

            }
            @Override
            public void setAlpha(int alpha) {

            }
            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }
            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        };

        // The canvas is frame sized regardless of the wfinal and hfinal arguments.
        Bitmap bitmap = Bitmap.createBitmap(menu.tam_frame.getWidth(), menu.tam_frame.getHeigth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        procedural.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        procedural.draw(canvas);

        return bitmap;
    }


    /**
     * Saves the current animation as a story and stores a thumbnail of frame 0. Saving an existing
     * story deletes it and inserts it again under a new random id, so the id changes on every
     * save; a new story gets its number from getMaxHistoriaSave. The thumbnail is rendered from
     * the enabled states of frame 0, then scaled to 80% of TAMANIO_ITEM wide, keeping the aspect
     * ratio.
     */
    public static void insertarHistoria(Context context, MenuDraw menu) {
        long nro_historia;
        // A story that is being re-saved keeps its existing nro_historia.
        if(menu.animation.id_story!=null){
            ManagerDao.deleteHistoria(context,menu.animation.id_story);
        }else {
            nro_historia = ManagerDao.getMaxHistoriaSave(context);
            menu.animation.nro_historia = nro_historia;
        }
        // The current frame's icon layout is stored first so the saved story includes it.
        saveEstadoIconoDibujo(menu);
        // Records are saved under the new id before insertHistoria stores the story under that
        // same id.
        String id_historia = UUID.randomUUID().toString();
        RecordService.saveRecords(menu,id_historia);
        menu.animation.id_story=id_historia;
        ManagerDao.insertHistoria(context,menu);
        // Each node's render matrix is reloaded from its base matrix, because createBitmaByFrame
        // shifts and scales matrixDibujoBis in place.
        if(menu.animation.estados.get(0)!=null && !menu.animation.estados.get(0).isEmpty()){
            float[] matrixDefault=new float[9];
            for(EstadoEsqueleto estadoEsqueleto:menu.animation.estados.get(0)) {
                if(!estadoEsqueleto.isEnabled)
                    continue;
                for (EstadoNodo estadoNodo : estadoEsqueleto.estados_nodos) {
                    estadoNodo.matrixDibujo.getValues(matrixDefault);
                    if(estadoNodo.matrixDibujoBis==null)
                        estadoNodo.matrixDibujoBis=new Matrix();
                    estadoNodo.matrixDibujoBis.setValues(matrixDefault);
                }
            }
        }
        Bitmap b=createBitmaByFrame(menu,menu.animation,0,menu.tam_frame.getWidth(), menu.tam_frame.getHeigth());
        // Example: TAMANIO_ITEM 300 gives width 240; a 1600×900 frame then gives height
        // 240/1600×900 = 135.
        int wImagen= (int)(menu.TAMANIO_ITEM*0.8);
        int hImagen= (int)((float)wImagen/b.getWidth()*b.getHeight());
        b=Bitmap.createScaledBitmap(b,wImagen,hImagen, false);
        ManagerDao.guardarImagenPresentacion(context,id_historia,b);
    }

    /**
     * Swaps the draw-order positions of the selected state and the reorder target in the current
     * frame. Example: order [0,1,2] with the selection at index 0 and the target at 2 becomes
     * [2,1,0]. It then restores full opacity on one of the two and rechecks overlaps.
     */
    public static void changeOrdenDibujos(MenuDraw menuDraw) {
        List<Integer> ordenEstados=menuDraw.animation.ordenEstadoEsqueletoByFrame.get(menuDraw.animation.nro_frame);
        int posSelected=menuDraw.animation.estados.get(menuDraw.animation.nro_frame).indexOf(menuDraw.estadoEsqueletoSelected);
        int posCambiar=menuDraw.animation.estados.get(menuDraw.animation.nro_frame).indexOf(menuDraw.estadoEsqueletoCambiarOrden);
        // Both states must be in the current frame's list, or nothing changes.
        if(posSelected==-1 || posCambiar==-1)
            return;
        // The order list stores state indexes, so the positions of those indexes are found first
        // and their values swapped.
        int ordenPosSelected=ordenEstados.indexOf(posSelected);
        int ordenPosCambiar=ordenEstados.indexOf(posCambiar);
        ordenEstados.set(ordenPosSelected,posCambiar);
        ordenEstados.set(ordenPosCambiar,posSelected);

        // If the selection is translucent it is made opaque; otherwise the target is.
        if(menuDraw.estadoEsqueletoSelected.paint.getAlpha()<255){
            menuDraw.estadoEsqueletoSelected.paint.setAlpha(255);
        }else {
            menuDraw.estadoEsqueletoCambiarOrden.paint.setAlpha(255);
        }

        AnimationMenuService.checkSuperposicionEvent(menuDraw);
    }

    /**
     * Appends state index i to a frame's draw order. Index 0 means the first state of the frame,
     * so a fresh order list replaces any earlier one before the append.
     */
    public static void addOrdenEstadoEsqueleto(Animation animation, int nro_frame, int i) {
        if(i==0){
            animation.ordenEstadoEsqueletoByFrame.put(nro_frame, new ArrayList<Integer>());
        }
        animation.ordenEstadoEsqueletoByFrame.get(nro_frame).add(animation.ordenEstadoEsqueletoByFrame.get(nro_frame).size(),i);
    }

    /**
     * Places the frame scroll ball for the current frame. The slot height is the scroll bitmap
     * height divided by the number of frames, with integer division: 600 px and 7 frames give 85.
     */
    public static void calcularPosicionIconScroll(MenuDraw menuDraw){
        int h_pos = menuDraw.scroll.bitmap.getHeight() /menuDraw.animation.estados.size();
        float pos_y=calculatePosYBallFrame(menuDraw,h_pos);
        menuDraw.level_ball_icon.pos.setY(pos_y);
    }

    /**
     * Puts the scroll ball at the top of the scroll bar.
     */
    public static void moveBallInit(MenuDraw menuDraw){
        float pos_y=menuDraw.scroll.pos.getY();
        menuDraw.level_ball_icon.pos.setY(pos_y);
    }

    /**
     * While the ball is held, switches to the frame whose slot contains the given y and snaps the
     * ball to that slot. Slots here are sized by nro_frames_total. Example: scroll at y 100,
     * height 600, 6 frames give 100 px slots, so y 250 selects frame 1.
     */
    public static void moveFrameByBall(MenuDraw menuDraw, float pos_y_up) {
        if(menuDraw.touch_ball_level) {
            int h_pos = menuDraw.scroll.bitmap.getHeight() / menuDraw.animation.nro_frames_total;
            for (int i = 0; i < menuDraw.animation.estados.size(); i++) {
                float pos_y_ini = menuDraw.scroll.pos.getY() + (h_pos * i);
                float pos_y_end = menuDraw.scroll.pos.getY() + (h_pos * (i + 1));
                // Both slot edges are exclusive, so a y exactly on a boundary selects no frame.
                if (pos_y_up > pos_y_ini && pos_y_up < pos_y_end) {
                    if (i != menuDraw.animation.nro_frame) {
                        menuDraw.animation.nro_frame = i;
                        // The ball is snapped only when the frame actually changes.
                        pos_y_up = calculatePosYBallFrame(menuDraw, h_pos);
                        menuDraw.level_ball_icon.pos.setY(pos_y_up);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Frame 0 puts the ball at the top and the last frame at the bottom, less the ball's height;
     * other frames center it in their slot. Example: scroll y 100, slot 100, frame 2, ball 40 px:
     * 100 + 200 + 50 - 20 = 330.
     */
    public static float calculatePosYBallFrame(MenuDraw menuDraw, int h_pos) {
            float pos_y_up;
            if(menuDraw.animation.nro_frame==0)
                pos_y_up=menuDraw.scroll.pos.getY();
            else if(menuDraw.animation.nro_frame+1==menuDraw.animation.nro_frames_total)
                pos_y_up=(menuDraw.scroll.pos.getY()+menuDraw.scroll.bitmap.getHeight())-menuDraw.level_ball_icon.bitmap.getHeight();
            else
                pos_y_up =menuDraw.scroll.pos.getY()+(menuDraw.animation.nro_frame *h_pos)+(h_pos/2)-(menuDraw.level_ball_icon.bitmap.getHeight()/2);
        return  pos_y_up;
    }

    /**
     * Tells managerAnimation whether the opening animations may advance this tick. While the color
     * panel is appearing, an opening submenu or list is held back only while its own exit
     * animation still runs. Otherwise only items appearing while the colors hide are held back.
     * The tests run in order and the first match decides.
     */
    private static boolean checkAnimationActive(MenuDraw menuDraw) {

        // Example: colors appearing, a submenu item opening and submenu items still disappearing
        // gives false, so the opening waits for the disappearance to finish.
        if (menuDraw.isAnimationApareceColores) {
            if (menuDraw.is_item_menu_for_open && !menuDraw.isAminationDesapareceItemsSubMenu) {
                return true;
            }
            if (menuDraw.is_item_menu_for_open && menuDraw.isAminationDesapareceItemsSubMenu) {
                return false;
            }
            if (menuDraw.is_lista_dibujos_for_open && !menuDraw.isAminationExitLista) {
                return true;
            }
            if (menuDraw.is_lista_dibujos_for_open && menuDraw.isAminationExitLista) {
                return false;
            }
            if (menuDraw.is_lista_esqueletos_for_open && menuDraw.isAminationExitLista) {
                return false;
            }
        } else if (menuDraw.isAminationAapareceItemsSubMenu && menuDraw.isAnimationHideColores) {
            return false;
        }
        // Any case not caught above lets the animations run.
        return true;
    }

    /**
     * Advances the menu animations by one tick. Exactly one of the exclusive top-level animations
     * is chosen per call, in the order of the tests below. The EfectoService calls return true
     * when finished, and the matching flags are then cleared. Once none of the listed animation
     * flags remain, the input block is lifted.
     */
    public static void managerAnimation(MenuDraw menuDraw) {
        boolean checkAnimationActive = AnimationService.checkAnimationActive(menuDraw);
        // Hiding the colors takes priority over every other animation, and when it ends the color
        // panel is marked closed.
        if (menuDraw.isAnimationHideColores) {
            if (EfectoService.animationHideColores(menuDraw)) {
                menuDraw.isAnimationHideColores = false;
                menuDraw.is_colores_for_open = false;
            }
        } else if (menuDraw.isAnimationHideTrazo) {
            if (EfectoService.animationShowTrazos(menuDraw,false)) {
                menuDraw.isAnimationHideTrazo = false;
                menuDraw.fondo_menu_tipo_trazo.isEnabled = false;
            }
        } else if (menuDraw.isAnimationApareceColores && checkAnimationActive) {
            if (EfectoService.animationShowColores(menuDraw)) {
                menuDraw.isAnimationApareceColores = false;
                menuDraw.is_colores_for_open = true;
            }
        } else if (menuDraw.isAnimationMenuInit) {
            // When the opening animation ends, the scroll ball is enabled, the upper-menu offset
            // is tripled once, and item centers and shakes are computed.
            if (EfectoService.animationInit(menuDraw)) {
                menuDraw.isAnimationApareceMenuArriba = false;
                menuDraw.level_ball_icon.isEnabled = true;
                menuDraw.isAnimationMenuInit = false;
                menuDraw.desplazamiento_menu_arriba = (menuDraw.desplazamiento_menu_arriba * 3);
                AnimationPlusService.calcularCentroItems(menuDraw);
                AnimationPlusService.cacularShakes(menuDraw);
            }
        } else if (menuDraw.isAnimationHideMenuIzquierdaConfigImagen) {
            // Two phases: the left menu is hidden until done, then image-config mode ends and the
            // menu is shown again. The flag clears only after the second phase finishes.
            if (!menuDraw.isFinisHideMenuIzquierdo) {
                menuDraw.isFinisHideMenuIzquierdo = EfectoService.esconderMenuIzquierda(menuDraw);
            } else {
                menuDraw.is_imagen_config = false;
                if (EfectoService.showMenuIzquierda(menuDraw)) {
                    menuDraw.isAnimationHideMenuIzquierdaConfigImagen = false;

                }
            }
        } else if (menuDraw.isAminationDesapareceItemsSubMenu) {//ANIMACION DE DESAPARICION DE MENU
            // Disappearing submenu items run without the checkAnimationActive gate; appearing
            // items need it.
            EfectoService.animationItemsMenu(menuDraw, false);
        } else if (menuDraw.isAminationAapareceItemsSubMenu && checkAnimationActive) {//ANIMACION DE APARICION DE MENU
            EfectoService.animationItemsMenu(menuDraw, true);
        } else if (menuDraw.is_lista_dibujos_for_open) {
            // Frames 1 and 2 animate the drawing carousel. Frame 3 picks the carousel by
            // tipoAnimacionCarrucel: 2 backgrounds, 1 drawings, any other value stories.
            if (menuDraw.frame_actual == 1 || menuDraw.frame_actual == 2) {
                if (menuDraw.isAnimationRemoveEfect) {
                    EfectoService.efectoDeleteItemMenu(menuDraw,menuDraw.dibujos,menuDraw.carrusel_activo,menuDraw.carrusel_dib);
                } else if (menuDraw.isAminationListaDibujo && !menuDraw.isAnimationRemoveEfect) {
                    if((menuDraw.isForOpen && checkAnimationActive) || !menuDraw.isForOpen) {
                        EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo, menuDraw.carrusel_anterior, menuDraw.carrusel_dib);
                    }
                }
            }else if(menuDraw.frame_actual == 3){
                if (menuDraw.isAnimationRemoveEfect) {
                    EfectoService.efectoDeleteItemMenu(menuDraw,menuDraw.historias,menuDraw.carrusel_activo_historia,menuDraw.carrusel_historias);
                } else if (menuDraw.isAminationListaDibujo && !menuDraw.isAnimationRemoveEfect) {
                    // The same mode value picks which carousel the exit animation below clears.
                    if(menuDraw.tipoAnimacionCarrucel==2) {
                        EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo_backs, menuDraw.carrusel_anterior_backs, menuDraw.carrusel_backs);
                    }else if(menuDraw.tipoAnimacionCarrucel==1){
                        EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo, menuDraw.carrusel_anterior, menuDraw.carrusel_dib);
                    }else {
                        EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo_historia, menuDraw.carrusel_anterior_historias, menuDraw.carrusel_historias);
                    }
                }
            }

            // The next, previous and exit buttons animate together with the list.
            if (menuDraw.isAminationApareceNextPrevExit) {
                EfectoService.animationBotonesListas(menuDraw, menuDraw.isForOpen);
            }
            // When desaparecerLoteLista returns false, the carousel is moved back to its initial
            // position.
            if (menuDraw.isAminationExitLista) {
                if(menuDraw.frame_actual == 3){
                    if(menuDraw.tipoAnimacionCarrucel==2){
                        if (!EfectoService.desaparecerLoteLista(menuDraw,menuDraw.carrusel_activo_backs))
                            MenuService.calcularPosicionInicialListaDibujo(menuDraw,menuDraw.carrusel_backs);
                    }else if(menuDraw.tipoAnimacionCarrucel==1){
                        if(menuDraw.is_lista_esqueletos_for_open) {
                            if (!EfectoService.desaparecerLoteLista(menuDraw, menuDraw.carrusel_activo_esqueleto))
                                MenuService.calcularPosicionInicialListaDibujo(menuDraw, menuDraw.carrusel_esqueletos);
                        }else {
                            if (!EfectoService.desaparecerLoteLista(menuDraw, menuDraw.carrusel_activo))
                                MenuService.calcularPosicionInicialListaDibujo(menuDraw, menuDraw.carrusel_dib);
                        }
                    }else if(menuDraw.tipoAnimacionCarrucel==3){
                        if (!EfectoService.desaparecerLoteLista(menuDraw,menuDraw.carrusel_activo_historia))
                            MenuService.calcularPosicionInicialListaDibujo(menuDraw,menuDraw.carrusel_historias);
                    }
                }else{
                    if (!EfectoService.desaparecerLoteLista(menuDraw, menuDraw.carrusel_activo))
                        MenuService.calcularPosicionInicialListaDibujo(menuDraw, menuDraw.carrusel_dib);
                }
            }
        } else if (menuDraw.is_lista_esqueletos_for_open) {
            if (menuDraw.isAminationListaDibujo && !menuDraw.isAnimationRemoveEfect) {
                EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo_esqueleto, menuDraw.carrusel_anterior_esqueletos, menuDraw.carrusel_esqueletos);
            }
            if (menuDraw.isAminationApareceNextPrevExit) {
                EfectoService.animationBotonesListas(menuDraw, menuDraw.isForOpen);
            }
            if (menuDraw.isAminationExitLista) {
                if (!EfectoService.desaparecerLoteLista(menuDraw,menuDraw.carrusel_activo_esqueleto))
                    MenuService.calcularPosicionInicialListaDibujo(menuDraw,menuDraw.carrusel_esqueletos);
            }
        }else if (menuDraw.is_lista_disenio_for_open) {
            if (menuDraw.isAminationListaDibujo && !menuDraw.isAnimationRemoveEfect) {
                EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo_disenio, menuDraw.getCarrusel_anterior_disenio, menuDraw.carrusel_disenios);
            }
            if (menuDraw.isAminationApareceNextPrevExit) {
                EfectoService.animationBotonesListas(menuDraw, menuDraw.isForOpen);
            }
            if (menuDraw.isAminationExitLista) {
                if (!EfectoService.desaparecerLoteLista(menuDraw,menuDraw.carrusel_activo_disenio))
                    MenuService.calcularPosicionInicialListaDibujo(menuDraw,menuDraw.carrusel_disenios);
            }
        }else if (menuDraw.is_lista_accesorios_for_open) {
            if (menuDraw.isAminationListaDibujo && !menuDraw.isAnimationRemoveEfect) {
                EfectoService.animationListaDibujos(menuDraw, menuDraw.isForOpen, menuDraw.carrusel_activo_accesorio, menuDraw.getCarrusel_anterior_accesorio, menuDraw.carrusel_accesorios);
            }
            if (menuDraw.isAminationApareceNextPrevExit) {
                EfectoService.animationBotonesListas(menuDraw, menuDraw.isForOpen);
            }
            if (menuDraw.isAminationExitLista) {
                if (!EfectoService.desaparecerLoteLista(menuDraw,menuDraw.carrusel_activo_accesorio))
                    MenuService.calcularPosicionInicialListaDibujo(menuDraw,menuDraw.carrusel_accesorios);
            }
        }else if (menuDraw.isAnimationShowTrazo){
            if (EfectoService.animationShowTrazos(menuDraw, true)) {
                menuDraw.isAnimationShowTrazo = false;
            }
        }


        // The block stays until every listed animation flag is false.
        if (menuDraw.is_block_for_animation && !menuDraw.isAnimationApareceColores && !menuDraw.isAnimationHideColores && !menuDraw.isAnimationHideMenuArriba && !menuDraw.isAnimationApareceMenuArriba && !menuDraw.isAnimationMenuInit && !menuDraw.isAminationDesapareceItemsSubMenu && !menuDraw.isAminationAapareceItemsSubMenu && !menuDraw.isAnimationRemoveEfect && !menuDraw.isAminationListaDibujo && !menuDraw.isAminationApareceNextPrevExit && !menuDraw.isAminationExitLista) {
            menuDraw.is_block_for_animation = false;
        }
    }

    /**
     * Returns true when a touch must be consumed before reaching the editor: while buttons are
     * disabled by an animation, when the hide-cursor button is hit, or while a modal blocks input.
     * Only when none applies are the action buttons given a chance to hide, and false is returned.
     */
    public static boolean eventBackgroundManager(MenuDraw menuDraw, MotionEvent event) {


        if(AnimationPlusService.checkDisabledBotones(menuDraw))//para no tocar ningun lado mientras animamos para que el menu no haga nada
            return true;

        if(CursorManager.checkIsHideCursor(menuDraw,event.getX(),event.getY()))//si capturo el boton para ocultar la animacion de las flechas ya no sigo con mas eventos
            return true;

        if(ModalService.isBlockModal(menuDraw.modal))
            return true;

        // Runs only after the three blocking checks above have passed.
        ActionButtonService.hideActions(menuDraw,event.getX(),event.getY());

        return false;
    }

    /**
     * Returns a new list with the same indexes in the same order, so the caller can edit it
     * without changing the frame's order. The frame must already have an order list.
     */
    public static List<Integer> reorderEstadoEsqueletoByFrameNewFrame(Animation animation, int nroFrame) {
        List<Integer> ordenEstadosNewFrame=new ArrayList<>();

        for(int i=0;i<animation.ordenEstadoEsqueletoByFrame.get(nroFrame).size();i++){
            ordenEstadosNewFrame.add(i,animation.ordenEstadoEsqueletoByFrame.get(nroFrame).get(i));
        }
        return ordenEstadosNewFrame;
    }

    /**
     * Converts a saved rotation into the stored rotation, by joint type and quadrant. Joint types
     * other than 1, 2 and 3 give 0, and a quadrant outside the listed cases leaves the angle
     * unchanged.
     */
    private static float calcularGradosRotationByFrames(int tipo_articulacion, float grados, int cuadrante) {
        switch (tipo_articulacion) {
            // Type 3 adds 90 in quadrants 2 and 3 and subtracts 90 in quadrants 1 and 4. Example:
            // 20 in quadrant 1 becomes -70.
            case 3:
                if(cuadrante==2 || cuadrante==3){
                    grados=grados+90;
                }else if(cuadrante==1 || cuadrante==4) {
                    grados =grados-90;
                }
                break;
            case 2:
                if(cuadrante==1 || cuadrante==4){
                    grados=grados+180;
                }
                break;
            // Type 1 reflects in quadrant 2 (30 becomes 150), adds 270 in quadrant 3 and adds 90
            // in quadrants 1 and 4.
            case 1:
                if (cuadrante == 2) {
                    grados = 180 - grados ;
                } else if (cuadrante == 3) {
                    grados = grados + 270;
                }else if(cuadrante==1 || cuadrante==4) {
                    grados = grados + 90;
                }
                break;
            // Any other joint type resets the angle to 0.
            default:
                grados=0;
        }
        return grados;
    }


}
