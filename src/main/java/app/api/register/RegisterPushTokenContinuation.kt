/*
 * Posts a registration using the primary key; any thrown failure becomes an error response instead
 * of propagating.
 */
package app.api.register

import app.api.result.ApiResponse

suspend fun RegisterClient.registerPushToken(registration: PushRegistrationApiModel): ApiResponse<Unit> =
        try {
            ApiResponse.fromResponse(api.register(apiConfig.primaryKey, registration))
        } catch (e: Throwable) {
            ApiResponse.fromError(e)
        }
