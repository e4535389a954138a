/*
 * Provides two feeds for a topics screen. One is every topic from the repository, converted to
 * FeedTopic items; the other is the articles for subscribed topics, converted to FeedArticle
 * items. Each feed is built by its lazy delegate on the first getter call and reused afterwards,
 * and both mappings run in this view model's coroutine scope. The two fetch methods launch their
 * own jobs in that same scope, apart from the getters.
 */
package app.evvebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.navbar.DeepLinkNavigator;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.feed.model.TopicListMapper;
import app.feed.model.FeedArticle;
import app.feed.model.FeedTopic;
import app.network.Resource;
import java.util.List;
import app.feed.model.FeedTopicConverter;
import app.feed.model.ArticleListMapper;
import app.feed.model.TopicSource;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import shared.support.core.util.Extensions;

public final class TopicsViewModel extends ViewModel {
  public final TopicRepository topicRepository;
  public final ArticleRepository articleRepository;
  public final DeepLinkNavigator navigation;

  public final Lazy topicsFeedLiveDataDelegate;

  public final Lazy articlesFeedLiveDataDelegate;

  public TopicsViewModel(
      TopicRepository topicRepository, ArticleRepository articleRepository,
      DeepLinkNavigator navigation) {
    super();
    this.topicRepository = topicRepository;
    this.articleRepository = articleRepository;
    this.navigation = navigation;
    // Switches each emission of the repository's topics LiveData through a TopicListMapper, which
    // converts the topics with a FeedTopicConverter backed by both repositories.
    this.topicsFeedLiveDataDelegate = Extensions.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        final FeedTopicConverter feedTopicConverter =
            new FeedTopicConverter(TopicsViewModel.this.topicRepository,
                TopicsViewModel.this.articleRepository);

        final LiveData topicsLiveData =
            TopicsViewModel.this.topicRepository.topics;

        final CoroutineScope scope = ViewModelKt.getViewModelScope(TopicsViewModel.this);

        return Transformations.switchMap(topicsLiveData,
            new TopicListMapper(feedTopicConverter, scope));
      }
    });
    // The source is the result LiveData of the subscribed-topics network resource. Each result
    // passes through an ArticleListMapper that uses a TopicSource built on the topic repository.
    this.articlesFeedLiveDataDelegate = Extensions.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        final TopicSource topicSource = new TopicSource(TopicsViewModel.this.topicRepository);
        final LiveData articlesLiveData =
            TopicsViewModel.this.articleRepository.getArticlesBySubscribedTopicsNetworkResource().getResult();
        final CoroutineScope scope = ViewModelKt.getViewModelScope(TopicsViewModel.this);
        return Transformations.switchMap(articlesLiveData,
            new ArticleListMapper(topicSource, scope));
      }
    });
  }

  public final LiveData<Resource<List<FeedTopic>>> getTopicsFeedLiveData() {
    return (LiveData) this.topicsFeedLiveDataDelegate.getValue();
  }

  public final LiveData<Resource<List<FeedArticle>>> getArticlesFeedLiveData() {
    return (LiveData) this.articlesFeedLiveDataDelegate.getValue();
  }

  /**
   * Every call launches a new job; repeated calls are not merged here, and all such jobs end with
   * the view model's scope.
   */
  public final void fetchTopics() {
    new FetchTopics(this).launchIn(ViewModelKt.getViewModelScope(this));
  }

  public final void fetchFeedBySubscribedTopics() {
    new FetchFeedBySubscribedTopics(this).launchIn(ViewModelKt.getViewModelScope(this));
  }
}
