// Stand-in for the Flurry Analytics SDK (com.flurry.android:analytics), which cannot run here: its
// services cannot be reached. Keeps the logged events and errors so that a test can read them.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static boolean initialized;
    private static String apiKey;
    private static String versionName;

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    public static final List<Error> errors = Collections.synchronizedList(new ArrayList<Error>());

    public static final class Event {
        public final String id;
        public final Map<String, String> params;

        Event(String id, Map<String, String> params) {
            this.id = id;
            this.params = params;
        }
    }

    public static final class Error {
        public final String id;
        public final String message;
        public final Throwable throwable;
        public final Map<String, String> params;

        Error(String id, String message, Throwable throwable, Map<String, String> params) {
            this.id = id;
            this.message = message;
            this.throwable = throwable;
            this.params = params;
        }
    }

    private FlurryAgent() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static String getVersionName() {
        return versionName;
    }

    /** As in the SDK, ignored while Flurry is not initialized. */
    public static void setVersionName(String name) {
        if (initialized) {
            versionName = name;
        }
    }

    /**
     * Only appends to the events list and returns nothing, whereas the SDK's logEvent returns a
     * FlurryEventRecordStatus.
     */
    public static void logEvent(String id, Map<String, String> params) {
        events.add(new Event(id, params));
    }

    public static void onError(String errorId, String message, Throwable throwable, Map<String, String> params) {
        errors.add(new Error(errorId, message, throwable, params));
    }

    public static class Builder {
        boolean logEnabled = true;
        int logLevel;
        long continueSessionMillis;
        boolean captureUncaughtExceptions;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            continueSessionMillis = millis;
            return this;
        }

        /**
         * The flag is only stored here and no uncaught-exception handler is installed, unlike the
         * SDK, which reports uncaught exceptions when this is on.
         */
        public Builder withCaptureUncaughtExceptions(boolean capture) {
            captureUncaughtExceptions = capture;
            return this;
        }

        /** As in the SDK, only the first build initializes; later ones are ignored. */
        public void build(Context context, String key) {
            if (key == null || key.isEmpty()) {
                throw new IllegalArgumentException("API key not specified");
            }
            synchronized (FlurryAgent.class) {
                if (!initialized) {
                    apiKey = key;
                    initialized = true;
                }
            }
        }
    }
}
