/*
 * Turns a resource of articles into a resource of feed articles. Status and message are kept, each
 * article's fields are copied, and the name of its topic is added, looked up one article at a
 * time.
 */
package app.feed.model

import app.network.Resource
import app.news.data.Article
import app.repository.datasource.TopicLoader
import app.feed.model.factory.FeedArticle
import app.feed.model.factory.Resource
import kotlinx.coroutines.withContext

class ArticleListResourceCoroutine(
    private val converter: TopicSource,
    private val resource: Resource<List<Article>>
) {
    suspend fun convertArticleListResource(): Resource<List<FeedArticle>> {
        return Resource(
            status = resource.status,
            data = resource.data?.map { article ->
                val topic = withContext(converter.repository.localTopicsDataSource.ioDispatcher) {
                    TopicLoader(
                        dataSource = converter.repository.localTopicsDataSource,
                        topicId = article.topicId
                    ).load()
                }

                FeedArticle(
                    id = article.id,
                    title = article.title,
                    timestamp = article.timestamp,
                    source = article.source,
                    publication = article.publication,
                    imageUrl = article.imageUrl,
                    color = article.color,
                    articleUrl = article.articleUrl,
                    premium = article.premium,
                    numberOfTopics = article.numberOfTopics,
                    topicId = article.topicId,
                    topicName = topic.data?.name ?: "",
                )
            },
            message = resource.message
        )
    }
}
