/*
 * Starts a network fetch of the view model's article resource, either awaited directly or launched
 * as a Job.
 */
package app.evvebex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FetchFeedBySubscribedTopics(
    private val viewModel: MyFeedViewModel,
) {

    suspend operator fun invoke() {
        viewModel.articleRepository.networkResource.fetchFromNetwork()
    }


    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
