/*
 * Loads one topic by id on the source's scope, with no subscribed filter; a null row or any
 * exception becomes an error Resource.
 */
package app.repository.datasource

import app.network.Resource
import app.repository.database.Topic
import kotlinx.coroutines.withContext

suspend fun LocalTopicsDataSource.findNotSubscribedTopic(topicId: String): Resource<Topic> = withContext(scope) {
	try {
		topicDao.findTopicById(topicId).let {
			if (it != null) Resource.success(it)
			else Resource.error("Data not found")
		}
	} catch (exception: Exception) {
		Resource.error(exception.localizedMessage ?: "")
	}
}
