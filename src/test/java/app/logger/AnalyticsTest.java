/*
 * Starts the app against the test backend and checks how a logged event or error is shaped for
 * each sink. The sinks are Flurry events and errors, Firebase events, Crashlytics log lines, and
 * the JSON bodies the backend receives. Each sink records into lists that outlive a single test,
 * so the @Before method empties all of them. received() then polls the backend's list for a
 * matching event id.
 */
package app.logger;

import android.os.Build;
import android.os.Bundle;

import app.di.AppComponent;

import backend.NewsBackendStandIn;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.api.logging.LogExtras;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The started app's events and errors reach Flurry, Firebase, Crashlytics and the backend. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The backend is started once per class and shared by every test.
     */
    static NewsBackendStandIn backend;
    FirebaseAnalytics firebase;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppRunner.backend();
    }

    @Before
    public void clear() {
        // Each sink is a shared instance, so without clearing, a test could match an event left
        // over from an earlier one.
        firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        firebase.loggedEvents.clear();
        FlurryAgent.events.clear();
        FlurryAgent.errors.clear();
        FirebaseCrashlytics.getInstance().logs.clear();
        backend.events.clear();
    }

    static Analytics analytics() {
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        // The component is built lazily on the first getValue; its provider gives the app's
        // Analytics.
        return ((AppComponent) app.component.getValue()).analyticsProvider.get();
    }

    /** The JSON the backend's logging endpoint received for the event id, waiting up to 10 s. */
    static JsonObject received(String eventId) throws InterruptedException {
        // 100 tries spaced 100 ms apart bound the wait to about 10 s.
        for (int i = 0; i < 100; i++) {
            // toArray copies the list so the backend can keep appending while this loop reads it.
            for (String body : backend.events.toArray(new String[0])) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                // The first body whose eventDetails.eventId equals the argument wins, so a
                // repeated event returns the one earliest in the list.
                if (json.getAsJsonObject("eventDetails").get("eventId").getAsString().equals(eventId)) return json;
            }
            Thread.sleep(100);
        }
        // The message lists every body received, to show what arrived instead.
        throw new AssertionError("backend got no " + eventId + " in " + backend.events);
    }

    @Test
    public void eventAndErrorOfTheStartedAppReachAllClients() throws Exception {
        AppRunner.start();
        String opened = "SYSTEM_APP-OPENED-IN-FOREGROUND";
        // Flurry keeps the id with its hyphens, while Firebase gets them as underscores.
        assertTrue(FlurryAgent.events.stream().anyMatch(e -> e.id.equals(opened)));
        assertTrue(firebase.loggedEvents.stream().anyMatch(e -> e.name.equals("SYSTEM_APP_OPENED_IN_FOREGROUND")));
        JsonObject json = received(opened);
        assertEquals(opened, json.get("eventName").getAsString());
        assertEquals("EVENT", json.get("type").getAsString());
        assertEquals("Vaksdalposten", json.get("publication").getAsString());
        assertEquals("Android", json.get("source").getAsString());
        JsonObject details = json.getAsJsonObject("eventDetails");
        assertEquals("1.0", details.get("appVersion").getAsString());
        assertEquals("SYSTEM", details.get("actor").getAsString());
        // Only the presence of these keys is checked, not their values.
        assertTrue(details.has("subscribed_topics_count") && details.has("instanceId"));

        analytics().logError("ERROR_FETCH-TOPICS", new IllegalStateException("offline"));
        // The Crashlytics line is the text Error, the id, then the exception's toString.
        assertTrue(FirebaseCrashlytics.getInstance().logs.contains("Error: ERROR_FETCH-TOPICS: java.lang.IllegalStateException: offline"));
        assertTrue(FlurryAgent.errors.stream().anyMatch(e -> e.id.equals("ERROR_FETCH-TOPICS") && e.message.equals("offline")));
        // Errors are not sent to Firebase Analytics as events.
        assertFalse(firebase.loggedEvents.stream().anyMatch(e -> e.name.startsWith("ERROR")));
        // The backend still gets the error, marked with type ERROR instead of EVENT.
        assertEquals("ERROR", received("ERROR_FETCH-TOPICS").get("type").getAsString());
    }

    @Test
    public void flurryAndFirebaseGetNamesAndParametersReshaped() throws Exception {
        Map<String, String> extras = new LinkedHashMap<>();
        // Eight extras, k1 to k8, so that any cap on the number of parameters shows.
        for (int i = 1; i <= 8; i++) extras.put("k" + i, "v" + i);
        // This id is longer than 40 characters, Firebase's limit for event names.
        String id = "USER_TAP-A-VERY-LONG-ELEMENT-NAME-PAST-FORTY-CHARACTERS";
        analytics().logEvent(id, new LogExtras(null, null, null, null, null, null, null, extras));

        Map<String, String> flurry = FlurryAgent.events.stream().filter(e -> e.id.equals(id)).findFirst().get().params;
        // Flurry gets ten parameters in all: device fields trimmed or merged, plus extras starting
        // at k1, with k8 cut.
        assertEquals(10, flurry.size());
        // appVersion carries the build as well: version 1.0 and build 1 give 1.0 (1).
        assertEquals("1.0 (1)", flurry.get("appVersion"));
        assertEquals(Build.VERSION.RELEASE, flurry.get("deviceSystemVersion"));
        assertFalse(flurry.get("deviceModelName").contains("("));
        for (String dropped : new String[]{"appBuild", "deviceModel", "deviceSystemName", "bundleId", "publication", "k8"}) {
            assertFalse(dropped, flurry.containsKey(dropped));
        }
        assertTrue(flurry.containsKey("k1"));

        Bundle params = firebase.loggedEvents.stream()
                .filter(e -> e.name.equals("USER_TAP_A_VERY_LONG_ELEMENT_NAME_PAST_F")).findFirst().get().params;
        // Firebase keeps k8, so the parameter cut applies only to Flurry.
        assertEquals("v8", params.getString("k8"));
        assertEquals("Android", params.getString("deviceSystemName"));
        // Unlike Flurry's bare release string, Firebase's deviceSystemVersion contains the text
        // (Android.
        assertTrue(params.getString("deviceSystemVersion").contains("(Android"));
    }

    @Test
    public void sessionStartAndEndEventsSetTheSessionTime() throws Exception {
        Analytics analytics = analytics();
        // The foreground event starts the session that the in-session event is measured from.
        analytics.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND");
        analytics.logEvent("SYSTEM_IN-SESSION");
        long session = received("SYSTEM_IN-SESSION").get("sessionTime").getAsLong();
        // The two events are logged back to back, so the session time is below 1000.
        assertTrue(session >= 0 && session < 1000);

        analytics.logEvent("SYSTEM_APP-ENTERED-BACKGROUND");
        analytics.logEvent("SYSTEM_WHILE-IN-BACKGROUND");
        JsonObject away = received("SYSTEM_WHILE-IN-BACKGROUND");
        // the session ended: its time is counted from 0 again
        assertTrue(Math.abs(away.get("timestamp").getAsLong() - away.get("sessionTime").getAsLong()) < 1000);
    }
}
