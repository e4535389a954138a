/*
 * Exercises the Room topics and articles DAOs against a fresh in-memory database for each test.
 * Every DAO call is a suspend function, so the run helper drives it to completion with runBlocking
 * and casts the result to whatever the caller assigns. The single test checks two things. Setting
 * the subscribed or silent flag changes only that column. Inserting a row again under the same key
 * refreshes its other fields but keeps the stored flags and the stored article colour.
 */
package no.pririno.newsapp.repository.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import java.util.List;

import app.news.data.Article;
import app.news.data.ArticlesDao;
import app.news.data.Topic;
import app.news.data.TopicsDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        // An in-memory database keeps nothing between tests, and allowMainThreadQueries lifts
        // Room's main-thread check for blocking calls made from the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void tearDown() {
        // Closing after each test releases the in-memory database, so the next setUp starts from
        // an empty one.
        db.close();
    }

    /**
     * The unchecked cast is where T gets chosen: the caller's assignment target (a List<Topic>, a
     * Topic and so on) fixes it. A wrong target fails only at that assignment, with a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T run(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * The source and the null third field are fixed, so tests vary only the id, the name and the
     * two flags.
     */
    private static Topic topic(String id, String name, boolean subscribed, boolean silent) {
        return new Topic(id, name, null, "source", subscribed, silent);
    }

    /**
     * Every article gets time 1000, a URL built from its id and topic id "t1". That is why the
     * topic query at the end finds both a1 and a2.
     */
    private static Article article(String id, String title, int color) {
        return new Article(id, title, 1000L, "source", "publication", null, color, "http://x/" + id, false, 1, "t1");
    }

    @Test
    public void topicsAndArticlesAreReadBackAndFlagsChangeOnlyTheirColumn() throws Exception {
        TopicsDao topics = db.topicsDao();
        // Both topics start unsubscribed and not silent, so any flag seen later comes from the
        // update calls.
        run((scope, c) -> topics.insert(new Topic[]{topic("t1", "One", false, false), topic("t2", "Two", false, false)}, c));
        List<Topic> all = run((scope, c) -> topics.getAllTopics(c));
        assertEquals(2, all.size());

        run((scope, c) -> topics.updateSubscribed("t1", true, c));
        Topic t1 = run((scope, c) -> topics.findTopicByKey("t1", c));
        assertTrue(t1.subscribed);
        assertFalse(t1.silent);

        // updateNotified sets the silent column. The checks that follow show the earlier
        // subscribed flag is kept and that t2 is untouched.
        run((scope, c) -> topics.updateNotified("t1", true, c));
        t1 = run((scope, c) -> topics.findTopicByKey("t1", c));
        assertTrue(t1.subscribed);
        assertTrue(t1.silent);
        Topic t2 = run((scope, c) -> topics.findTopicByKey("t2", c));
        assertFalse(t2.subscribed);
        assertFalse(t2.silent);

        // A refresh from the backend keeps the stored flags
        run((scope, c) -> topics.insert(new Topic[]{topic("t1", "One again", false, false)}, c));
        t1 = run((scope, c) -> topics.findTopicByKey("t1", c));
        assertEquals("One again", t1.name);
        assertTrue(t1.subscribed);
        assertTrue(t1.silent);

        ArticlesDao articles = db.articlesDao();
        run((scope, c) -> articles.insert(new Article[]{article("a1", "First", 5), article("a2", "Second", 6)}, c));
        // A refresh keeps the stored colour
        run((scope, c) -> articles.insert(new Article[]{article("a1", "First again", 9)}, c));
        // Only a1 is asked for, so one row comes back although a2 exists. It carries the refreshed
        // title but colour 5 from the first insert, not 9.
        List<Article> found = run((scope, c) -> articles.findArticlesByIds(new String[]{"a1"}, c));
        assertEquals(1, found.size());
        assertEquals("First again", found.get(0).title);
        assertEquals(5, found.get(0).color);
        List<Article> byTopic = run((scope, c) -> articles.findArticlesByTopicIds(new String[]{"t1"}, c));
        assertEquals(2, byTopic.size());
    }
}
