/*
 * Decides whether an article page should offer a subscribe-to-topic prompt. It takes the first
 * topic among the given ids that findFirstNotSubscribedTopic returns and reads that topic's
 * impression count and limit on the data source's IO dispatcher. It then either raises the count
 * without showing anything, or raises the limit and posts the topic to firstTopic. Both outcomes
 * are logged with the same extras.
 */
package app.webpage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.LogExtras

class ShowSubscribeToTopicDialogJob(
    private val viewModel: WebPageViewModel,
    private val topicIds: Array<String>
) {
    suspend fun showSubscribeToTopicDialog() {
        viewModel.findFirstNotSubscribedTopic(topicIds)?.also { topic ->
            val impressions = withContext(viewModel.topicRepository.localTopicsDataSource.ioDispatcher) {
                viewModel.topicRepository.localTopicsDataSource.getImpressionsCount(topic.topicId)
            }

            val extras = LogExtras.createSystemExtras(
                    screen = LogExtras.Screen.Article, extra = mapOf(
                    "topicId" to topic.topicId,
                    "topic" to topic.name,
                    "impressionCount" to impressions.count.toString(),
                    "impressionLimit" to impressions.limit.toString()
            )
            )

            // With count 2 and limit 3 the prompt is skipped and the count goes up. With count 3
            // and limit 3 it is shown and the limit goes up.
            if (impressions.count < impressions.limit) { // don't show
                viewModel.topicRepository.increaseSubscriptionIncentiveImpressionsCount(topic.topicId)
                viewModel.logger.logEvent("SYSTEM_NOT-SHOWING-SUBSCRIBE-TO-TOPIC-DIALOG", extras)
            } else { // show
                viewModel.topicRepository.increaseSubscriptionIncentiveImpressionsLimit(topic.topicId)
                viewModel.logger.logEvent("SYSTEM_SHOW-SUBSCRIBE-TO-TOPIC-DIALOG", extras)
                // LiveData.value may only be set on the main thread, so the code switches to
                // Dispatchers.Main first.
                withContext(Dispatchers.Main) {
                    viewModel.firstTopic.value = topic
                }
            }
        }
    }
}
