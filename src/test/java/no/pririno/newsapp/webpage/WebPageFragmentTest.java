/*
 * Tests the app's WebView tabs and the subscribe prompt a page's script can raise. start launches
 * the app and takes the shown WebView. Because Robolectric's WebView only records what it is asked
 * to load, finishLoad replays the history entry and client callbacks a real load would produce.
 * Subscribe prompts are driven by calling the JavaScript bridge from another thread, then reading
 * snackbars, Flurry events and the DAOs. Other tests cover back and reselect handling per tab,
 * which links stay in the page, and how the network going away and returning changes the snackbar
 * and pull-to-refresh.
 */
package no.pririno.newsapp.webpage;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.SubscribeBridge;
import app.config.FlavorBuildConfig;
import app.di.AppComponent;
import app.news.data.Topic;
import app.news.data.TopicIncentiveImpressions;

import com.flurry.android.FlurryAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.repository.database.AppDatabase;
import no.vaksdalposten.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page tabs and the subscribe prompt a page's script asks for. */
@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Prepared once before the class runs; tests call AppRunner.backend() again for its front
        // URL.
        AppRunner.backend();
    }

    private MainActivity activity;
    private WebView web;

    /**
     * Each test calls this first, because it sets activity and web, which the helpers use. web is
     * the WebView shown at launch, the front page tab.
     */
    private void start() throws Exception {
        activity = AppRunner.start();
        web = AppRunner.findShown(activity.getWindow().getDecorView(), WebView.class);
    }

    /** What the WebView does when a page it was asked for has loaded. */
    static void finishLoad(WebView web) {
        // The history entry is pushed by hand so that canGoBack and the goBack and reload counts
        // in later tests see the pages finishLoad has completed.
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, false);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Runs the main-looper work the callbacks posted, such as logging the screen view.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the snackbars now in the window, oldest first. */
    private static List<TextView> snackbars(View view, List<TextView> found) {
        // Walks the view tree depth-first in child order, collecting every snackbar text view it
        // meets.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) snackbars(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private String lastSnackbar() {
        List<TextView> all = snackbars(activity.getWindow().getDecorView(), new ArrayList<>());
        // Null when the window holds no snackbar, which tagsBelowTheLimitOnlyCountTheImpression
        // asserts.
        return all.isEmpty() ? null : all.get(all.size() - 1).getText().toString();
    }

    private static AppDatabase db() {
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        // The same database the app uses, taken from its component, so rows written here are seen
        // by the app and the reverse.
        return ((AppComponent) app.component.getValue()).databaseProvider.get();
    }

    private static long count(String event) {
        // Counts exact id matches, so tests clear events first when a count of 1 must come from
        // their own step.
        return FlurryAgent.events.stream().filter(e -> e.id.equals(event)).count();
    }

    /** The page's script calls the bridge on the WebView's own thread, not the main one. */
    private void pageSendsTags(String... tags) throws Exception {
        // The bridge is the object registered under "pushapp". Starting it on a new thread and
        // joining means the call has returned before settle drains what it posted to the main
        // thread.
        SubscribeBridge bridge = (SubscribeBridge) shadowOf(web).getJavascriptInterface("pushapp");
        Thread script = new Thread(() -> bridge.showSubscribeTopicDialogFor(tags));
        script.start();
        script.join();
        AppRunner.settle();
    }

    @Test
    public void frontPageTabLoadsItsUrlWithJavaScriptAndTheVersionedUserAgentAndLogsTheView() throws Exception {
        start();
        // Only the versioned suffix at the end of the user agent is checked, so the default part
        // before it may vary.
        assertEquals(new FlavorBuildConfig().frontUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getUserAgentString(), web.getSettings().getUserAgentString()
                .endsWith(" pushvarslings-app/" + new FlavorBuildConfig().appVersion() + " (android)"));

        // Cleared after start, so the one view event counted comes from finishLoad.
        FlurryAgent.events.clear();
        finishLoad(web);
        assertEquals(1, count("SYSTEM_FRONTPAGE-SCREEN_VIEW"));
    }

    @Test
    public void tagsFromThePageAtTheLimitOfferSubscribeWhichStoresTheSubscription() throws Exception {
        start();
        AppDatabase db = db();
        // An impression row for t-sport with count and limit both 3 puts the topic at its limit,
        // so the page's next Sport tag shows the prompt.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> db.topicIncentiveImpressionDao()
                .insertAll(new TopicIncentiveImpressions[]{new TopicIncentiveImpressions("t-sport", 3, 3)}, c));

        pageSendsTags("Sport");

        assertEquals("Vil du følge Sport?", lastSnackbar());
        assertEquals(1, count("SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG"));
        TopicIncentiveImpressions seen = (TopicIncentiveImpressions) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> db.topicIncentiveImpressionDao().getByTopicId("t-sport", c));
        // Showing the prompt raised the stored limit from 3 to 5.
        assertEquals(5, seen.limit);

        // The snackbar action subscribes the topic, and a confirmation replaces the prompt.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppRunner.settle();

        Topic sport = (Topic) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> db.topicsDao().findTopicByKey("t-sport", c));
        assertTrue(sport.subscribed);
        assertEquals("Du følger nå Sport", lastSnackbar());
    }

    @Test
    public void tagsBelowTheLimitOnlyCountTheImpression() throws Exception {
        start();
        FlurryAgent.events.clear();

        pageSendsTags("Kultur");

        // The tag Kultur is looked up as t-culture. After this one impression its count is 2 and
        // its limit still 3, so no prompt appears.
        TopicIncentiveImpressions seen = (TopicIncentiveImpressions) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> db().topicIncentiveImpressionDao().getByTopicId("t-culture", c));
        assertEquals(2, seen.count);
        assertEquals(3, seen.limit);
        assertEquals(1, count("SYSTEM_NOT-SHOWING-SUBSCRIBE-TO-TOPIC-DIALOG"));
        assertEquals(null, lastSnackbar());
    }

    @Test
    public void backGoesBackInTheShownTabsPageOnly() throws Exception {
        start();
        finishLoad(web);
        // A second page in the front tab gives its WebView history to go back to.
        web.loadUrl(AppRunner.backend().front + "/web/article/a1");
        finishLoad(web);
        activity.findViewById(R.xml.nav_graph_sport).performClick();
        AppRunner.settle();
        finishLoad(AppRunner.findShown(activity.getWindow().getDecorView(), WebView.class));

        // Back while the sport tab is shown must not touch the front tab's WebView.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, shadowOf(web).getGoBackInvocations());

        activity.findViewById(R.xml.nav_graph_home).performClick();
        AppRunner.settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back in the home tab goes back one page in its own WebView.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void reselectingTheTabGoesToTheFirstPageThenToTheTopThenReloads() throws Exception {
        start();
        finishLoad(web);
        for (String article : new String[]{"a1", "a2"}) {
            web.loadUrl(AppRunner.backend().front + "/web/article/" + article);
            finishLoad(web);
        }
        View tab = activity.findViewById(R.xml.nav_graph_home);

        // With pages in history, reselecting the tab returns to the first one, leaving nothing to
        // go back to.
        tab.performClick();
        assertFalse(web.canGoBack());
        web.setScrollY(500);
        tab.performClick();
        // Scrolling to the top may happen over time, so a second of looper time passes before
        // scrollY is read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, web.getScrollY());
        assertEquals(0, shadowOf(web).getReloadInvocations());
        tab.performClick();
        // Only once at the first page and at the top does a reselect reload.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    private static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture, as a tapped link would be; only the URL varies.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void linksToTheAppsHostsStayInThePageAndOthersGoToTheBrowser() throws Exception {
        start();
        finishLoad(web);
        String sport = new FlavorBuildConfig().sportUrl();

        // false keeps a link in the WebView, here for both the sport URL and an article on the
        // front host.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(sport)));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(AppRunner.backend().front + "/web/article/a1")));
        // A foreign host returns true, and the link goes to the browser instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("https://example.org/a")));

        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent is an ACTION_VIEW carrying the exact URL.
        assertEquals("https://example.org/a", browser.getDataString());
    }

    private void network(boolean connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network info is set first, so connectivity checks made while the callbacks
        // below run agree with them.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The callbacks are copied before the loop, so a callback that registers or unregisters
        // cannot change the list being walked.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (connected) callback.onAvailable(ShadowNetwork.newInstance(1));
            else callback.onLost(ShadowNetwork.newInstance(1));
        }
        // Two seconds of looper time let the posted snackbar and any delayed work run.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void goingOfflineShowsTheSnackbarAndStopsPullToRefreshUntilOnlineAgain() throws Exception {
        start();
        SwipeRefreshLayout refresh = AppRunner.findShown(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);

        network(false);
        assertEquals("Ingen internettforbindelse", lastSnackbar());
        // Pull-to-refresh is disabled while offline and enabled again once online.
        assertFalse(refresh.isEnabled());

        network(true);
        assertEquals("Du er på nett igjen", lastSnackbar());
        assertTrue(refresh.isEnabled());
    }
}
