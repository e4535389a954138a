/*
 * Creates a new NotificationHelper on every get(), wiring in the context, the deep-link navigator,
 * the Analytics logger, the resource provider and the topic repository, each fetched from its own
 * provider.
 */
package app.push;

import android.content.Context;

import app.config.ResourceProvider;
import app.logger.Analytics;
import app.repository.TopicRepository;
import app.ui.navbar.DeepLinkNavigator;

import javax.inject.Provider;

public final class PushNotifierFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DeepLinkNavigator> navigatorProvider;
    public final Provider<Analytics> loggerProvider;
    public final Provider<ResourceProvider> resourcesProvider;
    public final Provider<TopicRepository> topicRepositoryProvider;

    @Override public Object get() {

        // Every provider is read on each call, so nothing is cached here between calls.
        Context context = contextProvider.get();
        DeepLinkNavigator navigator = navigatorProvider.get();
        Analytics logger = loggerProvider.get();
        ResourceProvider resources = resourcesProvider.get();
        TopicRepository topicRepository = topicRepositoryProvider.get();


        // Creates a NotificationHelper that has the bundled parameters assigned
        return new NotificationHelper(context, navigator, logger, resources, topicRepository);
    }

    /**
     * Parameters, fields and the NotificationHelper arguments all line up by position: context,
     * navigator, logger, resources, then topic repository.
     */
    public PushNotifierFactory(
            Provider<Context> contextProvider,
            Provider<DeepLinkNavigator> navigatorProvider,
            Provider<Analytics> loggerProvider,
            Provider<ResourceProvider> resourcesProvider,
            Provider<TopicRepository> topicRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.navigatorProvider = navigatorProvider;
        this.loggerProvider = loggerProvider;
        this.resourcesProvider = resourcesProvider;
        this.topicRepositoryProvider = topicRepositoryProvider;
    }
}
