package no.pririno.newsapp.repository.database;

import androidx.room.RoomDatabase;

import app.news.data.ArticlesDao;
import app.news.data.TopicIncentiveImpressionDao;
import app.news.data.TopicsDao;

/**
 * The app's Room database: tables articles, topics and topicSubscriptionIncentiveImpressions.
 * Room.databaseBuilder finds its implementation, AppDatabase_Impl, written by hand.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Each accessor hands out one DAO instance per database, created the first time it is asked
     * for.
     */
    public abstract ArticlesDao articlesDao();

    public abstract TopicsDao topicsDao();

    public abstract TopicIncentiveImpressionDao topicIncentiveImpressionDao();
}
