package app.feed.model.factory

import app.feed.model.FeedArticle
import app.feed.model.FeedTopic
import app.network.Resource

/*
 * Kotlin functions with the parameter names that the Kotlin mappers pass by name to these Java
 * classes' constructors (Java constructors take no named arguments).
 */

fun <T> Resource(status: Resource.ResourceStatus, data: T?, message: String?): Resource<T> =
    app.network.Resource(status, data, message)

/**
 * Forwards every argument by position, so this parameter list must match the Java constructor
 * order exactly.
 */
fun FeedArticle(
    id: String?,
    title: String?,
    timestamp: Long,
    source: String?,
    publication: String?,
    imageUrl: String?,
    color: Int,
    articleUrl: String?,
    premium: Boolean,
    numberOfTopics: Int,
    topicId: String?,
    topicName: String?
): FeedArticle = app.feed.model.FeedArticle(
    id, title, timestamp, source, publication, imageUrl, color, articleUrl, premium, numberOfTopics, topicId, topicName
)

/**
 * Forwards by position; subscribed comes before silent, and swapping them would compile silently.
 */
fun FeedTopic(
    topicId: String?,
    name: String?,
    description: String?,
    source: String?,
    subscribed: Boolean,
    silent: Boolean,
    imageUrl: String?
): FeedTopic = app.feed.model.FeedTopic(topicId, name, description, source, subscribed, silent, imageUrl)
