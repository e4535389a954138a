/*
 * Writes the topic's subscribed flag through the topic DAO and reports whether any row changed.
 */
package app.repository.datasource

internal class IsSubscribedTopicUpdater(
    private val dataSource: LocalTopicsDataSource,
    private val topicId: String,
    private val isSubscribed: Boolean
) {
    suspend fun update() = dataSource.topicDao.updateSubscribed(topicId, isSubscribed) > 0
}
