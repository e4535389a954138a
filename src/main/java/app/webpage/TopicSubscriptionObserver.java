/*
 * Reports the outcome of a topic subscription with a long snackbar. Success shows a confirmation,
 * while failure shows an error message with a retry action that asks to subscribe again.
 */
package app.webpage;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.Observer;

import java.util.Arrays;

import app.news.data.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class TopicSubscriptionObserver implements Observer<Topic> {

  public final WebPageFragment fragment;

  @Override
  public void onChanged(Topic topic) {
    // The subscribed flag of the emitted topic alone decides which message appears, and the topic
    // name fills the format placeholder either way.
    if (topic.subscribed) {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
          R.id.coordinatorLayout);
      String message = String.format(this.fragment.getString(
          R.string.snakbar_topic_subscribed_message), Arrays.copyOf(new Object[]{topic.name}, 1));
      Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    } else {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
          R.id.coordinatorLayout);
      String message = String.format(this.fragment.getString(
          R.string.snakbar_topic_subscribed_error), Arrays.copyOf(new Object[]{topic.name}, 1));
      Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
      snackbar.setAction(R.string.snakbar_subscribe_to_topic_action,
          new RetryClickListener(this, topic));
      snackbar.show();
    }
  }

  public TopicSubscriptionObserver(WebPageFragment fragment) {
    this.fragment = fragment;
  }
}
