/*
 * Covers the topic settings list reached from the add tile in the feed's circles row. Each test
 * stores Sport and Vær as subscribed and opens settings through openSettings. It then taps rows,
 * which toggle the subscribed checkbox, or bells, which toggle the silent flag. Results are read
 * back from the topics DAO, from recorded Flurry events, and from the JSON registrations the
 * backend receives after leaving with back. Leaving with nothing changed sends no registration.
 * The last test covers notifications being off for the whole app or for one topic's channel.
 */
package no.pririno.newsapp.topicsfeed;

import static no.pririno.newsapp.topicsfeed.FeedRunner.circles;
import static no.pririno.newsapp.topicsfeed.FeedRunner.list;
import static no.pririno.newsapp.topicsfeed.FeedRunner.openFeed;
import static no.pririno.newsapp.topicsfeed.FeedRunner.row;
import static no.pririno.newsapp.topicsfeed.FeedRunner.topic;
import static no.pririno.newsapp.topicsfeed.FeedRunner.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.news.data.Topic;

import backend.NewsBackendStandIn;

import com.flurry.android.FlurryAgent;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.MainActivity;
import no.vaksdalposten.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Topic settings, opened from the feed's add tile; changes register push again on leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class TopicsSettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Prepared once before the class runs; tests call AppRunner.backend() again to read the
        // registrations it received.
        AppRunner.backend();
    }

    /** Subscribed to Sport and Vær (Sport muted when asked), then the settings opened by the add tile. */
    private static RecyclerView openSettings(MainActivity[] started, boolean sportMuted) throws Exception {
        // The activity is handed out through the one-slot array, because the method returns the
        // settings list and tests still need the activity to press back or read snackbars.
        FeedRunner.store(new Topic("t-sport", "Sport", null, "vaksdalposten", true, sportMuted),
                new Topic("t-weather", "Vær", null, "vaksdalposten", true, false));
        MainActivity activity = started[0] = openFeed();
        // Waiting for the oldest feed article makes sure the circles row is built before the add
        // tile is looked up in it.
        RecyclerView circles = circles(list(activity, "Ski season starts early this year"));
        row(circles, activity.getString(R.string.add_new_topic)).performClick();
        // Næringsliv is not among the stored topics, so its row appearing marks the settings
        // screen, not the feed, as loaded.
        return list(activity, "Næringsliv");
    }

    private static boolean checked(RecyclerView settings, String name) {
        // The row's checkbox shows that topic's subscribed flag.
        return ((CheckBox) row(settings, name).findViewById(R.id.subscribedView)).isChecked();
    }

    private static void tapBell(RecyclerView settings, String name) {
        // The bell icon toggles the topic's silent flag, or, when notifications are off, sends the
        // user to system settings.
        row(settings, name).findViewById(R.id.iconImageView).performClick();
    }

    private static int bell(RecyclerView settings, String name) {
        // Reads the drawable resource the bell was created from, ic_notifications_on or
        // ic_notifications_off, as recorded by Robolectric's shadow.
        return shadowOf(row(settings, name).<android.widget.ImageView>findViewById(R.id.iconImageView).getDrawable())
                .getCreatedFromResId();
    }

    private static boolean logged(String action) {
        // Matches ids with the tap prefix and the given ending. The leading underscore keeps
        // logged("_ACTIVATE") from matching an id ending in _DEACTIVATE, whose last nine
        // characters are EACTIVATE.
        return FlurryAgent.events.stream().anyMatch(e -> e.id.startsWith("SUBSCRIPTION-TOPICS_TAP_") && e.id.endsWith(action));
    }

    private static Set<String> registeredTopics(String registration) {
        // Collects the id of each entry in the registration's pushSubscriptionTopics array, so
        // tests compare topic sets regardless of order.
        Set<String> ids = new HashSet<>();
        for (JsonElement t : JsonParser.parseString(registration).getAsJsonObject().getAsJsonArray("pushSubscriptionTopics")) {
            ids.add(t.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    @Test
    public void rowAndBellChangesAreRegisteredOnLeaving() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        RecyclerView settings = openSettings(activity, false);
        // Sport was stored subscribed, while Lokalt was not stored and starts unchecked.
        assertTrue(checked(settings, "Sport"));
        assertFalse(checked(settings, "Lokalt"));

        row(settings, "Lokalt").performClick();
        waitUntil(() -> checked(settings, "Lokalt"));
        tapBell(settings, "Sport");
        // Muted Sport should drop out of the registration expected below, and newly checked Lokalt
        // (t-local) should join it.
        waitUntil(() -> bell(settings, "Sport") == R.drawable.ic_notifications_off);
        List<String> registrations = AppRunner.backend().registrations;
        // The count taken before leaving lets the wait below recognise the registration sent on
        // leaving.
        int before = registrations.size();
        activity[0].onBackPressed();

        Set<String> expected = new HashSet<>(List.of("t-weather", "t-local"));
        // Registrations arrive asynchronously, so the wait retries until a newer one holds exactly
        // Vær and Lokalt.
        waitUntil(() -> registrations.size() > before && expected.equals(registeredTopics(registrations.get(registrations.size() - 1))));
    }

    @Test
    public void unsubscribingClearsTheMuteIsLoggedAndRegisteredOnLeaving() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        RecyclerView settings = openSettings(activity, true);
        // Clearing events drops those from setup, so logged only sees the tap below.
        FlurryAgent.events.clear();

        // Sport was stored muted, so unsubscribing it must also clear the silent flag, as the bell
        // and DAO checks show.
        row(settings, "Sport").performClick();

        waitUntil(() -> !checked(settings, "Sport") && logged("_UNSUBSCRIBE"));
        assertEquals(R.drawable.ic_notifications_on, bell(settings, "Sport"));
        Topic sport = topic("t-sport");
        assertFalse(sport.subscribed);
        assertFalse(sport.silent);
        List<String> registrations = AppRunner.backend().registrations;
        int before = registrations.size();
        activity[0].onBackPressed();
        waitUntil(() -> registrations.size() > before);
        // Only Vær is left to register once Sport is unsubscribed.
        assertEquals(Set.of("t-weather"), registeredTopics(registrations.get(registrations.size() - 1)));
    }

    @Test
    public void muteAndUnmuteAreLoggedAndLeavingUnchangedDoesNotRegister() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        RecyclerView settings = openSettings(activity, false);
        // Clearing events drops those from setup, so logged only sees the bell taps below.
        FlurryAgent.events.clear();

        tapBell(settings, "Vær");
        waitUntil(() -> bell(settings, "Vær") == R.drawable.ic_notifications_off && logged("_DEACTIVATE"));
        // The mute reaches the database, not only the icon.
        assertTrue(topic("t-weather").silent);
        tapBell(settings, "Vær");
        waitUntil(() -> bell(settings, "Vær") == R.drawable.ic_notifications_on && logged("_ACTIVATE"));
        // Muting and unmuting never touch the subscription checkbox.
        assertTrue(checked(settings, "Vær"));

        NewsBackendStandIn backend = AppRunner.backend();
        int before = backend.registrations.size();
        activity[0].onBackPressed();
        // settle lets any pending registration go out, so the unchanged count shows that a mute
        // followed by an unmute leaves nothing to register.
        AppRunner.settle();
        assertEquals(before, backend.registrations.size());
    }

    @Test
    public void notificationsOffSendTheBellToTheSystemSettings() throws Exception {
        NotificationManager manager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are disabled before settings open, so the screen shows its snackbar at
        // once.
        shadowOf(manager).setNotificationsEnabled(false);
        MainActivity[] activity = new MainActivity[1];
        RecyclerView settings = openSettings(activity, false);

        // The app's notifications are off: a snackbar says so, its action and the bell open the app's settings
        TextView snackbar = activity[0].findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity[0].getString(R.string.snakbar_notifications_disabled_message), snackbar.getText().toString());
        activity[0].findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // bell's own intent.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity[0]).getNextStartedActivity().getAction());
        tapBell(settings, "Sport");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity[0]).getNextStartedActivity().getAction());

        // The topic's channel is off: the bell opens that channel's settings
        shadowOf(manager).setNotificationsEnabled(true);
        // The channel id equals the topic id. With notifications back on, importance NONE on that
        // channel marks just this topic as off, and the call would fail on a null channel if none
        // had been created.
        manager.getNotificationChannel("t-sport").setImportance(NotificationManager.IMPORTANCE_NONE);
        tapBell(settings, "Sport");
        Intent intent = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals("t-sport", intent.getStringExtra("android.provider.extra.CHANNEL_ID"));
        AppRunner.settle();
        // Opening the channel settings leaves the topic unmuted and the bell on.
        assertFalse(topic("t-sport").silent);
        assertEquals(R.drawable.ic_notifications_on, bell(settings, "Sport"));
    }
}
