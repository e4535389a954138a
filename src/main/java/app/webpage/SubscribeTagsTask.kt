package app.webpage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the subscribe prompt flow for the tags the web page sent.
 */
class SubscribeTagsTask(
    private val viewModel: WebPageViewModel,
    private val tags: Array<String>
) {
    suspend operator fun invoke() {
        ShowSubscribeToTopicDialogJob(viewModel, tags).showSubscribeToTopicDialog()
    }

    /**
     * Runs the dialog flow in the given scope and returns its Job, so cancelling that Job cancels
     * the flow.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
