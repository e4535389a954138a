package app.evvebex

import androidx.lifecycle.MutableLiveData
import app.feed.model.ArticleListResourceCoroutine
import app.feed.model.TopicSource
import app.network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticlesFeedCollector(
    private val outer: ArticlesFeedScope,
    private val feedItem: Resource<*>,
    private val liveData: MutableLiveData<Resource<*>>
) {

    suspend operator fun invoke() {
        val source = TopicSource(outer.parent.viewModel.articleRepository)

        // The resource is built off the main thread.
        val articleListResourceCoroutine = withContext(Dispatchers.Default) {
            ArticleListResourceCoroutine(
                source,
                feedItem
            )
        }

        // LiveData.value may only be set on the main thread, hence the switch back.
        withContext(Dispatchers.Main) {
            liveData.value = articleListResourceCoroutine
        }
    }

}
