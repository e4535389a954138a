package app.network;

import app.config.FlavorBuildConfig;

public final class UriConfigFactory implements i.a.a {
    public final i.a.a<FlavorBuildConfig> flavorConfigProvider;

    public UriConfigFactory(i.a.a<FlavorBuildConfig> flavorConfigProvider) {
        this.flavorConfigProvider = flavorConfigProvider;
    }

    /**
     * Builds a fresh UriHelper on each call, parsing every configured Uri again.
     */
    @Override
    public Object get() {
        return new UriHelper((FlavorBuildConfig) this.flavorConfigProvider.get());
    }
}
