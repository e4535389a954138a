package app.webpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logger.Analytics
import app.news.data.Topic
import app.repository.ArticleRepository
import app.repository.TopicRepository
import f.e.a.a
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.LogExtras

class WebPageViewModel(
    val topicRepository: TopicRepository,
    val articleRepository: ArticleRepository,
    val logger: Analytics
) : ViewModel() {
    val firstTopic: a<Topic> = a()
    val subscribedTopic: a<Topic> = a()

    // Returns the first non subscribed topic from the given topic ids
    suspend fun findFirstNotSubscribedTopic(topicIds: Array<String>): Topic? {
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
            // The subscribed flag is updated before the topic is reloaded, so the emitted topic
            // reflects the new subscription.
            topicRepository.updateIsSubscribed(topicId = topicId, isSubscribed = true)
            subscribedTopic.l(
                    withContext(topicRepository.localTopicsDataSource.ioDispatcher) {
                        topicRepository.localTopicsDataSource.loadTopic(topicId)
                    }.data
            )

            // Articles are refetched after subscribing, since the subscribed topics can change
            // which articles are loaded.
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
