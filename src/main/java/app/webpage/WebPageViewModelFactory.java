package app.webpage;

import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.logger.Analytics;

/**
 * Builds a new WebPageViewModel on each get, pulling each dependency from its provider at that
 * time.
 */
public final class WebPageViewModelFactory implements javax.inject.Provider {

  public final javax.inject.Provider<TopicRepository> repositoryProvider;
  public final javax.inject.Provider<ArticleRepository> preferencesProvider;
  public final javax.inject.Provider<Analytics> loggerProvider;

  public WebPageViewModelFactory(javax.inject.Provider<TopicRepository> repositoryProvider,
      javax.inject.Provider<ArticleRepository> preferencesProvider,
      javax.inject.Provider<Analytics> loggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    // The order of the arguments must match the WebPageViewModel constructor.
    return new WebPageViewModel(
        (TopicRepository) this.repositoryProvider.get(),
        (ArticleRepository) this.preferencesProvider.get(),
        (Analytics) this.loggerProvider.get()
    );
  }

}
