package app.evvebex

class FetchFeedBySubscribedTopics(
    private val viewModel: MyFeedViewModel,
) {

    /**
     * Triggers a network fetch of the article feed through the view model's repository.
     */
    suspend operator fun invoke() {
        viewModel.articleRepository.networkResource.fetchFromNetwork()
    }

}
