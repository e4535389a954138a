package app.repository;

import app.api.topics.TopicsClient;
import app.logger.Analytics;
import app.repository.datasource.LocalTopicsDataSource;

/**
 * Builds a TopicRepository, not an article source, on every get().
 */
public final class ArticleSourceFactory implements javax.inject.Provider {
    /**
     * networkStatusProvider supplies Analytics and articleSourceProvider the local topics source.
     */
    public ArticleSourceFactory(javax.inject.Provider<TopicsClient> apiProvider, javax.inject.Provider<LocalTopicsDataSource> articleSourceProvider, javax.inject.Provider<Analytics> networkStatusProvider) {
        this.apiProvider = apiProvider;
        this.articleSourceProvider = articleSourceProvider;
        this.networkStatusProvider = networkStatusProvider;
    }

    @Override
    public Object get() {
        TopicsClient topicsClient = apiProvider.get();
        LocalTopicsDataSource topicsDataSource = articleSourceProvider.get();
        Analytics analytics = networkStatusProvider.get();
        return new TopicRepository(topicsClient, topicsDataSource, analytics);
    }

    public final javax.inject.Provider<TopicsClient> apiProvider;
    public final javax.inject.Provider<LocalTopicsDataSource> articleSourceProvider;
    public final javax.inject.Provider<Analytics> networkStatusProvider;
}
