/*
 * Snackbar action that subscribes to the topic offered in the prompt, passing its id and name to
 * the observing fragment's view model.
 */
package app.webpage;

import android.view.View;

import app.news.data.Topic;

public final class TopicSubscribeClickListener implements View.OnClickListener {

  public final TopicSubscribeObserver parent;
  public final Topic topic;

  public TopicSubscribeClickListener(TopicSubscribeObserver topicSubscribeObserver, Topic promptTopic) {
    parent = topicSubscribeObserver;
    topic = promptTopic;
  }

  @Override
  public final void onClick(View view) {
    parent.fragment.getViewModel().subscribeToTopic(
        topic.topicId, topic.name);
  }
}
