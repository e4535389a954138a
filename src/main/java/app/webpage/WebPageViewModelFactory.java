package app.webpage;

import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.logger.Analytics;

/**
 * Builds a new WebPageViewModel on each get, pulling each dependency from its provider at that
 * time.
 */
public final class WebPageViewModelFactory implements i.a.a {

  public final i.a.a<TopicRepository> repositoryProvider;
  public final i.a.a<ArticleRepository> preferencesProvider;
  public final i.a.a<Analytics> loggerProvider;

  public WebPageViewModelFactory(i.a.a<TopicRepository> repositoryProvider,
      i.a.a<ArticleRepository> preferencesProvider,
      i.a.a<Analytics> loggerProvider) {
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
