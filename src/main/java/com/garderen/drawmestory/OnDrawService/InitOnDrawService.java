/*
 * Paints one frame of the start screen. It first lets the appearance and touch-effect logic update
 * the bitmaps and matrices, then clears to white and draws the scenery, the menu buttons, their
 * drawing overlays and, when enabled, the premium button. Every bitmap is drawn with btn_dibujo's
 * paint, so that one paint affects the whole screen.
 */
package com.garderen.drawmestory.OnDrawService;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garderen.drawmestory.AnimationService.InitAnimacionService;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.AnimationPlusService;

public class InitOnDrawService {
    /**
     * Draw order is stacking order: later bitmaps cover earlier ones, so the background comes
     * first and the overlays come after the buttons.
     */
    public static void drawFrameInit(Canvas canvas, MenuDraw draw, Context contexto) {
        /* Logica aparicion */
        InitAnimacionService.aparicionInit(draw, contexto);
        
        /* Efectoa a los botonew touch */
        AnimationPlusService.efectoTouchManager(draw);
        
        /* Dibujo base */
        canvas.drawColor(Color.WHITE);
        // The background has no matrix and is drawn unscaled at the canvas origin.
        canvas.drawBitmap(draw.init.fondo,0,0,draw.init.btn_dibujo.paint);
        
        canvas.drawBitmap(draw.init.montania.bitmap,draw.init.montania.matrix,draw.init.btn_dibujo.paint);
        canvas.drawBitmap(draw.init.casa.bitmap,draw.init.casa.matrix,draw.init.btn_dibujo.paint);

        canvas.drawBitmap(draw.init.btn_fondo.bitmap,draw.init.btn_fondo.matrix, draw.init.btn_dibujo.paint);

        canvas.drawBitmap(draw.init.btn_dibujo.bitmap,draw.init.btn_dibujo.matrix, draw.init.btn_dibujo.paint);

        canvas.drawBitmap(draw.init.btn_historia.bitmap,draw.init.btn_historia.matrix, draw.init.btn_dibujo.paint);
        canvas.drawBitmap(draw.init.btn_video.bitmap,draw.init.btn_video.matrix, draw.init.btn_dibujo.paint);
        canvas.drawBitmap(draw.init.btn_informe.bitmap,draw.init.btn_informe.matrix, draw.init.btn_dibujo.paint);

        /* Intermediario */
        canvas.drawBitmap(draw.init.btn_dibujo.bitmap_dibujo,draw.init.btn_dibujo.matrix_dibujo, draw.init.btn_dibujo.paint);
        // Overlays use their own matrix_dibujo rather than the button's matrix; btn_informe gets
        // no overlay.
        canvas.drawBitmap(draw.init.btn_fondo.bitmap_dibujo,draw.init.btn_fondo.matrix_dibujo, draw.init.btn_dibujo.paint);
        canvas.drawBitmap(draw.init.btn_historia.bitmap_dibujo,draw.init.btn_historia.matrix_dibujo, draw.init.btn_dibujo.paint);
        canvas.drawBitmap(draw.init.btn_video.bitmap_dibujo,draw.init.btn_video.matrix_dibujo, draw.init.btn_dibujo.paint);

        /* Premiums */
        if(draw.init.btn_premium.isEnabled){
            canvas.drawBitmap(draw.init.btn_premium.bitmap,draw.init.btn_premium.matrix, draw.init.btn_dibujo.paint);
        }
    }
}
