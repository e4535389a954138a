/*
 * Provider that builds a new UriHelper from the flavor configuration on every get() call, with no
 * caching between calls.
 */
package app.network;

import app.config.FlavorBuildConfig;

import javax.inject.Provider;

public final class UriConfigFactory implements Provider {
    public final Provider<FlavorBuildConfig> flavorConfigProvider;

    public UriConfigFactory(Provider<FlavorBuildConfig> flavorConfigProvider) {
        this.flavorConfigProvider = flavorConfigProvider;
    }

    @Override
    public Object get() {
        return new UriHelper(this.flavorConfigProvider.get());
    }
}
