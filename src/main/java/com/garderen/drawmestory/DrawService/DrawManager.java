/*
 * Turns the touches of a drawing gesture into figures on the node currently held in MenuDraw, by
 * calling EsqueletoService builders and registering the result through EventService. activeToDraw
 * must run first for a gesture, because it creates the drawing unit that drawMove later grows from
 * each new x/y. On a first touch an accessory node never gets a new unit: it is only marked and,
 * unless it is a background, moved in render order and given its icons. Every other node picks its
 * figure from tipoDraw: 0 freehand, 5 rectangular trace, 3 rectangle, 4 oval, 2 eraser.
 */
package com.garderen.drawmestory.DrawService;

import android.view.MotionEvent;

import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EventService.EventService;
import com.garderen.drawmestory.model.MenuDraw;

public class DrawManager {

    /**
     * Any tipoDraw value other than 0, 2, 3, 4 or 5 falls through every branch, so the touch adds
     * nothing to the node. Throughout, a fill color of -1 is passed when fill is off, and
     * color_fondo_actual is passed when it is on.
     */
    public static void activeToDraw(MenuDraw menuDraw, MotionEvent event) {
        //***primer momento en que se toca la pantalla
        if(menuDraw.nodo.is_accesorio){
            // Accessory nodes only change state here; the estado value is a long literal because
            // the field takes 2L.
            menuDraw.nodo.estado = 2L;

            //***si el accesorio NO es fondo se reordena y se seleccionan sus iconos, si es fondo no importa su orden ni su seleccion
            if(!menuDraw.nodo.is_accesorio_fondo){

                //***muevo el accesorio al ultimo render, sino podria quedar por detras
                EsqueletoService.changeOrdenNodoRender(menuDraw, menuDraw.context);

                //***activo para futuras acciones los iconos de este accesorio
                menuDraw.nodoSelectedIcons.activeNodo(menuDraw.nodo_selected, menuDraw.is_esqueleto_pre_disenio);
            }

        } else{

            //***trazo libre
            if(menuDraw.tipoDraw == 0) {

                // Fill on gives a path with the current background color as fill plus the pencil
                // stroke; fill off gives the same builder type with -1 as fill.
                if(menuDraw.is_relleno_activo){

                    EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillPathMoveRelleno(
                            menuDraw.nodo, event.getX(),event.getY(),
                            menuDraw.color_selected_actual, menuDraw.color_fondo_actual, menuDraw.trazo_actual_lapiz));

                } else {
                    //***trazo solo, sin color de relleno
                    EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillPathMoveTrazo(
                            menuDraw.nodo, event.getX(),event.getY(),
                            menuDraw.color_selected_actual, -1, menuDraw.trazo_actual_lapiz));
                }
            //***trazo rectangular
            }  else if(menuDraw.tipoDraw == 5) {

                // The touch handling matches freehand mode 0; mode 5 differs only in the index
                // kept after the add and in drawMove, which calls fillPathRectTrazo instead of the
                // quad builders.
                if(menuDraw.is_relleno_activo){

                    EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillPathMoveRelleno(
                            menuDraw.nodo, event.getX(),event.getY(),
                            menuDraw.color_selected_actual, menuDraw.color_fondo_actual, menuDraw.trazo_actual_lapiz));

                } else {
                    // After either add, nro_list_fill_rect stores getDibujos().size() - 1, the
                    // last index of that list, e.g. 4 when it holds 5 entries.
                    EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillPathMoveTrazo(
                            menuDraw.nodo, event.getX(),event.getY(),
                            menuDraw.color_selected_actual, -1, menuDraw.trazo_actual_lapiz));
                }

                //***el resto se maneja dentro del MOVE
                menuDraw.nodo.nro_list_fill_rect = menuDraw.nodo.getDibujos().size() -1;

            //***rectangulo simple
            } else if(menuDraw.tipoDraw == 3) {

                    // The rectangle is created at the touch point with
                    // colorSelectedIcon.SIZE_FIGURA_MIN as its starting size and the isRectRound
                    // flag, and drawMove then resizes it to the finger.
                    if (menuDraw.is_relleno_activo) {

                        EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillRectEmpty(
                                menuDraw.nodo, event.getX(),event.getY(),
                                menuDraw.color_selected_actual, menuDraw.color_fondo_actual, menuDraw.trazo_actual_lapiz, menuDraw.colorSelectedIcon.SIZE_FIGURA_MIN,
                                menuDraw.colorSelectedIcon.isRectRound));

                    } else {

                        //AGREGO 1 PATH VACIO CON SOLO BORDE
                        EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillRectEmpty(
                                menuDraw.nodo, event.getX(),event.getY(),
                                menuDraw.color_selected_actual, -1, menuDraw.trazo_actual_lapiz, menuDraw.colorSelectedIcon.SIZE_FIGURA_MIN,
                                menuDraw.colorSelectedIcon.isRectRound));
                    }
            //***ovalo simple
            } else if(menuDraw.tipoDraw == 4) {

                    // The oval mirrors the rectangle case but takes no rounding flag.
                    if(menuDraw.is_relleno_activo){

                        EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillOvalEmpty(
                                menuDraw.nodo, event.getX(),event.getY(),
                                menuDraw.color_selected_actual, menuDraw.color_fondo_actual, menuDraw.trazo_actual_lapiz, menuDraw.colorSelectedIcon.SIZE_FIGURA_MIN));

                    } else {

                        //AGREGO 1 PATH VACIO CON SOLO BORDE
                        EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillOvalEmpty(
                                menuDraw.nodo, event.getX(),event.getY(),
                                menuDraw.color_selected_actual, -1, menuDraw.trazo_actual_lapiz, menuDraw.colorSelectedIcon.SIZE_FIGURA_MIN));
                    }

            //***goma de borrar
            } else if(menuDraw.tipoDraw == 2) {

                // The eraser ignores is_relleno_activo, marks the node with isBorrado, and passes
                // color_fondo_actual with the eraser width trazo_actual_goma instead of the pencil
                // width.
                menuDraw.nodo.isBorrado = true;
                EventService.addNewUnidadDibujo(menuDraw, EsqueletoService.fillPathMoveTrazo(
                        menuDraw.nodo, event.getX(),event.getY(),
                        menuDraw.color_selected_actual, menuDraw.color_fondo_actual, menuDraw.trazo_actual_goma));

            }

        }
    }

    /**
     * Branches only on tipoDraw and never checks is_accesorio, so it assumes activeToDraw already
     * started a figure of the same mode on menuDraw.nodo; an unknown mode does nothing.
     */
    public static void drawMove(MenuDraw menuDraw, MotionEvent event) {
        //***extiendo la figura actual hasta la nueva posicion x/y
        if(menuDraw.tipoDraw == 0) {

                if(menuDraw.is_relleno_activo){
                    // With fill active both the fill path and the outline path get the same point,
                    // fill first, so the two shapes keep the same curve.
                    EsqueletoService.fillPathQuadToRelleno(menuDraw.nodo, event.getX(),event.getY());
                    EsqueletoService.fillPathQuadToTrazo(menuDraw.nodo, event.getX(),event.getY());
                } else {
                    EsqueletoService.fillPathQuadToTrazo(menuDraw.nodo, event.getX(),event.getY());
                }
            } else if(menuDraw.tipoDraw == 5) {
                // Mode 5 ignores the fill flag while moving; one call updates the rectangular
                // trace.
                EsqueletoService.fillPathRectTrazo(menuDraw.nodo, event.getX(),event.getY());
            } else if(menuDraw.tipoDraw == 3) {
                EsqueletoService.resizeRectEmpty(menuDraw.nodo, event.getX(),event.getY());
                // The flag turns true on the first resize of a rectangle and is never cleared in
                // this class.
                if (!menuDraw.move_color_figura) {
                    menuDraw.move_color_figura = true;
                }
            }  else if(menuDraw.tipoDraw == 4) {

                EsqueletoService.resizeOvalEmpty(menuDraw.nodo, event.getX(),event.getY());

                // Same one-way flag for the oval resize as for the rectangle.
                if (!menuDraw.move_color_figura) {
                    menuDraw.move_color_figura = true;
                }
            }  else if(menuDraw.tipoDraw == 2) {

                // The eraser only extends its trace path, as unfilled freehand does.
                EsqueletoService.fillPathQuadToTrazo(menuDraw.nodo, event.getX(),event.getY());

            }
    }
}
