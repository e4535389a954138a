// Stand-in for Firebase (com.google.firebase:firebase-common), which cannot run here: its services
// cannot be reached. Holds the application context, as the real FirebaseApp does.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    /**
     * The real library initializes the default app from a manifest-merged ContentProvider; here the
     * running application is looked up instead when nobody called initializeApp.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    return initializeApp((Context) app);
                }
            } catch (ReflectiveOperationException ignored) {
                // falls through to the library's own error
            }
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
