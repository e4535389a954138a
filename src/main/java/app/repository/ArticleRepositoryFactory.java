package app.repository;

import app.api.topics.TopicsClient;
import app.logger.Analytics;
import app.repository.datasource.LocalArticlesDataSource;
import app.repository.datasource.LocalTopicsDataSource;

/**
 * Creates a new ArticleRepository on every get() from four providers.
 */
public final class ArticleRepositoryFactory implements javax.inject.Provider {
    /**
     * Field names do not match what they hold: articleSourceProvider gives the local topics
     * source, localCacheProvider the local articles source, and networkStatusProvider the
     * Analytics instance.
     */
    public ArticleRepositoryFactory(javax.inject.Provider<TopicsClient> apiProvider, javax.inject.Provider<LocalTopicsDataSource> articleSourceProvider, javax.inject.Provider<LocalArticlesDataSource> localCacheProvider, javax.inject.Provider<Analytics> networkStatusProvider) {
        this.apiProvider = apiProvider;
        this.articleSourceProvider = articleSourceProvider;
        this.localCacheProvider = localCacheProvider;
        this.networkStatusProvider = networkStatusProvider;
    }

    @Override
    public Object get() {
        TopicsClient topicsClient = apiProvider.get();
        LocalTopicsDataSource topicsDataSource = articleSourceProvider.get();
        LocalArticlesDataSource articlesDataSource = localCacheProvider.get();
        Analytics analytics = networkStatusProvider.get();
        return new ArticleRepository(topicsClient, topicsDataSource, articlesDataSource, analytics);
    }

    public final javax.inject.Provider<TopicsClient> apiProvider;
    public final javax.inject.Provider<LocalTopicsDataSource> articleSourceProvider;
    public final javax.inject.Provider<LocalArticlesDataSource> localCacheProvider;
    public final javax.inject.Provider<Analytics> networkStatusProvider;
}
