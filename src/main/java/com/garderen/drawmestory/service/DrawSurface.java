/*
 * A SurfaceView that hosts the app's start, drawing and animation screens. The constructor builds
 * the shared MenuDraw state at the display's size and creates a DrawThread. The surface callbacks
 * start, restart and join that thread, and the thread repeatedly calls onDraw on a locked canvas.
 * Both touch handling and drawing branch on menu.frame_actual: 0 is the start screen, 1 and 2 are
 * drawing, and 3 is animation. Each screen is routed to its own event and draw services. Touches
 * are ignored while menu.is_block_for_animation is true, and the constructor sets it to true.
 */
package com.garderen.drawmestory.service;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.garderen.drawmestory.DrawActivity;
import com.garderen.drawmestory.EventService.AnimacionEventService;
import com.garderen.drawmestory.EventService.DrawEventService;
import com.garderen.drawmestory.EventService.InitEventService;
import com.garderen.drawmestory.MenuService.MenuService;
import com.garderen.drawmestory.OnDrawService.InitOnDrawService;
import com.garderen.drawmestory.OnDrawService.OnDrawService;
import com.garderen.drawmestory.OnDrawService.OnDrawServiceDibujo;
import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;

public class DrawSurface extends SurfaceView implements SurfaceHolder.Callback {
    public DrawThread thread;
    public MenuDraw menu;
    public ItemMenu makeVideo;
    Context cxt;
    long tipo_frame;

    public DrawSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cxt = context;
        // The context must be a DrawActivity, whose tipo_frame is passed on to
        // MenuService.createBitmaps.
        tipo_frame = ((DrawActivity) context).tipo_frame;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        final int h = displaymetrics.heightPixels;
        final int w = displaymetrics.widthPixels;

        // The menu's bitmaps are built for the full display size in pixels.
        menu = MenuService.createBitmaps(context, w, h, tipo_frame, null, 19);
        menu.isAnimationMenuInit = true;
        menu.is_block_for_animation = true;
        // Registering this view as the callback lets surfaceCreated and surfaceDestroyed drive the
        // drawing thread.
        getHolder().addCallback(this);
        thread = new DrawThread(getHolder(), this);
        OnDrawService.createPuntoText();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread can be started only once. A NEW thread is started directly, while a TERMINATED
        // one, left behind by surfaceDestroyed, is replaced by a fresh DrawThread on the current
        // holder.
        if (thread.getState() == Thread.State.NEW) {
            thread.setRunning(true);
            thread.start();
        }
        else if (thread.getState() == Thread.State.TERMINATED) {
            thread= new DrawThread(holder, this);
            thread.setRunning(true);
            thread.start();
        }
        // Lets the thread's loop begin locking and drawing now that the surface exists.
        thread.drawOk = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        // Clearing drawOk first stops the loop from drawing; setRunning(false) then ends the loop
        // so that join can return.
        thread.drawOk = false;
        if (thread != null) {
            thread.setRunning(false);
            // The join is retried until it completes without interruption, so the thread is
            // finished with the surface before this callback returns.
            while (retry) {
                try {
                    thread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        if (menu.is_block_for_animation) {
            return false;
        }
        // On the drawing and animation screens, multi-finger gestures are handled before the
        // single-action switch below.
        if ((menu.frame_actual == 1 || menu.frame_actual == 2)
                && event.getPointerCount() > 1) {
            return DrawEventService.drawMultiFingers(menu, event, cxt);
        }
        else if (menu.frame_actual == 3 && event.getPointerCount() > 1) {
            return AnimacionEventService.drawMultiFingers(menu, event, cxt);
        }
        // Each matched screen returns its service's result. A case with no matching screen falls
        // through or leaves the switch and ends at the final return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ((menu.frame_actual == 1 || menu.frame_actual == 2))
                    return DrawEventService.drawtouchEventDown(menu, event, cxt);
                else if ((menu.frame_actual == 3)) {
                    // A touch down on the animation screen sets the drawing thread's pause back to
                    // 20 ms.
                    if (thread.sleep_thread != 20) {
                        thread.sleep_thread = 20;
                    }
                    return AnimacionEventService.animationtouckEventDown(menu, event, cxt);
                }
                else if (menu.frame_actual == 0) {
                    return InitEventService.touchEventDown(menu, event);
                }

            case MotionEvent.ACTION_MOVE:
                if ((menu.frame_actual == 1 || menu.frame_actual == 2)) {
                    return DrawEventService.drawtouchEventMove(menu, event);
                }
                else if ((menu.frame_actual == 3)) {
                    return AnimacionEventService.animationtouckEventMove(menu, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((menu.frame_actual == 1 || menu.frame_actual == 2)) {
                    return DrawEventService.drawtouchEventUp(menu, event, cxt);
                }
                else if ((menu.frame_actual == 3)) {
                    return AnimacionEventService.animationtouckEventUp(menu, event, cxt);
                }
                else if (menu.frame_actual == 0) {
                    return InitEventService.drawtouchEventUp(menu, event, cxt);
                }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // DrawThread calls this directly with a canvas locked from the surface holder.
        super.onDraw(canvas);
        if ((menu.frame_actual == 1 || menu.frame_actual == 2)) {
            // The drawing screen uses a light grey background (240) and the animation screen a
            // darker one (218). The start screen draws its own background.
            canvas.drawRGB(240, 240, 240);
            OnDrawServiceDibujo.drawFrameDibujo(canvas, menu);
        }
        else if ((menu.frame_actual == 3)) {
            canvas.drawRGB(218, 218, 218);
            OnDrawService.drawFrameAnimation(canvas, menu);
        }
        else if (menu.frame_actual == 0) {
            InitOnDrawService.drawFrameInit(canvas, menu,  cxt);
        }

        // The make-video item is drawn last, on top of the screen, and only while it is enabled.
        if (makeVideo != null && makeVideo.isEnabled) {
            canvas.drawBitmap(makeVideo.bitmap, makeVideo.pos.getX(), makeVideo.pos.getY(), null);
        }
    }
}
