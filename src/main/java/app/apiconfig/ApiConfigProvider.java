/*
 * Builds an ApiConfig from the flavor settings on each get(): the three keys and the flavor come
 * from FlavorBuildConfig, and the platform is always set to PRODUCTION.
 */
package app.apiconfig;

import app.config.FlavorBuildConfig;

import javax.inject.Provider;

public final class ApiConfigProvider implements Provider<ApiConfig> {
    public final Provider<FlavorBuildConfig> flavorConfigProvider;

    public ApiConfigProvider(Provider<FlavorBuildConfig> flavorConfigProvider) {
        this.flavorConfigProvider = flavorConfigProvider;
    }

    @Override
    public ApiConfig get() {
        FlavorBuildConfig config = flavorConfigProvider.get();
        return new ApiConfig(config.primaryKey(), config.secondaryKey(), config.tertiaryKey(), config.flavor(), ApiConfig.Platform.PRODUCTION);
    }
}
