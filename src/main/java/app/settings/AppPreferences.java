/*
 * Opens the app's private settings file and exposes it, together with a reader for whether the
 * topic intro card should show. That reader counts as true until the key is stored as false.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferences {
    public static final Companion Companion = new Companion(null);
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.prefs = context.getSharedPreferences("no.nyhetsvarsel.amedia", Context.MODE_PRIVATE);
        // Opened here, but the returned instance is not kept
        context.getSharedPreferences("no.nyhetsvarsel.amedia.no_backup", Context.MODE_PRIVATE);
    }

    public final boolean shouldShowTopicIntroCard() {
        return this.prefs.getBoolean("should_show_topic_intro_card", true);
    }

    /**
     * Returns the same SharedPreferences that shouldShowTopicIntroCard reads, so writes through it
     * change that result.
     */
    public final SharedPreferences getSharedPreferences() {
        return this.prefs;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
