/*
 * Maps a resource of topics to a resource of feed topics, each through
 * FeedTopicConverter.convertTopic, carrying status and message over unchanged.
 */
package app.feed.model

import app.network.Resource
import app.news.data.Topic
import app.feed.model.factory.Resource

class TopicListResourceCoroutine(
    private val converter: FeedTopicConverter,
    private val resource: Resource<List<Topic>>
) {
    suspend fun convertTopicListResource(): Resource<List<FeedTopic>> {
        return Resource(
            status = resource.status,
            data = resource.data?.map { topic ->
                converter.convertTopic(topic)
            },
            message = resource.message
        )
    }
}
