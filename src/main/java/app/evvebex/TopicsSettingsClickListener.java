package app.evvebex;

import android.view.View;

import app.push.NotificationHelper;

import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;

/**
 * Opens the system notification settings from the topics settings screen.
 */
public final class TopicsSettingsClickListener implements View.OnClickListener {
  public final TopicsSettingsFragment fragment;

  @Override
  public final void onClick(View view) {
    NotificationHelper notificationUtil = fragment.notificationUtil;
    // requireActivity throws if the fragment is no longer attached when the click is handled.
    notificationUtil.openNotificationSettings(fragment.requireActivity());
  }

  public TopicsSettingsClickListener(TopicsSettingsFragment fragment) {
    this.fragment = fragment;
  }
}
