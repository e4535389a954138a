/*
 * Holds the database's topic and impression DAOs and runs reads on the IO dispatcher through
 * withContext. The helper classes in this package take an instance and call the DAOs directly, so
 * callers of the load methods here need not switch threads themselves.
 */
package app.repository.datasource

import app.network.Resource
import app.news.data.Topic
import app.news.data.TopicIncentiveImpressions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.repository.database.AppDatabase

class LocalTopicsDataSource(database: AppDatabase) {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val topicDao = database.topicsDao()
    val impressionDao = database.topicIncentiveImpressionDao()

    /**
     * Returns the stored impression record or inserts a default one, so the incrementers that call
     * this always find a row to update.
     */
    suspend fun getTopicSubscriptionIncentiveImpressionsCount(topicId: String): TopicIncentiveImpressions {
        return withContext(ioDispatcher) {
            val impressions = impressionDao.getByTopicId(topicId)
            // Creates and stores a record with default values when the topic has none yet
            impressions.takeIf { it != null }
                    ?: TopicIncentiveImpressions(topicId).also {
                        impressionDao.insertAll(
                                arrayOf(it)
                        )
                    }
        }
    }

    /**
     * Another name for ioDispatcher.
     */
    val scope: CoroutineDispatcher get() = ioDispatcher

    suspend fun getSubscribedTopics(): Resource<List<Topic>> =
        withContext(ioDispatcher) { SubscribedTopicsLoader(this@LocalTopicsDataSource).load() }

    /**
     * Same as getTopicSubscriptionIncentiveImpressionsCount, including the insert when the topic
     * has no record.
     */
    suspend fun getImpressionsCount(topicId: String): TopicIncentiveImpressions =
        getTopicSubscriptionIncentiveImpressionsCount(topicId)

    suspend fun loadTopic(topicId: String): Resource<Topic> =
        withContext(ioDispatcher) { TopicLoader(this@LocalTopicsDataSource, topicId).load() }
}
