/*
 * Runs the app with is_subscription_topics_active fetched as false. It checks the flag's effect on
 * the screens, and that keys absent from the fetch still read their XML defaults.
 */
package app.config2;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.vaksdalposten.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A fetched value, activated when the app starts, changes the screens; other keys keep the XML defaults. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigSetupTest {

    @BeforeClass
    public static void fetched() throws Exception {
        AppRunner.backend();
        // This must happen before a test starts the app; only this one key is in the fetched map.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap("is_subscription_topics_active", "false"));
    }

    @AfterClass
    public static void restoreDefault() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Sets the flag back to true and activates it, so test classes that use the same singleton
        // later see it on.
        config.setFetchedValues(Collections.singletonMap("is_subscription_topics_active", "true"));
        config.activate();
    }

    @Test
    public void fetchedFlagOffRemovesTopicCirclesAndWebPageBridge() throws Exception {
        MainActivity activity = AppRunner.start();
        View root = activity.getWindow().getDecorView();
        // getJavascriptInterface gives null when nothing was added under that name.
        assertNull(shadowOf(AppRunner.findShown(root, WebView.class)).getJavascriptInterface("pushapp"));

        AppRunner.find(root, BottomNavigationView.class).findViewById(R.xml.nav_graph_feed).performClick();
        AppRunner.settle();
        RecyclerView feed = AppRunner.findShown(root, RecyclerView.class);
        // Measuring and laying out at an exact 1080x1920 makes the list bind its visible rows, so
        // the child checks below see real rows.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        assertTrue(feed.getChildCount() > 0);
        for (int i = 0; i < feed.getChildCount(); i++) {
            // No row may itself be a nested RecyclerView.
            assertFalse(feed.getChildAt(i) instanceof RecyclerView);
        }
    }

    @Test
    public void keysNotFetchedKeepTheDefaultsOfTheXmlResource() {
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        RemoteConfigSetup setup = ((AppComponent) app.component.getValue()).remoteConfigSetupProvider.get();
        // The fetched false wins over the XML for this key; the keys read after it were not
        // fetched.
        assertFalse(setup.loadBooleanFromRemoteConfig("is_subscription_topics_active"));
        assertTrue(setup.loadBooleanFromRemoteConfig("show_subscribe_to_topic_dialog"));
        assertFalse(setup.loadBooleanFromRemoteConfig("is_tab_varslingssenteret_enabled"));
        // The same default read raw as a string is the text false.
        assertEquals("false", setup.remoteConfig.getString("is_tab_varslingssenteret_enabled"));
        assertEquals(10000L, setup.remoteConfig.getLong("subscribe_to_topic_dialog_duration"));
    }
}
