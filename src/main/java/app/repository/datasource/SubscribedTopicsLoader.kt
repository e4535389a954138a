/*
 * Loads subscribed topics from the DAO and wraps them in a Resource; getSubscribedTopics in
 * LocalTopicsDataSource runs this on the IO dispatcher.
 */
package app.repository.datasource

import app.network.Resource
import app.news.data.Topic

internal class SubscribedTopicsLoader(private val dataSource: LocalTopicsDataSource) {
    suspend fun load(): Resource<List<Topic>> {
        return try {
            val topics = dataSource.topicDao.findSubscribedTopics()
            // Only a null result gives "Data not found"; an empty list still counts as success.
            if (topics != null) {
                Resource.success(topics)
            } else {
                Resource.error("Data not found")
            }
        } catch (exception: Exception) {
            Resource.error(exception.localizedMessage ?: "")
        }
    }
}
