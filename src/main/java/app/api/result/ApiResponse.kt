/*
 * Folds a Retrofit response or a thrown error into one sealed result, so callers branch on the
 * type rather than on status codes.
 */
package app.api.result

import retrofit2.Response

/** Outcome of one backend call: [SuccessResponse] or [ErrorResponse]. */
sealed class ApiResponse<T> {
    companion object {
        fun <T> fromResponse(response: Response<T>): ApiResponse<T> =
            if (response.isSuccessful) {
                SuccessResponse(response.body(), response.code())
            } else {
                // When the error body is absent or empty, the HTTP status message becomes the
                // exception text instead.
                val message = response.errorBody()?.string()
                ErrorResponse(Exception(if (message.isNullOrEmpty()) response.message() else message))
            }

        fun <T> fromError(error: Throwable): ApiResponse<T> = ErrorResponse(error)
    }
}

data class SuccessResponse<T>(val body: T?, val code: Int) : ApiResponse<T>()

data class ErrorResponse<T>(val error: Throwable) : ApiResponse<T>()
