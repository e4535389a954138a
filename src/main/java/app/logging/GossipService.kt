/*
 * Declares a POST to the log endpoint carrying a GossipEvent, with the API key and content type
 * passed as headers.
 */
package app.logging

import no.pririno.newsapp.api.logging.GossipEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GossipService {
    @POST("log")
    suspend fun log(
        @Header("x-api-key") key: String,
        @Header("Content-Type") contentType: String,
        @Body event: GossipEvent,
    ): Response<String>
}
