package app.news.data

import kotlin.random.Random

/** Opaque colour for an article shown without an image. */
fun randomColor(): Int = 0xFF000000.toInt() or Random.nextInt(0x1000000)

/** Named-argument construction of the Java [Article] value type. */
fun Article(
    id: String,
    timestamp: Long,
    title: String,
    publication: String,
    source: String,
    imageUrl: String?,
    articleUrl: String,
    premium: Boolean,
    numberOfTopics: Int,
    color: Int,
    topicId: String
): Article = Article(id, title, timestamp, source, publication, imageUrl, color, articleUrl, premium, numberOfTopics, topicId)

/** Named-argument construction of the Java [Topic] value type, not subscribed and not silent. */
fun Topic(id: String, name: String, description: String?, source: String): Topic =
    Topic(id, name, description, source, false, false)
