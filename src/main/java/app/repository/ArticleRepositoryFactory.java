/*
 * Builds an ArticleRepository on each get() call from four javax.inject providers, taking one
 * value from each: a TopicsClient, the local topics source, the local articles source and an
 * Analytics instance, in that order. Whether those values are shared or new depends on the
 * providers, not on this class.
 */
package app.repository;

import app.api.topics.TopicsClient;
import app.logger.Analytics;
import app.repository.datasource.LocalArticlesDataSource;
import app.repository.datasource.LocalTopicsDataSource;

public final class ArticleRepositoryFactory implements javax.inject.Provider {
    /**
     * topicsDataSourceProvider gives the local topics source, articlesDataSourceProvider the
     * local articles source, and analyticsProvider the Analytics instance.
     */
    public ArticleRepositoryFactory(javax.inject.Provider<TopicsClient> apiProvider, javax.inject.Provider<LocalTopicsDataSource> topicsDataSourceProvider, javax.inject.Provider<LocalArticlesDataSource> articlesDataSourceProvider, javax.inject.Provider<Analytics> analyticsProvider) {
        // apiProvider supplies the TopicsClient that becomes the repository's first argument.
        this.apiProvider = apiProvider;
        this.topicsDataSourceProvider = topicsDataSourceProvider;
        this.articlesDataSourceProvider = articlesDataSourceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Nothing is cached, so two calls return two distinct repositories.
     */
    @Override
    public Object get() {
        TopicsClient topicsClient = apiProvider.get();
        LocalTopicsDataSource topicsDataSource = topicsDataSourceProvider.get();
        LocalArticlesDataSource articlesDataSource = articlesDataSourceProvider.get();
        Analytics analytics = analyticsProvider.get();
        return new ArticleRepository(topicsClient, topicsDataSource, articlesDataSource, analytics);
    }

    public final javax.inject.Provider<TopicsClient> apiProvider;
    public final javax.inject.Provider<LocalTopicsDataSource> topicsDataSourceProvider;
    public final javax.inject.Provider<LocalArticlesDataSource> articlesDataSourceProvider;
    public final javax.inject.Provider<Analytics> analyticsProvider;
}
