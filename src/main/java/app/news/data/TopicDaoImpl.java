package app.news.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import e.t.i_2;
import e.t.j_2;
import e.t.o;
import e.t.w;
import e.t.z;

import j.p.a.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for the `topics` table. One-shot reads hand a Callable plus a continuation to e.t.f_2.a,
 * observed reads hand one to __db.e_4.b, and writes go through e.t.f_2.b with true.
 */
public final class TopicDaoImpl
  extends TopicsDao
{
  public final o __db;
  
  public final j_2<Topic> __insertionAdapterOfTopic;
  
  public final z __preparedStmtOfUpdateNotified;
  
  public final z __preparedStmtOfUpdateSubscribed;
  
  public final i_2<Topic> __updateAdapterOfTopic_1;
  
  public TopicDaoImpl(o database)
  {
    __db = database;
    // INSERT OR IGNORE leaves an existing row with the same id untouched, so inserting a known
    // topic never overwrites its name or its flags.
    __insertionAdapterOfTopic = new j_2<Topic>(database)
    {
      @Override
      public void e(e.v.a.f_2 statement, Topic topic)
      {
        // Positions 1 to 6 follow the column order in the INSERT text below. Reordering either one
        // without the other writes values into the wrong columns.
        String id = topic.topicId;
        if (id == null) {
          statement.M(1);
        } else {
          statement.x(1, id);
        }
        String name = topic.name;
        if (name == null) {
          statement.M(2);
        } else {
          statement.x(2, name);
        }
        String description = topic.description;
        if (description == null) {
          statement.M(3);
        } else {
          statement.x(3, description);
        }
        String source = topic.source;
        if (source == null) {
          statement.M(4);
        } else {
          statement.x(4, source);
        }
        // Booleans are stored as 1 or 0. The reads turn any non-zero value back into true, so the
        // two sides agree.
        statement.y(5, (long) (topic.subscribed ? 1 : 0));
        statement.y(6, (long) (topic.silent ? 1 : 0));
      }
      
      @Override
      public String c()
      {
        return "INSERT OR IGNORE INTO `topics` (`id`,`name`,`description`,`source`,`isSubscribed`,`isSilent`) VALUES (?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    // Seven parameters: six for the SET list, and the seventh for the WHERE clause.
    __updateAdapterOfTopic_1 = new i_2<Topic>(database)
    {
      @Override
      public void e(e.v.a.f_2 statement, Topic topic)
      {
        String value = topic.topicId;
        if (value == null) {
          statement.M(1);
        } else {
          statement.x(1, value);
        }
        value = topic.name;
        if (value == null) {
          statement.M(2);
        } else {
          statement.x(2, value);
        }
        value = topic.description;
        if (value == null) {
          statement.M(3);
        } else {
          statement.x(3, value);
        }
        value = topic.source;
        if (value == null) {
          statement.M(4);
        } else {
          statement.x(4, value);
        }
        statement.y(5, (long) (topic.subscribed ? 1 : 0));
        statement.y(6, (long) (topic.silent ? 1 : 0));
        // The WHERE id is taken from the same topicId as the SET id. A row is therefore matched by
        // the id the object already carries, and a Topic whose id is not in the table changes
        // nothing.
        value = topic.topicId;
        if (value == null) {
          statement.M(7);
        } else {
          statement.x(7, value);
        }
      }
      
      @Override
      public String c()
      {
        return "UPDATE OR ABORT `topics` SET `id` = ?,`name` = ?,`description` = ?,`source` = ?,`isSubscribed` = ?,`isSilent` = ? WHERE `id` = ?";
      }
    };
    __preparedStmtOfUpdateSubscribed = new z(database)
    {
      @Override
      public String c()
      {
        return "UPDATE topics SET isSubscribed = ? WHERE id = ?";
      }
    };
    __preparedStmtOfUpdateNotified = new z(database)
    {
      @Override
      public String c()
      {
        return "UPDATE topics SET isSilent = ? WHERE id = ?";
      }
    };
    new AtomicBoolean(false);
  }
  
  @Override
  public Object findNotifiedTopics(final j.n.d_2<? super List<Topic>> continuation)
  {
    // Plain integer truthiness in SQLite. A row counts as notified only when isSubscribed is
    // non-zero and isSilent is zero.
    final w query = w.k("SELECT * FROM topics WHERE isSubscribed AND NOT isSilent", 0);
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return e.t.f_2.a(__db, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        // The query is released in the finally block on every path, including when mapping a row
        // throws, because this query is used once.
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
          // The list is sized from the row count up front. An empty result gives an empty list,
          // never null.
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
            // Any non-zero stored value reads as true, not just 1.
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
          query.n();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findSubscribedTopics(final j.n.d_2<? super List<Topic>> continuation)
  {
    final w query = w.k("SELECT * FROM topics WHERE isSubscribed", 0);
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return e.t.f_2.a(__db, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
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
          query.n();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findTopicByKey(final String topicId, j.n.d_2<? super Topic> continuation)
  {
    final w query = w.k("SELECT * FROM topics WHERE id = ?", 1);
    // Binding null makes the condition `id = NULL`, which is never true in SQL. A null key
    // therefore returns null, not a row with a null id.
    if (topicId == null) {
      query.M(1);
    } else {
      query.x(1, topicId);
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return e.t.f_2.a(__db, false, cancellationSignal, new Callable()
    {
      @Override
      public Topic call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
          Topic topic;
          // Only the first row is read. When there are no rows, the result is null.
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
          query.n();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findTopicById(final String namePattern, j.n.d_2<? super Topic> continuation)
  {
    // Subscribed topics are excluded, and LIMIT 1 returns an arbitrary single match when several
    // names fit.
    final w query = w.k("SELECT * FROM topics WHERE LOWER(name) LIKE LOWER(?) AND NOT isSubscribed LIMIT 1", 1);
    if (namePattern == null) {
      query.M(1);
    } else {
      query.x(1, namePattern);
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return e.t.f_2.a(__db, false, cancellationSignal, new Callable()
    {
      @Override
      public Topic call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
          Topic topic;
          // No match, or only subscribed matches, returns null.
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
          query.n();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findTopicsByIds(String[] topicIds, j.n.d_2<? super List<Topic>> continuation)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("SELECT * FROM topics WHERE id IN (");
    // The number of bound parameters equals the array length. For example, 3 ids are bound to
    // positions 1, 2 and 3 in array order.
    int count = topicIds.length;
    e.t.d0.c_2.a(builder, count);
    builder.append(")");
    // topicIds must be non-null, because .length is read before anything else.
    final w query = w.k(builder.toString(), count + 0);
    int argIndex = 1;
    for (String topicId : topicIds)
    {
      // A null element is bound like the other nulls here. `id IN (NULL)` matches nothing, so that
      // slot adds no row.
      if (topicId == null) {
        query.M(argIndex);
      } else {
        query.x(argIndex, topicId);
      }
      argIndex++;
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return e.t.f_2.a(__db, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
          // Rows come back in database order, not in the order of topicIds, and ids that are not
          // found are left out.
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
          query.n();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object getAllTopics(final j.n.d_2<? super List<Topic>> continuation)
  {
    final w query = w.k("SELECT * FROM topics", 0);
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return e.t.f_2.a(__db, false, cancellationSignal, new Callable()
    {
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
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
          query.n();
        }
      }
    }, continuation);
  }
  
  @Override
  public LiveData<List<Topic>> observeAllTopics()
  {
    final w query = w.k("SELECT * FROM topics", 0);
    // The array names the one table this query reads.
    return __db.e_4.b(new String[] { "topics" }, false, new Callable()
    {
      // The same query object is used by every run of call(). For that reason it is not released
      // in call()'s finally block; release waits until this Callable is finalized.
      @Override
      public void finalize()
      {
        query.n();
      }
      
      @Override
      public List<Topic> call()
        throws Exception
      {
        // The cursor is closed after each run, but the query is kept for the next run.
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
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
    final w query = w.k("SELECT * FROM topics WHERE id = ?", 1);
    // Unlike findTopicByKey, this binds topicId with no null branch.
    query.x(1, topicId);
    return __db.e_4.b(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.n();
      }
      
      @Override
      public Topic call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
          Topic topic;
          // Emits null while no row with this id exists.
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
    final w query = w.k("SELECT * FROM topics WHERE isSubscribed", 0);
    return __db.e_4.b(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.n();
      }
      
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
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
    final w query = w.k("SELECT * FROM topics WHERE isSubscribed AND NOT isSilent", 0);
    return __db.e_4.b(new String[] { "topics" }, false, new Callable()
    {
      @Override
      public void finalize()
      {
        query.n();
      }
      
      @Override
      public List<Topic> call()
        throws Exception
      {
        Cursor cursor = e.t.d0.b.a(__db, query, false, null);
        try
        {
          int idIndex = e.h.b.f_2.v(cursor, "id");
          int nameIndex = e.h.b.f_2.v(cursor, "name");
          int descriptionIndex = e.h.b.f_2.v(cursor, "description");
          int sourceIndex = e.h.b.f_2.v(cursor, "source");
          int subscribedIndex = e.h.b.f_2.v(cursor, "isSubscribed");
          int silentIndex = e.h.b.f_2.v(cursor, "isSilent");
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
  public Object insert(final Topic[] topics, j.n.d_2<? super List<Long>> continuation)
  {
    // Runs the base implementation inside a database transaction
    return ((e.h.b.f_2) null).W(__db, new l_2()
    {
      @Override
      public Object c(Object argument)
      {
        j.n.d_2 transactionContinuation = (j.n.d_2) argument;
        return TopicsDao.insertImpl(TopicDaoImpl.this, topics, transactionContinuation);
      }
    }, continuation);
  }
  
  @Override
  public Object insertAll(final Topic[] topics, j.n.d_2<? super List<Long>> continuation)
  {
    // The true flag here differs from the false used by every read above.
    return e.t.f_2.b(__db, true, new Callable()
    {
      @Override
      public List<Long> call()
        throws Exception
      {
        o database = __db;
        // d and j run before the try block, so k in the finally block pairs with them even when
        // the insert throws.
        database.d();
        database.j();
        List<Long> ids;
        try
        {
          // One result per topic in the array. A topic skipped by OR IGNORE still gets an entry.
          ids = __insertionAdapterOfTopic.f(topics);
          // n is reached only when f returned without throwing. If it throws, only k runs.
          __db.n();
        }
        finally
        {
          __db.k();
        }
        // An empty array reaches f with nothing to insert, so the list returned is empty.
        return ids;
      }
    }, continuation);
  }
  
  @Override
  public Object update(final Topic[] topics, j.n.d_2<? super Integer> continuation)
  {
    return e.t.f_2.b(__db, true, new Callable()
    {
      @Override
      public Integer call()
        throws Exception
      {
        o database = __db;
        database.d();
        database.j();
        try
        {
          // The count covers rows actually changed. Topics whose id is absent add 0.
          int updated = __updateAdapterOfTopic_1.f(topics) + 0;
          __db.n();
          return updated;
        }
        finally
        {
          __db.k();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object updateNotified(final String topicId, final boolean silent, j.n.d_2<? super Integer> continuation)
  {
    return e.t.f_2.b(__db, true, new Callable()
    {
      @Override
      public Integer call()
        throws Exception
      {
        // The statement is taken and both parameters are bound before d and j are called, so a
        // failure while binding skips the transaction calls.
        e.v.a.f_2 statement = __preparedStmtOfUpdateNotified.a();
        // Parameter 1 is the new isSilent value as 1 or 0, and parameter 2 is the row id, as in
        // the SQL text above.
        statement.y(1, (long) (silent ? 1 : 0));
        // A null topicId makes `id = NULL`, so no row is updated and the result is 0.
        if (topicId == null) {
          statement.M(2);
        } else {
          statement.x(2, topicId);
        }
        o database = __db;
        database.d();
        database.j();
        Integer updated;
        try
        {
          // Number of rows changed. It is 0 when no topic has this id.
          updated = statement.D();
          __db.n();
        }
        finally
        {
          // k always runs, whether or not D threw.
          __db.k();
          z preparedStatement = __preparedStmtOfUpdateNotified;
          // The flag is cleared only when the statement used is the one held in c. A statement
          // obtained any other way leaves the flag alone.
          if (statement == preparedStatement.c) {
            preparedStatement.a.set(false);
          }
        }
        return updated;
      }
    }, continuation);
  }
  
  @Override
  public Object updateSubscribed(final String topicId, final boolean subscribed, j.n.d_2<? super Integer> continuation)
  {
    return e.t.f_2.b(__db, true, new Callable()
    {
      @Override
      public Integer call()
        throws Exception
      {
        // Same steps as updateNotified, but this one writes isSubscribed instead of isSilent.
        e.v.a.f_2 statement = __preparedStmtOfUpdateSubscribed.a();
        statement.y(1, (long) (subscribed ? 1 : 0));
        if (topicId == null) {
          statement.M(2);
        } else {
          statement.x(2, topicId);
        }
        o database = __db;
        database.d();
        database.j();
        Integer updated;
        try
        {
          // Returns 0 when topicId is null or not in the table.
          updated = statement.D();
          __db.n();
        }
        finally
        {
          __db.k();
          z preparedStatement = __preparedStmtOfUpdateSubscribed;
          // Same identity check as in updateNotified. Only the statement held in c clears the
          // flag, after k has run.
          if (statement == preparedStatement.c) {
            preparedStatement.a.set(false);
          }
        }
        return updated;
      }
    }, continuation);
  }
}
