/*
 * Exposes a Retrofit implementation of a single POST that sends a push registration body; the
 * x-api-key header value is passed on each call.
 */
package app.api.register

import app.apiconfig.ApiConfig
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class RegisterClient(retrofit: Retrofit, val apiConfig: ApiConfig) {
    val api: RegisterApi = retrofit.create(RegisterApi::class.java)
}

interface RegisterApi {
    @POST("register")
    suspend fun register(
        @Header("x-api-key") key: String,
        @Body registration: PushRegistrationApiModel
    ): Response<Unit>
}
