package app.push;

import android.content.Context;

import app.config.ResourceProvider;
import app.logger.Analytics;
import app.repository.TopicRepository;
import app.ui.navbar.DeepLinkNavigator;

import javax.inject.Provider;

/**
 * Provider that creates a new NotificationHelper on every get(), so each caller receives its own
 * instance.
 */
public final class PushNotifierFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DeepLinkNavigator> fetchProvider;
    public final Provider<Analytics> loggerProvider;
    public final Provider<ResourceProvider> configProvider;
    public final Provider<TopicRepository> storeProvider;

    @Override public Object get() {

        Context context = contextProvider.get();
        DeepLinkNavigator fetch = fetchProvider.get();
        Analytics logger = loggerProvider.get();
        ResourceProvider config = configProvider.get();
        TopicRepository store = storeProvider.get();


        // Creates a NotificationHelper that has the bundled parameters assigned
        return new NotificationHelper(context, fetch, logger, config, store);
    }

    public PushNotifierFactory(
            Provider<Context> contextProvider,
            Provider<DeepLinkNavigator> fetchProvider,
            Provider<Analytics> loggerProvider,
            Provider<ResourceProvider> configProvider,
            Provider<TopicRepository> storeProvider) {
        this.contextProvider = contextProvider;
        this.fetchProvider = fetchProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
    }
}
