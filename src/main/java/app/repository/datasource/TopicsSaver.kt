/*
 * Passes the whole array of topics to the topic DAO's insert in a single call.
 */
package app.repository.datasource

import app.news.data.Topic

class TopicsSaver(
    private val dataSource: LocalTopicsDataSource,
    private val topics: Array<Topic>
) {
    suspend fun save() = dataSource.topicDao.insert(topics)
}
