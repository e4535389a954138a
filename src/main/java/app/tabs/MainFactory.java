/*
 * Builds a NewsNavigator from six providers, calling get() on each of them every time its own
 * get() runs. It caches nothing itself; AppComponent wraps it in DoubleCheck, so there the
 * navigator and the six lookups happen once.
 */
package app.tabs;

import android.content.Context;

import app.config.ResourceProvider;
import app.config2.RemoteConfigSetup;
import app.logger.Analytics;
import app.network.EReaderAppUtils;
import app.network.UriHelper;

import javax.inject.Provider;

/**
 * With the raw Provider type, get() returns Object, and AppComponent stores it as a
 * Provider<NewsNavigator> through a raw assignment.
 */
public final class MainFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ResourceProvider> resourceProvider;
    public final Provider<RemoteConfigSetup> remoteConfigSetupProvider;
    public final Provider<EReaderAppUtils> eReaderAppUtilsProvider;
    public final Provider<UriHelper> uriHelperProvider;
    public final Provider<Analytics> analyticsProvider;

    public MainFactory(Provider<Context> contextProvider, Provider<ResourceProvider> resourceProvider, Provider<RemoteConfigSetup> remoteConfigSetupProvider, Provider<EReaderAppUtils> eReaderAppUtilsProvider, Provider<UriHelper> uriHelperProvider, Provider<Analytics> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.resourceProvider = resourceProvider;
        this.remoteConfigSetupProvider = remoteConfigSetupProvider;
        this.eReaderAppUtilsProvider = eReaderAppUtilsProvider;
        this.uriHelperProvider = uriHelperProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        // In AppComponent the context provider yields the Application instance, and analytics must
        // already be assigned before this factory is constructed.
        return new NewsNavigator(contextProvider.get(), resourceProvider.get(), remoteConfigSetupProvider.get(), eReaderAppUtilsProvider.get(), uriHelperProvider.get(), analyticsProvider.get());
    }
}
