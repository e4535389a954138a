/*
 * Looks up one topic by key for LocalTopicsDataSource.loadTopic and returns it wrapped in a
 * Resource.
 */
package app.repository.datasource

import app.network.Resource
import app.news.data.Topic

internal class TopicLoader(
    private val dataSource: LocalTopicsDataSource,
    private val topicId: String
) {
    suspend fun load(): Resource<Topic> {
        return try {
            val topic = dataSource.topicDao.findTopicByKey(topicId)
            // A missing topic yields a "Data not found" error, and a thrown exception yields an
            // error with its localized message or an empty one.
            if (topic != null) {
                Resource.success(topic)
            } else {
                Resource.error("Data not found")
            }
        } catch (exception: Exception) {
            Resource.error(exception.localizedMessage ?: "")
        }
    }
}
