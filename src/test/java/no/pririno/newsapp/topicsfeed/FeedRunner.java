package no.pririno.newsapp.topicsfeed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.news.data.Topic;
import app.news.data.TopicsDao;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.vaksdalposten.R;

import org.robolectric.RuntimeEnvironment;

/** Starts the app on its feed tab and reads the rows shown, for the feed and topic settings tests. */
final class FeedRunner {

    private FeedRunner() {
    }

    static TopicsDao topics() {
        AmediaApplication app = (AmediaApplication) RuntimeEnvironment.getApplication();
        // Reads through the app's own database, so the tests see what the app stored.
        return ((AppComponent) app.component.getValue()).databaseProvider.get().topicsDao();
    }

    /** Stores the topics with the given subscribed and silent flags, as the user left them. */
    static void store(Topic... topics) throws InterruptedException {
        AppRunner.store(topics);
    }

    static Topic topic(String id) throws InterruptedException {
        // Blocks the test thread until the suspending lookup returns.
        return (Topic) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> topics().findTopicByKey(id, c));
    }

    /** Starts the app and taps the feed item of the bottom navigation. */
    static MainActivity openFeed() throws Exception {
        MainActivity activity = AppRunner.start();
        AppRunner.find(activity.getWindow().getDecorView(), BottomNavigationView.class)
                .findViewById(R.xml.nav_graph_feed).performClick();
        return activity;
    }

    /** The list of the screen shown in the feed tab, once it shows the wanted row. */
    static RecyclerView list(MainActivity activity, String row) throws InterruptedException {
        // A one-element array lets the lambda hand back the list it found, since a lambda cannot
        // assign to a local variable.
        RecyclerView[] list = new RecyclerView[1];
        // Waits for the row, not only the list: the list is shown before its data arrives. Only a
        // shown list counts, so a hidden tab's list is never picked.
        waitUntil(() -> (list[0] = AppRunner.findShown(activity.findViewById(R.id.nav_host_container),
                RecyclerView.class)) != null && row(list[0], row) != null);
        return list[0];
    }

    /** The shown row with this title (article) or name (topic), or null. */
    static View row(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched; rows scrolled out of view are not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Article rows show their title in titleView and topic rows their name in textView, so
            // one helper serves both lists.
            for (int id : new int[]{R.id.titleView, R.id.textView}) {
                TextView view = child.findViewById(id);
                if (view != null && view.getText().toString().equals(text)) return child;
            }
        }
        return null;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleView);
            // Rows with no title, such as the intro card and the circles row, are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The feed's row of topic circles, or null when the feed shows none. */
    static RecyclerView circles(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            // The circles are a nested list among the feed's rows; the first one found is
            // returned.
            if (feed.getChildAt(i) instanceof RecyclerView) return (RecyclerView) feed.getChildAt(i);
        }
        return null;
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        AppRunner.waitUntil(condition, 150);
    }
}
