/*
 * Logs how the subscribe-to-topic snackbar was dismissed. Each log entry carries the topic's id
 * and name. A timeout is logged with system extras, and a swipe is logged with user extras that
 * mark a swipe interaction. Other dismissal events, such as an action tap or a programmatic
 * dismiss, log nothing here.
 */
package app.webpage

import app.news.data.Topic
import com.google.android.material.snackbar.Snackbar
import no.pririno.newsapp.api.logging.LogExtras

class SubscribeSnackbarCallback(
    private val observer: TopicSubscribeObserver,
    private val topic: Topic
) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        if (event == DISMISS_EVENT_TIMEOUT) {
            // The logger is reached through the observer's fragment and then that fragment's view
            // model.
            with(observer.fragment) {
                viewModel.logger.logExtras(
                        LogExtras.createSystemExtras(
                                screen = LogExtras.Screen.Article,
                                component = "SUBSCRIBE-TO-TOPIC-DIALOG",
                                action = LogExtras.Action.Dismiss,
                                extra = mapOf("topicId" to topic.topicId, "topic" to topic.name)
                        )
                )
            }
        } else if (event == DISMISS_EVENT_SWIPE) {
            with(observer.fragment) {
                viewModel.logger.logExtras(
                        LogExtras.createUserExtras(
                                screen = LogExtras.Screen.Article,
                                interaction = LogExtras.Interaction.Swipe,
                                component = "SUBSCRIBE-TO-TOPIC-DIALOG",
                                action = LogExtras.Action.Dismiss,
                                extra = mapOf("topicId" to topic.topicId, "topic" to topic.name)
                        )
                )
            }
        }
    }
}
