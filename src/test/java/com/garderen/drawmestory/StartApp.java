package com.garderen.drawmestory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The start (README): launches DrawActivity in Robolectric, replays the touch file named by
 * -Dtouches (lines: "tap x y", "down x y", "move x y", "up x y", "pinch x1 y1 x2 y2 X1 Y1 X2 Y2",
 * "back", "wait N" frames, "press NAME" of the showing dialog, "allow"/"deny" the permission
 * asked, "pick FILE"/"photo FILE" to answer the gallery/camera request, "shot NAME"; # comments),
 * follows started activities, runs started services to their end, and writes what the screen
 * shows to target/screens/NAME.png ("start.png" at launch, "end.png" at the end) and the toasts,
 * dialogs, requests to the system and the activity's finish to target/screens/log.txt, where the
 * files in Movies are copied at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppTestBase.SCREEN)
public class StartApp {
    private final File root = new File(System.getProperty("root.dir", ".."));
    private AppDriver d;
    private PrintWriter log;
    private int toasts, dialogs;
    private ShadowActivity.PermissionsRequest asked;
    private Intent request, asking;
    private MediaPlayer played;
    private Activity finished;

    @Test
    public void run() throws Exception {
        File dir = new File(root, "app/target/screens");
        dir.mkdirs();
        log = new PrintWriter(new File(dir, "log.txt"));
        // The device parts the host lacks: an H.264 encoder, media info for the clips, a camera app.
        AppDriver.encoder();
        AppDriver.clipInfo((player, shadow) -> {
            if (player != played) log.println("plays " + new File(d.menu().audioService.rd_activo.nombre).getName());
            played = player;
        });
        AppDriver.camera();
        d = AppDriver.start();
        observe();
        AppDriver.save(d.screen(), new File(dir, "start.png"));
        String touches = System.getProperty("touches", "");
        for (String line : touches.isEmpty() ? List.<String>of() : Files.readAllLines(new File(touches).toPath())) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            log.println("> " + line.trim());
            switch (w[0]) {
                case "tap": d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "down": d.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); d.settle(1); break;
                case "move": d.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2])); d.settle(1); break;
                case "up": d.touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2])); d.settle(1); break;
                case "pinch": float[] f = new float[8];
                    for (int i = 0; i < 8; i++) f[i] = Float.parseFloat(w[i + 1]);
                    d.pinch(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7]); break;
                case "back": d.back(); break;
                case "wait": d.settle(Integer.parseInt(w[1])); break;
                case "press": press(line.trim().substring(5).trim()); break;
                case "allow": case "deny": answer(w[0].equals("allow")); break;
                case "pick": answer(new Intent().setData(Uri.fromFile(root.toPath().resolve(w[1]).toFile()))); break;
                case "photo": answer(new Intent().putExtra("data", BitmapFactory.decodeFile(root.toPath().resolve(w[1]).toString()))); break;
                case "shot": AppDriver.save(d.screen(), new File(dir, w[1] + ".png")); break;
                default: throw new IllegalArgumentException("unknown touch line: " + line);
            }
            observe();
        }
        AppDriver.save(d.screen(), new File(dir, "end.png"));
        for (File f : Objects.requireNonNullElse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles(), new File[0])) {
            log.println("in Movies: " + f.getName() + " (" + f.length() + " bytes)");
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        log.close();
    }

    /** Logs what the app showed or asked since the last line, follows its activities and runs its services as the system would. */
    private void observe() throws Exception {
        if (d.activity.isFinishing() && finished != d.activity) log.println((finished = d.activity).getClass().getSimpleName() + " finishes");
        for (Intent i; (i = shadowOf(d.activity).peekNextStartedActivity()) != null; ) {
            log.println("asks the system: " + describe(i));
            if (d.follow() != null) continue;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) asking = i;
            else request = i;
        }
        ShadowActivity.PermissionsRequest p = shadowOf(d.activity).getLastRequestedPermission();
        if (p != null && p != asked) log.println("asks permission: " + String.join(", ", (asked = p).requestedPermissions));
        for (Intent s; (s = shadowOf(d.activity).getNextStartedService()) != null; ) {
            log.println("starts service: " + s.getComponent().getShortClassName());
            d.runService(s);
            log.println("service ended");
        }
        List<Toast> t = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < t.size(); toasts++) log.println("toast: " + ReflectionHelpers.getField(Shadow.extract(t.get(toasts)), "text"));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (StringBuilder s = new StringBuilder(); dialogs < shown.size(); dialogs++, s.setLength(0)) {
            walk(shown.get(dialogs).getWindow().getDecorView(), null, s);
            log.println("dialog:" + s);
        }
        log.flush();
    }

    private static String describe(Intent i) {
        Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
        return ((i.getAction() == null ? "" : i.getAction()) + (i.getType() == null ? "" : " " + i.getType()) + (i.getData() == null ? "" : " " + i.getData())
                + (i.getComponent() == null ? "" : " " + i.getComponent().getShortClassName()) + (inner == null ? "" : " (" + describe(inner) + ")")).trim();
    }

    /** Clicks the view of the showing dialog whose id name or text is NAME. */
    private void press(String name) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (!shown.get(i).isShowing()) continue;
            View v = walk(shown.get(i).getWindow().getDecorView(), name, null);
            if (v == null) throw new IllegalArgumentException("the dialog has no " + name);
            v.performClick();
            d.settle(2);
            return;
        }
        throw new IllegalArgumentException("no dialog shows");
    }

    /** Answers the last permission request as the user would. */
    private void answer(boolean allow) {
        if (asked == null) throw new IllegalStateException("no permission is asked");
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // as the system's permission screen answers: a result for the request, so the activity takes the next one
        shadowOf(d.activity).receiveResult(asking, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        d.settle(2);
    }

    /**
     * Answers the last request for a result (gallery, camera) with the given data, once the
     * background work the app has started (its AsyncTasks) has ended, as a person choosing a picture takes seconds.
     */
    private void answer(Intent data) {
        if (request == null) throw new IllegalStateException("no picture is asked");
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do d.idle(50); while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
        shadowOf(d.activity).receiveResult(request, Activity.RESULT_OK, data);
        d.settle(2);
    }

    /** The view of that id name or text; without a name, writes the visible texts and the clickable views ([id "text"]) to out. */
    private static View walk(View v, String name, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return null;
        String id = "", text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        try {
            if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            // a generated id has no name
        }
        if (name != null && (name.equals(id) || name.equals(text))) return v;
        if (out != null && v.isClickable()) out.append(" [").append(id).append(text.isEmpty() ? "" : " \"" + text + "\"").append(']');
        else if (out != null && !text.isEmpty()) out.append(" \"").append(text).append('"');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = walk(((ViewGroup) v).getChildAt(i), name, out);
            if (found != null) return found;
        }
        return null;
    }
}
