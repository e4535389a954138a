/*
 * Builds the SQLite open helper for AppDatabase at schema version 1 and creates the three tables
 * when the file is new. It hands out one instance of each DAO, made on first request. TABLES is
 * shared by the drop, clear and invalidation-tracker code. A table added to the CREATE statements
 * but not to TABLES would not be tracked for change notifications and would not be dropped or
 * cleared. Opening the database binds it to the invalidation tracker.
 */
package no.pririno.newsapp.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.news.data.ArticleDaoImpl;
import app.news.data.ArticlesDao;
import app.news.data.TopicDaoImpl;
import app.news.data.TopicIncentiveImpressionDao;
import app.news.data.TopicIncentiveImpressionDaoImpl;
import app.news.data.TopicsDao;

/**
 * What Room's annotation processor would generate for AppDatabase: the schema that the DAO
 * implementations' SQL uses, and the DAO instances.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These names must match the CREATE statements below; each one is wrapped in backticks
     * wherever it is spliced into SQL.
     */
    private static final String[] TABLES = {"articles", "topics", "topicSubscriptionIncentiveImpressions"};

    /**
     * volatile lets the unlocked null check in each getter see a DAO that another thread has fully
     * built.
     */
    private volatile ArticlesDao articlesDao;
    private volatile TopicsDao topicsDao;
    private volatile TopicIncentiveImpressionDao topicIncentiveImpressionDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version that RoomOpenHelper compares with the version stored in the
        // file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes a repeated call harmless. Boolean fields such as premium are
                // stored as INTEGER NOT NULL, as are timestamp and color.
                db.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL, `publication` TEXT NOT NULL, `imageUrl` TEXT, `color` INTEGER NOT NULL, `articleUrl` TEXT NOT NULL, `premium` INTEGER NOT NULL, `numberOfTopics` INTEGER NOT NULL, `topicId` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `source` TEXT NOT NULL, `isSubscribed` INTEGER NOT NULL, `isSilent` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // limit is an SQL keyword, so the backticks are what let it serve as a column
                // name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `topicSubscriptionIncentiveImpressions` (`topicId` TEXT NOT NULL, `count` INTEGER NOT NULL, `limit` INTEGER NOT NULL, PRIMARY KEY(`topicId`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Room reads its connection through mDatabase, and the tracker has to be bound to
                // the open connection before it can report table changes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports the schema as valid without inspecting db.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        RoomOpenHelper callback = new RoomOpenHelper(configuration, delegate, "a9f3c1e2d4b5a6978c0d1e2f3a4b5c6d", "1c0f2e3d4a5b6c7d8e9fa0b1c2d3e4f5");
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        // The factory from the configuration picks the concrete helper; this code only supplies
        // the name and the callback.
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker watches exactly the names in TABLES.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes below block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // All deletes run in one transaction. endTransaction in the finally block rolls back
            // every delete unless setTransactionSuccessful was reached, so a failure leaves every
            // table as it was.
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public ArticlesDao articlesDao() {
        // Double-checked locking: the outer check skips the lock once the DAO exists, and the
        // inner one stops two threads that both saw null from making two instances.
        if (articlesDao == null) {
            synchronized (this) {
                if (articlesDao == null) {
                    articlesDao = new ArticleDaoImpl(this);
                }
            }
        }
        return articlesDao;
    }

    @Override
    public TopicsDao topicsDao() {
        // This uses the same double-checked pattern as articlesDao.
        if (topicsDao == null) {
            synchronized (this) {
                if (topicsDao == null) {
                    topicsDao = new TopicDaoImpl(this);
                }
            }
        }
        return topicsDao;
    }

    @Override
    public TopicIncentiveImpressionDao topicIncentiveImpressionDao() {
        // This uses the same double-checked pattern as articlesDao.
        if (topicIncentiveImpressionDao == null) {
            synchronized (this) {
                if (topicIncentiveImpressionDao == null) {
                    topicIncentiveImpressionDao = new TopicIncentiveImpressionDaoImpl(this);
                }
            }
        }
        return topicIncentiveImpressionDao;
    }
}
