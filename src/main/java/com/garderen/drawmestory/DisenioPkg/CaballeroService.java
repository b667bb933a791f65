/*
 * Builds a front-facing figure skeleton through the HombreFrenteEsqueletoService and
 * EsqueletoService helpers, then gives nine of its ten nodes drawable bitmaps sized to each node's
 * area. createEsqueleto writes into the caller's Esqueleto in this order: id, render order, nodes,
 * initial and current positions, center, size and child links. The bitmaps come last because their
 * target sizes are read from the areaRect of the nodes that calcularEsqueleto returns.
 */
package com.garderen.drawmestory.DisenioPkg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garderen.drawmestory.Entities.DibujoEntity;
import com.garderen.drawmestory.EsqueletoService.EsqueletoService;
import com.garderen.drawmestory.EsqueletoService.HombreFrenteEsqueletoService;
import com.garderen.drawmestory.R;
import com.garderen.drawmestory.model.Esqueleto;
import com.garderen.drawmestory.model.MenuDraw;

import java.util.List;

public class CaballeroService {
    public static void createEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> bitList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // The context is kept only to reach resources for the bitmap decodes further down.
        Context context = menuDraw.context;
        esqueleto.id = 2;
        // Creates a ten-slot render-order array, one slot per node, and resets it through
        // restablecerOrden before any node exists.
        esqueleto.orden_render_nodo = new int[10];
        HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        // Whatever isModificado already holds on the incoming skeleton is passed on. The returned
        // list replaces any earlier nodes.
        esqueleto.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(menuDraw, width, height, bitList, esqueleto.isModificado, dibujoEntity);
        // pos and init each get their own call with the same skeleton, both made after the nodes
        // are assigned so that they see the new list.
        esqueleto.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esqueleto);
        esqueleto.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esqueleto);
        // The center is taken from node 2 of the freshly built list.
        esqueleto.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2, esqueleto.nodos);
        esqueleto.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esqueleto.nodos);
        HombreFrenteEsqueletoService.createChildsNodo(esqueleto);

        // Each drawable is decoded and then scaled to its node's areaRect, with the float sizes
        // cut to int: a 120.7 by 80.4 rect gives 120 by 80. Passing false turns off bilinear
        // filtering. createScaledBitmap throws IllegalArgumentException if either size comes out
        // at zero or below. Nodes 1/9, 2/4 and 3/5 share resources but are decoded separately, and
        // node 7 gets no bitmap.
        esqueleto.nodos.get(6).setBitDibujo( Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.common_full_open_on_phone), (int)esqueleto.nodos.get(6).areaRect.width(), (int)esqueleto.nodos.get(6).areaRect.height(), false));
        esqueleto.nodos.get(9).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_3), (int)esqueleto.nodos.get(9).areaRect.width(), (int)esqueleto.nodos.get(9).areaRect.height(), false));
        esqueleto.nodos.get(1).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_3), (int)esqueleto.nodos.get(1).areaRect.width(), (int)esqueleto.nodos.get(1).areaRect.height(), false));
        esqueleto.nodos.get(8).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_1), (int)esqueleto.nodos.get(8).areaRect.width(), (int)esqueleto.nodos.get(8).areaRect.height(), false));
        esqueleto.nodos.get(0).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_2), (int)esqueleto.nodos.get(0).areaRect.width(), (int)esqueleto.nodos.get(0).areaRect.height(), false));
        esqueleto.nodos.get(5).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.clapperboard), (int)esqueleto.nodos.get(5).areaRect.width(), (int)esqueleto.nodos.get(5).areaRect.height(), false));
        esqueleto.nodos.get(3).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.clapperboard), (int)esqueleto.nodos.get(3).areaRect.width(), (int)esqueleto.nodos.get(3).areaRect.height(), false));
        esqueleto.nodos.get(4).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_4), (int)esqueleto.nodos.get(4).areaRect.width(), (int)esqueleto.nodos.get(4).areaRect.height(), false));
        esqueleto.nodos.get(2).setBitDibujo(Bitmap.createScaledBitmap( BitmapFactory.decodeResource(context.getResources(), R.drawable.chanda_4), (int)esqueleto.nodos.get(2).areaRect.width(), (int)esqueleto.nodos.get(2).areaRect.height(), false));

    }

}
