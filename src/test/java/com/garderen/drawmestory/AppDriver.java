package com.garderen.drawmestory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.DrawSurface;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Drives the app as DrawThread and a user would under Robolectric: a SurfaceView has no surface
 * there, so the thread never draws; paint() calls DrawSurface.onDraw on a bitmap instead, and
 * touches go through the surface's own touch dispatch.
 */
public class AppDriver {
    public Activity activity;

    public static AppDriver start() {
        AppDriver d = new AppDriver();
        d.activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        d.attachSurface();
        d.settle(60);
        return d;
    }

    public DrawActivity draw() {
        return (DrawActivity) activity;
    }

    public DrawSurface surface() {
        return draw().v;
    }

    public MenuDraw menu() {
        return surface().menu;
    }

    /** Fires the surface callbacks Robolectric never fires, so DrawThread runs (it never draws: no surface). */
    private void attachSurface() {
        DrawSurface s = surface();
        for (SurfaceHolder.Callback cb : Shadows.shadowOf(s).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(s.getHolder());
        }
    }

    /** One frame, painted as DrawThread paints it. */
    public Bitmap paint() {
        android.util.DisplayMetrics m = activity.getResources().getDisplayMetrics();
        Bitmap b = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
        surface().draw(new Canvas(b));
        return b;
    }

    /** Paints frames, letting the main looper and the clock run 20 ms a frame as DrawThread's pace. */
    public Bitmap settle(int frames) {
        Bitmap b = null;
        for (int i = 0; i < frames; i++) {
            if (b != null) b.recycle();
            b = paint();
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return b;
    }

    /** Lets main-looper work and background threads (AsyncTasks, DrawThread) finish. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public boolean touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        boolean r = surface().dispatchTouchEvent(e);
        e.recycle();
        return r;
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        settle(2);
        touch(MotionEvent.ACTION_UP, x, y);
        settle(2);
    }

    /** Taps the middle of a menu item where the code draws it: at pos, or else where its matrix puts it. */
    public void tap(ItemMenu item) {
        if (item.pos != null) {
            tap(item.pos.getX() + item.bitmap.getWidth() / 2f, item.pos.getY() + item.bitmap.getHeight() / 2f);
            return;
        }
        float[] m = new float[9];
        item.matrix.getValues(m);
        tap(m[2] + item.bitmap.getWidth() * m[0] / 2f, m[5] + item.bitmap.getHeight() * m[4] / 2f);
    }

    public void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(400);
    }

    /** Follows an activity the current one started, as the system would; null if none. */
    public Activity follow() {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(c, next).setup().get();
            if (activity instanceof DrawActivity) attachSurface();
            return activity;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** What the screen shows: the DrawSurface's frame, or the whole window of any other activity. */
    public Bitmap screen() {
        if (activity instanceof DrawActivity) return paint();
        android.view.View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    public static void save(Bitmap b, File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
