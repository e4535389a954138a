package app.ui.navbar;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import java.util.Map;

/**
 * Navigation the screens ask for without knowing the tabs.
 */
public interface DeepLinkNavigator {
    void handleDeepLink(Uri uri);

    void setupToolbar(Toolbar toolbar);

    /**
     * Builds the intent a notification opens for articleUrl. The extras ride along with it so that
     * the screen it opens can read them.
     */
    PendingIntent createPendingIntent(Context context, String articleUrl, Map<String, String> extras);

    void openUri(Context context, Uri uri);

    void selectFeedTab();

    /** Opens the topic settings. */
    void openTopicSettings();

    /** Opens the feed of the given topic. */
    void openTopicFeed(String topicId);
}
