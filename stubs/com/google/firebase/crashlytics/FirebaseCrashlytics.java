/*
 * Stand-in for Firebase's com.google.firebase.crashlytics.FirebaseCrashlytics: no server; the
 * exceptions recorded and the lines logged are kept, in order, in recordedExceptions and logs for
 * tests to read.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {

    public static final List<Throwable> recordedExceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public void log(String message) {
        logs.add(message);
    }
}
