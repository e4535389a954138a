/*
 * Writes the topic's silent flag through the DAO's updateNotified and reports whether any row
 * changed.
 */
package app.repository.datasource

internal class IsSilentTopicUpdater(
    private val dataSource: LocalTopicsDataSource,
    private val topicId: String,
    private val isSilent: Boolean
) {
    suspend fun update() = dataSource.topicDao.updateNotified(topicId, isSilent) > 0
}
