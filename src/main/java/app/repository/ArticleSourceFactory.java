package app.repository;

import app.api.topics.TopicsClient;
import app.logger.Analytics;
import app.repository.datasource.LocalTopicsDataSource;

/**
 * Builds a TopicRepository, not an article source, on every get().
 */
public final class ArticleSourceFactory implements i.a.a {
    /**
     * networkStatusProvider supplies Analytics and articleSourceProvider the local topics source.
     */
    public ArticleSourceFactory(i.a.a<TopicsClient> apiProvider, i.a.a<LocalTopicsDataSource> articleSourceProvider, i.a.a<Analytics> networkStatusProvider) {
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

    public final i.a.a<TopicsClient> apiProvider;
    public final i.a.a<LocalTopicsDataSource> articleSourceProvider;
    public final i.a.a<Analytics> networkStatusProvider;
}
