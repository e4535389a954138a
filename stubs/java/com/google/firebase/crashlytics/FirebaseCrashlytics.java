// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which cannot run
// here: its services cannot be reached. Keeps the log lines and exceptions it is given.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        // Null is kept here; Crashlytics ignores a null throwable.
        exceptions.add(throwable);
    }
}
