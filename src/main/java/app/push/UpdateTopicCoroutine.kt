package app.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Refreshes push preferences for the service held by the given action when invoked; the topic
 * value is passed through as is.
 */
class UpdateTopicCoroutine(
    val service: TokenUpdateAction,
    val topic: String
) {

    suspend operator fun invoke() {
        service.helper.updatePushPreferences(topic)
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
