/*
 * Stores a topic's silent flag through the repository, then logs the toggle as a tap on the
 * subscription topics screen, tagged with the topic's id and name. The log entry is written only
 * after the repository update returns. launchIn runs both steps as one Job.
 */
package app.evvebex

import app.logger.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.news.data.Topic
import no.pririno.newsapp.api.logging.LogExtras

class SilentTopicUpdate(
    private val viewModel: TopicsSettingsViewModel,
    private val topic: Topic,
    private val isSilent: Boolean
) {
    suspend operator fun invoke() {
        viewModel.topicRepository.updateIsSilent(topic.topicId, isSilent)
        // Silencing is logged as Deactivate, and unsilencing as Activate.
        val action = if (isSilent) {
            LogExtras.Action.Deactivate
        } else {
            LogExtras.Action.Activate
        }
        viewModel.logger.logExtras(
            LogExtras.createUserExtras(
                LogExtras.Screen.SubscriptionTopics,
                LogExtras.Interaction.Tap,
                "SUBSCRIPTION-TOPIC-PUSH-TOGGLE",
                action,
                metadata = mapOf(
                    "topicId" to topic.topicId,
                    "topic" to topic.name
                )
            )
        )
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
