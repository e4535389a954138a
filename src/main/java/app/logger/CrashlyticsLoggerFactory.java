/*
 * Creates a new CrashlyticsLogger on every get(); Holder keeps one shared factory instance.
 */
package app.logger;

import javax.inject.Provider;

public final class CrashlyticsLoggerFactory implements Provider {

    @Override public Object get() {
        return new CrashlyticsLogger();
    }

    public static final class Holder {
        public static final CrashlyticsLoggerFactory INSTANCE = new CrashlyticsLoggerFactory();
    }
}
