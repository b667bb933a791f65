package com.garderen.drawmestory;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The start (README): launches DrawActivity in Robolectric, replays the touch file named by
 * -Dtouches (lines: "tap x y", "down x y", "move x y", "up x y", "back", "wait N" frames,
 * "shot NAME"; # comments), follows started activities, and writes what the screen shows to
 * target/screens/NAME.png (and "start.png" at launch, "end.png" at the end).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppTestBase.SCREEN)
public class StartApp {

    @Test
    public void run() throws Exception {
        File dir = new File(System.getProperty("root.dir", ".."), "app/target/screens");
        AppDriver d = AppDriver.start();
        AppDriver.save(d.screen(), new File(dir, "start.png"));
        String touches = System.getProperty("touches", "");
        if (!touches.isEmpty()) {
            for (String line : Files.readAllLines(new File(touches).toPath())) {
                String[] w = line.trim().split("\\s+");
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                switch (w[0]) {
                    case "tap": d.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                    case "down": d.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); d.settle(1); break;
                    case "move": d.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(w[1]), Float.parseFloat(w[2])); d.settle(1); break;
                    case "up": d.touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2])); d.settle(1); break;
                    case "back": d.back(); break;
                    case "wait": if (d.activity instanceof DrawActivity) d.settle(Integer.parseInt(w[1])); else d.idle(20L * Integer.parseInt(w[1])); break;
                    case "shot": AppDriver.save(d.screen(), new File(dir, w[1] + ".png")); break;
                    default: throw new IllegalArgumentException("unknown touch line: " + line);
                }
                d.follow();
            }
        }
        AppDriver.save(d.screen(), new File(dir, "end.png"));
    }
}
