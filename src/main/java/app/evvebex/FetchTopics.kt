package app.evvebex

class FetchTopics(
    private val viewModel: MyFeedViewModel
) {

    /**
     * Triggers a network fetch of the topic list through the view model's repository.
     */
    suspend operator fun invoke() {
        viewModel.topicRepository.topicsResource.fetchFromNetwork()
    }
}
