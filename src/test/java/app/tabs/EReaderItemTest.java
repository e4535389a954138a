/*
 * Drives the bottom-navigation e-reader item against Robolectric's package manager. With the
 * reader installed it is launched in a new task; without it, an install dialog's button opens the
 * store. With no store app either, the button shows a toast and logs an error. install registers a
 * bare activity with an intent filter so intent resolution can find it, launcher builds the
 * MAIN/LAUNCHER filter, and tapReader starts the app, taps the item and returns the dialog under a
 * fragment tag. activity and app are static so EReaderChooserTest can share the helpers and read
 * started intents.
 */
package app.tabs;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.flurry.android.FlurryAgent;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.MainActivity;
import no.vaksdalposten.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-reader item with the one configured reader (FlavorBuildConfig.eReaderPackages()): launch, or install dialog and store. */
@RunWith(RobolectricTestRunner.class)
public class EReaderItemTest {
    static final String READER = "no.vaksdalposten.ereader";
    /**
     * Both are set anew by each tapReader call; tests read the intents started after the tap
     * through app.
     */
    static MainActivity activity;
    static ShadowApplication app;

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    /** Installs an app whose activity takes the filter's intents. */
    static void install(String pkg, IntentFilter filter) throws Exception {
        // The activity is registered before its filter is attached, since the filter belongs to
        // that component; the ".Main" class needs no code behind it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static IntentFilter launcher() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    /** Starts the app and taps its e-reader item; returns the dialog shown under the tag, if any. */
    static AlertDialog tapReader(String dialogTag) throws Exception {
        activity = AppRunner.start();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // With this on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, which is how the no-store case reaches its error path.
        app.checkActivities(true);
        BottomNavigationView nav = AppRunner.find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        nav.findViewById(R.id.navigation_news_reader).performClick();
        AppRunner.settle();
        // the item opens something else: the tab shown stays
        assertEquals(R.xml.nav_graph_home, nav.getSelectedItemId());
        // Null when no fragment carries the tag, as when an installed reader is launched directly
        // without a dialog.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    @Test
    public void readerNotInstalledShowsInstallDialogWhoseButtonOpensTheStore() throws Exception {
        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("https");
        install("com.android.vending", store);
        AlertDialog dialog = tapReader("install_info_dialog");
        assertTrue(dialog.isShowing());
        // Nothing is started until the dialog's positive button is pressed.
        assertNull(app.getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        Intent started = app.getNextStartedActivity();
        assertEquals("com.android.vending", started.getPackage());
        // The store intent is pinned to the vending package and carries the details URL with the
        // reader's package id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + READER), started.getData());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void installButtonWithoutStoreAppToastsAndLogsTheError() throws Exception {
        AlertDialog dialog = tapReader("install_info_dialog");
        // Cleared after the tap, so only errors from the button press are checked.
        FlurryAgent.errors.clear();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertNull(app.getNextStartedActivity());
        assertEquals(activity.getString(R.string.google_play_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(FlurryAgent.errors.stream().anyMatch(e -> e.id.equals("ERROR_GOOGLE_PLAY_NOT_INSTALLED")));
    }

    @Test
    public void installedReaderIsLaunched() throws Exception {
        install(READER, launcher());
        // With the reader installed, no install dialog is shown, so tapReader returns null.
        assertNull(tapReader("install_info_dialog"));
        Intent started = app.getNextStartedActivity();
        assertEquals(READER, started.getComponent().getPackageName());
        // Masks the flags so only NEW_TASK is checked, whatever other flags the launch intent
        // carries.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
