/*
 * Delivers data-only push messages to the app's messaging service and checks the notification it
 * posts. The channel is the topic id when that topic is stored and followed; otherwise it falls
 * back to "other" and logs an error. The picture comes from the image URL or is left out with a
 * logged error. The content intent opens MainActivity on the tab matching the article's host. push
 * prepares the topics, starts the app and service, and requires exactly one notification.
 * assertArticleShownInTab launches the pending intent's last intent and simulates the tab page
 * finishing its load.
 */
package no.pririno.newsapp.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import app.news.data.Topic;

import java.util.List;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.MainActivity;
import no.vaksdalposten.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens its article in the tab of its host. */
@RunWith(RobolectricTestRunner.class)
public class AmediaFirebaseMessagingServiceTest {
    private static String front;

    @BeforeClass
    public static void backend() throws Exception {
        front = AppRunner.backend().front;
    }

    /** Starts the app with two followed topics (they get channels), then delivers the message through the app's own service. */
    private static Notification push(String topicId, String imageUrl, String articleUrl) throws Exception {
        // Stored before the app starts so their channels exist by the time the message arrives.
        AppRunner.store(new Topic("t-local", "Lokalt", null, "vaksdalposten", true, false),
                new Topic("t-sport", "Sport", null, "vaksdalposten", true, false));
        AppRunner.start();
        AmediaFirebaseMessagingService service = Robolectric.buildService(AmediaFirebaseMessagingService.class).create().get();
        AppRunner.settle();
        // Cleared after startup, so only errors from handling this one message are checked.
        FlurryAgent.errors.clear();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("articleId", "a1").addData("topicId", topicId)
                .addData("title", "New bridge opens over the river").addData("imageUrl", imageUrl)
                .addData("articleUrl", articleUrl).build());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification appears asynchronously, so this polls every 100 ms for at most 100
        // rounds (about ten seconds) before asserting.
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is required; a duplicate post would fail here.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static boolean logged(String error) {
        return FlurryAgent.errors.stream().anyMatch(e -> e.id.equals(error));
    }

    @Test
    public void messageIsPostedOnItsTopicsChannelAndOpensTheArticleInTheFrontPageTab() throws Exception {
        Notification notification = push("t-local", front + "/images/a1.png", front + "/web/article/a1");
        assertEquals("t-local", notification.getChannelId());
        assertEquals("New bridge opens over the river", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        assertArticleShownInTab(notification.contentIntent, front + "/web/article/a1", R.xml.nav_graph_home);
    }

    @Test
    public void messageForASportArticleOpensItInTheSportTab() throws Exception {
        // backend() hands back the backend already started once, so this sport host matches the
        // one the app was configured with.
        String article = AppRunner.backend().sport + "/web/article/a3";
        Notification notification = push("t-sport", front + "/images/a3.png", article);
        assertEquals("t-sport", notification.getChannelId());
        assertArticleShownInTab(notification.contentIntent, article, R.xml.nav_graph_sport);
    }

    /** Starts the intent; the tab's page is loaded first, so that back leads to it, then the article once it is visited. */
    private static void assertArticleShownInTab(PendingIntent intent, String article, int tab) throws Exception {
        // The pending intent can hold a stack of intents; the last one is the screen the user
        // lands on.
        Intent[] intents = shadowOf(intent).getSavedIntents();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, intents[intents.length - 1]).setup().get();
        AppRunner.settle();
        BottomNavigationView nav = AppRunner.find(opened.getWindow().getDecorView(), BottomNavigationView.class);
        assertEquals(tab, nav.getSelectedItemId());
        WebView web = AppRunner.findShown(opened.getWindow().getDecorView(), WebView.class);
        String first = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the assertion message so a failure shows what was loaded; front
        // page and sport tab differ by their path suffix.
        assertTrue(first, first.endsWith(tab == R.xml.nav_graph_home ? "/web/front" : "/web/sport"));
        // Robolectric's WebView loads no page, so the visit is pushed into history and the
        // client's visited-history callback is called by hand; only then is the article expected
        // to load.
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, first, false);
        assertEquals(article, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unknownTopicFallsBackToTheOtherChannel() throws Exception {
        Notification notification = push("t-unknown", front + "/images/a1.png", front + "/web/article/a1");
        // "t-unknown" is not among the stored topics, so no channel matches it and the fallback
        // channel is used.
        assertEquals("other", notification.getChannelId());
        assertTrue(logged("ERROR_NOTIFICATION-CHANNEL-NOT-FOUND-FALLBACK"));
    }

    @Test
    public void invalidImageUrlPostsWithoutAPicture() throws Exception {
        // A string that is not a URL makes the image download fail, yet the notification is still
        // posted on its topic's channel.
        Notification notification = push("t-local", "not an image url", front + "/web/article/a1");
        assertEquals("t-local", notification.getChannelId());
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertTrue(logged("ERROR_DOWNLOADING_IMAGE"));
    }
}
