/*
 * Converts a topic-list resource into feed topics on Dispatchers.Default and publishes it to the
 * given LiveData from Dispatchers.Main, where LiveData.value must be set. launchIn starts this in
 * the caller's scope and returns its Job.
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

class TopicListLiveDataCoroutine(
    private val converter: FeedTopicConverter,
    private val resource: Resource<List<Topic>>,
    private val liveData: MutableLiveData<Resource<List<FeedTopic>>>
) {
    suspend fun convertTopicListLiveData() {
        val result = withContext(Dispatchers.Default) {
            TopicListResourceCoroutine(
                converter = converter,
                resource = resource
            ).convertTopicListResource()
        }
        withContext(Dispatchers.Main) {
            liveData.value = result
        }
    }

    /**
     * Cancelling the returned Job before the switch to Main leaves the LiveData unchanged.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { convertTopicListLiveData() }
}
