/*
 * Converts an article-list resource into feed articles on Dispatchers.Default, then publishes the
 * result to the given LiveData. launchIn wraps that work in a new coroutine of the caller's scope
 * and returns its Job, which can cancel it.
 */
package app.feed.model

import androidx.lifecycle.MutableLiveData
import app.network.Resource
import app.news.data.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleListLiveDataCoroutine(
    private val mapper: ArticleListMapper<*, *>,
    private val resource: Resource<List<Article>>,
    private val liveData: MutableLiveData<Resource<List<FeedArticle>>>
) {
    suspend fun convertArticleListLiveData() {
        val result = withContext(Dispatchers.Default) {
            ArticleListResourceCoroutine(
                converter = mapper.topicSource,
                resource = resource
            ).convertArticleListResource()
        }
        // LiveData.value may only be set on the main thread, so the assignment switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            liveData.value = result
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { convertArticleListLiveData() }
}
