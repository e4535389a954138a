/*
 * Sends errors to Firebase Crashlytics as breadcrumb log lines built from the event's string form
 * and drops plain events; logError records a Throwable as a non-fatal exception.
 */
package app.logger;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsLogger implements LoggerClient {


    @Override public void onError(ErrorEvent error) {

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log("Error: " + error);
    }

    /**
     * Plain events are dropped.
     */
    @Override public void onEvent(BaseEvent event) {
    }

    /**
     * Records a failure that happened while sending a log (GossipLogger).
     */
    public void logError(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    public CrashlyticsLogger() {
    }
}
