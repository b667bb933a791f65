/*
 * Edits skeleton nodes' vector drawings, detects which nodes changed, moves and scales skeletons
 * and animation frames, and renders node drawings into ARGB_8888 bitmaps. The fillPath*,
 * fill*Empty and resize*Empty helpers always work on a Nodo's last UnidadDibujo, so a call that
 * creates a unit must come before the calls that extend it. insertarDibujo first runs
 * checkIsUpdateEsqueleto, which sets Nodo.is_update and turns paths of rotated nodes back, then
 * createBitmapDibujo, which rasterises flagged non-accessory nodes and sets their units to estado
 * 2. Most other methods switch on the skeleton id to per-type services and read shared state from
 * MenuDraw.
 */
package com.garderen.drawmestory.EsqueletoService;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.CabalazaService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.CaballeroService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.CuteGirlService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.FlatboyService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreFrenteNewEsqueletoService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.HombreTrajeService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.IndiGirlService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.IndiManService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.PapaNoelService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.PirataCapitanService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.PirataMarineroService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.PirataMujerService;
import com.garderen.drawmestory.AccesoriosService.DisenioHombreFrenteNew.RobotService;
import com.garderen.drawmestory.AccesoriosService.FondoService.Fondos.BackgroundService;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.Entities.NodoDibujoEntity;
import com.garderen.drawmestory.dao.ManagerDao;
import com.garderen.drawmestory.model.Coordenada;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;
import com.garderen.drawmestory.model.Tamanio;
import com.garderen.drawmestory.model.UnidadBitmap;
import com.garderen.drawmestory.model.UnidadDibujo;
import com.garderen.drawmestory.service.InsertarDibujoTask;
import com.garderen.drawmestory.service.NodoService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and change the MenuDraw, Esqueleto, Nodo and UnidadDibujo objects handed
 * to them in place, rather than returning new copies.
 */
public class EsqueletoService {

    /**
     * Null drawing id given to the Esqueleto built by createCanvasBackground.
     */
    public static final String ID_DIBUJO_EMPTY = null;
    public static Paint p;

    /**
     * Builds a new Esqueleto from -1, the canvas size and menuDraw.bits, and makes it the selected
     * skeleton. The constructor must give at least one node, since node 0 is read three times.
     * That node gets estado 2 and becomes both menuDraw.nodo and menuDraw.nodo_selected, so later
     * drawing calls that use those fields target it.
     */
    public static void createCanvasBackground(MenuDraw menuDraw, int canvasWidth, int canvasHeight) {
        menuDraw.esqueleto_selected = new Esqueleto(menuDraw, -1, ID_DIBUJO_EMPTY, canvasWidth, canvasHeight, menuDraw.bits, null, false);

        menuDraw.esqueleto_selected.getNodos().get(0).estado = 2;
        menuDraw.nodo = menuDraw.esqueleto_selected.getNodos().get(0);
        menuDraw.nodo_selected = menuDraw.esqueleto_selected.getNodos().get(0);
    }

    //Se agrega al ultimo path del dibujo, el ultimo tipo agregado QUADTO
    //Atomic method
    public static void fillPathQuadToTrazo(Nodo myNodo, float x, float y){
        // Continues the newest unit's stroke with a smoothed segment. The previous recorded point
        // is the quadratic control point, and the curve ends halfway to the new touch point, so
        // consecutive segments meet without a corner. Example: last recorded point (10, 20), new
        // touch (30, 40): quadTo(10, 20, 20, 30) is added, then (30, 40) is recorded as
        // QUADTO_TRAZO and becomes the next call's control point. With no unit, or when the newest
        // stroke has no recorded point yet, nothing happens.
        if(myNodo.getDibujos().size()>0 &&
                myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getTrazo().getTipos().size()>0) {
            int ultimo_dibujo = myNodo.getDibujos().size() - 1;
            int ultimo_tipo = myNodo.getDibujos().get(ultimo_dibujo).getTrazo().getTipos().size() - 1;
            float init_x = myNodo.getDibujos().get(ultimo_dibujo).getTrazo().getTipos().get(ultimo_tipo).getCoordenada().getX();
            float init_y = myNodo.getDibujos().get(ultimo_dibujo).getTrazo().getTipos().get(ultimo_tipo).getCoordenada().getY();
            float mid_x = (x + init_x)/2;
            float mid_y = (y + init_y)/2;
            myNodo.getDibujos().get(ultimo_dibujo).getTrazo().getPath().quadTo(init_x, init_y, mid_x, mid_y);
            myNodo.getDibujos().get(ultimo_dibujo).getTrazo().addTipos("QUADTO_TRAZO", x, y);
        }
    }

    //Se agrega al ultimo path del relleno, el ultimo tipo agregado QUADTO
    //Atomic method
    public static void fillPathQuadToRelleno(Nodo myNodo, float x, float y){
        // Same midpoint smoothing as fillPathQuadToTrazo, but on the newest unit's fill path and
        // its own point list. The stroke path and its point list are not touched here, even though
        // fillPathMoveRelleno started both. Example: last fill point (0, 0) and touch (8, 4) add
        // quadTo(0, 0, 4, 2) and record (8, 4).
        if(myNodo.getDibujos().size()>0 &&
                myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().getTipos().size()>0) {
            int ultimo_dibujo = myNodo.getDibujos().size() - 1;
            int ultimo_tipo = myNodo.getDibujos().get(ultimo_dibujo).getRelleno().getTipos().size() - 1;
            float init_x = myNodo.getDibujos().get(ultimo_dibujo).getRelleno().getTipos().get(ultimo_tipo).getCoordenada().getX();
            float init_y = myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().getTipos().get(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().getTipos().size()-1).getCoordenada().getY();
            float mid_x = (x + init_x)/2;
            float mid_y = (y + init_y)/2;
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().getPath().quadTo(init_x, init_y, mid_x, mid_y);
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().addTipos("QUADTO_RELLENO", x, y);
        }
    }

    /**
     * Straight-line preview: the stroke path is cleared on every call, so only one segment from
     * trazo.init to the latest (x, y) survives. Example: init (5, 5), then calls with (50, 5) and
     * (60, 30), leave the single line (5, 5) to (60, 30). No point is added to the point list, and
     * a node with no units is left unchanged.
     */
    public static void fillPathRectTrazo(Nodo myNodo, float x, float y) {
        if(myNodo.getDibujos().size()>0) {
            Coordenada init = myNodo.getDibujos().get(myNodo.getDibujos().size() - 1).getTrazo().init;
            //Solo el ultimo lineTo del tipo RECT
            myNodo.getDibujos().get(myNodo.getDibujos().size() - 1).getTrazo().getPath().reset();
            myNodo.getDibujos().get(myNodo.getDibujos().size() - 1).getTrazo().getPath().moveTo(init.getX(), init.getY());
            myNodo.getDibujos().get(myNodo.getDibujos().size() - 1).getTrazo().getPath().lineTo(x, y);

        }
    }

    /**
     * Starts a new unit for a freehand stroke: createUnidadDibujo gets shape code 0 and no fill
     * flag, and the code then treats the list's last entry as that new unit. The stroke path is
     * moved to (x, y) and MOVE_TRAZO is recorded, which gives fillPathQuadToTrazo its first
     * control point. The new unit is returned.
     */
    public static UnidadDibujo fillPathMoveTrazo(Nodo myNodo, float x, float y, int tipo, int colorTrazo, float widthTrazo) {
        myNodo.createUnidadDibujo(tipo, colorTrazo, widthTrazo, myNodo, new Coordenada(x, y), 0, false);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getTrazo().getPath().moveTo(x, y);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getTrazo().addTipos("MOVE_TRAZO",x, y);
        return myNodo.getDibujos().get(myNodo.getDibujos().size()-1);

    }

    /**
     * Like fillPathMoveTrazo, but both the fill and the stroke paths start at (x, y) and each gets
     * its own MOVE record, so fillPathQuadToRelleno and fillPathQuadToTrazo can each continue this
     * unit.
     */
    public static UnidadDibujo fillPathMoveRelleno(Nodo myNodo, float x, float y, int tipo, int colorTrazo, float widthTrazo) {
        myNodo.createUnidadDibujo(tipo, colorTrazo, widthTrazo, myNodo, new Coordenada(x, y), 0, false);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().getPath().moveTo(x, y);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getTrazo().getPath().moveTo(x, y);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRelleno().addTipos("MOVE_RELLENO",x, y);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getTrazo().addTipos("MOVE_TRAZO",x, y);
        return myNodo.getDibujos().get(myNodo.getDibujos().size()-1);

    }

    /**
     * Starts a square rectangle unit of side unidades at (x, y), with shape code 1 and the given
     * fill flag. Each edge is truncated to int after the addition: x = 10.7, y = 20.2, unidades =
     * 5 gives left 10, top 20, right 15, bottom 25. resizeRectEmpty later moves right and bottom
     * while left and top stay as the anchor.
     */
    public static UnidadDibujo fillRectEmpty(Nodo myNodo, float x, float y, int tipo, int colorTrazo, float widthTrazo, float unidades, boolean isRelleno) {
        //Rectangulo Trazo
        myNodo.createUnidadDibujo(tipo, colorTrazo, widthTrazo, myNodo, new Coordenada(x, y), 1, isRelleno);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.top = (int)y;
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.left = (int)x;
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.bottom = (int)(y + unidades);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.right = (int)(x + unidades);
        // The fill rectangle gets the same bounds only when colorTrazo is not -1; otherwise it
        // keeps whatever createUnidadDibujo gave it.
        if(colorTrazo!=-1) {
            //Rectangulo Relleno
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.top = (int)y;
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.left = (int)x;
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.bottom = (int)(y + unidades);
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.right = (int)(x + unidades);
        }
        // The start point is recorded on the rectangle's own list, not on the stroke's, which is
        // the list resizeRectEmpty extends.
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().addTipos("MOVE_TRAZO",x, y );
        return myNodo.getDibujos().get(myNodo.getDibujos().size()-1);

    }

