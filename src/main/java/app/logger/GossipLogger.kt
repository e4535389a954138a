/*
 * Sends app events and errors to a logging service on background coroutines. If the service
 * returns an error response, the error is passed on to the crash logger. Neither callback waits
 * for the send to finish.
 */
package app.logger

import app.logging.BaseEvent
import app.logging.ErrorEvent
import app.logging.LoggingService
import app.api.result.ApiResponse
import app.api.result.ErrorResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.GossipEvent

class GossipLogger(
    private val loggingService: LoggingService,
    private val crashlyticsLogger: CrashlyticsLogger
) : LoggerClient {

    /**
     * Only ErrorResponse results are acted on, so a successful send leaves no further trace.
     */
    private fun <T> reportFailure(response: ApiResponse<T>) {
        if (response is ErrorResponse) {
            crashlyticsLogger.logError(response.error)
        }
    }

    override fun onEvent(event: BaseEvent) {
        GlobalScope.launch {
            reportFailure(loggingService.log(GossipEvent.parse(event)))
        }
    }

    override fun onError(error: ErrorEvent) {
        GlobalScope.launch {
            reportFailure(loggingService.log(GossipEvent.parse(error)))
        }
    }
}
