/*
 * Wraps two Retrofit GET endpoints, topics and feed, each sent with an API key header and a flavor
 * query. The suspend methods run a separate call object built with this client and copy its
 * status, data and message into a Resource.
 */
package app.api.topics

import app.apiconfig.ApiConfig
import app.network.Resource
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

class TopicsClient(retrofit: Retrofit, val apiConfig: ApiConfig) {
    val api: TopicsApi = retrofit.create(TopicsApi::class.java)

    suspend fun getTopics(): Resource<List<TopicApiModel>> =
        GetTopicsLambda(this)().let { Resource(it.status, it.data, it.message) }

    suspend fun getFeedByTopics(topicIds: List<String>): Resource<List<ArticleApiModel>> =
        GetFeedByTopicsLambda(this, topicIds.toMutableList())().let { Resource(it.status, it.data, it.message) }
}

interface TopicsApi {
    @GET("topics")
    suspend fun getTopics(
        @Header("x-api-key") key: String,
        @Query("flavor") flavor: String
    ): Response<MutableList<TopicApiModel>>

    @GET("feed")
    suspend fun getFeed(
        @Header("x-api-key") key: String,
        @Query("flavor") flavor: String,
        @Query("topics") topicIds: String
    ): Response<MutableList<ArticleApiModel>>
}
