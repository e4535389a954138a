/*
 * Creates a new GossipLogger on every get(), pairing the injected LoggingService with a
 * CrashlyticsLogger taken from its own provider. The CrashlyticsLogger is handed over so the
 * GossipLogger can report through it.
 */
package app.logger;

import app.logging.LoggingService;

import javax.inject.Provider;

public final class GossipLoggerFactory implements Provider {
    public final Provider<LoggingService> loggingServiceProvider;
    public final Provider<CrashlyticsLogger> crashlyticsLoggerProvider;

    @Override public Object get() {
        LoggingService loggingService = loggingServiceProvider.get();
        CrashlyticsLogger crashLogger = crashlyticsLoggerProvider.get();
        return new GossipLogger(loggingService, crashLogger);
    }

    public GossipLoggerFactory(Provider<LoggingService> loggingServiceProvider, Provider<CrashlyticsLogger> crashlyticsLoggerProvider) {
        this.loggingServiceProvider = loggingServiceProvider;
        this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
    }
}