    /**
     * Oval version of fillRectEmpty, with shape code 2 and no fill flag. Only x and y are
     * truncated before the addition, so a fractional size stays: y = 20.7 and unidades = 5.5 give
     * top 20 and bottom 25.5, whereas fillRectEmpty truncates the whole sum.
     */
    public static UnidadDibujo fillOvalEmpty(Nodo myNodo, float x, float y, int tipo, int colorTrazo, float widthTrazo, float unidades) {
        //Oval Trazo
        myNodo.createUnidadDibujo(tipo, colorTrazo, widthTrazo, myNodo, new Coordenada(x, y), 2, false);
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.top = (int)y;
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.left = (int)x;
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.bottom = (int)y + unidades;
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.right = (int)x + unidades;
        if(colorTrazo!=-1) {
            //Oval Relleno
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.top = (int)y;
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.left = (int)x;
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.bottom = (int)y + unidades;
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.right = (int)x + unidades;
        }
        myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().addTipos("MOVE_TRAZO",x, y );

        return myNodo.getDibujos().get(myNodo.getDibujos().size()-1);
    }

    //Ultimo dibujo siempre Rectangulo
    public static void resizeRectEmpty(Nodo myNodo, float x, float y) {
        // Drag handler for the newest rectangle: left and top stay as the anchor set by
        // fillRectEmpty, and right and bottom follow the touch, truncated to int. No reordering is
        // done, so a drag above or left of the anchor leaves bottom below top or right below left.
        // The fill rectangle, when present, gets the same bounds, and each move is added to the
        // rectangle's list as QUADTO_TRAZO. It does nothing when there is no unit or the newest
        // one has no rectangle.
        if(myNodo.getDibujos().size()>0 && myNodo.getDibujos().get(myNodo.getDibujos().size()-1)!=null &&
                myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect()!=null) {
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.set(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.left, myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().rect.top, (int)x, (int)y);
            if(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno()!=null){
                myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.set(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.left, myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect_relleno().rect.top, (int)x, (int)y);
            }
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getRect().addTipos("QUADTO_TRAZO",x, y );
        }
    }
    //Ultimo dibujo siempre Oval
    public static void resizeOvalEmpty(Nodo myNodo, float x, float y) {
        // Oval counterpart of resizeRectEmpty, with the same anchor rule, the same truncation of
        // the dragged corner and the same null checks.
        if(myNodo.getDibujos().size()>0 && myNodo.getDibujos().get(myNodo.getDibujos().size()-1)!=null &&
                myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval()!=null) {
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.set(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.left, myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().oval.top, (int)x, (int)y);
            if(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno()!=null){
                myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.set(myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.left, myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval_relleno().oval.top, (int)x, (int)y);
            }
            myNodo.getDibujos().get(myNodo.getDibujos().size()-1).getOval().addTipos("QUADTO_TRAZO",x, y );
        }
    }

    //Limpia el bitmap si esta marcado con estado 5
    private static boolean cleanBitmap(UnidadBitmap unidadBitmap) {
        // Only an entry with estado 5 is reset: estado becomes 0, the bitmap reference is dropped
        // and true is returned. Any other entry is left as it is and false comes back.
        if (unidadBitmap.estado == 5) {
            unidadBitmap.estado = 0;
            unidadBitmap.bitmap = null;
            return true;
        }
        return false;
    }

    /**
     * Trims unidadBitmaps from the newest end and switches prev_draw off in some cases. Traces by
     * estado: [5, 5, 5] clears index 2 and keeps prev_draw on because index 1 is still 5; [5, 5,
     * 0] clears index 1 and turns it off; a single [5] is cleared and then, now being 0, turns it
     * off; a single [0] also turns it off. An empty list changes nothing.
     */
    public static void borrarUnidadDibujo(MenuDraw menuDraw) {
        if (menuDraw.unidadBitmaps.size() > 0) {
            // cleanBitmap runs as the first operand on every call, so the newest entry is already
            // cleared when the later branches test estados; the single-entry branch therefore sees
            // 0 after a clear.
            if (!cleanBitmap(menuDraw.unidadBitmaps.get(menuDraw.unidadBitmaps.size() - 1))
                    && menuDraw.unidadBitmaps.size() - 2 >= 0) {
                cleanBitmap(menuDraw.unidadBitmaps.get(menuDraw.unidadBitmaps.size() - 2));
                // This branch turns prev_draw off whether or not the earlier entry was actually
                // marked 5.
                menuDraw.prev_draw.isEnabled = false;
            } else if (menuDraw.unidadBitmaps.size() - 2 >= 0
                    && menuDraw.unidadBitmaps.get(menuDraw.unidadBitmaps.size() - 2).estado != 5) {
                menuDraw.prev_draw.isEnabled = false;
            } else if (menuDraw.unidadBitmaps.size() == 1
                    && menuDraw.unidadBitmaps.get(menuDraw.unidadBitmaps.size() - 1).estado != 5) {
                menuDraw.prev_draw.isEnabled = false;
            }
        }
    }

    /**
     * checkIsUpdateEsqueleto runs first on every call, even when forzar is true, because the &&
     * tests it before forzar; its is_update flags and back-rotated paths are what
     * createBitmapDibujo then uses. With no change and no forcing the result is "NOT_UPDATE",
     * unless is_prev_imagen_config is set, in which case only ManagerDao.updateTemporal runs with
     * the drawing id, current frame and skeleton id. Otherwise changed nodes are rasterised and an
     * InsertarDibujoTask is started. Both paths other than "NOT_UPDATE" return null.
     */
    public static String insertarDibujo(Context context, MenuDraw menuDraw, boolean forzar) {
        if (!checkIsUpdateEsqueleto(menuDraw) && !forzar) {
            if (!menuDraw.is_prev_imagen_config) {
                return "NOT_UPDATE";
            }
            // Only the temporary record is updated on this path; no node bitmap is rebuilt and no
            // task is started.
            ManagerDao.updateTemporal(context, menuDraw.esqueleto_selected.id_dibujo, menuDraw.frame_actual,
                    menuDraw.esqueleto_selected.id);
        } else {
            createBitmapDibujo(menuDraw.esqueleto_selected);
            new InsertarDibujoTask(context, menuDraw).execute();
        }
        return null;
    }

    /**
     * Variant of checkIsUpdateEsqueleto that does not transform any path, looks only at stroke and
     * fill paths, and ignores the image, size and accessory flags. A unit counts when its estado
     * is 1, 3 or 5 and at least one of its two paths is non-empty. Returns true when any node's
     * is_update is set after the scan, and false for a skeleton with no nodes.
     */
    public static boolean checkIsUpdateEsqueletoForBack(MenuDraw menuDraw) {
        for (Nodo nodo : menuDraw.esqueleto_selected.getNodos()) {
            // For rotated nodes is_update is not reset first, so a true left from an earlier call
            // stays true even when no unit qualifies now.
            if (nodo.grados_rotation != 0) {
                new Matrix();
                for (UnidadDibujo unidad : nodo.getDibujos()) {
                    // && binds tighter than ||, so a unit is skipped when its estado is none of 1,
                    // 3 and 5, or when both of its paths are empty.
                    if (unidad.estado != 1 && unidad.estado != 3 && unidad.estado != 5
                            || unidad.getTrazo().getPath().isEmpty() && unidad.getRelleno().getPath().isEmpty()) {
                        continue;
                    }
                    nodo.is_update = true;
                }
                continue;
            }
            // Unrotated nodes start from false on each call, so their flag reflects only the units
            // present now.
            nodo.is_update = false;
            for (UnidadDibujo unidad : nodo.getDibujos()) {
                if (unidad.estado != 1 && unidad.estado != 3 && unidad.estado != 5
                        || unidad.getTrazo().getPath().isEmpty() && unidad.getRelleno().getPath().isEmpty()) {
                    continue;
                }
                nodo.is_update = true;
            }
        }
        for (Nodo nodo : menuDraw.esqueleto_selected.getNodos()) {
            if (nodo.is_update) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets is_update on every node of the selected skeleton and returns true if any ends up set. A
     * unit counts when its estado is 1, 3 or 5 and any of its stroke, fill, rectangle or oval
     * paths is non-empty; a node also counts when is_update_img, is_update_size or
     * is_update_accesorio is set. For a rotated node, each counting unit's paths are first turned
     * back by the node's angle, changing them in place.
     */
    public static boolean checkIsUpdateEsqueleto(MenuDraw menuDraw) {
        for (Nodo nodo : menuDraw.esqueleto_selected.getNodos()) {
            if (nodo.grados_rotation != 0) {
                //Deshace la rotacion del nodo sobre su articulacion
                Matrix matrixRotacion = new Matrix();
                float x;
                float y;
                // The pivot is the parent's joint, or the node's own joint for a root node.
                // Example: grados_rotation 30 and pivot (100, 200): postRotate(-30) moves a point
                // at (150, 200) to about (143.3, 175).
                if (nodo.getNodoPadre() != null) {
                    x = nodo.getNodoPadre().posicionArticulacion.getX();
                    y = nodo.getNodoPadre().posicionArticulacion.getY();
                } else {
                    x = nodo.posicionArticulacion.getX();
                    y = nodo.posicionArticulacion.getY();
                }
                matrixRotacion.postRotate(-nodo.grados_rotation, x, y);
                // grados_rotation is left as it is, so each call applies this rotation again to
                // the units that count.
                nodo.is_update = false;
                for (UnidadDibujo unidad : nodo.getDibujos()) {
                    // Skip rule, with && read before ||: estado outside 1, 3 and 5, or every
                    // present path empty; a null rectangle or oval counts as empty.
                    if (unidad.estado != 1 && unidad.estado != 3 && unidad.estado != 5 || unidad.getTrazo().getPath()
                            .isEmpty() && unidad.getRelleno().getPath().isEmpty()
                            && (unidad.getRect() == null || unidad.getRect().getPath().isEmpty())
                            && (unidad.getOval() == null || unidad.getOval().getPath().isEmpty())) {
                        continue;
                    }
                    if (unidad.getTrazo() != null) {
                        unidad.getTrazo().getPath().transform(matrixRotacion);
                    }
                    if (unidad.getRelleno() != null) {
                        unidad.getRelleno().getPath().transform(matrixRotacion);
                    }
                    if (unidad.getRect() != null) {
                        unidad.getRect().getPath().transform(matrixRotacion);
                    }
                    if (unidad.getRect_relleno() != null) {
                        unidad.getRect_relleno().getPath().transform(matrixRotacion);
                    }
                    if (unidad.getOval() != null) {
                        unidad.getOval().getPath().transform(matrixRotacion);
                    }
                    if (unidad.getOval_relleno() != null) {
                        unidad.getOval_relleno().getPath().transform(matrixRotacion);
                    }
                    nodo.is_update = true;
                }
            } else {
                nodo.is_update = false;
                for (UnidadDibujo unidad : nodo.getDibujos()) {
                    if (unidad.estado != 1 && unidad.estado != 3 && unidad.estado != 5 || unidad.getTrazo().getPath()
                            .isEmpty() && unidad.getRelleno().getPath().isEmpty()
                            && (unidad.getRect() == null || unidad.getRect().getPath().isEmpty())
                            && (unidad.getOval() == null || unidad.getOval().getPath().isEmpty())) {
                        continue;
                    }
                    nodo.is_update = true;
                }
            }
            // Apart from units, a node is flagged when any of its image, size or accessory flags
            // is set; the continue keeps is_update as computed when none of them is set or it is
            // already true.
            if (!nodo.is_update_img && !nodo.is_update_size && !nodo.is_update_accesorio || nodo.is_update) {
                continue;
            }
            nodo.is_update = true;
        }
        // One flagged node is enough for true; a skeleton with no nodes returns false.
        for (Nodo nodo : menuDraw.esqueleto_selected.getNodos()) {
            if (nodo.is_update) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the point (x, y) to the origin: with x = 40 and y = 25, a point at (45, 30) ends at
     * (5, 5). createBitmapDibujo uses it to bring node content into bitmap coordinates.
     */
    public static Matrix translateMatrixEsqueleto(float x, float y) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-x, -y);
        return matrix;
    }

    /**
     * Scales the current frame's background matrix about ((screen_size_x - frame width) / 2,
     * (screen_size_y - frame height) / 2), the top-left corner of a frame centred on the screen; a
     * screen 1080 wide and a frame 800 wide give x = 140. Unlike resizeAnimation it applies no
     * scale limits and does not check the frame matrix for null. Root node states are then scaled
     * about the posPrevResize recorded by putPosicionPreviaEstadosEsqueletos, and their children
     * through calcularRecizeBackHijo.
     */
    public static void resizeOriginalAnimation(MenuDraw menuDraw,  float scale){

        float[] values = new float[9];
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).getValues(values);

        float mid_x = (menuDraw.screen_size_x - menuDraw.tam_frame.getWidth()) / 2;
        float mid_y = (menuDraw.screen_size_y - menuDraw.tam_frame.getHeigth()) / 2;

        //Punto fijo inicial del cambio de tamanio
        menuDraw.coordenada_fondo_default_init.setCord( mid_x, mid_y);

        // Post-scaling about the fixed point keeps that point still while the rest of the
        // background grows or shrinks by scale.
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).postScale(scale, scale, menuDraw.coordenada_fondo_default_init.getX(), menuDraw.coordenada_fondo_default_init.getY());
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).getValues(values);

