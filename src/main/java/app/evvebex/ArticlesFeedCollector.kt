/*
 * Converts an already loaded article resource on a background dispatcher, then posts the converted
 * result to a LiveData. Topics for the conversion come from the repository reached through the
 * mapper's view model. Callers either await invoke or start it as a Job with launchIn.
 */
package app.evvebex

import androidx.lifecycle.MutableLiveData
import app.feed.model.ArticleListResourceCoroutine
import app.feed.model.TopicSource
import app.network.Resource
import app.news.data.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesFeedCollector(
    private val mapper: EvveBexResultMapper<*, *>,
    private val resource: Resource<*>,
    private val liveData: MutableLiveData<Resource<*>>
) {

    suspend operator fun invoke() {
        val source = TopicSource(mapper.parent.viewModel.topicRepository)

        // The conversion runs on Dispatchers.Default so that the work stays off the main thread.
        val result = withContext(Dispatchers.Default) {
            ArticleListResourceCoroutine(
                source,
                @Suppress("UNCHECKED_CAST") (resource as Resource<List<Article>>)
            ).convertArticleListResource()
        }

        // LiveData.value may only be set on the main thread, so the result is switched back before
        // it is assigned.
        withContext(Dispatchers.Main) {
            liveData.value = result
        }
    }


    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
