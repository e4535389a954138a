/*
 * Provider that makes a fresh FlavorBuildConfig on every get(); FlavorConfigHolder keeps one
 * shared provider instance for callers.
 */
package app.di;

import app.config.FlavorBuildConfig;

import javax.inject.Provider;

public final class FlavorConfigProvider implements Provider<FlavorBuildConfig> {
    @Override public FlavorBuildConfig get() {
        return new FlavorBuildConfig();
    }

    public static final class FlavorConfigHolder {
        public static final FlavorConfigProvider instance = new FlavorConfigProvider();
    }
}
