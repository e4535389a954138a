package app.webpage;

import android.view.View;

import app.news.data.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Retry action on the subscription error notice; subscribes to the same topic again.
 */
public final class TopicSubscribeClickListener implements View.OnClickListener {

  public final TopicSubscriptionObserver parent;
  public final Topic topicEvent;

  public TopicSubscribeClickListener(TopicSubscriptionObserver topicSubscriptionObserver, Topic topic) {
    parent = topicSubscriptionObserver;
    topicEvent = topic;
  }

  @Override
  public final void onClick(View view) {
    WebPageFragment webPageFragment = parent.fragment;
    int i = WebPageFragment.ZERO_INDEX;
    // Repeats the request with the topic's id and name from the failed event.
    webPageFragment.getViewModel().subscribeToTopic(
        topicEvent.topicId, topicEvent.name);
  }
}
