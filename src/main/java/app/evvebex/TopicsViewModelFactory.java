/*
 * Builds a new TopicsViewModel on every get call. It resolves the topic repository, article
 * repository and deep-link navigator from their Providers in that order, at the time of each call,
 * and passes them straight to the constructor. Because the factory holds providers rather than
 * instances, each view model receives whatever the providers return when it is created.
 */
package app.evvebex;

import app.ui.navbar.DeepLinkNavigator;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;

import javax.inject.Provider;

public final class TopicsViewModelFactory implements Provider {
  public final Provider<TopicRepository> topicRepositoryProvider;
  public final Provider<ArticleRepository> articleRepositoryProvider;
  public final Provider<DeepLinkNavigator> navigationProvider;

  @Override
  public Object get() {
    TopicRepository topicRepository = this.topicRepositoryProvider.get();
    ArticleRepository articleRepository = this.articleRepositoryProvider.get();
    DeepLinkNavigator navigation = this.navigationProvider.get();
    return new TopicsViewModel(topicRepository, articleRepository, navigation);
  }

  public TopicsViewModelFactory(Provider<TopicRepository> topicRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<DeepLinkNavigator> navigationProvider) {
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.navigationProvider = navigationProvider;
  }
}
