package no.pririno.newsapp.core.navigation;

import app.ui.navbar.ScrollableTab;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Keeps the back callback enabled only while the owner has something to handle and the lifecycle
 * is at least RESUMED.
 */
public final class TopLevelOnBackPressedHandler implements LifecycleEventObserver {

    public final OnBackPressedCallback backCallback;
    public final Lifecycle lifecycle;
    public final ScrollableTab owner;

    /**
     * Creates a new handler that listens for back presses and handles the result.
     *
     * @param lifecycle the life cycle to link to
     * @param owner     the owner to call on
     */
    public TopLevelOnBackPressedHandler(Lifecycle lifecycle, final ScrollableTab owner) {
        this.lifecycle = lifecycle;
        this.owner = owner;
        // The callback starts with false and is only turned on by updateBackCallback.
        backCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                // canGoBack() wins over the isRefreshEnabled() and canScrollUp() pair, matching the order in updateBackCallback.
                if (owner.canGoBack()) {
                    owner.goBack();
                } else if (owner.isRefreshEnabled() && owner.canScrollUp()) {
                    owner.scrollToTop();
                }
                updateBackCallback();
            }
        };

        // Registered last because onStateChanged reads backCallback through updateBackCallback.
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
        }

        updateBackCallback();
    }

    public final void updateBackCallback() {
        backCallback.setEnabled(lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED) &&
                (owner.canGoBack() || (owner.isRefreshEnabled() && owner.canScrollUp())));
    }

    /** Re-evaluates the callback after a page change or a scroll. */
    public final void reset() {
        updateBackCallback();
    }

    public final OnBackPressedCallback getCallback() {
        return backCallback;
    }
}
