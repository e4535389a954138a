/*
 * Loads the topics from the DAO's findNotifiedTopics and wraps them in a Resource: success with
 * the list, or an error when the DAO returns null.
 */
package app.repository.datasource

import app.network.Resource
import app.news.data.Topic

internal class SubscribedNonSilentTopicsLoader(private val dataSource: LocalTopicsDataSource) {
    suspend fun load(): Resource<List<Topic>> {
        return try {
            val topics = dataSource.topicDao.findNotifiedTopics()
            if (topics != null) {
                Resource.success(topics)
            } else {
                Resource.error("Data not found")
            }
        } catch (exception: Exception) {
            // Any exception becomes an error carrying its localized message, or an empty message
            // when there is none.
            Resource.error(exception.localizedMessage ?: "")
        }
    }
}
