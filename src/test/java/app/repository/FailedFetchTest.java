/*
 * Checks that when the backend refuses fetches, the topic and article resources keep what the
 * database holds. Rows are inserted first, and each resource's LiveData is observed until it
 * reports success. A network fetch then runs; it must log its error id to Flurry and end with an
 * ERROR resource whose data is still the stored rows.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import app.network.Resource;
import app.news.data.Article;
import app.news.data.Topic;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.repository.database.AppDatabase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend refuses the fetches (the app sends a key it does not know). */
@RunWith(RobolectricTestRunner.class)
public class FailedFetchTest {

    @BeforeClass
    public static void refusedKey() throws Exception {
        AppRunner.backend();
        // Set before the fetches run, so they send this refused key.
        System.setProperty("newsapp.tertiaryKey", "refused-key");
    }

    @AfterClass
    public static void restoreKey() {
        System.clearProperty("newsapp.tertiaryKey");
    }

    private static Resource<?> failedFetch(NetworkResource<?, ?> resource, String errorId) throws Exception {
        List<Object> seen = new ArrayList<>();
        // Records every value the LiveData emits, in order.
        Observer<Object> observer = seen::add;
        TopicsAndArticlesSyncTest.result(resource).observeForever(observer);
        // Waiting for a first SUCCESS means the ERROR checked later can only come from the fetch
        // below.
        AppRunner.waitUntil(() -> seen.stream().anyMatch(r -> ((Resource<?>) r).status == Resource.ResourceStatus.SUCCESS));
        // Cleared at this point, so any matched Flurry error comes from this fetch.
        FlurryAgent.errors.clear();

        TopicsAndArticlesSyncTest.fetch(resource);

        // observeForever has no lifecycle to end it, so the observer is removed here before the
        // next resource is tried.
        TopicsAndArticlesSyncTest.result(resource).removeObserver(observer);
        assertTrue(FlurryAgent.errors.stream().anyMatch(e -> e.id.equals(errorId)));
        // The last value emitted is taken as the fetch's outcome.
        Resource<?> last = (Resource<?>) seen.get(seen.size() - 1);
        assertEquals(Resource.ResourceStatus.ERROR, last.status);
        return last;
    }

    @Test
    public void aFailedFetchKeepsTheStoredDataGivesAnErrorAndLogsIt() throws Exception {
        AppRunner.settle();
        AppDatabase db = TopicsAndArticlesSyncTest.component().databaseProvider.get();
        TopicsAndArticlesSyncTest.run((scope, c) -> db.topicsDao().insert(
                new Topic[]{new Topic("t-local", "Lokalt", null, "vaksdalposten", true, false)}, c));
        // The seventh Article argument is color, set to 7 so it can be checked after the failed
        // fetch.
        TopicsAndArticlesSyncTest.run((scope, c) -> db.articlesDao().insert(
                new Article[]{new Article("a2", "Council", 1L, "vaksdalposten", "vaksdalposten", null, 7, "http://x/a2", false, 1, "t-local")}, c));

        Resource<?> topics = failedFetch(
                TopicsAndArticlesSyncTest.component().topicRepositoryProvider.get().getTopicsResource(), "ERROR_FETCH-TOPICS-FROM-WEB");
        assertEquals(List.of("t-local"), TopicsAndArticlesSyncTest.ids((List<?>) topics.data));

        Resource<?> articles = failedFetch(
                TopicsAndArticlesSyncTest.component().articleRepositoryProvider.get().getNetworkResource(), "ERROR_FETCH-ARTICLES-BY-TOPICS-FROM-WEB");
        assertEquals(List.of("a2"), TopicsAndArticlesSyncTest.ids((List<?>) articles.data));
        List<Article> stored = TopicsAndArticlesSyncTest.run((scope, c) -> db.articlesDao().findArticlesByIds(new String[]{"a2"}, c));
        // The stored colour is still 7, so the failed fetch wrote nothing over it.
        assertEquals(7, stored.get(0).color);
    }
}
