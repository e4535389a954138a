package app.network;

import android.content.Context;

import app.config.FlavorBuildConfig;

public final class AppConfigFactory implements i.a.a {
    public final i.a.a<Context> contextProvider;
    public final i.a.a<FlavorBuildConfig> flavorConfigProvider;

    public AppConfigFactory(i.a.a<Context> contextProvider, i.a.a<FlavorBuildConfig> flavorConfigProvider) {
        this.contextProvider = contextProvider;
        this.flavorConfigProvider = flavorConfigProvider;
    }

    /**
     * Builds a new EReaderAppUtils on every call from the current context and flavor config;
     * nothing is cached.
     */
    @Override
    public Object get() {
        return new EReaderAppUtils((Context) this.contextProvider.get(), (FlavorBuildConfig) this.flavorConfigProvider.get());
    }
}
