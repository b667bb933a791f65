/*
 * Drawing helpers for a skeleton's nodes in the drawing editor. drawNodosEsqueleto gives a node
 * one of four looks. These are a joint outline, a rectangular area with four direction icons and
 * an optional move icon, delegated icons for an accessory inside a polygon, or a plain polygon
 * area. drawAccesorio runs the face animation, wraps the accessory's sprite index and draws the
 * current sprite with the node's matrix.
 */
package com.garderen.drawmestory.OnDrawService;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garderen.drawmestory.AccesoriosService.AccesorioManager;
import com.garderen.drawmestory.BotonService.IconService;
import com.garderen.drawmestory.model.EstadoEsqueleto;
import com.garderen.drawmestory.model.EstadoNodo;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.model.Nodo;

public class OnDrawDibujoAuxiliar {

    public static void drawNodosEsqueleto(MenuDraw draw, Canvas canvas, Nodo nodo) {
        /** Dibujando la articulacion **/
        if (draw.is_articulacion_active) {
            canvas.drawPath(nodo.articulacionPath, nodo.articulacionPaint);
            canvas.drawPath(nodo.areaPath, nodo.areaPaint);
        } else {
            /** Dibujando el area de los nodos **/
            if (nodo.isAreaRectActive) {
                canvas.drawRoundRect(nodo.areaRect, 10, 10, nodo.areaPaint);

                /* Dibujando iconos */
                if (draw.nodoSelectedIcons.is_move_icon_show) {//Mueve
                    // In rectangle mode the move icon depends only on is_move_icon_show, while the
                    // polygon branch below also needs move_icon.isEnabled.
                    canvas.drawBitmap(draw.nodoSelectedIcons.move_icon.bitmap, draw.nodoSelectedIcons.move_icon.pos.getX(), draw.nodoSelectedIcons.move_icon.pos.getY(), draw.nodoSelectedIcons.move_icon.paint);
                }
                // The four direction icons are always drawn in rectangle mode.
                canvas.drawBitmap(draw.nodoSelectedIcons.top_icon.bitmap, draw.nodoSelectedIcons.top_icon.pos.getX(), draw.nodoSelectedIcons.top_icon.pos.getY(), draw.nodoSelectedIcons.top_icon.paint);
                canvas.drawBitmap(draw.nodoSelectedIcons.left_icon.bitmap, draw.nodoSelectedIcons.left_icon.pos.getX(), draw.nodoSelectedIcons.left_icon.pos.getY(), draw.nodoSelectedIcons.left_icon.paint);
                canvas.drawBitmap(draw.nodoSelectedIcons.bottom_icon.bitmap, draw.nodoSelectedIcons.bottom_icon.pos.getX(), draw.nodoSelectedIcons.bottom_icon.pos.getY(), draw.nodoSelectedIcons.bottom_icon.paint);
                canvas.drawBitmap(draw.nodoSelectedIcons.right_icon.bitmap, draw.nodoSelectedIcons.right_icon.pos.getX(), draw.nodoSelectedIcons.right_icon.pos.getY(), draw.nodoSelectedIcons.right_icon.paint);
            } else {
                if (nodo.is_accesorio_fondo) { //Accesorio dentro de un poligono
                    // Accessory-in-polygon nodes draw neither their area nor the move icon here;
                    // IconService.drawIcons handles them.
                    IconService.drawIcons(draw, canvas);
                } else {
                    canvas.drawPath(nodo.areaPath, nodo.areaPaint);

                    /* Solo dibujo el boton move si esta habilitado */
                    if (draw.nodoSelectedIcons.is_move_icon_show && draw.nodoSelectedIcons.move_icon.isEnabled) {//Mueve
                        canvas.drawBitmap(draw.nodoSelectedIcons.move_icon.bitmap, draw.nodoSelectedIcons.move_icon.pos.getX(), draw.nodoSelectedIcons.move_icon.pos.getY(), draw.nodoSelectedIcons.move_icon.paint);
                    }
                }
            }
        }

    }

    public static void drawAccesorio(MenuDraw draw, EstadoNodo estadoNodo, EstadoEsqueleto estadoEsqueleto, Canvas canvas){
                /* Dibujando la animacion dentro del poligono */
                AccesorioManager.animacionCaraContinua(draw, estadoNodo, estadoEsqueleto);

                /** Dibujando el accesorio asociado al poligono **/
                if (estadoNodo.nodo.accesorio.sprite_animation.size() <= estadoNodo.estado_accesorio) {
                    // Runs after animacionCaraContinua, so an index at or past the sprite count
                    // wraps to 0 before get: with 3 sprites, index 3 becomes 0.
                    estadoNodo.estado_accesorio = 0;
                }
                Bitmap bitmap = estadoNodo.nodo.accesorio.sprite_animation.get(estadoNodo.estado_accesorio);

                // A null sprite entry draws nothing for this node in this frame.
                if (bitmap != null) {
                    // Drawn with the node's matrixDibujo and the skeleton's paint, so paint
                    // settings for the whole skeleton also apply to the accessory.
                    canvas.drawBitmap(bitmap, estadoNodo.matrixDibujo, estadoEsqueleto.paint);
                }
    }

}
