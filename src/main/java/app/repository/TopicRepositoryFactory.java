/*
 * Resolves the topics client, the local topics data source and Analytics from its three providers,
 * in that order, on each get(), and passes them to a new TopicRepository.
 */
package app.repository;

import app.api.topics.TopicsClient;
import app.logger.Analytics;
import app.repository.datasource.LocalTopicsDataSource;

/**
 * Builds a TopicRepository on every get().
 */
public final class TopicRepositoryFactory implements javax.inject.Provider {
    /**
     * analyticsProvider supplies Analytics and topicsDataSourceProvider the local topics source.
     */
    public TopicRepositoryFactory(javax.inject.Provider<TopicsClient> apiProvider, javax.inject.Provider<LocalTopicsDataSource> topicsDataSourceProvider, javax.inject.Provider<Analytics> analyticsProvider) {
        this.apiProvider = apiProvider;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Returns Object because the class implements the raw Provider type; the value is always a
     * TopicRepository, so callers must cast it.
     */
    @Override
    public Object get() {
        TopicsClient topicsClient = apiProvider.get();
        LocalTopicsDataSource topicsDataSource = topicsDataSourceProvider.get();
        Analytics analytics = analyticsProvider.get();
        return new TopicRepository(topicsClient, topicsDataSource, analytics);
    }

    public final javax.inject.Provider<TopicsClient> apiProvider;
    public final javax.inject.Provider<LocalTopicsDataSource> topicsDataSourceProvider;
    public final javax.inject.Provider<Analytics> analyticsProvider;
}
