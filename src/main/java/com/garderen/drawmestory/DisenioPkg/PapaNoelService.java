/*
 * Creates a front-facing figure skeleton with HombreFrenteEsqueletoService and EsqueletoService,
 * then attaches scaled drawable bitmaps to nine of its nodes. createEsqueleto fills the caller's
 * Esqueleto step by step: id, render order, nodes, start and current positions, center, size and
 * child links. Bitmap sizing has to run last because it reads each node's areaRect from the list
 * that calcularEsqueleto produced.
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

public class PapaNoelService {
    public static void createEsqueleto(MenuDraw menuDraw, int width, int height, List<Bitmap> bitList, Esqueleto esqueleto, DibujoEntity dibujoEntity){
        // Context is used only to get resources for the decodes below.
        Context context = menuDraw.context;
        esqueleto.id = 2;
        // The ten-entry render-order array is new on each call and is reset by restablecerOrden.
        esqueleto.orden_render_nodo = new int[10];
        HombreFrenteEsqueletoService.restablecerOrden(esqueleto.orden_render_nodo);
        // Passes the skeleton's current isModificado flag through unchanged. The resulting node
        // list overwrites esqueleto.nodos.
        esqueleto.nodos = HombreFrenteEsqueletoService.calcularEsqueleto(menuDraw, width, height, bitList, esqueleto.isModificado, dibujoEntity);
        // Both pos and init are computed by separate calls from the skeleton that now holds the
        // new nodes, so this must follow the line above.
        esqueleto.pos = EsqueletoService.calcularPosicionEsqueletoOriginal(esqueleto);
        esqueleto.init = EsqueletoService.calcularPosicionEsqueletoOriginal(esqueleto);
        // Node 2 of the new list supplies the skeleton's center.
        esqueleto.posCentro = EsqueletoService.calculaCentroEsqueletoByNodo(2, esqueleto.nodos);
        esqueleto.tamanio = HombreFrenteEsqueletoService.calcularTamanioEsqueleto(esqueleto.nodos);
        HombreFrenteEsqueletoService.createChildsNodo(esqueleto);

        // Every bitmap is scaled to its node's areaRect after truncating the float width and
        // height to int, so a 64.9 by 32.2 rect yields 64 by 32. Filtering is off. A size that
        // truncates to zero makes createScaledBitmap throw IllegalArgumentException. Shared
        // resources (nodes 1/9, 2/4, 3/5) are decoded once per node, and node 7 is skipped.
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
