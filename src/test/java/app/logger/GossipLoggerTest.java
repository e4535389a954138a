/*
 * Points the app's secondary key at a value the backend rejects and starts the app. It then waits
 * for the resulting send failure to appear as a Crashlytics exception.
 */
package app.logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import no.pririno.newsapp.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** A log the backend refuses (logging key not known there) goes to Crashlytics. */
@RunWith(RobolectricTestRunner.class)
public class GossipLoggerTest {

    @BeforeClass
    public static void refusedKey() throws Exception {
        AppRunner.backend();
        // Set before the test starts the app, so the started app sends with this key.
        System.setProperty("newsapp.secondaryKey", "revoked-key");
    }

    @AfterClass
    public static void knownKey() {
        System.clearProperty("newsapp.secondaryKey");
    }

    @Test
    public void failedSendGoesToCrashlytics() throws Exception {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.exceptions.clear();
        AppRunner.start();
        // Polls up to 100 times at 100 ms and stops at the first recorded exception.
        for (int i = 0; i < 100 && crashlytics.exceptions.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(crashlytics.exceptions.toString(), crashlytics.exceptions.stream()
                .anyMatch(e -> String.valueOf(e.getMessage()).contains("unknown x-api-key")));
    }
}
