/*
 * Holds the topic state for an article web page. firstTopic receives a topic the subscribe prompt
 * should offer, and subscribedTopic receives a topic once a subscription has been saved.
 * loadedTopics exposes the repository's topics LiveData. Fetches and subscriptions run in
 * viewModelScope, so they are cancelled when the view model is cleared. Local reads switch to the
 * data source's IO dispatcher.
 */
package app.webpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logger.Analytics
import app.news.data.Topic
import app.repository.ArticleRepository
import app.repository.TopicRepository
import androidx.lifecycle.MutableLiveData
import app.repository.datasource.findNotSubscribedTopic
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.LogExtras

class WebPageViewModel(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    val logger: Analytics
) : ViewModel() {
    val firstTopic: MutableLiveData<Topic> = MutableLiveData()
    val subscribedTopic: MutableLiveData<Topic> = MutableLiveData()

    val loadedTopics = topicRepository.topicsLiveData

    fun fetchTopics() {
        viewModelScope.launch { FetchTopicsIfNeededJob(this@WebPageViewModel).fetchTopics() }
    }

    // Returns the first non subscribed topic from the given topic ids
    suspend fun findFirstNotSubscribedTopic(topicIds: Array<String>): Topic? {
        // Ids are tried in array order, and the method returns as soon as one lookup yields data.
        // For ids [a, b] where a's lookup has no data, b's topic is returned. An empty array, or
        // no lookup with data, gives null.
        topicIds.forEach { topicId ->
            withContext(topicRepository.localTopicsDataSource.ioDispatcher) {
                topicRepository.localTopicsDataSource.findNotSubscribedTopic(topicId)
            }.data?.let { topic  ->
                return topic
            }
        }
        return null
    }

    fun subscribeToTopic(topicId: String, topicName: String) {
        viewModelScope.launch {
            // The subscription is saved before the topic is reloaded, so the topic posted to
            // subscribedTopic already reflects it.
            topicRepository.updateIsSubscribed(topicId = topicId, isSubscribed = true)
            // setValue is allowed here because viewModelScope runs on the main dispatcher. The
            // posted value is null if loadTopic returns no data.
            subscribedTopic.setValue(
                    withContext(topicRepository.localTopicsDataSource.ioDispatcher) {
                        topicRepository.localTopicsDataSource.loadTopic(topicId)
                    }.data
            )

            // After subscribing, the article network resource is fetched again.
            articleRepository.networkResource.fetch()

            // log
            with(logger) {
                logExtras(
                        LogExtras.createUserExtras(
                                screen = LogExtras.Screen.Article,
                                interaction = LogExtras.Interaction.Tap,
                                component = "SUBSCRIBE-TO-TOPIC-DIALOG",
                                action = LogExtras.Action.Subscribe,
                                extra = mapOf("topicId" to topicId, "topic" to topicName)
                        )
                )
            }
        }
    }
}
