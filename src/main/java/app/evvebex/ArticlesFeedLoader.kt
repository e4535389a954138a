/*
 * Wraps one network fetch of the given resource as a suspend call, awaited directly or launched in
 * a scope.
 */
package app.evvebex

import app.repository.NetworkResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArticlesFeedLoader(
    private val feed: NetworkResource<*, *>
) {

    suspend operator fun invoke() {
        feed.fetchFromNetwork()
    }


    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
