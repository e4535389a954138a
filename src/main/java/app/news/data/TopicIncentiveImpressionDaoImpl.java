/*
 * Implements the impression record store on a Room database. The constructor builds one insertion
 * adapter and two reusable UPDATE statements tied to that database. Each method hands a Callable
 * to CoroutinesRoom.execute, which resumes the caller's continuation with the result. The lookup
 * runs without a transaction. Each write opens its own transaction, marks it successful only after
 * the statement returns, and ends it in a finally block, so a failed write is rolled back.
 */
package app.news.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TopicIncentiveImpressionDaoImpl extends TopicIncentiveImpressionDao {
    /**
     * Uses INSERT OR IGNORE, so a row that hits a constraint conflict is skipped and does not fail
     * the whole batch.
     */
    public final EntityInsertionAdapter<TopicIncentiveImpressions> insertionAdapter;
    public final RoomDatabase database;
    public final SharedSQLiteStatement updateCountStatement;
    public final SharedSQLiteStatement updateLimitStatement;

    public TopicIncentiveImpressionDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<TopicIncentiveImpressions>(db) {
            @Override
            public String createQuery() {
                // The column order topicId, count, limit matches bind indices 1, 2 and 3 below.
                return "INSERT OR IGNORE INTO `topicSubscriptionIncentiveImpressions` (`topicId`,`count`,`limit`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TopicIncentiveImpressions impression) {
                String topicId = impression.topicId;
                if (topicId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, topicId);
                }
                statement.bindLong(2, impression.count);
                statement.bindLong(3, impression.limit);
            }
        };
        this.updateCountStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE topicSubscriptionIncentiveImpressions SET count = ? WHERE topicId = ?";
            }
        };
        this.updateLimitStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // limit is an SQL keyword, so it is quoted here with brackets, just as the insert
                // quotes it with backticks.
                return "UPDATE topicSubscriptionIncentiveImpressions SET [limit] = ? WHERE topicId = ?";
            }
        };
    }

    @Override
    public Object getByTopicId(String topicId, Continuation<? super TopicIncentiveImpressions> continuation) {
        // The query has one argument slot, the topic id. It goes back to Room's pool in the
        // finally block below, after the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topicSubscriptionIncentiveImpressions WHERE topicId = ?", 1);
        if (topicId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, topicId);
        }
        // false means no transaction is needed for this read. The CancellationSignal lets the
        // running query be cancelled together with the coroutine.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<TopicIncentiveImpressions>() {
            @Override
            public TopicIncentiveImpressions call() {
                String id;
                TopicIncentiveImpressions result = null;
                Cursor cursor = DBUtil.query(TopicIncentiveImpressionDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are resolved before the cursor moves, so a table missing any
                    // of the three columns throws here instead of returning a partial record.
                    int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
                    int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int limitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "limit");
                    // Only the first matching row is read. If no row matches, the method returns
                    // null.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(topicIdIndex)) {
                            id = null;
                        } else {
                            id = cursor.getString(topicIdIndex);
                        }
                        // The record constructor rejects a null topicId, so a stored row whose
                        // topicId is NULL would throw here.
                        result = new TopicIncentiveImpressions(id, cursor.getLong(countIndex), cursor.getLong(limitIndex));
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final TopicIncentiveImpressions[] impressions, Continuation<? super List<Long>> continuation) {
        // The explicit transaction makes the batch all-or-nothing. For example, if the third of
        // five inserts throws, the first two are rolled back as well.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                TopicIncentiveImpressionDaoImpl.this.database.beginTransaction();
                // setTransactionSuccessful() is called only after the insertion succeeds. If the
                // insertion throws, the finally block still calls endTransaction(), but
                // setTransactionSuccessful() never runs. Keep this order.
                try {
                    // Row ids come back in the same order as the input array.
                    List<Long> ids = TopicIncentiveImpressionDaoImpl.this.insertionAdapter.insertAndReturnIdsList(impressions);
                    TopicIncentiveImpressionDaoImpl.this.database.setTransactionSuccessful();
                    return ids;
                } finally {
                    TopicIncentiveImpressionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateCount(final String topicId, final long count, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The statement is shared between calls, so it is acquired per call and bound
                // fresh. Index 1 is the new count (SET) and index 2 is the topic id (WHERE).
                SupportSQLiteStatement statement = TopicIncentiveImpressionDaoImpl.this.updateCountStatement.acquire();
                statement.bindLong(1, count);
                if (topicId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, topicId);
                }
                TopicIncentiveImpressionDaoImpl.this.database.beginTransaction();
                try {
                    // Returns 0 when no row has this topicId. An update never creates a row, so a
                    // record must be inserted first.
                    Integer updatedRows = Integer.valueOf(statement.executeUpdateDelete());
                    TopicIncentiveImpressionDaoImpl.this.database.setTransactionSuccessful();
                    return updatedRows;
                } finally {
                    TopicIncentiveImpressionDaoImpl.this.database.endTransaction();
                    // Hands the shared statement back for reuse.
                    SharedSQLiteStatement shared = TopicIncentiveImpressionDaoImpl.this.updateCountStatement;
                    shared.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object updateLimit(final String topicId, final long limit, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Same pattern as updateCount: index 1 is the new limit and index 2 is the topic
                // id, and 0 rows are changed if the topic has no record.
                SupportSQLiteStatement statement = TopicIncentiveImpressionDaoImpl.this.updateLimitStatement.acquire();
                statement.bindLong(1, limit);
                if (topicId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, topicId);
                }
                TopicIncentiveImpressionDaoImpl.this.database.beginTransaction();
                try {
                    Integer updatedRows = Integer.valueOf(statement.executeUpdateDelete());
                    TopicIncentiveImpressionDaoImpl.this.database.setTransactionSuccessful();
                    return updatedRows;
                } finally {
                    TopicIncentiveImpressionDaoImpl.this.database.endTransaction();
                    // Hands the shared statement back for reuse.
                    SharedSQLiteStatement shared = TopicIncentiveImpressionDaoImpl.this.updateLimitStatement;
                    shared.release(statement);
                }
            }
        }, continuation);
    }
}
