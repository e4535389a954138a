/*
 * Stores one subscribed topic before the app starts, then checks the start screen and the
 * app-opened event. The screen must show four tabs with the first one selected and the visible
 * WebView on the configured front URL. Exactly one open event must be logged, with parameters that
 * count and list the stored topic.
 */
package no.pririno.newsapp.android;

import android.view.Menu;
import android.webkit.WebView;

import app.config.FlavorBuildConfig;
import app.news.data.Topic;

import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.pririno.newsapp.AppRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app starts on the front page tab and logs the app-opened event once. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void startsOnFrontPageAndLogsAppOpenedOnceWithSubscribedTopics() throws Exception {
        // Stored before start so the open event can report the subscription; the boolean arguments
        // set the topic's subscribed and silent flags.
        AppRunner.store(new Topic("t-sport", "Sport", null, "vaksdalposten", true, false));
        // Cleared after storing, so only events logged during the start below are counted.
        FlurryAgent.events.clear();

        MainActivity activity = AppRunner.start();

        BottomNavigationView nav = AppRunner.find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
        assertEquals(menu.getItem(0).getItemId(), nav.getSelectedItemId());
        WebView webView = AppRunner.findShown(activity.getWindow().getDecorView(), WebView.class);
        // FlavorBuildConfig reads the front URL that backend() pointed at the local server, so the
        // front page comes from there.
        assertEquals(new FlavorBuildConfig().frontUrl(), shadowOf(webView).getLastLoadedUrl());

        long opened = FlurryAgent.events.stream().filter(e -> e.id.equals("SYSTEM_APP-OPENED-IN-FOREGROUND")).count();
        assertEquals(1, opened);
        FlurryAgent.Event event = FlurryAgent.events.stream()
                .filter(e -> e.id.equals("SYSTEM_APP-OPENED-IN-FOREGROUND")).findFirst().get();
        // Parameters are strings: the count as a number and the ids as a bracketed list.
        assertEquals("1", event.params.get("subscribed_topics_count"));
        assertEquals("[t-sport]", event.params.get("subscribed_topics_ids"));
    }
}
