package app.logger;

import app.logging.BaseEvent;
import app.logging.ErrorEvent;

/**
 * Forwards errors to Crashlytics as a text line; ordinary events are ignored.
 */
public final class CrashlyticsLogger implements LoggerClient {


    @Override public void onError(ErrorEvent error) {

        f.d.b.m.i_2 crashlytics = f.d.b.m.i_2.a();
        crashlytics.b("Error: " + error);
    }

    @Override public void onEvent(BaseEvent event) {
        return;
    }

    public CrashlyticsLogger() {
    }
}
