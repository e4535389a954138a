/*
 * Has the backend refuse the push registration. It checks that the app logs ERROR_FCM_INIT_FAILED
 * to Flurry while the backend's stored registrations stay unchanged.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import backend.NewsBackendStandIn;

import com.flurry.android.FlurryAgent;

import no.pririno.newsapp.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend refuses the registration (the app sends a key it does not know). */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationErrorTest {
    private static NewsBackendStandIn backend;

    @BeforeClass
    public static void refusedKey() throws Exception {
        backend = AppRunner.backend();
        // Set before any test runs, so the registration begun by the app's start sends this key.
        System.setProperty("newsapp.primaryKey", "refused-key");
    }

    @AfterClass
    public static void restoreKey() {
        System.clearProperty("newsapp.primaryKey");
    }

    @Test
    public void aRefusedRegistrationIsLoggedAsFcmInitFailed() throws Exception {
        FlurryAgent.errors.clear();
        // Counted before the wait, so an accepted registration would show up as a larger count.
        int before = backend.registrations.size();

        AppRunner.waitUntil(() -> FlurryAgent.errors.stream().anyMatch(e -> e.id.equals("ERROR_FCM_INIT_FAILED")));

        assertEquals(before, backend.registrations.size());
    }
}
