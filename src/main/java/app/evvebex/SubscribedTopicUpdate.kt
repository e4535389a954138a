/*
 * Sets a topic's subscribed flag. When the repository reports a change, the tap is logged once the
 * observed topic list changes size. The list size is captured before the update, and a forever
 * observer is registered on the view model's topics LiveData. On the first emission whose size
 * differs, the entry is logged with the new list's count, ids and names.
 */
package app.evvebex

import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.Resource
import app.news.data.Topic
import no.pririno.newsapp.api.logging.LogExtras

class SubscribedTopicUpdate(
    private val viewModel: TopicsSettingsViewModel,
    private val topic: Topic,
    private val isSubscribed: Boolean
) {

    suspend operator fun invoke() {
        // This is null when no value or no data is loaded yet. A later null list then compares as
        // equal, and a non-null list compares as changed.
        val activeTopicsBefore = viewModel.getLiveTopics().value?.data?.size
        val didUpdate = viewModel.topicRepository.updateIsSubscribed(topic.topicId, isSubscribed)

        // When the update reports no change, nothing is observed or logged.
        if (didUpdate) {
            val observer = object : Observer<Resource<List<Topic>>> {
                override fun onChanged(value: Resource<List<Topic>>?) {
                    val activeTopicsAfter = value?.data
                    // For example, with 3 topics before a subscribe, an emission of 3 is skipped
                    // and a later emission of 4 logs.
                    if (activeTopicsAfter?.size != activeTopicsBefore) {
                        viewModel.topicRepository.topicsLiveData.removeObserver(this)
                        // enable logging when data is fetched
                        val action = if (isSubscribed) {
                            LogExtras.Action.Subscribe
                        } else {
                            LogExtras.Action.Unsubscribe
                        }
                        viewModel.logger.logExtras(
                            LogExtras.createUserExtras(
                                LogExtras.Screen.SubscriptionTopics,
                                LogExtras.Interaction.Tap,
                                "SUBSCRIPTION-TOPIC-BUTTON",
                                action,
                                metadata = mapOf(
                                    "topicId" to topic.topicId,
                                    "topic" to topic.name,
                                    "subscribed_topics_count" to activeTopicsAfter?.size.toString(),
                                    "subscribed_topics_ids" to activeTopicsAfter?.map { activeTopic -> activeTopic.topicId }
                                        .toString(),
                                    "subscribed_topics_names" to activeTopicsAfter?.map { activeTopic -> activeTopic.name }
                                        .toString(),
                                )
                            )
                        )
                    }
                }
            }
            // observeForever has no lifecycle owner, so the observer stays registered until it is
            // removed. An already set value is delivered at once, which is why an unchanged size
            // is ignored.
            viewModel.getLiveTopics().observeForever(observer)
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
