/*
 * Snackbar action that retries a failed topic subscription by asking the observing fragment's view
 * model to subscribe again with the topic's id and name.
 */
package app.webpage;

import android.view.View;

import app.news.data.Topic;

public final class RetryClickListener implements View.OnClickListener {

  public final TopicSubscriptionObserver parent;
  public final Topic topic;

  public RetryClickListener(TopicSubscriptionObserver topicSubscriptionObserver, Topic failedTopic) {
    parent = topicSubscriptionObserver;
    topic = failedTopic;
  }

  @Override
  public final void onClick(View view) {
    parent.fragment.getViewModel().subscribeToTopic(
        topic.topicId, topic.name);
  }
}
