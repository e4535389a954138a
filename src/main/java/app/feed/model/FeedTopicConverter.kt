/*
 * Builds a FeedTopic from a Topic by copying its fields one to one and choosing an image from the
 * topic's locally stored articles. The image is the URL of the first article, in the order the
 * local data source returns them, whose image URL is neither null nor empty.
 */
package app.feed.model

import app.news.data.Topic
import app.feed.model.factory.FeedTopic
import app.repository.ArticleRepository
import app.repository.TopicRepository

class FeedTopicConverter(
    topicRepository: TopicRepository,
    private val articleRepository: ArticleRepository
) {
    suspend fun convertTopicToFeedTopic(topic: Topic) = FeedTopic(
        topicId = topic.topicId,
        name = topic.name,
        description = topic.description,
        source = topic.source,
        subscribed = topic.subscribed,
        silent = topic.silent,
        imageUrl = articleRepository.localArticlesDataSource.getArticlesByTopics(
            topic.topicId
        ).data?.firstOrNull { !it.imageUrl.isNullOrEmpty() }?.imageUrl
    )

    suspend fun convertTopic(topic: Topic) = convertTopicToFeedTopic(topic)
}
