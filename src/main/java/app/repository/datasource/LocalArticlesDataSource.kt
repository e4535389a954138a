/*
 * Reads articles for the given topic ids from Room in two ways. One reads them once on the IO
 * dispatcher and wraps them in a Resource. The other returns them as LiveData converted by
 * asResourceLiveData.
 */
package app.repository.datasource

import androidx.lifecycle.LiveData
import app.network.Resource
import app.repository.asResourceLiveData
import app.repository.database.Article
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.repository.database.AppDatabase

class LocalArticlesDataSource(database: AppDatabase){
	val ioDispatcher = Dispatchers.IO
	val articlesDao = database.articlesDao()

	suspend fun getArticlesByTopics(vararg topicIds: String): Resource<List<Article>> = withContext(ioDispatcher) {
		try {
			articlesDao.findArticlesByTopicIds(*topicIds).let {
				if (it != null) return@withContext Resource.success(it)
				else return@withContext Resource.error("Data not found")
			}
		} catch (exception: Exception) {
			// An exception without a localized message yields an error with empty text.
			return@withContext Resource.error(exception.localizedMessage ?: "")
		}
	}

	/**
	 * This LiveData query orders newest first; the suspend lookup has no ordering.
	 */
	fun getArticlesByTopicsLiveData(vararg topicIds: String): LiveData<Resource<List<Article>>> = articlesDao.findLiveArticlesByTopicIds(*topicIds).asResourceLiveData()
}
