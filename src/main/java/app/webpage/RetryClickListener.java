package app.webpage;

import android.view.View;

import app.news.data.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Action on the subscribe prompt; subscribes to the topic shown in it.
 */
public final class RetryClickListener implements View.OnClickListener {

  public final TopicSubscribeObserver parent;
  public final Topic topicEvent;

  public RetryClickListener(TopicSubscribeObserver topicSubscribeObserver, Topic topic) {
    parent = topicSubscribeObserver;
    topicEvent = topic;
  }

  @Override
  public final void onClick(View view) {
    WebPageFragment webPageFragment = parent.fragment;
    int i = WebPageFragment.ZERO_INDEX;
    // Uses the topic's id and name as captured when the prompt was built.
    webPageFragment.getViewModel().subscribeToTopic(
        topicEvent.topicId, topicEvent.name);
  }
}
