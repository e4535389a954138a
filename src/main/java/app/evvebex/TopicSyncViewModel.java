/*
 * Observes the repository's topic list for the whole life of the view model and keeps the first
 * and the latest non-null lists. When the view model is cleared, it compares the two lists. If the
 * topic count differs, or any first-seen topic is missing from the latest list or has a different
 * silent flag, it asks the push registration service to register the push token again. That call
 * runs in GlobalScope, which is not tied to this view model's lifetime.
 */
package app.evvebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.network.Resource;
import app.logger.Analytics;
import app.push.PushRegistrationService;
import app.repository.TopicRepository;
import app.news.data.Topic;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import shared.support.core.util.Extensions;

public final class TopicSyncViewModel extends ViewModel {
  public final TopicRepository topicRepository;
  public final Analytics logger;
  public final PushRegistrationService firebasePushRegistrationService;

  public final Lazy liveTopicsDelegate;

  public final LiveData<Resource<List<Topic>>> getLiveTopics() {
    return (LiveData) this.liveTopicsDelegate.getValue();
  }

  public final Lazy topicsSourceDelegate;

  /**
   * A Resource with null data is ignored, so both fields keep their earlier values. The first
   * non-null list sets both fields, so they are either both null or both set.
   */
  public static final class TopicListObserver implements Observer {

    public List<Topic> firstTopics;
    public List<Topic> latestTopics;
    public boolean isFirst = true;

    @Override
    public void onChanged(Object value) {
      Resource resource = (Resource) value;
      List data = (List) resource.data;
      if (data != null) {
        // The first list seen is kept to compare against when the view model is cleared.
        if (this.isFirst) {
          this.isFirst = false;
          firstTopics = data;
        }
        this.latestTopics = data;
      }
    }
  }

  public final TopicListObserver topicsObserver;

  @Override
  public void onCleared() {
    getLiveTopics().removeObserver(this.topicsObserver);
    List<Topic> firstTopics = this.topicsObserver.firstTopics;
    // Sizes are boxed so that a list never received compares as null. If no list ever arrived,
    // both sides are null and nothing is re-registered; if the first list had 3 topics and the
    // latest has 4, a change is reported.
    Integer topicsCount = firstTopics != null ? Integer.valueOf(firstTopics.size()) : null;
    List<Topic> latestTopics = this.topicsObserver.latestTopics;
    boolean topicsCountChanged =
        !Objects.equals(
            topicsCount,
            latestTopics != null ? Integer.valueOf(latestTopics.size()) : null);
    boolean muteStateChanged = false;
    // Runs only when the sizes match, and pairs topics by topicId, taking the first match. For
    // example, with first [a silent, b] and latest [a not silent, b], a's flag differs, so the
    // scan stops with muteStateChanged true.
    if (!topicsCountChanged && firstTopics != null) {
      for (Topic oldTopic : firstTopics) {
        boolean silent = oldTopic.silent;
        Topic newTopic = null;
        if (latestTopics != null) {
          for (Topic topic : latestTopics) {
            if (Objects.equals(topic.topicId, oldTopic.topicId)) {
              newTopic = topic;
              break;
            }
          }
        }
        if (newTopic == null || silent != newTopic.silent) {
          muteStateChanged = true;
          break;
        }
      }
    }

    // Push registration is renewed when the followed topics or their mute state changed.
    if (topicsCountChanged || muteStateChanged) {
      this.firebasePushRegistrationService.registerPushToken(
          kotlinx.coroutines.GlobalScope.INSTANCE);
    }
  }

  public TopicSyncViewModel(
      TopicRepository topicRepository, Analytics logger,
      PushRegistrationService firebasePushRegistrationService) {
    super();
    this.topicRepository = topicRepository;
    this.logger = logger;
    this.firebasePushRegistrationService = firebasePushRegistrationService;
    this.liveTopicsDelegate = Extensions.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        return TopicSyncViewModel.this.topicRepository.topics;
      }
    });
    this.topicsSourceDelegate = Extensions.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        return TopicSyncViewModel.this.topicRepository.getTopicsResource().getResult();
      }
    });
    this.topicsObserver = new TopicListObserver();
    // observeForever needs no lifecycle owner, so the matching removeObserver call in onCleared is
    // what detaches this observer from the repository's LiveData.
    getLiveTopics().observeForever(this.topicsObserver);
  }
}
