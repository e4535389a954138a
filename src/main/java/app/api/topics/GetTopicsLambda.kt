/*
 * Fetches the full topic list and turns a success, an empty body, an error status or a thrown
 * exception into a Resource.
 */
package app.api.topics

import app.network.Resource

class GetTopicsLambda constructor(private val service: TopicsClient) {

    suspend operator fun invoke() : Resource<MutableList<TopicApiModel>> {
        return try {
            val response = service.api
                    .getTopics(
                            service.apiConfig.tertiaryKey,
                            service.apiConfig.flavor
                    )

            if (response.isSuccessful)
                response.body()?.let { Resource.success(it) } ?: Resource.error("Response body is null")
            else {
                // The error body's text is used first; if it is null or empty, the raw status
                // message is used, and "Unknown error" only when that is null too.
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
