/*
 * Checks that when two e-reader packages are configured, tapping the e-reader item opens a list
 * dialog naming both, and that picking an entry launches that package. The class setup starts the
 * backend and sets the package property before any test creates the app. The teardown clears it,
 * so later test classes fall back to the single reader. Installing, tapping and reading started
 * intents all go through EReaderItemTest's static helpers and state.
 */
package app.tabs;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import no.pririno.newsapp.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The e-reader item with several readers configured (newsapp.eReaderPackages, read when the app is created). */
@RunWith(RobolectricTestRunner.class)
public class EReaderChooserTest {
    static final String READER = EReaderItemTest.READER;
    static final String OTHER = "no.amedia.ereader";

    @BeforeClass
    public static void readers() throws Exception {
        AppRunner.backend();
        // The test expects OTHER at list position 1, so the order in this property is part of what
        // it checks.
        System.setProperty("newsapp.eReaderPackages", READER + "," + OTHER);
    }

    @AfterClass
    public static void oneReader() {
        System.clearProperty("newsapp.eReaderPackages");
    }

    @Test
    public void severalReadersShowChooserThatOpensThePickedOne() throws Exception {
        // Only OTHER gets a launcher activity here, yet the chooser is expected to list both
        // configured readers.
        EReaderItemTest.install(OTHER, EReaderItemTest.launcher());
        AlertDialog chooser = EReaderItemTest.tapReader("list_dialog");
        ListView list = chooser.getListView();
        ListAdapter items = list.getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Vaksdalposten", items.getItem(0).toString());
        assertEquals("Amedia", items.getItem(1).toString());

        // Clicks position 1 (id 1) with no view; the launch is run by the main looper, so settle
        // comes before reading the started intent.
        list.performItemClick(null, 1, 1);
        AppRunner.settle();
        Intent started = EReaderItemTest.app.getNextStartedActivity();
        assertEquals(OTHER, started.getComponent().getPackageName());
    }
}
