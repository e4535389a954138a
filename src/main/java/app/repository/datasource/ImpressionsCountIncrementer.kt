/*
 * Reads the topic's impression record, which is created first if absent, and stores its count plus
 * one; returns whether a row changed.
 */
package app.repository.datasource

internal class ImpressionsCountIncrementer(
    private val dataSource: LocalTopicsDataSource,
    private val topicId: String
) {
    suspend fun increment(): Boolean {
        val newCount = dataSource.getTopicSubscriptionIncentiveImpressionsCount(topicId).count.inc()
        return dataSource.impressionDao.updateCount(topicId, newCount) > 0
    }
}
