/*
 * Drives the feed tab end to end under Robolectric. Each test stores Sport and Vær as subscribed
 * topics, starts the app on the feed tab, and waits until the oldest article's row is shown before
 * asserting. The tests cover the order and content of article rows and opening an article inside
 * the same tab. They also cover the topic circles row and its tap-through to one topic's feed,
 * keeping the intro card dismissed across a restart, and hiding the circles when the remote flag
 * is off. The 2000dp tall screen lets every row be laid out as a child, which row and titles need
 * because they only see attached children.
 */
package no.pririno.newsapp.topicsfeed;

import static no.pririno.newsapp.topicsfeed.FeedRunner.circles;
import static no.pririno.newsapp.topicsfeed.FeedRunner.list;
import static no.pririno.newsapp.topicsfeed.FeedRunner.openFeed;
import static no.pririno.newsapp.topicsfeed.FeedRunner.row;
import static no.pririno.newsapp.topicsfeed.FeedRunner.titles;
import static no.pririno.newsapp.topicsfeed.FeedRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.news.data.Topic;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.Collections;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.MainActivity;
import no.vaksdalposten.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The My feed tab and the topic feed opened from its topic circles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MyFeedTest {
    /**
     * The tests expect these three titles for the two subscribed topics, and the trailing notes
     * give the order and image facts the assertions rely on.
     */
    private static final String STORM = "Storm warning for the weekend"; // Vær, newest, with image
    private static final String DERBY = "Home team wins the derby 3-1"; // Sport, with image
    private static final String SKI = "Ski season starts early this year"; // Sport, oldest, no image

    @BeforeClass
    public static void backend() throws Exception {
        // Prepared once before the class runs; tests call AppRunner.backend() again to read the
        // requests it recorded.
        AppRunner.backend();
    }

    @After
    public void circlesOnAgain() {
        // Restores the remote flag after every test, because
        // circlesRowIsShownOnlyWithTheRemoteFlagOn turns it off and the value would otherwise
        // carry into later tests. activate makes the set value the one the app reads.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("is_subscription_topics_active", "true"));
        FirebaseRemoteConfig.getInstance().activate();
    }

    /**
     * Both topics are subscribed and not silent, so the feed should show the articles of exactly
     * these two.
     */
    private static void subscribeSportAndWeather() throws Exception {
        FeedRunner.store(new Topic("t-sport", "Sport", null, "vaksdalposten", true, false),
                new Topic("t-weather", "Vær", null, "vaksdalposten", true, false));
    }

    @Test
    public void feedListsSubscribedTopicsArticlesNewestFirstAndOpensOneInTheTab() throws Exception {
        subscribeSportAndWeather();
        MainActivity activity = openFeed();
        // Waiting for SKI, the last row, means every expected row has been bound before titles
        // reads them.
        RecyclerView feed = list(activity, SKI);

        // Newest first: STORM, then DERBY, then SKI as the oldest.
        assertEquals(Arrays.asList(STORM, DERBY, SKI), titles(feed));
        assertEquals("Vær", ((TextView) row(feed, STORM).findViewById(R.id.topicView)).getText().toString());
        assertTrue(((TextView) row(feed, SKI).findViewById(R.id.timeView)).getText().length() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // An article with an imageUrl shows its picture (loaded by Glide); one without hides the image
        ImageView picture = row(feed, STORM).findViewById(R.id.imageView);
        // The picture loads asynchronously, so the test waits for a drawable before checking
        // visibility.
        waitUntil(() -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.GONE, row(feed, SKI).findViewById(R.id.imageView).getVisibility());

        // Tapping an article keeps the feed tab selected and shows the page in a WebView inside
        // that tab, with a URL ending in the article's path a4.
        row(feed, SKI).performClick();
        AppRunner.settle();
        BottomNavigationView nav = AppRunner.find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        assertEquals(R.xml.nav_graph_feed, nav.getSelectedItemId());
        WebView page = AppRunner.findShown(activity.findViewById(R.id.nav_host_container), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/web/article/a4"));
    }

    @Test
    public void topicTileOpensThatTopicsFeedWithItsName() throws Exception {
        subscribeSportAndWeather();
        MainActivity activity = openFeed();
        // The circles row is a RecyclerView nested in the feed. Besides the topic circles it holds
        // the add tile found by its string.
        RecyclerView circles = circles(list(activity, SKI));
        assertNotNull(row(circles, activity.getString(R.string.add_new_topic)));

        row(circles, "Sport").performClick();
        View tab = activity.findViewById(R.id.nav_host_container);
        // Opening a topic feed is asynchronous, and the toolbar title turning to the topic's name
        // marks that screen as shown.
        waitUntil(() -> "Sport".equals(String.valueOf(AppRunner.findShown(tab, Toolbar.class).getTitle())));

        assertEquals(Arrays.asList(DERBY, SKI), titles(list(activity, SKI)));
        // The topic feed asks the backend for the tapped topic's id only.
        assertTrue(AppRunner.backend().requests.stream().anyMatch(r -> r.startsWith("GET /feed") && r.endsWith("topics=t-sport")));
    }

    @Test
    public void introCardDismissalIsKeptAfterARestart() throws Exception {
        subscribeSportAndWeather();
        MainActivity activity = openFeed();
        RecyclerView feed = list(activity, SKI);
        // While not dismissed, the intro card is the feed's first child.
        View button = feed.getChildAt(0).findViewById(R.id.introCardButton);
        assertNotNull(button);

        button.performClick();
        waitUntil(() -> feed.getChildAt(0).findViewById(R.id.introCardButton) == null);
        // Finishing the activity and opening the feed again acts as a restart, so the dismissal
        // has to be stored outside the activity.
        activity.finish();

        RecyclerView again = list(openFeed(), SKI);
        assertNull(again.getChildAt(0).findViewById(R.id.introCardButton));
        assertNotNull(circles(again));
        assertEquals(Arrays.asList(STORM, DERBY, SKI), titles(again));
    }

    @Test
    public void circlesRowIsShownOnlyWithTheRemoteFlagOn() throws Exception {
        // Turned off before the app starts, so the feed is built with the flag already off;
        // circlesOnAgain restores it afterwards.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("is_subscription_topics_active", "false"));
        FirebaseRemoteConfig.getInstance().activate();
        subscribeSportAndWeather();

        RecyclerView feed = list(openFeed(), SKI);

        assertNull(circles(feed));
        // With no circles, the intro card is still the first row and the articles are unchanged.
        assertNotNull(feed.getChildAt(0).findViewById(R.id.introCardButton));
        assertEquals(Arrays.asList(STORM, DERBY, SKI), titles(feed));
    }
}
