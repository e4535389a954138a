package no.pririno.newsapp;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import app.config.FlavorBuildConfig;
import app.di.AppComponent;
import app.news.data.Topic;
import app.news.data.TopicsDao;

import backend.NewsBackendStandIn;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/** Starts the app as its host does, against the backend stand-in, for the start command and the tests. */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * The backend stand-in, started once, accepting the app's configured keys; the app's URLs are
     * pointed at it. Call it before the application is created (in @BeforeClass).
     */
    public static NewsBackendStandIn backend() throws Exception {
        FlavorBuildConfig config = new FlavorBuildConfig();
        NewsBackendStandIn backend = NewsBackendStandIn.start(config.primaryKey(), config.secondaryKey(), config.tertiaryKey());
        // The API base keeps its trailing slash, while the web URLs get a path.
        System.setProperty("newsapp.apiUrl", backend.front + "/");
        System.setProperty("newsapp.frontUrl", backend.front + "/web/front");
        System.setProperty("newsapp.sportUrl", backend.sport + "/web/sport");
        return backend;
    }

    /** Starts MainActivity (the application is created by Robolectric from the manifest). */
    public static MainActivity start() throws Exception {
        // Sets the URL properties before Robolectric creates the application and the activity.
        backend();
        // setup() takes the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Stores the topics in the app's database with their subscribed and silent flags, as the user left them. */
    public static void store(Topic... topics) throws InterruptedException {
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        TopicsDao dao = ((AppComponent) app.component.getValue()).databaseProvider.get().topicsDao();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(topics, c));
    }

    /** Lets background work (network, database) finish and the main looper run what it posted. */
    public static void settle() throws InterruptedException {
        // A fixed 20 rounds of 100 ms, about two seconds, whether or not the work is already done.
        // The last idle runs what was posted during the final sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for at most the given tenths of a second, then asserts it. */
    public static void waitUntil(BooleanSupplier done, int tenths) throws InterruptedException {
        // The condition is checked before each round. With 100 tenths it waits at most ten
        // seconds; with 0 it is checked once and asserted.
        for (int i = 0; i < tenths && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** {@link #waitUntil(BooleanSupplier, int)} for at most ten seconds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        waitUntil(done, 100);
    }

    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, false);
    }

    /** The first view of the type that is shown (it and its parents visible). */
    public static <T extends View> T findShown(View root, Class<T> type) {
        return find(root, type, true);
    }

    private static <T extends View> T find(View view, Class<T> type, boolean shown) {
        // A view that is not VISIBLE hides its whole subtree, so a match found in shown mode has
        // every ancestor visible.
        if (shown && view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first in child order, so the first match in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, shown);
                if (found != null) return found;
            }
        }
        return null;
    }
}
