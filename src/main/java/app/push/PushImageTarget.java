/*
 * Glide target sized to the given width and height that, once the push image resolves, shows the
 * article notification through NotificationHelper, with the bitmap on success or without one on
 * failure, and then logs the outcome through the helper's Analytics. The article id, title, topic
 * id, URL and extras are held only to pass on to showNotification.
 */
package app.push;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import app.logger.Analytics;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Map;

public final class PushImageTarget extends CustomTarget<Bitmap> {
    public final NotificationHelper notifier;

    public final String articleId;

    public final String title;

    public final String articleUrl;

    public final String topicId;

    public final Map extras;

    // Image loaded: show the notification with it
    @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        this.notifier.showNotification(this.articleId, this.title, this.topicId, resource, this.articleUrl, this.extras);
        // Logged after the notification is shown; the mask 2 is ignored by the bridge.
        Analytics.logEventWithoutExtras(this.notifier.getLogger(), "SYSTEM_LOADED_PUSH_IMAGE", null, 2);

    }

    // Image failed: show the notification without it
    @Override public void onLoadFailed(Drawable errorDrawable) {
        this.notifier.showNotification(this.articleId, this.title, this.topicId, null, this.articleUrl, this.extras);
        // The notification still appears without an image, and the failure is then recorded as an
        // error event.
        Analytics.logErrorWithoutExtras(this.notifier.getLogger(), "ERROR_DOWNLOADING_IMAGE", new IllegalArgumentException("Received push notification doesn't have valid image"), null, 4);
    }

    /**
     * Nothing to release: the bitmap is only passed on, never kept here.
     */
    @Override public void onLoadCleared(Drawable placeholder) {
    }

    public PushImageTarget(
            NotificationHelper notifier,
            String articleId,
            String title,
            String topicId,
            String articleUrl,
            Map extras,
            DisplayMetrics displayMetrics,
            int width, int height) {
        super(width, height);
        this.notifier = notifier;
        this.articleId = articleId;
        this.title = title;
        this.topicId = topicId;
        this.articleUrl = articleUrl;
        this.extras = extras;
    }
}
