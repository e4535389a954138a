/*
 * Dependency-injection provider that builds a WebPageViewModel from three other providers.
 */
package app.webpage;

import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.logger.Analytics;

public final class WebPageViewModelFactory implements javax.inject.Provider {

  public final javax.inject.Provider<TopicRepository> topicRepositoryProvider;
  public final javax.inject.Provider<ArticleRepository> articleRepositoryProvider;
  public final javax.inject.Provider<Analytics> analyticsProvider;

  public WebPageViewModelFactory(javax.inject.Provider<TopicRepository> topicRepositoryProvider,
      javax.inject.Provider<ArticleRepository> articleRepositoryProvider,
      javax.inject.Provider<Analytics> analyticsProvider) {
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Object get() {
    return new WebPageViewModel(
        this.topicRepositoryProvider.get(),
        this.articleRepositoryProvider.get(),
        this.analyticsProvider.get()
    );
  }

}
