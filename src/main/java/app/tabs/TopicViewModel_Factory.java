/*
 * A provider that builds a new TopicViewModel on each get(). It takes the repository and logger
 * from their providers at that moment rather than at construction, so each call receives whatever
 * instances those providers then return.
 */
package app.tabs;

import app.logger.Analytics;
import app.repository.TopicRepository;

import javax.inject.Provider;

public final class TopicViewModel_Factory implements Provider {

    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<Analytics> loggerProvider;

    @Override
    public Object get() {
        TopicRepository topicRepository = this.topicRepositoryProvider.get();
        Analytics logger = this.loggerProvider.get();

        return new TopicViewModel(topicRepository, logger);
    }

    public TopicViewModel_Factory(Provider<TopicRepository> topicRepositoryProvider, Provider<Analytics> loggerProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.loggerProvider = loggerProvider;
    }
}
