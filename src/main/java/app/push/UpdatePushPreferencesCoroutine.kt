package app.push

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Refreshes push preferences for the service held by the given action when invoked; the token
 * value is passed through as is.
 */
class UpdatePushPreferencesCoroutine(
    val action: TokenUpdateAction,
    val token: String
) {

    suspend operator fun invoke() {
        action.registrationService.updatePushPreferences(token)
    }

    /**
     * Starts the update without waiting. The returned Job can cancel it, and a failure goes to the
     * scope's parent or handler.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
