/*
 * Starts a fetch of the topics resource held by the view model's topic repository.
 */
package app.webpage

class FetchTopicsIfNeededJob(private val viewModel: WebPageViewModel) {
    suspend fun fetchTopics() {
        viewModel.topicRepository.topicsResource.fetch()
    }
}
