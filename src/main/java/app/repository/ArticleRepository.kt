/*
 * Supplies one network-backed resource of articles for the user's subscribed topics. It reads and
 * observes stored articles, fetches a feed for the same topic ids, converts API models to Article,
 * saves them and reports fetch failures. Subscribed topics are read again on every load and fetch,
 * so a change in subscriptions applies to the next call. The resource is built once with the
 * repository and exposed under three names.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.api.result.ApiResponse
import app.api.topics.ArticleApiModel
import app.api.topics.TopicsClient
import app.network.Resource
import app.logger.Analytics
import app.repository.datasource.LocalArticlesDataSource
import app.repository.datasource.LocalTopicsDataSource
import app.repository.datasource.saveArticles
import app.news.data.Article
import app.news.data.Topic

class ArticleRepository(
    val topicsService: TopicsClient,
    private val localTopicsDataSource: LocalTopicsDataSource,
    val localArticlesDataSource: LocalArticlesDataSource,
    val logger: Analytics
) {

     /**
      * Falls back to an empty list when the resource has no data, such as during loading or after
      * an error, so later lookups then run with no topic ids.
      */
     fun topicIdsOf(resource: Resource<List<Topic>>): List<String> {
        return resource.data?.map { it.topicId } ?: emptyList()
    }

    val articlesBySubscribedTopicsNetworkResource: NetworkResource<List<Article>, List<ArticleApiModel>> =
        object : NetworkResource<List<Article>, List<ArticleApiModel>>() {

            override suspend fun loadFromLocal(): Resource<List<Article>> {
                val topics = localTopicsDataSource.getSubscribedTopics()
                val topicIds = topicIdsOf(topics)

                return localArticlesDataSource.getArticlesByTopics(*topicIds.toTypedArray())
            }

            override suspend fun fetchFromRemote(): Resource<List<ArticleApiModel>> {
                val topics = localTopicsDataSource.getSubscribedTopics()

                return topicsService.getFeedByTopics(topicIdsOf(topics))
            }

            // Each new emission of subscribed topics makes switchMap drop the previous article
            // LiveData and observe one built for the current ids.
            override fun observeLocal(): LiveData<Resource<List<Article>>> =
                Transformations.switchMap(localTopicsDataSource.topicDao.observeSubscribedTopics().asResourceLiveData()) {
                    localArticlesDataSource.getArticlesByTopicsLiveData(*topicIdsOf(it).toTypedArray())
                }


            override suspend fun processResponse(response: Resource<List<ArticleApiModel>>): Resource<List<Article>> {
                // mapNotNull discards models that fromApiModel cannot convert, so 5 models with
                // one unconvertible give 4 articles. Status and message are copied unchanged, and
                // data stays null if the response had none.
                val articles = response.data?.mapNotNull { Article.fromApiModel(it) }
                return Resource(response.status, articles, response.message)
            }

            // Requires non-null data; a resource without data throws here.
            override suspend fun saveCallResult(resource: Resource<List<Article>>) =
                localArticlesDataSource.saveArticles(*resource.data!!.toTypedArray())

            override fun onFetchFailed(resource: Resource<List<ArticleApiModel>>) {
                // Switches to error while keeping the articles already shown, so cached content
                // stays visible; the failed resource must carry a message.
                this.result.value = Resource.error(resource.message!!, this.result.value?.data)
                logger.logError("ERROR_FETCH-ARTICLES-BY-TOPICS-FROM-WEB", Exception(resource.message))
            }

        }

    // Names used by the callers
    val networkResource get() = articlesBySubscribedTopicsNetworkResource

    /**
     * Exposes the same object as a plain field to Java callers, alongside networkResource.
     */
    @JvmField
    val articlesResource = articlesBySubscribedTopicsNetworkResource
}
