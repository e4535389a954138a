/*
 * Starts a network refetch of the topics resource, either awaited directly or launched in a given
 * scope.
 */
package app.evvebex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FetchTopics(
    private val viewModel: MyFeedViewModel
) {

    suspend operator fun invoke() {
        viewModel.topicRepository.topicsResource.fetchFromNetwork()
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
