/*
 * Small HTTP helpers: resuming a caller with an exception through the Default dispatcher,
 * classifying request methods, and rendering a URL's path with its query.
 */
package app.evvebex

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import okhttp3.HttpUrl

suspend fun dispatchError(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        // resumes the caller with the exception from the Default dispatcher
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(exception)
        })
        // The call suspends here, so the caller only continues when the dispatched task resumes
        // it, and then by throwing.
        COROUTINE_SUSPENDED
    }
}

fun isNonIdempotentMethod(method: String): Boolean {
    // The comparison is case-sensitive, so a lowercase "get" also counts as non-idempotent.
    return !(method == "GET" || method == "HEAD")
}

fun HttpUrl.buildUrlWithQuery(): String {
    val encodedPath = this.encodedPath
    val encodedQuery = this.encodedQuery
    // For example, path /a/b with query x=1 gives "/a/b?x=1", and with no query just "/a/b".
    // Scheme and host are dropped.
    return if (encodedQuery != null) "$encodedPath?$encodedQuery" else encodedPath
}
