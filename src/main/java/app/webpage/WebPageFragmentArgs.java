/*
 * Typed navigation arguments for the web page screen, carried in a Bundle under four string keys.
 * fromBundle requires a non-null web URL and, when their keys are absent, defaults the history to
 * null and both flags to false. toBundle writes all four keys back, so a round trip keeps every
 * value. equals and hashCode cover all four fields.
 */
package app.webpage;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebPageFragmentArgs implements androidx.navigation.NavArgs {
    public static final ArgsCompanion Companion = new ArgsCompanion(null);
    public final String webUrl;
    public final String[] webUrlHistory;
    public final boolean isHome;
    public final boolean isFromNotification;

    public WebPageFragmentArgs(String webUrl, String[] webUrlHistory, boolean isHome, boolean isFromNotification) {
        this.webUrl = webUrl;
        this.webUrlHistory = webUrlHistory;
        this.isHome = isHome;
        this.isFromNotification = isFromNotification;
    }

    /**
     * Defaults the history and the flags whose mask bits are set.
     */
    public WebPageFragmentArgs(String webUrl, String[] webUrlHistory, boolean isHome, boolean isFromNotification, int defaultsMask) {
        // Bit 1 is never checked, so the URL is always kept. For example, mask 6 defaults history
        // to null and isHome to false but keeps isFromNotification.
        this(webUrl, (defaultsMask & 2) != 0 ? null : webUrlHistory, (defaultsMask & 4) != 0 ? false : isHome, (defaultsMask & 8) != 0 ? false : isFromNotification);
    }

    public static final WebPageFragmentArgs fromBundle(Bundle bundle) {
        Objects.requireNonNull(Companion);
        // Set before reading so the bundle can unparcel its values with this class's loader.
        bundle.setClassLoader(WebPageFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("web_url")) {
            throw new IllegalArgumentException("Required argument \"web_url\" is missing and does not have an android:defaultValue");
        }
        String webUrl = bundle.getString("web_url");
        if (webUrl == null) {
            throw new IllegalArgumentException("Argument \"web_url\" is marked as non-null but was passed a null value.");
        }
        // A key that is present but holds null also yields a null history.
        String[] webUrlHistory = bundle.containsKey("web_url_history") ? bundle.getStringArray("web_url_history") : null;
        boolean isHome = bundle.containsKey("is_home") ? bundle.getBoolean("is_home") : false;
        boolean isFromNotification = bundle.containsKey("is_from_notification") ? bundle.getBoolean("is_from_notification") : false;
        return new WebPageFragmentArgs(webUrl, webUrlHistory, isHome, isFromNotification);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", this.webUrl);
        // A null history is still written under its key, so fromBundle sees the key and reads null
        // back.
        bundle.putStringArray("web_url_history", this.webUrlHistory);
        bundle.putBoolean("is_home", this.isHome);
        bundle.putBoolean("is_from_notification", this.isFromNotification);
        return bundle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebPageFragmentArgs)) {
            return false;
        }
        WebPageFragmentArgs webPageFragmentArgs = (WebPageFragmentArgs) other;
        // Objects.equals compares the history arrays by reference, so two args holding separate
        // arrays with the same strings are unequal.
        return Objects.equals(this.webUrl, webPageFragmentArgs.webUrl) && Objects.equals(this.webUrlHistory, webPageFragmentArgs.webUrlHistory) && this.isHome == webPageFragmentArgs.isHome && this.isFromNotification == webPageFragmentArgs.isFromNotification;
    }

    @Override
    public int hashCode() {
        String webUrl = this.webUrl;
        // Standard multiply-by-31 mix with null as 0 and booleans as 1 or 0. For a null URL and
        // history, with isHome true and isFromNotification false, it gives ((0+0)*31+1)*31+0 = 31.
        int hashCode = (webUrl != null ? webUrl.hashCode() : 0) * 31;
        String[] webUrlHistory = this.webUrlHistory;
        int hashCode2 = (hashCode + (webUrlHistory != null ? Arrays.hashCode(webUrlHistory) : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.isHome ? 1 : 0)) * 31;
        return hashCode3 + (this.isFromNotification ? 1 : 0);
    }

    @Override
    public String toString() {
        // Arrays.toString lists the history entries and prints null when there is none.
        return "WebPageFragmentArgs(webUrl=" + this.webUrl + ", webUrlHistory=" + Arrays.toString(this.webUrlHistory) + ", isHome=" + this.isHome + ", isFromNotification=" + this.isFromNotification + ")";
    }

    public static final class ArgsCompanion {

        public ArgsCompanion(DefaultConstructorMarker marker) {
        }
    }
}
