package com.garderen.drawmestory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.realm.Realm;

/** Every job test starts DrawActivity on a landscape phone screen with an empty Realm store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppTestBase.SCREEN)
public abstract class AppTestBase {
    public static final String SCREEN = "w960dp-h540dp-land-mdpi";

    protected AppDriver app;

    @Before
    public void startApp() {
        Realm.deleteAllForTests();
        app = AppDriver.start();
    }
}
