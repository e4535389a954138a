/*
 * Provider that makes a fresh ResourceProvider on every get(); FlavorResourcesHolder keeps one
 * shared provider instance for callers to reuse.
 */
package app.di;

import app.config.ResourceProvider;

import javax.inject.Provider;

public final class FlavorResourcesProvider implements Provider<ResourceProvider> {
    @Override public ResourceProvider get() {
        return new ResourceProvider();
    }

    public static final class FlavorResourcesHolder {
        public static final FlavorResourcesProvider instance = new FlavorResourcesProvider();
    }
}
