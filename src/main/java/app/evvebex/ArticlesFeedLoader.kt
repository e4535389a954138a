package app.evvebex

import app.repository.NetworkResource

class ArticlesFeedLoader(
    private val feed: NetworkResource
) {

    /**
     * Delegates to the injected resource's network fetch.
     */
    suspend operator fun invoke() {
        feed.fetchFromNetwork()
    }

}
