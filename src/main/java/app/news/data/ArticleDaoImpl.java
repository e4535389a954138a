/*
 * Stores Article objects in the articles table for Room, as the ArticlesDao implementation. Writes
 * go through two statement adapters built in the constructor, one that inserts with
 * conflict-ignore and one that updates by id; each write method runs inside a transaction. Reads
 * build an IN (...) query from a string array with inQuery, and readArticles maps the rows back to
 * Articles by column name. findOnce releases its pooled query after one read, while the LiveData
 * read keeps its query for each re-run that changes to articles trigger.
 */
package app.news.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ArticleDaoImpl extends ArticlesDao {
    public final RoomDatabase database;
    /**
     * Used by insertAll; its statement skips conflicting rows.
     */
    public final EntityInsertionAdapter<Article> insertionAdapter;
    /**
     * Used by update; it binds the id twice, for SET and for WHERE.
     */
    public final EntityDeletionOrUpdateAdapter<Article> updateAdapter;

    /**
     * Each call runs in one transaction: insertionAdapter writes all rows, and only after setTransactionSuccessful()
     * marks success does endTransaction() commit.
     */
    @Override
    public List<Long> insertAll(Article... articles) {
        // Room rejects this blocking call when it is made inside a suspending withTransaction
        // block.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns one row id per article, in input order; a row skipped by OR IGNORE gives -1,
            // so [existing, new] yields [-1, newRowId].
            List<Long> insertionIdList = insertionAdapter.insertAndReturnIdsList(articles);
            database.setTransactionSuccessful();
            return insertionIdList;
        } finally {
            database.endTransaction();
        }
    }

    public ArticleDaoImpl(RoomDatabase db) {
        database = db;
        insertionAdapter = new EntityInsertionAdapter<Article>(db) {
            @Override
            public String createQuery() {
                // OR IGNORE: an article whose insert hits a constraint conflict is skipped, and
                // the stored row keeps its old values, color included; only update() overwrites.
                return "INSERT OR IGNORE INTO `articles` (`id`,`title`,`timestamp`,`source`,`publication`,`imageUrl`,`color`,`articleUrl`,`premium`,`numberOfTopics`,`topicId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Article value) {
                // Parameters 1 to 11 follow the column list above; given Article's constructor,
                // only imageUrl can reach bindNull.
                String id = value.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String title = value.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                statement.bindLong(3, value.timestamp);
                String source = value.source;
                if (source == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, source);
                }
                String publication = value.publication;
                if (publication == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, publication);
                }
                String imageUrl = value.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, imageUrl);
                }
                statement.bindLong(7, value.color);
                String articleUrl = value.articleUrl;
                if (articleUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, articleUrl);
                }
                // Booleans are stored as 1 or 0; readArticles turns any nonzero value back into
                // true.
                statement.bindLong(9, value.premium ? 1 : 0);
                statement.bindLong(10, value.numberOfTopics);
                String topicId = value.topicId;
                if (topicId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, topicId);
                }
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<Article>(db) {
            @Override
            public String createQuery() {
                // Parameter 12 is the WHERE id, so SET rewrites id with its own value; an article
                // with no stored row changes nothing, and a constraint violation aborts the
                // statement and rolls back the batch.
                return "UPDATE OR ABORT `articles` SET `id` = ?,`title` = ?,`timestamp` = ?,`source` = ?,`publication` = ?,`imageUrl` = ?,`color` = ?,`articleUrl` = ?,`premium` = ?,`numberOfTopics` = ?,`topicId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Article value) {
                String id = value.id;
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String title = value.title;
                if (title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, title);
                }
                statement.bindLong(3, value.timestamp);
                String source = value.source;
                if (source == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, source);
                }
                String publication = value.publication;
                if (publication == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, publication);
                }
                String imageUrl = value.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, imageUrl);
                }
                statement.bindLong(7, value.color);
                String articleUrl = value.articleUrl;
                if (articleUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, articleUrl);
                }
                statement.bindLong(9, value.premium ? 1 : 0);
                statement.bindLong(10, value.numberOfTopics);
                String topicId = value.topicId;
                if (topicId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, topicId);
                }
                // The same id as parameter 1, bound again for the WHERE clause.
                String whereId = value.id;
                if (whereId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, whereId);
                }
            }
        };
    }

    @Override
    public Object insert(
            final Article[] articles, Continuation<? super List<Long>> continuation) {
        // Runs the base implementation inside a database transaction
        return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super List<Long>>, Object>() {
            @Override
            public Object invoke(Continuation<? super List<Long>> transactionContinuation) {
                return ArticleDaoImpl.super.insert(articles, transactionContinuation);
            }
        }, continuation);
    }

    @Override
    public Object update(final Article[] articles, Continuation<? super Integer> continuation) {
        // The true flag makes Room run the callable on its transaction executor.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                database.beginTransaction();
                try {
                    // Sums the rows changed: 3 articles of which 2 have stored rows returns 2.
                    int updated = updateAdapter.handleMultiple(articles);
                    database.setTransactionSuccessful();
                    return updated;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findArticlesByTopicIds(String[] topicIds, Continuation<? super List<Article>> continuation) {
        // There is no ORDER BY, so rows come in whatever order SQLite returns them.
        return findOnce(inQuery("SELECT * FROM articles WHERE topicId IN (", topicIds, ")"), continuation);
    }

    @Override
    public LiveData<List<Article>> findLiveArticlesByTopicIds(String[] topicIds) {
        final RoomSQLiteQuery query = inQuery("SELECT * FROM articles WHERE topicId IN (", topicIds, ") ORDER BY timestamp DESC");
        // Room recomputes the list while the LiveData is active and the articles table changes;
        // the false flag means the read runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] { "articles" }, false, new Callable<List<Article>>() {
            @Override
            public List<Article> call() {
                return readArticles(query);
            }

            @Override
            protected void finalize() {
                // Every re-run reuses the query, so it is released only when this callable is
                // garbage-collected.
                query.release();
            }
        });
    }

    @Override
    public Object findArticlesByIds(String[] ids, Continuation<? super List<Article>> continuation) {
        return findOnce(inQuery("SELECT * FROM articles WHERE id IN (", ids, ")"), continuation);
    }

    /** Runs the query once off the main thread and releases it. */
    private Object findOnce(final RoomSQLiteQuery query, Continuation<? super List<Article>> continuation) {
        // The false flag means no transaction; Room runs the read off the main thread and resumes
        // the continuation with the list.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<Article>>() {
            @Override
            public List<Article> call() {
                try {
                    return readArticles(query);
                } finally {
                    // Returns the query to Room's pool after one read; it must not be used after
                    // this.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Example: head "... IN (" with args ["a", "b"] builds "... IN (?,?)" plus the tail and binds
     * a to 1 and b to 2; a null element binds SQL NULL, which IN never matches.
     */
    private static RoomSQLiteQuery inQuery(String head, String[] args, String tail) {
        StringBuilder builder = new StringBuilder(head);
        StringUtil.appendPlaceholders(builder, args.length);
        builder.append(tail);
        // Takes a query from Room's shared pool, sized for args.length arguments; the caller owns
        // it until release().
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, args[i]);
            }
        }
        return query;
    }

    private List<Article> readArticles(RoomSQLiteQuery query) {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int timestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int source = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int publication = CursorUtil.getColumnIndexOrThrow(cursor, "publication");
            int imageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int color = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int articleUrl = CursorUtil.getColumnIndexOrThrow(cursor, "articleUrl");
            int premium = CursorUtil.getColumnIndexOrThrow(cursor, "premium");
            int numberOfTopics = CursorUtil.getColumnIndexOrThrow(cursor, "numberOfTopics");
            int topicId = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
            List<Article> articles = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Arguments follow the constructor's parameter order, not the cursor's column
                // order.
                articles.add(new Article(
                        cursor.getString(id),
                        cursor.getString(title),
                        cursor.getLong(timestamp),
                        cursor.getString(source),
                        cursor.getString(publication),
                        cursor.isNull(imageUrl) ? null : cursor.getString(imageUrl),
                        cursor.getInt(color),
                        cursor.getString(articleUrl),
                        cursor.getInt(premium) != 0,
                        cursor.getInt(numberOfTopics),
                        cursor.getString(topicId)));
            }
            return articles;
        } finally {
            // Closing in finally frees the cursor even when the Article constructor throws.
            cursor.close();
        }
    }
}
