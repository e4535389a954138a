/*
 * Loads every topic row on the source's scope and wraps it as success, or any exception's message
 * as an error Resource.
 */
package app.repository.datasource

import app.network.Resource
import app.repository.database.Topic
import kotlinx.coroutines.withContext

suspend fun LocalTopicsDataSource.getAllTopics(): Resource<List<Topic>> = withContext(scope) {
	try {
		topicDao.getAllTopics().let {
			if (it != null) Resource.success(it)
			else Resource.error("Data not found")
		}
	} catch (exception: Exception) {
		Resource.error(exception.localizedMessage ?: "")
	}
}
