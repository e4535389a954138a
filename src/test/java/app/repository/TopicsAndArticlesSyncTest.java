/*
 * Tests topic and article sync against the backend's served data file. The first test reads the
 * file itself to learn the expected order of topics and of t-local's articles, newest first. It
 * then starts the app, subscribes to t-local, opens the feed tab, and waits until the database and
 * the shown resource match. The second test runs each fetch twice around local flag changes and
 * checks that the second pass keeps the flags and the article colours. FailedFetchTest reuses the
 * static helpers.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static no.pririno.newsapp.AppRunner.waitUntil;

import android.view.Menu;

import androidx.lifecycle.LiveData;

import app.di.AppComponent;
import app.network.Resource;
import app.news.data.Article;
import app.news.data.Topic;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import no.pririno.newsapp.AppRunner;
import no.pririno.newsapp.android.AmediaApplication;
import no.pririno.newsapp.android.MainActivity;
import no.pririno.newsapp.repository.database.AppDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Topics and the feed of the subscribed topics come from the backend stand-in and are stored. */
@RunWith(RobolectricTestRunner.class)
public class TopicsAndArticlesSyncTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    static AppComponent component() {
        return (AppComponent) ((AmediaApplication) RuntimeEnvironment.getApplication()).component.getValue();
    }

    @SuppressWarnings("unchecked")
    static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Rethrown as AssertionError so callers need not declare InterruptedException.
            throw new AssertionError(e);
        }
    }

    /** Runs a repository fetch as the app's view models do (it hops to the main thread) and waits for its end. */
    static void fetch(NetworkResource<?, ?> resource) throws InterruptedException {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = (scope, c) -> resource.fetchFromNetwork(c);
        // GlobalScope with an empty context runs the block on Dispatchers.Default. isCompleted
        // turns true after a normal end or after a failure.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        waitUntil(job::isCompleted);
    }

    /** The resource's LiveData (its public getResult; javac in this package also sees the protected one of the same name). */
    @SuppressWarnings("unchecked")
    static <T> LiveData<T> result(NetworkResource<?, ?> resource) throws Exception {
        return (LiveData<T>) NetworkResource.class.getMethod("getResult").invoke(resource);
    }

    static List<String> ids(List<?> items) {
        // Anything that is not a Topic is cast to Article, so any other element type throws
        // ClassCastException.
        return items.stream().map(o -> o instanceof Topic ? ((Topic) o).id : ((Article) o).id).collect(Collectors.toList());
    }

    private static List<Topic> storedTopics() {
        AppDatabase db = component().databaseProvider.get();
        // Reads straight from the DAO, not through the repositories.
        return run((scope, c) -> db.topicsDao().getAllTopics(c));
    }

    private static List<Article> storedArticles(String topicId) {
        AppDatabase db = component().databaseProvider.get();
        return run((scope, c) -> db.articlesDao().findArticlesByTopicIds(new String[]{topicId}, c));
    }

    @Test
    public void myFeedStoresAndShowsTheTopicsAndTheSubscribedFeedTheBackendServed() throws Exception {
        // The path is relative to the working directory the tests run in.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
        List<String> servedTopics = new ArrayList<>();
        data.getAsJsonArray("topics").forEach(t -> servedTopics.add(t.getAsJsonObject().get("id").getAsString()));
        List<JsonObject> local = new ArrayList<>();
        for (JsonElement a : data.getAsJsonArray("articles")) {
            // Keeps only the articles of t-local, the topic subscribed below.
            if (a.getAsJsonObject().get("topic").getAsString().equals("t-local")) local.add(a.getAsJsonObject());
        }
        // Newest first: timestamps 10, 30 and 20 come out as 30, 20, 10.
        local.sort(Comparator.comparingLong((JsonObject a) -> a.get("timestamp").getAsLong()).reversed());
        List<String> servedLocal = local.stream().map(a -> a.get("articleId").getAsString()).collect(Collectors.toList());

        MainActivity activity = AppRunner.start();
        // Compared as lists, so the stored order must also equal the file's order.
        waitUntil(() -> ids(storedTopics()).equals(servedTopics));
        TopicRepository topics = component().topicRepositoryProvider.get();
        run((scope, c) -> topics.updateIsSubscribed("t-local", true, c));

        Menu menu = AppRunner.find(activity.getWindow().getDecorView(), BottomNavigationView.class).getMenu();
        // Clicks the second bottom navigation item, at index 1.
        activity.findViewById(menu.getItem(1).getItemId()).performClick();
        waitUntil(() -> ids(storedArticles("t-local")).equals(servedLocal));

        LiveData<Resource<List<Article>>> shown = result(component().articleRepositoryProvider.get().getNetworkResource());
        // The shown list must also reach SUCCESS with the same ids in the same order.
        waitUntil(() -> shown.getValue().status == Resource.ResourceStatus.SUCCESS && ids(shown.getValue().data).equals(servedLocal));
    }

    @Test
    public void aRefreshKeepsTheSubscribedAndSilentFlagsAndTheArticleColours() throws Exception {
        // Lets the start's own work finish, so it does not interleave with the fetches below.
        AppRunner.settle();
        TopicRepository topics = component().topicRepositoryProvider.get();
        ArticleRepository articles = component().articleRepositoryProvider.get();
        fetch(topics.getTopicsResource());
        run((scope, c) -> topics.updateIsSubscribed("t-local", true, c));
        run((scope, c) -> topics.updateIsSilent("t-local", true, c));
        fetch(articles.getNetworkResource());
        List<Article> first = storedArticles("t-local");

        // The second pass goes over the rows already stored.
        fetch(topics.getTopicsResource());
        fetch(articles.getNetworkResource());

        Topic local = storedTopics().stream().filter(t -> t.id.equals("t-local")).findFirst().get();
        assertTrue(local.subscribed);
        assertTrue(local.silent);
        List<Article> again = storedArticles("t-local");
        // Checks the same ids in the same order, then matching colours position by position.
        assertEquals(ids(first), ids(again));
        for (int i = 0; i < first.size(); i++) {
            assertEquals(first.get(i).color, again.get(i).color);
        }
    }
}
