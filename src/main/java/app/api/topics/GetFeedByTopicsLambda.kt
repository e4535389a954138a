/*
 * Fetches the article feed for a set of topic ids in one call. Every outcome, including a thrown
 * error, comes back as a Resource value, so no exception escapes.
 */
package app.api.topics

import app.network.Resource

class GetFeedByTopicsLambda constructor(private val service: TopicsClient,
                                        private val topicIds: MutableList<String>) {

    suspend operator fun invoke() : Resource<MutableList<ArticleApiModel>> {
        return try {
            // The ids are sent as one comma-joined string, so ["a","b"] becomes "a,b"; the key and
            // flavor come from the client's config.
            val response = service.api
                    .getFeed(
                            service.apiConfig.tertiaryKey,
                            service.apiConfig.flavor,
                            topicIds.joinToString(",")
                    )

            if (response.isSuccessful)
                response.body()?.let { Resource.success(it) } ?: Resource.error("Response body is null")
            else {
                var message = response.errorBody()?.string()
                if (message.isNullOrEmpty())
                    message = response.raw().message

                Resource.error(message ?: "Unknown error")
            }
        } catch (ex: Throwable) {
            Resource.error(ex?.localizedMessage ?: "")
        }
    }
}
