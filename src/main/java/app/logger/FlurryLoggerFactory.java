/*
 * Creates a new FlurryLogger on every get() from the injected Application and flavor build config;
 * because the logger's constructor initializes the Flurry SDK and rejects an empty API key, each
 * call repeats that setup and can throw.
 */
package app.logger;

import android.app.Application;

import app.config.FlavorBuildConfig;

import javax.inject.Provider;

public final class FlurryLoggerFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<FlavorBuildConfig> flavorBuildConfigProvider;

    @Override public Object get() {
        Application application = applicationProvider.get();
        FlavorBuildConfig buildConfig = flavorBuildConfigProvider.get();

        return new FlurryLogger(application, buildConfig);
    }

    public FlurryLoggerFactory(Provider<Application> applicationProvider, Provider<FlavorBuildConfig> flavorBuildConfigProvider) {
        this.applicationProvider = applicationProvider;
        this.flavorBuildConfigProvider = flavorBuildConfigProvider;
    }

}
