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
  public void onChanged(Topic o) {
    Topic topicEvent = (Topic) o;
    // Success shows a plain notice; failure adds a retry action to its notice.
    if (topicEvent.subscribed) {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
          R.id.coordinatorLayout);
      String format = String.format(this.fragment.getString(
          R.string.snakbar_topic_subscribed_message), Arrays.copyOf(new Object[]{topicEvent.name}, 1));
      // Duration 0 is the short Snackbar length.
      Snackbar snackbar = Snackbar.make(coordinatorLayout, format, 0);
      snackbar.show();
    } else {
      CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) fragment._$_findCachedViewById(
          R.id.coordinatorLayout);
      String format2 = String.format(this.fragment.getString(
          R.string.snakbar_topic_subscribed_error), Arrays.copyOf(new Object[]{topicEvent.name}, 1));
      Snackbar snackbar2 = Snackbar.make(coordinatorLayout2, format2, 0);
      snackbar2.setAction(R.string.snakbar_subscribe_to_topic_action,
          new TopicSubscribeClickListener(this, topicEvent));
      snackbar2.show();
    }
  }

  public TopicSubscriptionObserver(WebPageFragment fragment) {
    this.fragment = fragment;
  }
}
