/*
 * Adds a throwable to the logged event, reports ERROR as its type, and takes its message from the
 * throwable, falling back to toString when that message is null.
 */
package app.logging

import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.device.DeviceInfo

/**
 * A logged error: an event that carries the throwable.
 */
class ErrorEvent(
    id: String,
    instanceId: String,
    val throwable: Throwable,
    timestamp: Long,
    sessionTime: Long,
    deviceInfo: DeviceInfo,
    extras: LogExtras?,
) : BaseEvent(id, instanceId, timestamp, sessionTime, deviceInfo, extras) {
    override val type: EventType
        get() = EventType.ERROR

    val message: String
        get() = throwable.message ?: throwable.toString()

    override fun toString(): String = "$id: $throwable"
}
