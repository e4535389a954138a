/*
 * Posts logging events through a Retrofit-created service, authenticating with the config's
 * secondary key and declaring a JSON content type.
 */
package app.logging

import app.api.result.ApiResponse
import app.apiconfig.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.pririno.newsapp.api.logging.GossipEvent
import retrofit2.Retrofit

class LoggingService(retrofit: Retrofit, val apiConfig: ApiConfig) {
    private val loggingServiceApi = retrofit.create(GossipService::class.java)

    suspend fun log(event: GossipEvent): ApiResponse<String> =
        withContext(Dispatchers.IO) {
            // Network or parsing failures reach callers as an error ApiResponse rather than as an
            // exception.
            try {
                ApiResponse.fromResponse(loggingServiceApi.log(apiConfig.secondaryKey, "application/json", event))
            } catch (e: Throwable) {
                ApiResponse.fromError(e)
            }
        }
}
