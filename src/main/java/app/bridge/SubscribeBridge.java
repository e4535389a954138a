/*
 * Exposes one method to WebView JavaScript, which hands an array of tags to the subclass's
 * onTagsSelected.
 */
package app.bridge;

import android.webkit.JavascriptInterface;

public abstract class SubscribeBridge {
    public static final Companion Companion = new Companion();

    /**
     * Android runs JavascriptInterface methods on a background thread, so onTagsSelected is called
     * off the main thread.
     */
    @JavascriptInterface
    public final void showSubscribeTopicDialogFor(String[] tags) {
        onTagsSelected(tags);
    }

    public abstract void onTagsSelected(String[] tags);

    public static final class Companion {
        private Companion() {
        }
    }

}
