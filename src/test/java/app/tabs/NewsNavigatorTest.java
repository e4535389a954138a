/*
 * Exercises the activity's navigator directly and through the bottom navigation. Deep links either
 * switch tab or open over the tab shown, and topic settings and a topic feed are pushed in the
 * feed tab with a working toolbar up button. openUri starts a VIEW intent or logs an error when
 * nothing resolves it, and tab taps log analytics events with the screen and the previous one.
 * Each test must call start first: it fills activity, navigator and nav, which tap, top and
 * shownUrl rely on.
 */
package app.tabs;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.topicsfeed.EvveBexFragment;
import no.pririno.newsapp.topicsfeed.TopicsSettingsFragment;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deep links, topic navigation, openUri and logged tab taps, through the started app's navigator. */
@RunWith(RobolectricTestRunner.class)
public class NewsNavigatorTest {
    private static String sport;
    /**
     * Built on the sport host from the backend, so a deep link to it is expected to select the
     * sport tab.
     */
    private static String SPORT_ARTICLE;
    private MainActivity activity;
    private NewsNavigator navigator;
    private BottomNavigationView nav;

    @BeforeClass
    public static void backend() throws Exception {
        sport = AppRunner.backend().sport;
        SPORT_ARTICLE = sport + "/web/article/a3";
    }

    private void start() throws Exception {
        activity = AppRunner.start();
        navigator = activity.navigator;
        nav = AppRunner.find(activity.getWindow().getDecorView(), BottomNavigationView.class);
    }

    private void tap(int itemId) throws InterruptedException {
        nav.findViewById(itemId).performClick();
        // Settling lets the navigation, and any page load it triggers, finish before the test
        // checks the result.
        AppRunner.settle();
    }

    private Fragment top() {
        // The top screen of the selected tab is the primary navigation fragment in the child
        // manager of that tab's nav host.
        return navigator.selectedNavHostFragment.getValue().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String shownUrl() {
        // Only a visible WebView counts, because the other tabs' hidden pages may also hold
        // WebViews.
        return shadowOf(AppRunner.findShown(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void deepLinkToSportHostLoadsInSportTab() throws Exception {
        start();
        navigator.handleDeepLink(Uri.parse(SPORT_ARTICLE));
        AppRunner.settle();
        assertEquals(R.xml.nav_graph_sport, nav.getSelectedItemId());
        assertEquals(SPORT_ARTICLE, shownUrl());

        // already on the sport tab: the page shown loads the next link in place
        String next = sport + "/web/article/a4";
        navigator.handleDeepLink(Uri.parse(next));
        AppRunner.settle();
        assertEquals(next, shownUrl());
    }

    @Test
    public void deepLinkWhileFeedTabShownOpensWebPageOnTopOfIt() throws Exception {
        start();
        // Switching to the feed first means the link opens over the feed tab instead of selecting
        // the sport tab.
        tap(R.xml.nav_graph_feed);
        navigator.handleDeepLink(Uri.parse(SPORT_ARTICLE));
        AppRunner.settle();
        assertEquals(R.xml.nav_graph_feed, nav.getSelectedItemId());
        assertTrue(top() instanceof WebPageFragment);
        assertEquals(SPORT_ARTICLE, shownUrl());
    }

    @Test
    public void openTopicSettingsAndOpenTopicFeedShowTheScreensWithUpInTheToolbar() throws Exception {
        start();
        navigator.openTopicSettings();
        AppRunner.settle();
        assertEquals(R.xml.nav_graph_feed, nav.getSelectedItemId());
        assertTrue(top() instanceof TopicsSettingsFragment);

        navigator.openTopicFeed("t-sport");
        AppRunner.settle();
        Fragment topic = top();
        assertTrue(topic instanceof EvveBexFragment);
        assertEquals("t-sport", topic.requireArguments().getString("topic_id"));
        // setupToolbar: off the graph's start the toolbar's up button goes back
        Toolbar toolbar = topic.requireView().findViewById(R.id.toolbar);
        // The first ImageButton found in the toolbar is taken as its up button.
        AppRunner.find(toolbar, ImageButton.class).performClick();
        AppRunner.settle();
        assertTrue(top() instanceof TopicsSettingsFragment);
    }

    @Test
    public void openUriHandsLinkToBrowserOrLogsWhenNoneCanOpenIt() throws Exception {
        start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Makes an intent with no resolving activity fail, so openUri takes its not-found path.
        app.checkActivities(true);
        Uri uri = Uri.parse("https://example.org/story");
        FlurryAgent.errors.clear();
        // No browser is registered yet, so nothing starts and exactly one not-found error is
        // logged.
        navigator.openUri(activity, uri);
        assertNull(app.getNextStartedActivity());
        assertEquals(1, notFound());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With a VIEW/https filter registered, the same call starts the intent and logs nothing
        // more, so the count stays at 1.
        navigator.openUri(activity, uri);
        Intent started = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getData());
        assertEquals(1, notFound());
    }

    /**
     * Counts matching errors instead of checking for one, so a second logging of the same error
     * would fail the test.
     */
    private static long notFound() {
        return FlurryAgent.errors.stream().filter(e -> e.id.equals("ERROR_ACTIVITY_NOT_FOUND_TO_HANDLE_LINK")).count();
    }

    @Test
    public void tabTapsAreLoggedWithTheTabAndTheScreenLeft() throws Exception {
        start();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        // Cleared after start, so only the events from the two taps below are counted.
        firebase.loggedEvents.clear();
        tap(R.xml.nav_graph_sport);
        tap(R.xml.nav_graph_feed);
        // Keeps only events whose names contain TABBAR, with their parameter bundles in the order
        // they were logged.
        Bundle[] taps = firebase.loggedEvents.stream().filter(e -> e.name.contains("TABBAR"))
                .map(e -> e.params).toArray(Bundle[]::new);
        assertEquals(2, taps.length);
        assertEquals("LIVE-SPORTS", taps[0].getString("screen"));
        assertEquals("TABBAR-BUTTON-LIVE-SPORTS", taps[0].getString("element"));
        // Each tap's previousScreen is the screen shown before it: the start tab for the first
        // tap, then LIVE-SPORTS for the second.
        assertEquals("FRONTPAGE", taps[0].getString("previousScreen"));
        assertEquals("MY-FEED", taps[1].getString("screen"));
        assertEquals("LIVE-SPORTS", taps[1].getString("previousScreen"));
    }
}
