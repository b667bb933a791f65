package com.garderen.drawmestory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garderen.drawmestory.model.ItemMenu;
import com.garderen.drawmestory.model.MenuDraw;
import com.garderen.drawmestory.service.DrawSurface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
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

    /** Paints frames, letting the main looper and the clock run 20 ms a frame as DrawThread's pace (other activities: idles as long). */
    public Bitmap settle(int frames) {
        if (!(activity instanceof DrawActivity)) {
            idle(20L * frames);
            return null;
        }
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
        boolean r = activity instanceof DrawActivity ? surface().dispatchTouchEvent(e) : activity.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
        return r;
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        settle(2);
        touch(MotionEvent.ACTION_UP, x, y);
        settle(2);
    }

    /** Two fingers moving from (x1, y1), (x2, y2) to (X1, Y1), (X2, Y2): the first goes down, the second joins, both move in three steps, then both lift. */
    public void pinch(float x1, float y1, float x2, float y2, float X1, float Y1, float X2, float Y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        settle(1);
        for (int i = 0; i <= 4; i++) {
            float f = Math.min(i, 3) / 3f;
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN : i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_POINTER_UP;
            MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            pp[1].id = 1;
            pc[0].x = x1 + (X1 - x1) * f; pc[0].y = y1 + (Y1 - y1) * f;
            pc[1].x = x2 + (X2 - x2) * f; pc[1].y = y2 + (Y2 - y2) * f;
            long t = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, action == MotionEvent.ACTION_MOVE ? action : action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
            surface().dispatchTouchEvent(e);
            e.recycle();
            settle(1);
        }
        touch(MotionEvent.ACTION_UP, X1, Y1);
        settle(1);
    }

    /** The device's H.264 encoder, which the host lacks: for each frame it writes the size of the YUV input it got. */
    public static void encoder() {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(2_000_000, 4, (in, out) -> {
            if (in.hasRemaining()) out.order(ByteOrder.BIG_ENDIAN).putInt(in.remaining()); }));
    }

    /** Media info that the host's player lacks for the app's clips: 1200 ms each; onStart (if any) runs as one starts (1 ms in). */
    public static void clipInfo(ShadowMediaPlayer.MediaEvent onStart) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1200, 0);
        if (onStart != null) info.scheduleEventAtOffset(1, onStart);
        ShadowMediaPlayer.setMediaInfoProvider(source -> info);
    }

    /** A camera app, which the host lacks, so that the app finds one for a photo. */
    public static void camera() throws Exception {
        ComponentName camera = new ComponentName("camera", "camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(camera);
        pm.addIntentFilterForActivity(camera, capture);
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

    /** Runs a service the app started as the system would: created, started, then waited for until it stops itself (at most a minute). */
    public void runService(Intent started) throws ClassNotFoundException {
        android.app.Service service = Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started)
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 600 && !Shadows.shadowOf(service).isStoppedBySelf(); i++) idle(100);
    }

    /** What the screen shows: the DrawSurface's frame, or the whole window of any other activity, with a showing dialog in its middle. */
    public Bitmap screen() {
        Bitmap b;
        if (activity instanceof DrawActivity) {
            b = paint();
        } else {
            android.view.View root = activity.getWindow().getDecorView();
            b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // drawn at the size and place its window took on this screen
            android.view.View v = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(b);
            c.translate((b.getWidth() - v.getWidth()) / 2f, (b.getHeight() - v.getHeight()) / 2f);
            v.draw(c);
        }
        return b;
    }

    public static void save(Bitmap b, File f) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
