/*
 * Wraps one topic's conversion in a resource, keeping status and message, with the topic passed
 * through FeedTopicConverter.convertTopic.
 */
package app.feed.model

import app.network.Resource
import app.news.data.Topic
import app.feed.model.factory.Resource

class TopicResourceCoroutine(
    private val converter: FeedTopicConverter,
    private val resource: Resource<Topic>
) {
    suspend fun convertTopicResource(): Resource<FeedTopic> {
        return Resource(
            status = resource.status,
            data = resource.data?.let { topic -> converter.convertTopic(topic) },
            message = resource.message
        )
    }
}
