/*
 * Provider that builds a new EReaderAppUtils on every get() call, reading a Context and a
 * FlavorBuildConfig from its two injected providers at that moment, so nothing is cached between
 * calls.
 */
package app.network;

import android.content.Context;

import app.config.FlavorBuildConfig;

import javax.inject.Provider;

public final class AppConfigFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<FlavorBuildConfig> flavorConfigProvider;

    public AppConfigFactory(Provider<Context> contextProvider, Provider<FlavorBuildConfig> flavorConfigProvider) {
        this.contextProvider = contextProvider;
        this.flavorConfigProvider = flavorConfigProvider;
    }

    @Override
    public Object get() {
        return new EReaderAppUtils(this.contextProvider.get(), this.flavorConfigProvider.get());
    }
}
