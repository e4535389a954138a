package app.webpage;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import e.p.t;

import java.util.ArrayList;
import java.util.Arrays;

import app.config2.RemoteConfigSetup;
import app.news.data.Topic;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class TopicSubscribeObserver<T> implements t {

  public final WebPageFragment fragment;

  @Override
  public void a(Object o) {
    Topic topicEvent = (Topic) o;
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
        R.id.coordinatorLayout);
    String format = String.format(this.fragment.getString(
        R.string.snakbar_subscribe_to_topic_message), Arrays.copyOf(new Object[]{topicEvent.name}, 1));
    RemoteConfigSetup remoteConfig = this.fragment.remoteConfig;
    // Reads the duration from the active remote config values, then the defaults, else 0.
    f.d.b.y.p.l_2 configHandler = remoteConfig.firebaseRemoteConfig.h;
    Long value = f.d.b.y.p.l_2.b(configHandler.a, "subscribe_to_topic_dialog_duration");
    long duration;
    if (value != null) {
      duration = value;
    } else {
      Long fallbackValue = f.d.b.y.p.l_2.b(configHandler.b, "subscribe_to_topic_dialog_duration");
      if (fallbackValue != null) {
        duration = fallbackValue;
      } else {
        f.d.b.y.p.l_2.c("subscribe_to_topic_dialog_duration", "Long");
        duration = 0L;
      }
    }
    // Cast to int; zero or negative results fall back to 10000 ms, so a missing key gives a
    // ten-second prompt.
    int millis = (int) duration;
    if (millis <= 0) {
      millis = 10000;
    }
    Snackbar snackbar = Snackbar.make(coordinatorLayout, format, millis);
    snackbar.setAction(R.string.snakbar_subscribe_to_topic_action, new RetryClickListener(this,
        topicEvent));
    SubscribeSnackbarCallback dismissEvent = new SubscribeSnackbarCallback(this, topicEvent);
    // The callback list is created on first use before the dismiss callback is added.
    if (snackbar.l == null) {
      snackbar.l = new ArrayList<>();
    }
    snackbar.l.add(dismissEvent);
    snackbar.m();
  }

  public TopicSubscribeObserver(WebPageFragment fragment) {
    this.fragment = fragment;
  }
}
