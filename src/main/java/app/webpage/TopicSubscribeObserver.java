/*
 * For each topic it observes, shows a snackbar inviting the user to subscribe. The snackbar
 * carries an action that subscribes and a callback built from the same topic.
 */
package app.webpage;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Arrays;

import app.config2.RemoteConfigSetup;
import app.news.data.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class TopicSubscribeObserver implements Observer<Topic> {

  public final WebPageFragment fragment;

  @Override
  public void onChanged(Topic topic) {
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
        R.id.coordinatorLayout);
    String message = String.format(this.fragment.getString(
        R.string.snakbar_subscribe_to_topic_message), Arrays.copyOf(new Object[]{topic.name}, 1));
    RemoteConfigSetup remoteConfig = this.fragment.remoteConfig;
    // Reads the duration from the active remote config values, then the defaults, else 0.
    long duration = remoteConfig.remoteConfig.getLong("subscribe_to_topic_dialog_duration");
    // The long is cut to an int. Zero or negative falls back to 10000 ms, because Snackbar reads 0
    // and negative values as its preset LENGTH constants rather than milliseconds, so a missing
    // value of 0 gives ten seconds.
    int millis = (int) duration;
    if (millis <= 0) {
      millis = 10000;
    }
    Snackbar snackbar = Snackbar.make(coordinatorLayout, message, millis);
    snackbar.setAction(R.string.snakbar_subscribe_to_topic_action, new TopicSubscribeClickListener(this,
        topic));
    SubscribeSnackbarCallback dismissCallback = new SubscribeSnackbarCallback(this, topic);
    snackbar.addCallback(dismissCallback);
    snackbar.show();
  }

  public TopicSubscribeObserver(WebPageFragment fragment) {
    this.fragment = fragment;
  }
}
