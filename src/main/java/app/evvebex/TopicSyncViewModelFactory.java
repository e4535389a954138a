/*
 * Creates a new TopicSyncViewModel on each get call. It takes the topic repository, logger and
 * push registration service from their own Providers at that moment, not when the factory is
 * built.
 */
package app.evvebex;

import app.logger.Analytics;
import app.push.PushRegistrationService;
import app.repository.TopicRepository;

import javax.inject.Provider;

public final class TopicSyncViewModelFactory implements Provider {
  public final Provider<TopicRepository> topicRepositoryProvider;
  public final Provider<Analytics> loggerProvider;
  public final Provider<PushRegistrationService> firebasePushRegistrationServiceProvider;

  @Override
  public Object get() {
    TopicRepository topicRepository = this.topicRepositoryProvider.get();
    Analytics logger = this.loggerProvider.get();
    PushRegistrationService firebasePushRegistrationService =
        this.firebasePushRegistrationServiceProvider.get();
    // Building the view model has a side effect: its constructor immediately starts observing the
    // repository's topics, and it keeps doing so until the view model is cleared.
    return new TopicSyncViewModel(topicRepository, logger, firebasePushRegistrationService);
  }

  public TopicSyncViewModelFactory(Provider<TopicRepository> topicRepositoryProvider,
      Provider<Analytics> loggerProvider,
      Provider<PushRegistrationService>
          firebasePushRegistrationServiceProvider) {
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.loggerProvider = loggerProvider;
    this.firebasePushRegistrationServiceProvider = firebasePushRegistrationServiceProvider;
  }
}
