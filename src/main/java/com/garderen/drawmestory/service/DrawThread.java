/*
 * The render loop for DrawSurface. While run is true and drawOk is set, each pass sleeps, locks
 * the surface canvas, calls the view's onDraw and posts the canvas. The pause comes from the
 * recording service while recording, from the frame service while the local video block is on, and
 * otherwise from sleep_thread. When a pass sees drawOk cleared, it sets stopDraw so other threads
 * can tell that drawing has halted.
 */
package com.garderen.drawmestory.service;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class DrawThread extends Thread{

    private SurfaceHolder surfaceHolder;
    private DrawSurface drawSurface;

    /**
     * Default pause in milliseconds; DrawSurface sets it back to 20 on an animation touch.
     */
    public long sleep_thread = 20;
    /**
     * Volatile because UI-thread callbacks change these flags while this loop reads them.
     */
    private volatile boolean run = false;
    public volatile boolean drawOk = false;
    public volatile boolean stopDraw = false;

    public DrawThread(SurfaceHolder surfaceHolder, DrawSurface drawSurface){
        this.surfaceHolder = surfaceHolder;
        this.drawSurface = drawSurface;
    }

    public void setRunning(boolean run) {
        this.run = run;
    }


    /**
     * The lint suppression covers the direct call to the view's onDraw below.
     */
    @SuppressLint("WrongCall")
    @Override
    public void run() {
        Canvas c;
        while (run) {
            if (drawOk) {
                c = null;
                try {
                    // Recording pacing applies only while recording is on and the current frame is
                    // still before the recording's stop frame.
                    if (drawSurface.menu != null && drawSurface.menu.recordService != null &&  drawSurface.menu.recordService.is_recording && drawSurface.menu.animation.nro_frame < drawSurface.menu.recordService.nro_stop_frame) {
                        drawSurface.menu.recordService.calculateSleepThread();
                        sleep(drawSurface.menu.recordService.sleep_time);
                    }
                    else if (drawSurface.menu != null && drawSurface.menu.frameService != null &&  drawSurface.menu.is_block_for_video_local) {
                        drawSurface.menu.frameService.calculateSleepThread();
                        sleep(drawSurface.menu.frameService.sleep_time);
                    }
                    else {
                        sleep(sleep_thread);
                    }
                    if (surfaceHolder.getSurface() != null) {
                        if (surfaceHolder.getSurface().isValid()) {
                            c = surfaceHolder.lockCanvas(null);
                            synchronized (surfaceHolder) {
                                // drawOk is checked again after locking, because surfaceDestroyed
                                // may have cleared it during the sleep.
                                if (c != null && drawOk) {
                                    drawSurface.onDraw(c);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    Log.i("DMH", "error-->"+e.getMessage());
                } finally {
                    // The locked canvas is posted even when the sleep was interrupted, so the
                    // surface is never left locked.
                    if (c != null && surfaceHolder != null) {
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                    if (!drawOk && !stopDraw)
                        stopDraw = true;
                }

            }
            else {
                if (!stopDraw)
                    stopDraw = true;
            }
        }
    }
}
