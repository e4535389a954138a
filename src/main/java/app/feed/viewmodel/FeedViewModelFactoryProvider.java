/*
 * Provider that builds a new FeedViewModelFactory on each get call, pulling the two repositories
 * and the navigator from their own providers at that moment. The factory's args field is left
 * unset here.
 */
package app.feed.viewmodel;

import javax.inject.Provider;

import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.ui.navbar.DeepLinkNavigator;

public final class FeedViewModelFactoryProvider implements Provider {
    public final Provider<TopicRepository> topicRepositoryProvider;
    public final Provider<ArticleRepository> articleRepositoryProvider;
    public final Provider<DeepLinkNavigator> navigationProvider;

    public FeedViewModelFactoryProvider(
            Provider<TopicRepository> topicRepositoryProvider,
            Provider<ArticleRepository> articleRepositoryProvider,
            Provider<DeepLinkNavigator> navigationProvider) {
        this.topicRepositoryProvider = topicRepositoryProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public FeedViewModelFactory get() {
        return new FeedViewModelFactory(
                topicRepositoryProvider.get(), articleRepositoryProvider.get(), navigationProvider.get());
    }
}
