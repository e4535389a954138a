package app.repository;

import app.api.topics.TopicsClient;
import app.logger.Analytics;
import app.repository.datasource.LocalArticlesDataSource;
import app.repository.datasource.LocalTopicsDataSource;

/**
 * Creates a new ArticleRepository on every get() from four providers.
 */
public final class ArticleRepositoryFactory implements i.a.a {
    /**
     * Field names do not match what they hold: articleSourceProvider gives the local topics
     * source, localCacheProvider the local articles source, and networkStatusProvider the
     * Analytics instance.
     */
    public ArticleRepositoryFactory(i.a.a<TopicsClient> apiProvider, i.a.a<LocalTopicsDataSource> articleSourceProvider, i.a.a<LocalArticlesDataSource> localCacheProvider, i.a.a<Analytics> networkStatusProvider) {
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

    public final i.a.a<TopicsClient> apiProvider;
    public final i.a.a<LocalTopicsDataSource> articleSourceProvider;
    public final i.a.a<LocalArticlesDataSource> localCacheProvider;
    public final i.a.a<Analytics> networkStatusProvider;
}
