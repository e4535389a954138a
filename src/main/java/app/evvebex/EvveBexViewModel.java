/*
 * Exposes two LiveData streams for the one topic named in the fragment arguments. The first reads
 * the stored topic from the local topic DAO and converts it to a FeedTopic. The second loads that
 * topic's articles over the network and maps them to FeedArticle lists. Each stream is built by
 * its lazy delegate on the first getter call and reused after that, and all conversion and loading
 * runs in this view model's coroutine scope.
 */
package app.evvebex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ui.navbar.DeepLinkNavigator;
import app.repository.ArticleRepository;
import app.repository.NetworkResource;
import app.repository.TopicArticlesResource;
import app.repository.TopicRepository;
import app.repository.datasource.LocalTopicsDataSource;
import app.feed.model.TopicMapper;
import app.feed.model.FeedTopicConverter;
import app.feed.model.FeedArticle;
import app.feed.model.FeedTopic;
import app.network.Resource;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import shared.support.core.util.Extensions;

public final class EvveBexViewModel extends ViewModel {
  public final EvveBexFragmentArgs args;
  public final TopicRepository topicRepository;
  public final ArticleRepository articleRepository;
  public final DeepLinkNavigator navigation;

  public final Lazy topicArticlesFeedLiveDataDelegate;

  public final Lazy articleFeedSourceDelegate;

  public EvveBexViewModel(EvveBexFragmentArgs args,
      TopicRepository topicRepository, ArticleRepository articleRepository,
      DeepLinkNavigator navigation) {
    super();
    this.args = args;
    this.topicRepository = topicRepository;
    this.articleRepository = articleRepository;
    this.navigation = navigation;
    // On first use, the stored topic is observed as LiveData, and each emission is switched
    // through a TopicMapper that converts it with a FeedTopicConverter backed by both
    // repositories.
    this.topicArticlesFeedLiveDataDelegate = Extensions.lazy(new Function0<Object>() {
      @Override
      public Object invoke() {
        final FeedTopicConverter feedTopicConverter =
            new FeedTopicConverter(EvveBexViewModel.this.topicRepository,
                EvveBexViewModel.this.articleRepository);

        final LocalTopicsDataSource localTopicsDataSource =
            EvveBexViewModel.this.topicRepository.getLocalTopicsDataSource();
        final LiveData topicLiveData = Extensions.asLiveData(
            localTopicsDataSource.getTopicDao().getTopic(EvveBexViewModel.this.args.topicId));

        final CoroutineScope scope = ViewModelKt.getViewModelScope(EvveBexViewModel.this);

        return Transformations.switchMap(topicLiveData,
            new TopicMapper(feedTopicConverter, scope));
      }
    });

    // ArticleFeedProvider is also passed to EvveBexResultMapper, which uses getViewModel to reach
    // this view model's scope.
    this.articleFeedSourceDelegate = Extensions.lazy(new ArticleFeedProvider());
  }

  public final LiveData<Resource<FeedTopic>> getTopicArticlesFeedLiveData() {
    return (LiveData) this.topicArticlesFeedLiveDataDelegate.getValue();
  }

  public final LiveData<Resource<List<FeedArticle>>> getArticleFeedSource() {
    return (LiveData) this.articleFeedSourceDelegate.getValue();
  }

  /**
   * Builds the article stream from a network resource limited to a one-element list holding this
   * topic's id. Each result Resource then goes through a switchMap to EvveBexResultMapper.
   */
  public final class ArticleFeedProvider implements Function0<Object> {

    public EvveBexViewModel getViewModel() {
      return EvveBexViewModel.this;
    }

    @Override
    public Object invoke() {
      final List topicIds = Extensions.listOf(EvveBexViewModel.this.args.topicId);
      final NetworkResource articlesResource =
          new TopicArticlesResource(EvveBexViewModel.this.articleRepository, topicIds);

      // The loader is launched inside this same call, so the first call to getArticleFeedSource is
      // what starts the network load.
      new ArticlesFeedLoader(articlesResource)
          .launchIn(ViewModelKt.getViewModelScope(EvveBexViewModel.this));

      return Transformations.switchMap(articlesResource.getResult(),
          new EvveBexResultMapper(this));
    }
  }
}
