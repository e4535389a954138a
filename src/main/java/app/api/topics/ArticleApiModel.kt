/*
 * Data holder for one feed article, with its display fields, links and a nested topic record.
 */
package app.api.topics

/**
 * Only imageUrl may be null; every other field is required.
 */
data class ArticleApiModel(val articleId: String,
                           val title: String,
                           val timestamp: Long,
                           val source: String,
                           val publication: String,
                           val imageUrl: String?,
                           val articleUrl: String,
                           val premium: Boolean,
                           val numberOfTopics: Int,
                           val selectedSubscriptionTopic: TopicApiModel)
