/*
 * Converts a single-topic resource to a feed-topic resource on Dispatchers.Default and assigns it
 * to the LiveData on Dispatchers.Main. launchIn runs this as a new coroutine in the supplied
 * scope.
 */
package app.feed.model

import androidx.lifecycle.MutableLiveData
import app.network.Resource
import app.news.data.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicLiveDataCoroutine(
    private val converter: FeedTopicConverter,
    private val resource: Resource<Topic>,
    private val liveData: MutableLiveData<Resource<FeedTopic>>
) {
    suspend fun convertTopicLiveData() {
        val result = withContext(Dispatchers.Default) {
            TopicResourceCoroutine(
                converter = converter,
                resource = resource
            ).convertTopicResource()
        }
        withContext(Dispatchers.Main) {
            // Each call overwrites the previous value, so observers see the last assignment.
            liveData.value = result
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { convertTopicLiveData() }
}
