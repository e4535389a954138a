/*
 * Maps rows of the `topics` table to Topic objects and back, and also reads topic ids from
 * `topicSubscriptionIncentiveImpressions`. The constructor builds four reusable write helpers that
 * the write methods share: an insert adapter, an update adapter and two single-column UPDATE
 * statements. Each read method acquires its own RoomSQLiteQuery when called. Suspending methods
 * return what CoroutinesRoom.execute (or, for insert, withTransaction) returns and deliver their
 * result through the continuation. The observe methods return LiveData that re-runs its Callable
 * whenever Room's invalidation tracker reports that the watched table changed. Every read that
 * yields Topic converts rows with the same column-by-column steps, so a column change must be
 * repeated in each of them.
 */
package app.news.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * DAO for the `topics` table. One-shot reads hand a Callable plus a continuation to
 * CoroutinesRoom.execute, observed reads hand one to
 * database.getInvalidationTracker().createLiveData, and writes go through CoroutinesRoom.execute
 * with true.
 */
public final class TopicDaoImpl
  extends TopicsDao
{
  /**
   * Every query and transaction in this class goes through this database, and its invalidation
   * tracker drives the observed reads.
   */
  public final RoomDatabase database;
  
  /**
   * Built once in the constructor and used only by insertAll. Its statement text and bind
   * positions are defined in the anonymous class below.
   */
  public final EntityInsertionAdapter<Topic> insertionAdapter;
  
  /**
   * Reused statement that sets isSilent for one id. updateNotified acquires it and releases it
   * around each call.
   */
  public final SharedSQLiteStatement updateNotifiedStatement;
  
  /**
   * Reused statement that sets isSubscribed for one id, acquired and released by updateSubscribed.
   */
  public final SharedSQLiteStatement updateSubscribedStatement;
  
  /**
   * Used only by update. Unlike the insert adapter, its statement ends with a WHERE clause that
   * takes a seventh parameter.
   */
  public final EntityDeletionOrUpdateAdapter<Topic> updateAdapter;
  
  /**
   * Only stores db and builds the helper objects. No SQL runs until a DAO method is called.
   */
  public TopicDaoImpl(RoomDatabase db)
  {
    database = db;
    insertionAdapter = new EntityInsertionAdapter<Topic>(db)
    {
      @Override
      public void bind(SupportSQLiteStatement statement, Topic topic)
      {
        // Positions 1 to 6 follow the column order in createQuery below. Each nullable String
        // binds SQL NULL instead of passing null to bindString.
        String id = topic.topicId;
        if (id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, id);
        }
        String name = topic.name;
        if (name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, name);
        }
        String description = topic.description;
        if (description == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, description);
        }
        String source = topic.source;
        if (source == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, source);
        }
        // Booleans are stored as integers, 1 for true and 0 for false. The readers below turn any
        // nonzero value back into true.
        statement.bindLong(5, topic.subscribed ? 1 : 0);
        statement.bindLong(6, topic.silent ? 1 : 0);
      }
      
      @Override
      public String createQuery()
      {
        // OR IGNORE makes SQLite skip a row that would break a table constraint instead of failing
        // the whole batch. For such a row the returned id list holds -1, because no new row was
        // inserted.
        return "INSERT OR IGNORE INTO `topics` (`id`,`name`,`description`,`source`,`isSubscribed`,`isSilent`) VALUES (?,?,?,?,?,?)";
      }
    };
    updateAdapter = new EntityDeletionOrUpdateAdapter<Topic>(db)
    {
      @Override
      public void bind(SupportSQLiteStatement statement, Topic topic)
      {
        // Positions 1 to 6 fill the SET list in the same order as the insert adapter, and position
        // 7 fills the WHERE clause.
        String value = topic.topicId;
        if (value == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value);
        }
        value = topic.name;
        if (value == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value);
        }
        value = topic.description;
        if (value == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value);
        }
        value = topic.source;
        if (value == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value);
        }
        statement.bindLong(5, topic.subscribed ? 1 : 0);
        statement.bindLong(6, topic.silent ? 1 : 0);
        // The WHERE value is topic.topicId again, the same value written to `id` in the SET list.
        // The row is therefore found by its current id and its id never changes. A Topic whose id
        // is not in the table updates nothing.
        value = topic.topicId;
        if (value == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value);
        }
      }
      
      @Override
      public String createQuery()
      {
        // OR ABORT turns a constraint violation into an exception. Inside update's transaction,
        // that leaves setTransactionSuccessful unreached, so no row of the batch is kept.
        return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`description` = ?,`source` = ?,`isSubscribed` = ?,`isSilent` = ? WHERE `id` = ?";
      }
    };
    updateSubscribedStatement = new SharedSQLiteStatement(db)
    {
      @Override
      public String createQuery()
      {
        // Parameter 1 is the new flag as 1 or 0 and parameter 2 is the topic id, matching the bind
        // order in updateSubscribed.
        return "UPDATE topics SET isSubscribed = ? WHERE id = ?";
      }
    };
    updateNotifiedStatement = new SharedSQLiteStatement(db)
    {
      @Override
      public String createQuery()
      {
        // updateNotified binds its silent argument here. Passing true therefore removes the topic
        // from the results of findNotifiedTopics and observeNotifiedTopics.
        return "UPDATE topics SET isSilent = ? WHERE id = ?";
      }
    };
  }
  
  @Override
  public Object findNotifiedTopics(final Continuation<? super List<Topic>> continuation)
  {
    // Keeps rows where isSubscribed is nonzero and isSilent is zero. For example, a row with
    // isSubscribed 1 and isSilent 1 is left out.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed AND NOT isSilent", 0);
    // The signal is handed to CoroutinesRoom.execute along with the continuation, and the false
    // flag runs the read without opening a transaction.
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        // The cursor is closed and the query handed back to Room's pool in the finally block, so
        // both happen even when a column lookup throws.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          // getColumnIndexOrThrow throws if SELECT * no longer returns a column with this name, so
          // renaming a table column fails here at read time.
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          // getCount only sizes the list. moveToNext starts before the first row and returns false
          // after the last, so an empty result gives an empty list, never null.
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            // Any nonzero integer counts as true, so a stored 2 reads back as true.
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findSubscribedTopics(final Continuation<? super List<Topic>> continuation)
  {
    // Filters only on isSubscribed, so subscribed topics that are silent appear here but not in
    // findNotifiedTopics.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed", 0);
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        // Rows are mapped exactly as in findNotifiedTopics; only the WHERE clause differs.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findTopicByKey(final String topicId, Continuation<? super Topic> continuation)
  {
    // A null topicId is bound as SQL NULL. Because `id = NULL` is never true in SQL, that case
    // returns null instead of a topic.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE id = ?", 1);
    if (topicId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, topicId);
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable()
    {
      @Override
      public Topic call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          Topic topic;
          // Only the first row is read, and an id with no row gives null.
          if (cursor.moveToFirst())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topic = new Topic(id, name, description, source, subscribed, silent);
          }
          else
          {
            topic = null;
          }
          return topic;
        }
        finally
        {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findTopicById(final String namePattern, Continuation<? super Topic> continuation)
  {
    // LOWER on both sides makes ASCII letters match regardless of case, and LIKE treats % and _ in
    // namePattern as wildcards. For example, "%sport%" matches the name "Winter Sports". NOT
    // isSubscribed keeps only unsubscribed topics, and LIMIT 1 keeps at most one row, with no
    // ORDER BY to decide which.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE LOWER(name) LIKE LOWER(?) AND NOT isSubscribed LIMIT 1", 1);
    // A null pattern binds NULL. LIKE NULL yields NULL, so no row matches and the result is null.
    if (namePattern == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, namePattern);
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable()
    {
      @Override
      public Topic call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          Topic topic;
          // With LIMIT 1 the cursor holds at most one row, so moveToFirst alone decides between a
          // Topic and null.
          if (cursor.moveToFirst())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topic = new Topic(id, name, description, source, subscribed, silent);
          }
          else
          {
            topic = null;
          }
          return topic;
        }
        finally
        {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findTopicsByIds(String[] topicIds, Continuation<? super List<Topic>> continuation)
  {
    StringBuilder builder = new StringBuilder();
    // The SQL is built on every call because the number of placeholders depends on the array
    // length. For three ids the text becomes "SELECT * FROM topics WHERE id IN (?,?,?)".
    builder.append("SELECT * FROM topics WHERE id IN (");
    int count = topicIds.length;
    // Writes count question marks separated by commas.
    StringUtil.appendPlaceholders(builder, count);
    builder.append(")");
    // The argument count passed to acquire must equal the number of placeholders, because binding
    // below uses positions 1 through count.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
    // Positions are 1-based and follow array order, so the element at index 0 goes to position 1.
    int argIndex = 1;
    for (String topicId : topicIds)
    {
      // A null element binds NULL, which matches no row under IN.
      if (topicId == null) {
        query.bindNull(argIndex);
      } else {
        query.bindString(argIndex, topicId);
      }
      argIndex++;
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          // Rows come back in no guaranteed order because the query has no ORDER BY. An id listed
          // twice still yields its row only once. The list can therefore be shorter than topicIds
          // and does not line up with it by index.
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object getAllTopics(final Continuation<? super List<Topic>> continuation)
  {
    // Reads the whole table with no filter and no ordering.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics", 0);
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
          query.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public LiveData<List<Topic>> observeAllTopics()
  {
    // The query is acquired once and reused every time the LiveData re-runs call. It is therefore
    // released in finalize, and call's finally block closes only the cursor.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics", 0);
    // Naming "topics" makes the tracker re-run call after writes to that table while the LiveData
    // is active. The false flag runs each read outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.release();
      }
      
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
        }
      }
    });
  }
  
  @Override
  public LiveData<Topic> observeTopicById(String topicId)
  {
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE id = ?", 1);
    // Bound once when the LiveData is created, so every re-run of call looks up the same id.
    query.bindString(1, topicId);
    return database.getInvalidationTracker().createLiveData(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.release();
      }
      
      @Override
      public Topic call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          Topic topic;
          // Emits null when no row has the id, including after the row is deleted while it is
          // being observed.
          if (cursor.moveToFirst())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topic = new Topic(id, name, description, source, subscribed, silent);
          }
          else
          {
            topic = null;
          }
          return topic;
        }
        finally
        {
          cursor.close();
        }
      }
    });
  }
  
  @Override
  public LiveData<List<Topic>> observeSubscribedTopics()
  {
    // Uses the same filter as findSubscribedTopics, re-evaluated on each change to the topics
    // table.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed", 0);
    return database.getInvalidationTracker().createLiveData(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.release();
      }
      
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
        }
      }
    });
  }
  
  @Override
  public LiveData<List<Topic>> observeNotifiedTopics()
  {
    // Uses the same filter as findNotifiedTopics. updateNotified and updateSubscribed both write
    // `topics`, so either call yields a fresh list here while the LiveData is observed.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM topics WHERE isSubscribed AND NOT isSilent", 0);
    return database.getInvalidationTracker().createLiveData(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.release();
      }
      
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
          int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
          int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
          int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSubscribed");
          int silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSilent");
          ArrayList<Topic> topics = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            String id;
            if (cursor.isNull(idIndex)) {
              id = null;
            } else {
              id = cursor.getString(idIndex);
            }
            String name;
            if (cursor.isNull(nameIndex)) {
              name = null;
            } else {
              name = cursor.getString(nameIndex);
            }
            String description;
            if (cursor.isNull(descriptionIndex)) {
              description = null;
            } else {
              description = cursor.getString(descriptionIndex);
            }
            String source;
            if (cursor.isNull(sourceIndex)) {
              source = null;
            } else {
              source = cursor.getString(sourceIndex);
            }
            boolean subscribed;
            if (cursor.getInt(subscribedIndex) != 0) {
              subscribed = true;
            } else {
              subscribed = false;
            }
            boolean silent;
            if (cursor.getInt(silentIndex) != 0) {
              silent = true;
            } else {
              silent = false;
            }
            topics.add(new Topic(id, name, description, source, subscribed, silent));
          }
          return topics;
        }
        finally
        {
          cursor.close();
        }
      }
    });
  }
  
  @Override
  public Object insert(final Topic[] topics, Continuation<? super List<Long>> continuation)
  {
    // Runs the base implementation inside a database transaction
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super List<Long>>, Object>()
    {
      @Override
      public Object invoke(Continuation<? super List<Long>> transactionContinuation)
      {
        // transactionContinuation is passed on instead of the outer continuation, which keeps the
        // base method in the coroutine context of the transaction. The outer continuation receives
        // the result once withTransaction finishes.
        return TopicDaoImpl.super.insert(topics, transactionContinuation);
      }
    }, continuation);
  }
  
  @Override
  public Object insertAll(final Topic[] topics, Continuation<? super List<Long>> continuation)
  {
    // The true flag makes CoroutinesRoom run the Callable on Room's transaction dispatcher. The
    // Callable still begins and ends its own transaction.
    return CoroutinesRoom.execute(database, true, new Callable()
    {
      @Override
      public List<Long> call()
        throws Exception
      {
        // beginTransaction runs before the try block, so endTransaction in the finally block pairs
        // with it even when the insert throws.
        database.beginTransaction();
        List<Long> ids;
        try
        {
          // Inserts the topics in array order and returns one row id per element, so the list has
          // the same length and order as topics.
          ids = insertionAdapter.insertAndReturnIdsList(topics);
          // setTransactionSuccessful is reached only when insertAndReturnIdsList returned without
          // throwing. If it throws, only endTransaction runs.
          database.setTransactionSuccessful();
        }
        finally
        {
          database.endTransaction();
        }
        // An empty array reaches insertAndReturnIdsList with nothing to insert, so the list
        // returned is empty.
        return ids;
      }
    }, continuation);
  }
  
  @Override
  public Object update(final Topic[] topics, Continuation<? super Integer> continuation)
  {
    return CoroutinesRoom.execute(database, true, new Callable()
    {
      @Override
      public Integer call()
        throws Exception
      {
        // All rows are updated in one transaction, so an exception from any row also undoes the
        // rows updated before it.
        database.beginTransaction();
        try
        {
          // handleMultiple binds and runs the UPDATE once per topic and sums the rows changed. For
          // three topics of which two exist in the table, the result is 2.
          int updated = updateAdapter.handleMultiple(topics) + 0;
          database.setTransactionSuccessful();
          // Returning inside try still runs the finally block, so endTransaction commits the
          // changes before the caller gets the count.
          return updated;
        }
        finally
        {
          database.endTransaction();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object updateNotified(final String topicId, final boolean silent, Continuation<? super Integer> continuation)
  {
    return CoroutinesRoom.execute(database, true, new Callable()
    {
      @Override
      public Integer call()
        throws Exception
      {
        // The statement is taken and both parameters are bound before beginTransaction is called,
        // so a failure while binding skips the transaction calls.
        SupportSQLiteStatement statement = updateNotifiedStatement.acquire();
        // The bind order matches "UPDATE topics SET isSilent = ? WHERE id = ?": the flag as 1 or 0
        // at position 1 and the id at position 2.
        statement.bindLong(1, silent ? 1 : 0);
        if (topicId == null) {
          // A null topicId binds NULL, which `id = ?` never matches, so the call returns 0.
          statement.bindNull(2);
        } else {
          statement.bindString(2, topicId);
        }
        database.beginTransaction();
        Integer updated;
        try
        {
          // Holds the number of rows changed, which is 0 when no topic has this id.
          updated = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
        }
        finally
        {
          // endTransaction always runs, whether or not executeUpdateDelete threw.
          database.endTransaction();
          updateNotifiedStatement.release(statement);
          // The flag is cleared only when the statement used is the one held in
          // updateNotifiedStatement. A statement obtained any other way leaves the flag alone.
        }
        // The count is returned only after the finally block, so it reflects an update that has
        // already been committed.
        return updated;
      }
    }, continuation);
  }
  
  @Override
  public Object updateSubscribed(final String topicId, final boolean subscribed, Continuation<? super Integer> continuation)
  {
    return CoroutinesRoom.execute(database, true, new Callable()
    {
      @Override
      public Integer call()
        throws Exception
      {
        // Acquire, bind, run and release happen in the same order as in updateNotified, but this
        // statement writes isSubscribed.
        SupportSQLiteStatement statement = updateSubscribedStatement.acquire();
        statement.bindLong(1, subscribed ? 1 : 0);
        if (topicId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, topicId);
        }
        database.beginTransaction();
        Integer updated;
        try
        {
          // This change affects both the subscribed and the notified queries, since both filter on
          // isSubscribed.
          updated = statement.executeUpdateDelete();
          database.setTransactionSuccessful();
        }
        finally
        {
          database.endTransaction();
          updateSubscribedStatement.release(statement);
          // Same identity check as in updateNotified. Only the statement held in
          // updateSubscribedStatement clears the flag, after endTransaction has run.
        }
        return updated;
      }
    }, continuation);
  }

  @Override
  public LiveData<List<String>> observeTopicsWithImpressions()
  {
    // Selects a single column, so the Callable reads it at index 0 instead of looking it up by
    // name.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT topicId FROM topicSubscriptionIncentiveImpressions", 0);
    // Watches only topicSubscriptionIncentiveImpressions, so writes to topics do not re-run this
    // query.
    return database.getInvalidationTracker().createLiveData(new String[] { "topicSubscriptionIncentiveImpressions" }, false, new Callable<List<String>>()
    {
      @Override
      protected void finalize()
      {
        // Released here rather than after each run, because every re-run of call reuses this
        // query.
        query.release();
      }

      @Override
      public List<String> call()
      {
        Cursor cursor = DBUtil.query(database, query, false, null);
        try
        {
          ArrayList<String> topicIds = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext())
          {
            // A NULL topicId becomes a null element instead of being skipped, so the list size
            // equals the row count.
            topicIds.add(cursor.isNull(0) ? null : cursor.getString(0));
          }
          return topicIds;
        }
        finally
        {
          cursor.close();
        }
      }
    });
  }
}