            if(menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null && !menuDraw.animation.estados.get(menuDraw.animation.nro_frame).isEmpty()) {
                for (EstadoEsqueleto esqueleto : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                    if(esqueleto.isEnabled) {
                        for (EstadoNodo estado_nodo : esqueleto.estados_nodos) {
                            // Only root states are scaled here; a root without posPrevResize keeps
                            // its matrices, but its children are still visited.
                            if(estado_nodo.nodo_padre == null) {
                                if (estado_nodo.posPrevResize != null) {
                                    estado_nodo.matrix_articulacion.postScale(scale, scale, estado_nodo.posPrevResize.getX(), estado_nodo.posPrevResize.getY());
                                    estado_nodo.matrixDibujo.postScale(scale, scale, estado_nodo.posPrevResize.getX(), estado_nodo.posPrevResize.getY());
                                }
                                if(estado_nodo.nodos_hijos != null){
                                    calcularRecizeBackHijo(estado_nodo, scale);
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Depth-first over the whole child tree below nodo_padre. Each child's joint and drawing
     * matrices are post-scaled about the origin, which also scales their translation: with scale
     * 2, a translation of (50, 80) becomes (100, 160). translateNodosBackRecize is the method that
     * puts matrices back on their posPrevResize points.
     */
    private static void calcularRecizeBackHijo(EstadoNodo nodo_padre, float scale){
        float[] valuesPadre = new float[9];
        nodo_padre.matrix_articulacion.getValues(valuesPadre);

        if(nodo_padre.nodos_hijos != null) {
            for (EstadoNodo hijo : nodo_padre.nodos_hijos) {
                float[] valuesHijo = new float[9];
                hijo.matrixDibujo.getValues(valuesHijo);
                hijo.matrix_articulacion.postScale(scale, scale);
                hijo.matrixDibujo.postScale(scale, scale);

                calcularRecizeBackHijo(hijo, scale);

            }

        }

    }

    /**
     * Pinch zoom for the current animation frame. The limit reads MSCALE_X of the frame's
     * background matrix before scaling: growth is refused at 4 or more, shrinking at 1 or less, so
     * one step can pass a limit (3.9 × 1.1 ≈ 4.29). The background and both matrices of every node
     * state in enabled skeleton states are post-scaled about (mid_x, mid_y), and icons are then
     * placed from those matrices. A missing frame matrix returns at once, and with no states only
     * the background scales.
     */
    public static void resizeAnimation(MenuDraw menuDraw,  float scale, float mid_x, float mid_y){
        Matrix matrix = menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame);
        if(matrix == null){
            return;
        }
        //Limites de escala del fondo
        float []values1 = new float[9];
        matrix.getValues(values1);
        if((values1[Matrix.MSCALE_X] >= 4f && scale > 1) || (values1[Matrix.MSCALE_X] <= 1f && scale < 1)){
            return;
        }

        // The background and the node states use the same scale and pivot, so skeletons keep their
        // place relative to the background.
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).postScale(scale, scale, mid_x, mid_y);

        if(menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null && !menuDraw.animation.estados.get(menuDraw.animation.nro_frame).isEmpty()) {
            for (EstadoEsqueleto esqueleto : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                if (esqueleto.isEnabled) {
                    for (EstadoNodo estado_nodo : esqueleto.estados_nodos) {
                        estado_nodo.matrix_articulacion.postScale(scale, scale, mid_x, mid_y);
                        estado_nodo.matrixDibujo.postScale(scale, scale, mid_x, mid_y);



                    }

                    IconService.setPosicionSelectedIconWithMatrixEstadoEsqueleto(menuDraw, esqueleto);

                }
            }

            // Icons of the selected state are placed after all states are scaled; a selected
            // background accessory uses the background icon layout, any other selection the
            // regular one.
            if(menuDraw.estadoEsqueletoSelected != null && menuDraw.estadoEsqueletoSelected.dibujo.is_accesorio_fondo){
                IconService.setPosicionIconFondoWithMatrixEstadoEsqueleto(menuDraw, menuDraw.estadoEsqueletoSelected);

            }else if(menuDraw.estadoEsqueletoSelected != null){
                IconService.setPosicionIconsWithMatrixEstadoEsqueleto(menuDraw, menuDraw.estadoEsqueletoSelected);
            }

        }
    }

    /**
     * Scales a whole skeleton about (mid_x, mid_y) in place. Each node, in type order, gets its
     * matrices and its node and joint paths scaled, then its position, size and joint point
     * rebuilt; unit paths follow and stroke widths are multiplied, so a width of 4 at scale 1.5
     * becomes 6. The same matrix is used for every path, so matrices and paths stay in step.
     */
    public static void resizeEsqueleto(Esqueleto esqueleto, float scale, float mid_x, float mid_y){
        Matrix matrixScaleEsqueleto = new Matrix();

        //Limites de escala del esqueleto segun el nodo principal
        float []values1 = new float[9];
        // The limit uses MSCALE_X of the principal node's matrix, which equals its scale only
        // while unrotated; with rotation it holds scale × cos of the angle. Growth stops at 5 or
        // more, shrinking at 0.5 or less. getMatrixNodoByNodoPadre gives null for ids without a
        // case, and getValues is called on the result unchecked, so only ids listed there can be
        // scaled.
        Matrix matrixNodoPrincipal = getMatrixNodoByNodoPadre(esqueleto, NodoService.getNodoPrincipal(esqueleto));
        matrixNodoPrincipal.getValues(values1);
        if((values1[Matrix.MSCALE_X] >= 5f && scale > 1) || (values1[Matrix.MSCALE_X] <= 0.5 && scale < 1)){
            return;
        }

        matrixScaleEsqueleto.setScale(scale, scale, mid_x, mid_y);
        float[] values = new float[9];

        List<Nodo> nodos = checkOrdenEsqueleto(esqueleto);
        for (Nodo nodo : nodos) {
            nodo.matrix_original.postScale(scale, scale, mid_x, mid_y);
            nodo.matrixFondo.postScale(scale, scale, mid_x, mid_y);
            nodo.matrixFondo.getValues(values);

            nodo.transformPath(matrixScaleEsqueleto, scale);
            nodo.transformPathArticulacion(matrixScaleEsqueleto, scale);
            // areaRect is recomputed from areaPath after both path transforms; the position, end
            // point and truncated size below are read from it, so a width of 99.9 is stored as 99.
            nodo.areaPath.computeBounds(nodo.areaRect, true);
            nodo.matrixArticulacion.postScale(scale, scale, mid_x, mid_y);
            // A background accessory takes position and size from its matrixFondo values instead
            // of its area bounds.
            if(nodo.is_accesorio_fondo){
                nodo.matrixFondo.getValues(values);
                NodoService.setPosicionTamanioByMatrix(nodo, values);
            }else{
                nodo.posicion.setCord(nodo.areaRect.left, nodo.areaRect.top);
                nodo.posicionFinal.setCord(nodo.areaRect.right, nodo.areaRect.bottom);

                nodo.getTamanio().setHeigth((int) Math.abs(nodo.areaRect.bottom - nodo.areaRect.top));
                nodo.getTamanio().setWidth((int) Math.abs(nodo.areaRect.right - nodo.areaRect.left));

            }
            // values1, the limit array, is reused for the joint matrix;
            // setCoordenadaArticulacionByMatrixRecf reads its translation entries.
            nodo.matrixArticulacion.getValues(values1);
            setCoordenadaArticulacionByMatrixRecf(nodo, values1);

            // The units are iterated while holding the list's monitor, so code that synchronizes
            // on the same list cannot change it during the loop. Fill paths are scaled only when
            // they have a paint; rectangle paths are scaled here, oval paths are not.
            synchronized (nodo.getDibujos()){
                for (UnidadDibujo unidad : nodo.getDibujos()) {
                    if(unidad.getTrazo() != null) {
                        unidad.getTrazo().getPath().transform(matrixScaleEsqueleto);
                        unidad.getTrazo().getPaint().setStrokeWidth(unidad.getTrazo().getPaint().getStrokeWidth() * scale);
                    }
                    if(unidad.getRelleno() != null && unidad.getRelleno().getPaint()!=null) {
                        unidad.getRelleno().getPath().transform(matrixScaleEsqueleto);
                        unidad.getRelleno().getPaint().setStrokeWidth(unidad.getRelleno().getPaint().getStrokeWidth() * scale);
                    }
                    if(unidad.getRect() != null) {
                        unidad.getRect().getPath().transform(matrixScaleEsqueleto);
                        unidad.getRect().getPaint().setStrokeWidth(unidad.getRect().getPaint().getStrokeWidth() * scale);
                    }
                }
            }
        }
    }

    /**
     * Matrix used as a node's frame for its skeleton type: id -1 gives the node's own
     * matrix_original, listed ids defer to their service, and any other id returns null.
     */
    public static Matrix getMatrixNodoByNodoPadre(Esqueleto esqueleto, Nodo nodo) {
        Matrix matrix = null;

        switch (esqueleto.getId()){
            case -1:
                matrix = nodo.matrix_original;
                break;
            case 2:
                matrix = HombreFrenteEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 19:
                matrix = HombreFrenteNewEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 1:
                matrix = HombrePerfilEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 3:
                matrix = CuadrupedoEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 4:
                matrix = UninodalEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 5:
                matrix = PajaroEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 6:
                matrix = AvestruzEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 7:
                matrix = RexEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 8:
                matrix = DinoGrandeEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 9:
                matrix = PezEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 10:
                matrix = BichoEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 11:
                matrix = GusanoEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
            case 12:
                matrix = CaracolEsqueletoService.getMatrixNodoByNodoPadre(esqueleto, nodo);
                break;
        }

        return matrix;
    }

    /**
     * Translates a skeleton by (dx, dy): its stored pos, each node's three matrices, its node and
     * joint paths, and the stroke and fill paths of every unit. Position and end point come from
     * the recomputed area bounds, except for background accessories, which use matrixFondo; size
     * is not touched since a move keeps it. Every unit needs a non-null stroke and fill here, as
     * both are used without checks, and rectangle and oval paths are not moved.
     */
    public static void moveEsqueleto(Esqueleto esqueleto, float dx, float dy){
        Matrix matrixMoveEsqueleto = new Matrix();
        matrixMoveEsqueleto.setTranslate(dx, dy);

        // pos moves by the same offset as the nodes, so the skeleton's stored position keeps in
        // step with its content.
        esqueleto.setPos(esqueleto.getPos().getX() + dx, esqueleto.getPos().getY() + dy);

        List<Nodo> nodos = checkOrdenEsqueleto(esqueleto);

        float[] values = new float[9];

        for (Nodo nodo : nodos) {
            nodo.matrix_original.postTranslate(dx, dy);
            nodo.matrixFondo.postTranslate(dx, dy);
            nodo.matrixArticulacion.postTranslate(dx, dy);

            nodo.transformPath(matrixMoveEsqueleto, -1);
            nodo.transformPathArticulacion(matrixMoveEsqueleto, -1);


            nodo.areaPath.computeBounds(nodo.areaRect, true);
            if(nodo.is_accesorio_fondo){
                nodo.matrixFondo.getValues(values);
                //Se pone el tamanio del fondo en base a la matrix
                NodoService.setPosicionTamanioByMatrix(nodo, values);
            }else{
                nodo.posicion.setCord(nodo.areaRect.left, nodo.areaRect.top);
                nodo.posicionFinal.setCord(nodo.areaRect.right, nodo.areaRect.bottom);
                nodo.matrixArticulacion.getValues(values);
            }

            // values holds matrixFondo for a background accessory and matrixArticulacion
            // otherwise, so the joint point follows whichever matrix was read.
            setCoordenadaArticulacionByMatrixRecf(nodo, values);

            synchronized (nodo.getDibujos()) {
                for (UnidadDibujo unidad : nodo.getDibujos()) {
                    //Solo los PAD se mueven
                    unidad.getTrazo().getPath().transform(matrixMoveEsqueleto);
                    unidad.getRelleno().getPath().transform(matrixMoveEsqueleto);
                }
            }

        }
    }

    //Public method
    public static void setCoordenadaArticulacionByMatrixRecf(Nodo nodo, float []values){
        // Sets the joint point from the translation entries values[2] and values[5]. For
        // tipo_articulacion 3 it instead takes, on each axis, the bound of articulacionPath
        // farther from that translation: bounds left 10 and right 50 with translation x 15 give x
        // = 50. If any bound is exactly 0 it falls back to the translation, which also happens for
        // a path whose box really touches 0.
        float yTemp = 0;
        float xTemp = 0;
        if (nodo.tipo_articulacion == 3) {
            RectF recf = new RectF();
            nodo.articulacionPath.computeBounds(recf, true);
            if ((recf.top != 0 && recf.bottom != 0) && (recf.left != 0 && recf.right != 0)) {
                // The > is strict, so on equal distances bottom and right are chosen.
                yTemp = Math.abs(recf.top - values[5]) > Math.abs(recf.bottom - values[5]) ? recf.top : recf.bottom;
                xTemp = Math.abs(recf.left - values[2]) > Math.abs(recf.right - values[2]) ? recf.left : recf.right;
            } else {
                yTemp = values[5];
                xTemp = values[2];
            }
        } else {
            yTemp = values[5];
            xTemp = values[2];
        }

        nodo.posicionArticulacion.setCord(xTemp, yTemp);
    }

    /*
    Public method
    * */
    public static void moveEsqueletoAnimation(MenuDraw menuDraw, float dx, float dy){

        // Moves the current frame's background by (dx, dy), but node states get no direct offset:
        // each root state of an enabled skeleton goes to translateNodosBackRecize, which puts it
        // on its posPrevResize point and lays its children out from it. The current frame must
        // have a background matrix, as it is used without a check.
        menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).postTranslate(dx, dy);

        if(menuDraw.animation.estados != null &&menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null && menuDraw.animation.estados.get(menuDraw.animation.nro_frame).size() > 0){
            for (EstadoEsqueleto estado : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                if(estado.isEnabled) {
                    for (EstadoNodo nodo : estado.estados_nodos) {

                        if(nodo.nodo_padre == null){
                            // Only roots are passed; children are reached through nodos_hijos
                            // inside the recursion.
                            translateNodosBackRecize(nodo, estado.isInverted);

                        }


                    }
                }
            }
        }


    }

    /**
     * Shifts nodo_padre's drawing and joint matrices so the joint translation lands on
     * posPrevResize: posPrevResize (100, 200) and translation (130, 260) give a shift of (-30,
     * -60). Each child's posPrevResize is then set on a circle of radius radio_nodo_padre around
     * the moved joint, and the recursive call moves that child onto it in turn, so one call
     * repositions the whole subtree. A node without posPrevResize keeps its matrices but still
     * places its children.
     */
    public static void translateNodosBackRecize(EstadoNodo nodo_padre, boolean isInverted){
        float[] valuesPadre = new float[9];
        nodo_padre.matrix_articulacion.getValues(valuesPadre);

        if(nodo_padre.posPrevResize!= null){
            float variX =calcularVariacion(nodo_padre.posPrevResize.getX(), valuesPadre[2]);
            float variY = calcularVariacion(nodo_padre.posPrevResize.getY(), valuesPadre[5]);

            nodo_padre.matrixDibujo.postTranslate(variX, variY);
            nodo_padre.matrix_articulacion.postTranslate(variX, variY);
        }
        if(nodo_padre.nodos_hijos != null) {

            // The joint matrix is read again so children are placed from the moved position, not
            // the old one.
            nodo_padre.matrix_articulacion.getValues(valuesPadre);

            for (EstadoNodo hijo : nodo_padre.nodos_hijos) {
                double angulo_hijos = 0;
                if(isInverted){
                    // The parent's angle is atan2(values[1], values[0]) in degrees, rounded to a
                    // whole number, and is subtracted from the child's stored angle; isInverted
                    // negates the result. Example: parent joint (100, 200), resulting angle 90 and
                    // radius 40 put the child at (100 + 40·cos 90, 200 + 40·sin 90) = (100, 240).
                    angulo_hijos = -(hijo.grados_respecto_padre - Math.round(Math.atan2(valuesPadre[1], valuesPadre[0]) * (180/ Math.PI)));
                }else{
                    angulo_hijos = hijo.grados_respecto_padre - Math.round(Math.atan2(valuesPadre[1], valuesPadre[0]) * (180/ Math.PI));
                }

                double cos_b = Math.cos(Math.toRadians(angulo_hijos));
                double rot_hijo_x = (cos_b );
                double sen_b = Math.sin(Math.toRadians(angulo_hijos));
                double rot_hijo_y =(sen_b);

                float hijo_pos_x = (valuesPadre[2] + ( (float) rot_hijo_x * hijo.radio_nodo_padre) );
                float hijo_pos_y = (valuesPadre[5] + ( (float) rot_hijo_y * hijo.radio_nodo_padre) );

                // An existing Coordenada is updated in place; a new one is made only when none was
                // recorded.
                if(hijo.posPrevResize != null){
                    hijo.posPrevResize.setCord(hijo_pos_x,hijo_pos_y);
                }else{
                    //Punto fijo inicial del cambio de tamanio
                    hijo.posPrevResize = new Coordenada(hijo_pos_x,hijo_pos_y);
                }

                translateNodosBackRecize(hijo, isInverted);
            }
        }

    }

    /**
     * Plain drag of the current frame: the background and both matrices of every node state in
     * enabled skeleton states move by (dx, dy), and each state's selected icon moves with it. The
     * selection's icons move only when the outer state collection is non-null and non-empty, the
     * current frame has a list and a state is selected.
     */
    public static void moveAnimation(MenuDraw menuDraw, float dx, float dy){
            menuDraw.animation.matrixFondosDefault.get(menuDraw.animation.nro_frame).postTranslate(dx, dy);

            if(menuDraw.animation.estados != null && !menuDraw.animation.estados.isEmpty() && menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null){
                for (EstadoEsqueleto estado : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                    if(estado.isEnabled) {
                        for (EstadoNodo nodo : estado.estados_nodos) {

                            // Both matrices move by the same offset, so each drawing stays on its
                            // joint.
                            nodo.matrixDibujo.postTranslate(dx, dy);
                            nodo.matrix_articulacion.postTranslate(dx, dy);

                        }
                        IconService.movePositionSelectedIcon(estado, dx, dy);
                    }
                }

                if(menuDraw.estadoEsqueletoSelected != null)
                    IconService.movePositionIconsWithMatrix(menuDraw, dx, dy);
            }
    }

    //Orden de recorrido de los nodos segun el tipo de esqueleto
    private static List<Nodo> checkOrdenEsqueleto(Esqueleto esqueleto){
        // Ids 1, 7 and 6 get the node list from their service's ordenaListaAlreves; every other id
        // gets esqueleto.nodos itself, not a copy, so moveEsqueleto and resizeEsqueleto visit
        // those nodes in stored order.
        switch (esqueleto.id){
            case 1:
                return HombrePerfilEsqueletoService.ordenaListaAlreves(esqueleto.nodos);
            case 7:
                return RexEsqueletoService.ordenaListaAlreves(esqueleto.nodos);
            case 6:
                return AvestruzEsqueletoService.ordenaListaAlreves(esqueleto.nodos);
            default:
                return esqueleto.nodos;
        }
    }

    public static void getValuesMatrix(Esqueleto esqueleto, Nodo nodo, float[] values){
        // Fills values with the node's matrix for its skeleton type; ids -1 and 4 read
        // matrix_original directly. For an id without a case, values stays as the caller passed
        // it.
        switch (esqueleto.id){
            case -1:
                nodo.matrix_original.getValues(values);
                break;
            case 1:
                HombrePerfilEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 2:
                HombreFrenteEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 19:
                HombreFrenteNewEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 3:
                CuadrupedoEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 7:
                RexEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 8:
                DinoGrandeEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 4:
                nodo.matrix_original.getValues(values);
                break;
            case 5:
                PajaroEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 9:
                PezEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 10:
                BichoEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 11:
                GusanoEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 12:
                CaracolEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
            case 6:
                AvestruzEsqueletoService.getValuesMatrix(esqueleto, nodo, values);
                break;
        }
    }

    public static List<Nodo> calcularSizePosicionNodoRelativa(MenuDraw menuDraw, int tipo_esqueleto, float pos_x, float pos_y, int layer_size, List<Bitmap> bitmaps) {
        // Default node layout for a skeleton type. Types -1 and 4 get a single node at (pos_x,
        // pos_y) whose sides are 80% of layer_size, truncated: layer_size 500 gives 400 × 400.
        // menuDraw is used only for type 19 and bitmaps only for -1 and 4; any other type returns
        // null.
        switch (tipo_esqueleto){
            case 1:
                return HombrePerfilEsqueletoService.calcularPosicionNodosDefault(layer_size,pos_x, pos_y);
            case 2:
                return HombreFrenteEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 19:
                return HombreFrenteNewEsqueletoService.calcularPosicionNodosDefault(menuDraw, layer_size, pos_x, pos_y);
            case 3:
                return CuadrupedoEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 7:
                return RexEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 8:
                return DinoGrandeEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case -1:
            case 4:
                List<Nodo> nodos2 = new ArrayList<>();
                Coordenada coordenada = new Coordenada(pos_x, pos_y);
                Tamanio tamanio2 = new Tamanio((int) (layer_size * 0.8),(int) (layer_size * 0.8));
                nodos2.add(0, new Nodo(bitmaps, 0, coordenada, tamanio2, null, 1, 0.f, 0.f, null, 0.f, 0));
                return nodos2;

            case 5:
                return PajaroEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 9:
                return PezEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 10:
                return BichoEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 11:
                return GusanoEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 12:
                return CaracolEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
            case 6:
                return AvestruzEsqueletoService.calcularPosicionNodosDefault(layer_size, pos_x, pos_y);
        }
        return null;
    }

    //Public method
    public static Coordenada calculaCentroEsqueleto(int tipo_esqueleto, List<EstadoNodo> estados) {
        // Reference point from node states. Type 4: the centre of state 0, so pos (10, 20) and
        // size 100 × 60 give (60, 50). Type 1: the horizontal centre and top of state 4, so at
        // least five states are needed. Any other type returns null.
        switch (tipo_esqueleto){
            case 4:
                EstadoNodo estado = estados.get(0);
                return new Coordenada(estado.pos.getX() + estado.tamanio.getWidth()/2, estado.pos.getY() + estado.tamanio.getHeigth()/2);

            case 1:
                EstadoNodo estado3 = estados.get(4);
                return new Coordenada(estado3.pos.getX() + (estado3.tamanio.getWidth()/2), estado3.pos.getY());
        }
        return null;
    }

    //Public method
    public static Coordenada calculaCentroEsqueletoByNodo(int tipo_esqueleto, List<Nodo> nodos) {
        // Same reference points from live nodes: the centre of node 0 for type 4, the horizontal
        // centre and top of node 4 for type 1 and of node 6 for types 2 and 19; other listed types
        // ask their service and the rest return null. createEqueleto stores the result as
        // posCentro.
        switch (tipo_esqueleto){
            case 4:
                Nodo nodo = nodos.get(0);
                return new Coordenada(nodo.getPosicion().getX() + nodo.getTamanio().getWidth()/2, nodo.getPosicion().getY() + nodo.getTamanio().getHeigth()/2);
            case 1:
                Nodo nodo2 = nodos.get(4);
                return new Coordenada(nodo2.getPosicion().getX() + (nodo2.getTamanio().getWidth() /2), nodo2.getPosicion().getY());
            case 2:
                Nodo nodo4 = nodos.get(6);
                return new Coordenada(nodo4.getPosicion().getX() + (nodo4.getTamanio().getWidth() /2), nodo4.getPosicion().getY());
            case 19:
                Nodo nodo5 = nodos.get(6);
                return new Coordenada(nodo5.getPosicion().getX() + (nodo5.getTamanio().getWidth() /2), nodo5.getPosicion().getY());
            case 3:
                return CuadrupedoEsqueletoService.calcularCentroByNodo(nodos);
            case 7:
                return RexEsqueletoService.calcularCentroByNodo(nodos);
            case 8:
                return DinoGrandeEsqueletoService.calcularCentroByNodo(nodos);
            case 5:
                return PajaroEsqueletoService.calcularCentroByNodo(nodos);
            case 9:
                return PezEsqueletoService.calcularCentroByNodo(nodos);
            case 10:
                return BichoEsqueletoService.calcularCentroByNodo(nodos);
            case 11:
                return GusanoEsqueletoService.calcularCentroByNodo(nodos);
            case 12:
                return CaracolEsqueletoService.calcularCentroByNodo(nodos);
            case 6:
                return AvestruzEsqueletoService.calcularCentroByNodo(nodos);
        }
        return null;
    }

    //Public method
    public static Coordenada calculaCentroEsqueletoByEstadoEsqueleto(EstadoEsqueleto estadoEsqueleto, Esqueleto esqueletoOriginal) {
        // Centre from the first node state's drawing matrix: the unscaled size of node 0 comes
        // from the original skeleton and both sides use MSCALE_X, so a uniform scale is assumed.
        // Translation (200, 100), scale 1.5 and size 80 × 40 give (200 + 60, 100 + 30) = (260,
        // 130).
        float []values = new float[9];
        estadoEsqueleto.estados_nodos.get(0).matrixDibujo.getValues(values);

        float width = esqueletoOriginal.getNodos().get(0).getTamanio().getWidth() * values[Matrix.MSCALE_X];
        float heigth = esqueletoOriginal.getNodos().get(0).getTamanio().getHeigth() * values[Matrix.MSCALE_X];

        return  new Coordenada(values[2] + width/2 , values[5] + heigth/2);

    }

    //Public method
    public static void createBitmapDibujo(Esqueleto esqueleto){
            // Re-renders every node flagged is_update that is not an accessory into a new
            // ARGB_8888 bitmap of the node's size: the old bitDibujo is drawn at (0, 0), then each
            // pending unit on top. The Drawable only wraps the drawing code, since draw is called
            // directly on a canvas over the new bitmap, and setPorcentajeResize(1) follows.
            // Bitmap.createBitmap throws when a node's width or height is 0 or less.
            for (final Nodo nodo_actual : esqueleto.getNodos()) {
                // Accessory nodes are never rebuilt here, even when flagged.
                if(nodo_actual.is_update && !nodo_actual.is_accesorio) {
                    float[] values = new float[9];
                    nodo_actual.matrix_original.getValues(values);
                    // Content is brought into bitmap coordinates by subtracting matrix_original's
                    // translation: with a translation of (120, 80), a stroke point at (130, 95)
                    // lands at (10, 15).
                    final Matrix translateMatrix = translateMatrixEsqueleto(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
                    Drawable drawable = new Drawable() {
                        @Override
                        public void draw(Canvas canvas) {

                            // With no earlier bitmap the canvas is cleared to transparent;
                            // otherwise the earlier result is the base layer.
                            if (nodo_actual.getBitDibujo() == null) {
                                canvas.drawColor(Color.TRANSPARENT);
                            } else {
                                canvas.drawBitmap(nodo_actual.getBitDibujo(), 0, 0, null);
                            }

                            // Units with estado 1 or 3 are drawn in the order fill, stroke,
                            // rectangle fill, rectangle, oval fill, oval, so outlines sit above
                            // fills. Their paths are transformed in place and stay in bitmap
                            // coordinates afterwards. Every unit, drawn or not, then gets estado
                            // 2, including units with estado 5, which checkIsUpdateEsqueleto
                            // counts as changes but this loop does not draw.
                            for (UnidadDibujo unidadDibujo : nodo_actual.getDibujos()) {
                                if (unidadDibujo.estado == 1 || unidadDibujo.estado == 3) {

                                    Path path = null;
                                    Paint paint = null;

                                    if (unidadDibujo.getRelleno() != null && unidadDibujo.getRelleno().getPaint() != null) {
                                        unidadDibujo.getRelleno().getPath().transform(translateMatrix);
                                        path = unidadDibujo.getRelleno().getPath();
                                        paint = unidadDibujo.getRelleno().getPaint();

                                        //Relleno
                                        canvas.drawPath(path, paint);
                                    }

                                    // The fill is skipped when it has no paint, but the stroke is
                                    // used without a check, so each pending unit needs one.
                                    unidadDibujo.getTrazo().getPath().transform(translateMatrix);
                                    path = unidadDibujo.getTrazo().getPath();
                                    paint = unidadDibujo.getTrazo().getPaint();

                                    canvas.drawPath(path, paint);

                                    if (unidadDibujo.getRect_relleno() != null) {
                                        unidadDibujo.getRect_relleno().getPath().transform(translateMatrix);
                                        canvas.drawPath(unidadDibujo.getRect_relleno().getPath(), unidadDibujo.getRect_relleno().getPaint());
                                    }
                                    if (unidadDibujo.getRect() != null) {
                                        unidadDibujo.getRect().getPath().transform(translateMatrix);
                                        canvas.drawPath(unidadDibujo.getRect().getPath(), unidadDibujo.getRect().getPaint());
                                    }
                                    if (unidadDibujo.getOval_relleno() != null) {
                                        unidadDibujo.getOval_relleno().getPath().transform(translateMatrix);
                                        //Relleno
                                        canvas.drawPath(unidadDibujo.getOval_relleno().getPath(), unidadDibujo.getOval_relleno().getPaint());
                                    }
                                    if (unidadDibujo.getOval() != null) {
                                        unidadDibujo.getOval().getPath().transform(translateMatrix);
                                        canvas.drawPath(unidadDibujo.getOval().getPath(), unidadDibujo.getOval().getPaint());
                                    }
                                }

                                //Al marcar el estado se indica que ya se dibujo
                                unidadDibujo.estado = 2;
                            }
                            // Only is_update_img is cleared once the node is drawn; is_update is
                            // left as it is.
                            if (nodo_actual.is_update_img) {
                                nodo_actual.is_update_img = false;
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

                    //Cada nodo va a tener un bitmap que sea un copia de todo lo que dibuja
                    final Bitmap outputBitmap = Bitmap.createBitmap(nodo_actual.getTamanio().getWidth(), nodo_actual.getTamanio().getHeigth(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(outputBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

                    drawable.draw(canvas);
                    // The new bitmap replaces bitDibujo; since the old one was drawn into it
                    // first, earlier strokes are kept.
                    nodo_actual.setBitDibujo(outputBitmap);
                    nodo_actual.setPorcentajeResize(1);
                }
            }
    }

    /**
     * Se crea un solo bitmap con todos los nodos componentes
     *
     **/
    public static Bitmap createBitmaImagenDibujo(final Esqueleto esqueleto){

            // Composes every node bitmap into one image of esqueleto.tamanio. Offsets use the
            // smallest node x and y, so the top-left-most corner lands at (0, 0): nodes at (50,
            // 30) and (20, 70) give the minimum (20, 30), and the first is drawn at (30, 0).
            // Content beyond the size is clipped, and with no nodes the image stays blank.
            Drawable drawable = new Drawable() {
                @Override
                public void draw(Canvas canvas) {

                    // Large starting values so the first node's coordinates replace them; every
                    // node, including those without a bitmap, takes part in the minimum.
                    float x_menor = 99999999999999f;
                    float y_menor = 9999999999999f;
                    for (Nodo nodo : esqueleto.getNodos()) {
                        if (nodo.posicion.getX() < x_menor) {
                            x_menor = nodo.posicion.getX();
                        }
                        if (nodo.posicion.getY() < y_menor) {
                            y_menor = nodo.posicion.getY();
                        }
                    }
                    // Drawing holds the skeleton's monitor, so code that synchronizes on the same
                    // Esqueleto is kept out while nodes are drawn; the minimum above is found
                    // before the lock is taken.
                    synchronized (esqueleto) {
                        for (Nodo nodo : esqueleto.getNodos()) {
                            if (nodo.getBitDibujo() == null) {
                                continue;
                            } else {
                                // Accessories are drawn only when enabled, and scaled by
                                // matrixFondo's x and y scale.
                                if (nodo.is_accesorio) {
                                    if (nodo.isEnabled) {
                                        Matrix matrixPos = new Matrix();
                                        float[] values = new float[9];
                                        nodo.matrixFondo.getValues(values);

                                        matrixPos.setTranslate(nodo.posicion.getX() - x_menor, nodo.posicion.getY() - y_menor);

                                        // Scaling about the offset corner keeps that corner fixed:
                                        // offset (10, 5) and scale 0.5 draw the bitmap at half
                                        // size starting at (10, 5).
                                        matrixPos.postScale(values[0], values[Matrix.MSCALE_Y], nodo.posicion.getX() - x_menor, nodo.posicion.getY() - y_menor);

                                        canvas.drawBitmap(nodo.getBitDibujo(), matrixPos, null);
                                    }
                                } else {
                                    // Non-accessory bitmaps are drawn unscaled at their offset
                                    // from the minimum corner.
                                    canvas.drawBitmap(nodo.getBitDibujo(), nodo.posicion.getX() - x_menor, nodo.posicion.getY() - y_menor, null);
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
        // Size comes from esqueleto.tamanio cast to int; a width or height of 0 or less makes
        // createBitmap throw.
        final Bitmap outputBitmap = Bitmap.createBitmap((int) esqueleto.tamanio.getWidth(), (int) esqueleto.tamanio.getHeigth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        drawable.draw(canvas);
        return outputBitmap;
    }
    /**
     * Se crea un bitmap a base de un solo dibujo y una matriz
     *
     **/
    public static Bitmap createBitmapDibujo(final UnidadDibujo unidad, float at_res){

            // Renders one unit into its own bitmap at resolution factor at_res. It returns null
            // when the node's matrixFondo has a non-zero MSKEW_Y, and also when the computed size
            // is not positive. The unit is drawn only if its estado is 1 or 3; otherwise a blank
            // bitmap comes back. Paths and the stroke width are changed in place, so two calls on
            // one unit move and widen them twice.
            float []values = new float[9];
            final Nodo nodo = unidad.nodo;
            nodo.matrixFondo.getValues(values);

            if(values[Matrix.MSKEW_Y] != 0 ){
                return null;
            }

            float x = 0;
            float y = 0;
            final Matrix matrixScale = new Matrix();
            if(values[Matrix.MSKEW_Y] != 0) {
                float angulo = (float)Math.toDegrees(values[Matrix.MSKEW_Y]);
                x = nodo.init.getX();
                y = nodo.init.getY();
                if (nodo.getNodoPadre() != null) {
                    matrixScale.preRotate(angulo, nodo.getNodoPadre().posicionArticulacion.getX(), nodo.getNodoPadre().posicionArticulacion.getY());
                } else {
                    matrixScale.preRotate(angulo, nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
                }

            } else {
                // The bitmap origin is the node's matrixFondo translation.
                x = values[Matrix.MTRANS_X];
                y = values[Matrix.MTRANS_Y];
            }

            // Scaling is about that origin, and the origin is then moved to (0, 0): translation
            // (100, 50) and at_res 2 send (110, 60) to (120, 70) and then to (20, 20). preScale
            // puts the scale before the rest of the matrix and postTranslate after it, giving that
            // order.
            if(at_res != 1){
                matrixScale.preScale(at_res, at_res, x, y );
            }
            matrixScale.postTranslate(-x, -y);

            Drawable drawable = new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    canvas.drawColor(Color.TRANSPARENT);

                    // Units in any other estado leave the canvas transparent, so an empty bitmap
                    // is returned for them.
                    if (unidad.estado == 1 || unidad.estado == 3) {

                        if ( unidad.getRelleno() != null && unidad.getRelleno().getPaint() != null) {
                            unidad.getRelleno().getPath().transform(matrixScale);
                            //Relleno
                            canvas.drawPath(unidad.getRelleno().getPath(), unidad.getRelleno().getPaint());
                        }

                        if( unidad.getTrazo() != null) {
                            //Trazo
                            unidad.getTrazo().getPath().transform(matrixScale);
                            // Only the stroke's width is multiplied by at_res; rectangle and oval
                            // outlines keep their widths.
                            unidad.getTrazo().getPaint().setStrokeWidth(unidad.getTrazo().getPaint().getStrokeWidth() * at_res);
                            canvas.drawPath(unidad.getTrazo().getPath(), unidad.getTrazo().getPaint());
                        }

                        if (unidad.getRect_relleno() != null) {
                            unidad.getRect_relleno().getPath().transform(matrixScale);
                            canvas.drawPath(unidad.getRect_relleno().getPath(), unidad.getRect_relleno().getPaint());
                        }
                        if (unidad.getRect() != null) {
                            unidad.getRect().getPath().transform(matrixScale);
                            canvas.drawPath(unidad.getRect().getPath(), unidad.getRect().getPaint());
                        }
                        if (unidad.getOval_relleno() != null) {
                            unidad.getOval_relleno().getPath().transform(matrixScale);
                            //Relleno
                            canvas.drawPath(unidad.getOval_relleno().getPath(), unidad.getOval_relleno().getPaint());
                        }
                        if (unidad.getOval() != null) {
                            unidad.getOval().getPath().transform(matrixScale);
                            canvas.drawPath(unidad.getOval().getPath(), unidad.getOval().getPaint());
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

            int w = 0;
            int h = 0;

            float []values2 = new float[9];
            nodo.matrixFondo.getValues(values2);
            // Both sides are the node size divided by matrixFondo's x scale and truncated: 200 ×
            // 100 at scale 2 gives 100 × 50.
            w = (int) (nodo.getTamanio().getWidth()/ values2[0]);
            h = (int) (nodo.getTamanio().getHeigth()/ values2[0]);

            // Only positive sizes are rendered; a width smaller than the scale, such as 1 at scale
            // 2, truncates to 0 and goes to the logging path.
            if(w>0 && h>0) {
                final Bitmap outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(outputBitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return outputBitmap;
            }else{
                //Tamanio invalido: se registra el error con los datos del nodo
                try {
                    // The same createBitmap call is made with the invalid size to obtain its
                    // exception, which Crashlytics records together with a log line of node id,
                    // size, scale and accessory id; null is returned afterwards.
                    Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } catch (Exception ex) {
                    String caracteristicas = "nodo " + nodo.getId() + " tam " + nodo.getTamanio().getWidth() + "," + nodo.getTamanio().getHeigth()
                            + " matrix " + values2[0];
                    if (nodo.accesorio != null)
                    caracteristicas+=  " accesorio " + nodo.accesorio.id;
                    FirebaseCrashlytics.getInstance().log(caracteristicas);
                    FirebaseCrashlytics.getInstance().recordException(ex);

                }
                return null;
            }
    }

    /**
     * Copies a width × height window whose top-left is (x, y) from bitmap into a new ARGB_8888
     * bitmap: x = 30, y = 40, width 100 and height 80 take the area from (30, 40) to (130, 120).
     * Parts of the window outside the source stay transparent, and a width or height of 0 or less
     * makes createBitmap throw.
     */
    public static Bitmap cortarBitmapDibujo(final Bitmap bitmap, int x, int y, int width, int height){

            final Matrix translateMatrix = new Matrix();
            translateMatrix.postTranslate(-x, -y);

            Drawable drawable = new Drawable() {
                @Override
                public void draw(Canvas canvas) {
                    canvas.drawColor(Color.TRANSPARENT);

                    float []values = new float[9];
                    translateMatrix.getValues(values);
                    canvas.drawBitmap(bitmap, translateMatrix, null);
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

            final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return outputBitmap;
    }

    /*Public method
    * Dibuja el bitmap dado sobre el bitmap actual del nodo*/
    public static void addBitmapDibujo(final Bitmap bitmapDibujo, Nodo nodo_actual) {

        // The existing node bitmap is drawn first and bitmapDibujo second, both at (0, 0), so the
        // new drawing lands on top and its transparent areas let the old one show.
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {

                    if (nodo_actual.getBitDibujo() == null) {
                        canvas.drawColor(Color.TRANSPARENT);
                    } else {
                        canvas.drawBitmap(nodo_actual.getBitDibujo(), 0, 0, null);
                    }
                canvas.drawBitmap(bitmapDibujo, 0, 0, null);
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

        float []values = new float[9];
        nodo_actual.matrixFondo.getValues(values);

        // Both sides are the node size divided by matrixFondo's x scale, as in the single-unit
        // createBitmapDibujo: 300 × 150 at scale 1.5 gives 200 × 100. Anything of either source
        // beyond that is clipped.
        final Bitmap outputBitmap = Bitmap.createBitmap((int)(nodo_actual.getTamanio().getWidth()/values[Matrix.MSCALE_X]), (int)(nodo_actual.getTamanio().getHeigth()/values[Matrix.MSCALE_X]), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        drawable.draw(canvas);

        // The composite replaces bitDibujo, so the next call composes on top of it.
        nodo_actual.setBitDibujo(outputBitmap);
    }

    //Public method

    /**
     * Crea los nodos del esqueleto segun su tipo
     * */
    public static void createEqueleto(MenuDraw menuDraw, int tipo, int layer_size, int max_layer_size, List<Bitmap> bitmaps, Esqueleto nuevo_esqueleto, DibujoEntity dibujoEntity){
        // Fills nuevo_esqueleto's nodes, render order, position, start point, centre and size for
        // type tipo, or hands all of it to the type's service. Saved node data is available only
        // when dibujoEntity is given; the inline type 4 reads it when isModificado is set, so a
        // modified type 4 needs a dibujoEntity. An unknown tipo leaves the skeleton untouched.
        RealmList<NodoDibujoEntity> nodosEntity = null;
        if(dibujoEntity != null){
            nodosEntity = dibujoEntity.getNodos();
        }

        switch (tipo){
            case -1:
                BackgroundService.createEsqueleto(layer_size, max_layer_size, nuevo_esqueleto, bitmaps, dibujoEntity, menuDraw);
                break;
            case 4:
                nuevo_esqueleto.orden_render_nodo = new int[1];
                nuevo_esqueleto.orden_render_nodo[0] = 0;
                nuevo_esqueleto.nodos = new ArrayList<>();
                // The joint radius is 20% of max_layer_size and the node is a square of side 40%:
                // max_layer_size 1000 gives radius 200 and side 400. The default top-left
                // (layer_size/2 - 200, max_layer_size/2 - 200) centres the square on
                // (layer_size/2, max_layer_size/2).
                float radio_articulacion = max_layer_size*0.4f/2f;
                // A skeleton not marked isModificado gets the default square; a modified one takes
                // position and size from saved node 0 but keeps the default joint radius.
                if(!nuevo_esqueleto.isModificado) {
                    nuevo_esqueleto.nodos.add(0, new Nodo(bitmaps, 0, new Coordenada(layer_size/2 - radio_articulacion , max_layer_size/2 - radio_articulacion), new Tamanio((int) (max_layer_size * 0.4),(int) (max_layer_size * 0.4)), null, 2, radio_articulacion, 0.f, null, 0.f, 0));
                }else{
                    nuevo_esqueleto.nodos.add(0, new Nodo(bitmaps, 0, new Coordenada(nodosEntity.get(0).getPos_x() , nodosEntity.get(0).getPos_y()), new Tamanio(nodosEntity.get(0).getSize_x() ,nodosEntity.get(0).getSize_y()), null, 2, radio_articulacion, 0.f, null, 0.f, 0));
                }
                // pos and init come from two calls, and for type 4 each call builds a new
                // Coordenada, so they are separate objects.
                nuevo_esqueleto.pos = calcularPosicionEsqueletoOriginal(nuevo_esqueleto);
                nuevo_esqueleto.init = calcularPosicionEsqueletoOriginal(nuevo_esqueleto);
                nuevo_esqueleto.posCentro = calculaCentroEsqueletoByNodo(4, nuevo_esqueleto.nodos);
                nuevo_esqueleto.tamanio = new Tamanio((int) (max_layer_size * 0.4), (int) (max_layer_size * 0.4));

                // Only x of the joint is set, to the node's horizontal centre; y keeps the value
                // the Nodo constructor gave it.
                nuevo_esqueleto.getNodos().get(0).posicionArticulacion.setX(nuevo_esqueleto.getNodos().get(0).getPosicion().getX() + (nuevo_esqueleto.getNodos().get(0).getTamanio().getWidth() / 2));
                break;
            case 3:
                CuadrupedoEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 7:
                RexEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 8:
                DinoGrandeEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 1:
                // The ten-slot render order is reset before the nodes are built; position, centre
                // and size are derived from the new nodes, so those lines must follow
                // calcularEsqueleto, and createChildsNodo runs last.
                nuevo_esqueleto.orden_render_nodo = new int[10];
                HombrePerfilEsqueletoService.restablecerOrden(nuevo_esqueleto.orden_render_nodo);
                nuevo_esqueleto.nodos = HombrePerfilEsqueletoService.calcularEsqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto.isModificado, nodosEntity);
                nuevo_esqueleto.pos = calcularPosicionEsqueletoOriginal(nuevo_esqueleto);
                nuevo_esqueleto.init = calcularPosicionEsqueletoOriginal(nuevo_esqueleto);
                nuevo_esqueleto.posCentro = calculaCentroEsqueletoByNodo(1, nuevo_esqueleto.nodos);
                nuevo_esqueleto.tamanio = HombrePerfilEsqueletoService.calcularTamanioEsqueleto(nuevo_esqueleto.nodos);
                HombrePerfilEsqueletoService.disabledNodosDraw(nuevo_esqueleto);
                HombrePerfilEsqueletoService.getNodosPath(nuevo_esqueleto.nodos);

                HombrePerfilEsqueletoService.createChildsNodo(nuevo_esqueleto);
                break;
            case 2:
                nuevo_esqueleto.orden_render_nodo = new int[10];
                HombreFrenteEsqueletoService.restablecerOrden(nuevo_esqueleto.orden_render_nodo);
                // Type 2 passes menuDraw and the full dibujoEntity to calcularEsqueleto, not only
                // the saved nodes.
                nuevo_esqueleto.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto.isModificado, dibujoEntity);
                nuevo_esqueleto.pos = calcularPosicionEsqueletoOriginal(nuevo_esqueleto);
                nuevo_esqueleto.init = calcularPosicionEsqueletoOriginal(nuevo_esqueleto);
                nuevo_esqueleto.posCentro = calculaCentroEsqueletoByNodo(2, nuevo_esqueleto.nodos);
                nuevo_esqueleto.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(nuevo_esqueleto.nodos);

                HombreFrenteEsqueletoService.createChildsNodo(nuevo_esqueleto);
                break;
            case 19:
                // Type 19 and the types from 20 to 31 leave the whole build to their service,
                // which receives menuDraw and the full dibujoEntity.
                HombreFrenteNewEsqueletoService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 5:
                PajaroEsqueletoService.createEqueleto( layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 9:
                PezEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 10:
                BichoEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 11:
                GusanoEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;
            case 12:
                CaracolEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;

            case 6:
                AvestruzEsqueletoService.createEqueleto(layer_size, max_layer_size, bitmaps, nuevo_esqueleto, nodosEntity);
                break;

            case 20:
                CaballeroService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 21:
                IndiManService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 22:
                IndiGirlService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 23:
                RobotService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 24:
                HombreTrajeService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 25:
                FlatboyService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 26:
                CuteGirlService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 27:
                CabalazaService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 28:
                PapaNoelService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;

            case 29:
                PirataCapitanService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 30:
                PirataMujerService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 31:
                PirataMarineroService.createEsqueleto(menuDraw, layer_size, max_layer_size, bitmaps, nuevo_esqueleto, dibujoEntity);
                break;
            case 32:
                // Setting id to -1 first makes the id-based switches in this class, such as
                // calcularPosicionEsqueletoOriginal and tamanioEsqueleto, treat types 32 to 35 as
                // background; the original tipo still goes to getFondoDisenio.
                nuevo_esqueleto.id = -1;
                BackgroundService.createEsqueleto(layer_size, max_layer_size, nuevo_esqueleto, bitmaps, dibujoEntity, menuDraw);
                AccesorioManager.getFondoDisenio(menuDraw, nuevo_esqueleto, tipo);
                break;
            case 33:
                nuevo_esqueleto.id = -1;
                BackgroundService.createEsqueleto(layer_size, max_layer_size, nuevo_esqueleto, bitmaps, dibujoEntity, menuDraw);
                AccesorioManager.getFondoDisenio(menuDraw, nuevo_esqueleto, tipo);
                break;
            case 34:
                nuevo_esqueleto.id = -1;
                BackgroundService.createEsqueleto(layer_size, max_layer_size, nuevo_esqueleto, bitmaps, dibujoEntity, menuDraw);
                AccesorioManager.getFondoDisenio(menuDraw, nuevo_esqueleto, tipo);
                break;
            case 35:
                nuevo_esqueleto.id = -1;
                BackgroundService.createEsqueleto(layer_size, max_layer_size, nuevo_esqueleto, bitmaps, dibujoEntity, menuDraw);
                AccesorioManager.getFondoDisenio(menuDraw, nuevo_esqueleto, tipo);
                break;
        }
    }

    //Public method
    public static Coordenada calcularPosicionEsqueletoOriginal(Esqueleto esqueleto){
        // Start position for a skeleton id: (0, 0) for id -1, a copy of node 0's position for id
        // 4, a service result for other listed ids, and null for the rest.
        switch (esqueleto.id){
            case -1:
                return new Coordenada(0, 0);
            case 4:
                return new Coordenada(esqueleto.getNodos().get(0).getPosicion().getX(), esqueleto.getNodos().get(0).getPosicion().getY());
            case 3:
                return CuadrupedoEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 7:
                return RexEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 8:
                return DinoGrandeEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 1:
                return HombrePerfilEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 2:
                return HombreFrenteEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 19:
                return HombreFrenteNewEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 5:
                return PajaroEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 9:
                return PezEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 10:
                return BichoEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 11:
                return GusanoEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 12:
                return CaracolEsqueletoService.calcularPosicionOriginal(esqueleto);
            case 6:
                return AvestruzEsqueletoService.calcularPosicionOriginal(esqueleto);

        }
        return null;
    }

    public static Tamanio tamanioEsqueleto(Esqueleto esqueleto){
        // Ids -1 and 4 copy node 0's size into a new Tamanio; listed ids ask their service; any
        // other id gets null.
        switch (esqueleto.getId()){
            case -1:
                return new Tamanio(esqueleto.getNodos().get(0).getTamanio().getWidth(), esqueleto.getNodos().get(0).getTamanio().getHeigth());
            case 4:
                return new Tamanio(esqueleto.getNodos().get(0).getTamanio().getWidth(), esqueleto.getNodos().get(0).getTamanio().getHeigth());
            case 3:
                return CuadrupedoEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 7:
                return RexEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 8:
                return DinoGrandeEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 1:
                return HombrePerfilEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 2:
                return HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 19:
                return HombreFrenteNewEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 5:
                return PajaroEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 9:
                return PezEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 10:
                return BichoEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 11:
                return GusanoEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 12:
                return CaracolEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
            case 6:
                return AvestruzEsqueletoService.calcularTamanioEsqueleto(esqueleto.getNodos());
        }
        return null;
    }

    /**
     * Public method
     * Controla los cambios de orden de render de cada nodo
     */
    public static void changeOrdenNodoRender(MenuDraw menuDraw, Context context) {
        // Passes the render order, the index of menuDraw.nodo in the node list, the nodes, the
        // context and the bitmap history to the type's service; indexOf gives -1 when nodo is not
        // in that list. Type 10's service takes only the order and the index. Ids without a case,
        // such as 4 or -1, change nothing.
        switch (menuDraw.esqueleto_selected.id){
            case 1:
                HombrePerfilEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 2:
                HombreFrenteEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 19:
                HombreFrenteNewEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 3:
                CuadrupedoEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 7:
                RexEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 8:
                DinoGrandeEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 5:
                PajaroEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 9:
                PezEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 10:
                BichoEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo));
                break;
            case 11:
                GusanoEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 12:
                CaracolEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
                break;
            case 6:
                AvestruzEsqueletoService.changeOrdenNodoRender(menuDraw.esqueleto_selected.orden_render_nodo, menuDraw.esqueleto_selected.getNodos().indexOf(menuDraw.nodo), menuDraw.esqueleto_selected.nodos, context, menuDraw.unidadBitmaps);
        }
    }

    //Guarda la posicion de la articulacion de cada estado antes de cambiar de tamanio
    public static void putPosicionPreviaEstadosEsqueletos(MenuDraw menuDraw) {
        // Records each enabled state node's joint translation (values[2], values[5]) as its
        // posPrevResize; resizeOriginalAnimation scales roots about these points and
        // translateNodosBackRecize moves nodes back onto them. The selected background's init is
        // copied from its pos only when one is selected and the current frame has states.
        if (menuDraw.animation.estados.get(menuDraw.animation.nro_frame) != null
                && !menuDraw.animation.estados.get(menuDraw.animation.nro_frame).isEmpty()) {
            for (EstadoEsqueleto esqueleto : menuDraw.animation.estados.get(menuDraw.animation.nro_frame)) {
                float[] values = new float[9];
                if (esqueleto.isEnabled) {
                    for (EstadoNodo estado_nodo : esqueleto.estados_nodos) {
                        estado_nodo.matrix_articulacion.getValues(values);
                        // A new Coordenada is made for each node on each call, so an older
                        // snapshot object held elsewhere is not changed.
                        estado_nodo.posPrevResize = new Coordenada(values[2], values[5]);
                    }
                }
            }
            if (menuDraw.fondo_selected != null) {
                menuDraw.fondo_selected.init = new Coordenada(menuDraw.fondo_selected.pos.getX(),
                        menuDraw.fondo_selected.pos.getY());
            }
        }
    }

    //Copia posicion, tamanio y matrices del nodo visible al nodo oculto
    public static void calcularCoordenadasNodosOcultos(Nodo nodo_oculto, Nodo nodo) {
        // Values are copied into the hidden node's own objects through setCord, the size setters,
        // setValues and addPath rather than sharing references with the visible node, and the node
        // is then marked is_oculto.
        float[] values = new float[9];
        nodo_oculto.posicion.setCord(nodo.posicion.getX(), nodo.posicion.getY());
        nodo_oculto.posicionFinal.setCord(nodo.posicionFinal.getX(), nodo.posicionFinal.getY());
        nodo_oculto.posicionArticulacion.setCord(nodo.posicionArticulacion.getX(), nodo.posicionArticulacion.getY());
        nodo_oculto.getTamanio().setWidth(nodo.getTamanio().getWidth());
        nodo_oculto.getTamanio().setHeigth(nodo.getTamanio().getHeigth());
        nodo.matrixFondo.getValues(values);
        // Matrix.setValues copies the nine numbers, so the hidden node gets equal matrices, not
        // shared ones.
        nodo_oculto.matrixFondo.setValues(values);
        nodo.matrixArticulacion.getValues(values);
        nodo_oculto.matrixArticulacion.setValues(values);
        // addPath appends, so the area path is reset first to drop its old outline.
        nodo_oculto.areaPath.reset();
        nodo_oculto.areaPath.addPath(nodo.areaPath);
        nodo_oculto.is_oculto = true;
    }

    /**
     * Applies saved size and position to the node at index nro_nodo for each entity, replacing its
     * Tamanio and Coordenada objects; the same list is changed and returned. Each nro_nodo must be
     * a valid index into nodos.
     */
    public static List<Nodo> calcularPosicionNodosModificados(List<NodoDibujoEntity> nodosEntity, List<Nodo> nodos) {
        for (NodoDibujoEntity entity : nodosEntity) {
            int nro_nodo = entity.getNro_nodo();
            // Accessory entities are skipped, so accessory nodes keep their current size and
            // position.
            if (!entity.isIs_accesorio()) {
                nodos.get(nro_nodo).setTamanio(new Tamanio(entity.getSize_x(), entity.getSize_y()));
                nodos.get(nro_nodo).posicion = new Coordenada(entity.getPos_x(), entity.getPos_y());
            }
        }
        return nodos;
    }

    public static void restablecerOrdenManager(Esqueleto esqueleto) {
        // Resets the render order through the type's service. Ids 2, 13, 14, 15 and 16 all use
        // HombreFrenteEsqueletoService; an id with no branch, such as 4 or -1, leaves
        // orden_render_nodo as it is.
        if (esqueleto.id == 6) {
            AvestruzEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 10) {
            BichoEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 12) {
            CaracolEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 3) {
            CuadrupedoEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 8) {
            DinoGrandeEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 7) {
            RexEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 15) {
            HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 11) {
            GusanoEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 16) {
            HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 2) {
            HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 19) {
            HombreFrenteNewEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 1) {
            HombrePerfilEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 14) {
            HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 5) {
            PajaroEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 9) {
            PezEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        } else if (esqueleto.id == 13) {
            HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        }
    }

    /**
     * Offset that moves referencia onto valor: valor 100 and referencia 130 give -30.
     */
    public static float calcularVariacion(float valor, float referencia) {
        return valor - referencia;
    }

    /**
     * Constant name for a type id; ids without a case, including 17 and 18, give "NONE".
     */
    public static String getNameById(int tipo) {
        switch (tipo) {
            case -1:
                return "TIPO_BACKGROUND";
            case 1:
                return "TIPO_ESQUELETO_HOMBRE_PERFIL";
            case 2:
                return "TIPO_ESQUELETO_HOMBRE_FRENTE";
            case 3:
                return "TIPO_ESQUELETO_CUADRUPEDO";
            case 4:
                return "TIPO_ESQUELETO_UNI_NODAL";
            case 5:
                return "TIPO_ESQUELETO_PAJARO";
            case 6:
                return "TIPO_ESQUELETO_AVESTRUZ";
            case 7:
                return "TIPO_ESQUELETO_DINO_REX";
            case 8:
                return "TIPO_ESQUELETO_DINO_DIPLO";
            case 9:
                return "TIPO_ESQUELETO_PEZ";
            case 10:
                return "TIPO_ESQUELETO_BICHO";
            case 11:
                return "TIPO_ESQUELETO_GUSANO";
            case 12:
                return "TIPO_ESQUELETO_CARACOL";
            case 13:
                return "TIPO_ESQUELETO_SUIT_HOMBRE";
            case 14:
                return "TIPO_ESQUELETO_INDI";
            case 15:
                return "TIPO_ESQUELETO_FARMER";
            case 16:
                return "TIPO_ESQUELETO_HEREO";
            case 19:
                return "TIPO_ESQUELETO_HOMBRE_FRENTE_NEW";
            case 20:
                return "TIPO_ESQUELETO_CABALLERO";
            case 21:
                return "TIPO_ESQUELETO_CHICO_INDY";
            case 22:
                return "TIPO_ESQUELETO_CHICA_INDY";
            case 23:
                return "TIPO_ESQUELETO_ROBOT";
            case 24:
                return "TIPO_ESQUELETO_HOMBRE";
            case 25:
                return "TIPO_ESQUELETO_CHICO";
            case 26:
                return "TIPO_ESQUELETO_CHICA";
            case 27:
                return "TIPO_ESQUELETO_CALABAZA";
            case 28:
                return "TIPO_ESQUELETO_PAPA_NOEL";
            case 29:
                return "TIPO_ESQUELETO_PIRATA_CAPITAN";
            case 30:
                return "TIPO_ESQUELETO_PIRATA_MUJER";
            case 31:
                return "TIPO_ESQUELETO_PIRATA_MARINERO";
            case 32:
                return "TIPO_FONDO_WESTERN";
            case 33:
                return "TIPO_FONDO_MEDIOEVO";
            case 34:
                return "TIPO_FONDO_CASTILLO";
            case 35:
                return "TIPO_FONDO_BARCO";
            default:
                return "NONE";
        }
    }
}
