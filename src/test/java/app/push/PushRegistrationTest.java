/*
 * Drives the push registration flows: the app's start, a new token given to the messaging service,
 * a restart with a stored token, and leaving topic settings. Each test takes the backend's
 * registration count first, waits for it to grow, and reads the body at the old count as the new
 * registration. Tokens and the instance id are also checked in the app's SharedPreferences.
 * registeredOnStart lets the start registration finish, so later counts begin from a quiet
 * baseline.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static no.pririno.newsapp.AppRunner.waitUntil;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.news.data.Topic;
import app.tabs.NewsNavigator;

import backend.NewsBackendStandIn;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.fcm.AmediaFirebaseMessagingService;
import no.vaksdalposten.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token is registered with the backend stand-in on start, on a new token and after topic settings. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    /**
     * Started once and shared; its registrations list keeps growing across every test in the
     * class.
     */
    private static NewsBackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppRunner.backend();
    }

    static AppComponent component() {
        return (AppComponent) ((AmediaApplication) RuntimeEnvironment.getApplication()).component.getValue();
    }

    /**
     * index is a position in the backend's list of raw request bodies.
     */
    private static JsonObject registration(int index) {
        return JsonParser.parseString(backend.registrations.get(index)).getAsJsonObject();
    }

    /**
     * Returns the ids in the order the request lists them.
     */
    private static List<String> topicIds(JsonObject registration) {
        List<String> ids = new ArrayList<>();
        for (JsonElement topic : registration.getAsJsonArray("pushSubscriptionTopics")) {
            ids.add(topic.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** Lets the registration that the app's start began reach the stand-in; the count after it. */
    private static int registeredOnStart(int before) throws InterruptedException {
        // Waits for one more registration, then settles so that other work begun by the start is
        // done before counting.
        waitUntil(() -> backend.registrations.size() > before);
        AppRunner.settle();
        return backend.registrations.size();
    }

    private static SharedPreferences prefs() {
        // These are the preferences where the app keeps its identifiers, under the keys fcm_token
        // and instance_id.
        return component().appIdentifiersProvider.get().getPreferences();
    }

    @Test
    public void startRegistersTheInstanceIdTokenWithTheSubscribedNonSilentTopics() throws Exception {
        int before = backend.registrations.size();
        // Java calls the suspend insert by passing runBlocking's continuation c as its last
        // argument. The fifth and sixth Topic arguments are the subscribed and silent flags.
        // t-local is subscribed and not silent, t-sport is subscribed but silent, and t-culture is
        // not subscribed.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> component().databaseProvider.get().topicsDao().insert(new Topic[]{
                new Topic("t-local", "Lokalt", null, "vaksdalposten", true, false),
                new Topic("t-sport", "Sport", null, "vaksdalposten", true, true),
                new Topic("t-culture", "Kultur", null, "vaksdalposten", false, false)}, c));

        AppRunner.start();

        // Exactly one registration comes from the start.
        assertEquals(before + 1, registeredOnStart(before));
        InstanceIdResult instance = FirebaseInstanceId.getInstance().getInstanceId().getResult();
        JsonObject registration = registration(before);
        // The token sent is the one the instance-id task gave, and it is also stored as fcm_token.
        assertEquals(instance.getToken(), registration.get("registrationId").getAsString());
        assertEquals(instance.getToken(), prefs().getString("fcm_token", null));
        assertEquals(instance.getId(), prefs().getString("instance_id", null));
        // Unlike Flurry's combined 1.0 (1), the registration keeps the version and the build
        // apart.
        assertEquals("1.0", registration.get("appVersion").getAsString());
        assertEquals("1", registration.get("appBuild").getAsString());
        assertEquals("Android", registration.get("deviceSystemName").getAsString());
        // Only t-local is listed; the silent topic and the unsubscribed topic are left out.
        assertEquals(List.of("t-local"), topicIds(registration));
    }

    @Test
    public void onNewTokenStoresAndRegistersTheNewToken() throws Exception {
        // This baseline is taken after the start registration, so the next registration can only
        // come from onNewToken.
        int before = registeredOnStart(backend.registrations.size());

        // Builds and creates the service through Robolectric, then calls onNewToken directly.
        Robolectric.buildService(AmediaFirebaseMessagingService.class).create().get().onNewToken("token-2");
        waitUntil(() -> backend.registrations.size() > before);

        assertEquals("token-2", registration(before).get("registrationId").getAsString());
        assertEquals("token-2", prefs().getString("fcm_token", null));
    }

    @Test
    public void theNextStartRegistersTheStoredTokenWithoutFetchingOne() throws Exception {
        int before = registeredOnStart(backend.registrations.size());
        // commit writes synchronously, so the onCreate below reads the stored token.
        prefs().edit().putString("fcm_token", "stored-token").commit();

        // Running the application's onCreate again acts as the next start.
        RuntimeEnvironment.getApplication().onCreate();
        waitUntil(() -> backend.registrations.size() > before);

        AppRunner.settle();
        // After settling there is still exactly one new registration, so only the stored token was
        // sent.
        assertEquals(before + 1, backend.registrations.size());
        assertEquals("stored-token", registration(before).get("registrationId").getAsString());
    }

    @Test
    public void leavingTopicSettingsRegistersAgainOnlyAfterAChange() throws Exception {
        int start = backend.registrations.size();
        MainActivity activity = AppRunner.start();
        NewsNavigator navigator = component().newsNavigatorProvider.get();
        int before = registeredOnStart(start);

        // A visit that changes nothing must not register.
        navigator.openTopicSettings();
        AppRunner.settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRunner.settle();
        assertEquals(before, backend.registrations.size());

        navigator.openTopicSettings();
        AppRunner.settle();
        // The settings screen is the primary fragment of the selected tab's nav host.
        Fragment settings = navigator.selectedNavHostFragment.getValue().getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = AppRunner.find(settings.requireView(), RecyclerView.class);
        // Only rows laid out as children are searched; the row titled Lokalt is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().equals("Lokalt")) row.performClick();
        }
        AppRunner.settle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Leaving after the change sends a registration, and that registration lists t-local.
        waitUntil(() -> backend.registrations.size() > before);

        assertEquals(List.of("t-local"), topicIds(registration(before)));
    }
}
