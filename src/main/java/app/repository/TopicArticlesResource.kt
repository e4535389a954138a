/*
 * A network-backed article resource bound to a fixed list of topic ids given at construction. It
 * loads, observes, fetches and saves through the repository's article source and topics client.
 * Conversion, saving and failure handling match the repository's subscribed-topics resource, but
 * here the ids never change.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.api.result.ApiResponse
import app.api.topics.ArticleApiModel
import app.network.Resource
import app.news.data.Article
import app.repository.datasource.saveArticles

class TopicArticlesResource(
        private val repository: ArticleRepository,
        private val topicIds: List<String>
) : NetworkResource<List<Article>, List<ArticleApiModel>>() {

    override suspend fun loadFromLocal(): Resource<List<Article>> =
            repository.localArticlesDataSource.getArticlesByTopics(*topicIds.toTypedArray())

    override suspend fun fetchFromRemote(): Resource<List<ArticleApiModel>> =
            repository.topicsService.getFeedByTopics(topicIds)

    /**
     * MutableLiveData(Unit) is a trigger that never changes, so switchMap creates the article
     * LiveData for topicIds only once.
     */
    override fun observeLocal(): LiveData<Resource<List<Article>>> =
            // Looked up once observed: this runs in the base constructor, before repository is set.
            Transformations.switchMap(MutableLiveData(Unit)) {
            repository.localArticlesDataSource.getArticlesByTopicsLiveData(*topicIds.toTypedArray()) }

    override fun onFetchFailed(resource: Resource<List<ArticleApiModel>>) {
        // The previous data is kept while the status changes to error; a null message throws.
        this.result.value = Resource.error(resource.message!!, this.result.value?.data)
        repository.logger.logError("ERROR_FETCH-ARTICLES-BY-TOPICS-FROM-WEB", Exception(resource.message))
    }

    override suspend fun processResponse(response: Resource<List<ArticleApiModel>>): Resource<List<Article>> {
        // Unconvertible models are dropped, so the article count can be lower than the model
        // count.
        val articles = response.data?.mapNotNull { Article.fromApiModel(it) }
        return Resource(response.status, articles, response.message)
    }

    /**
     * Requires non-null data, and the articles are written through the repository's local article
     * source.
     */
    override suspend fun saveCallResult(resource: Resource<List<Article>>) =
            repository.localArticlesDataSource.saveArticles(
                    *resource.data!!.toTypedArray()
            )
}
