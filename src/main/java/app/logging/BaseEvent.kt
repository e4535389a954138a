package app.logging

import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.device.DeviceInfo

/**
 * One logged event as handed to every LoggerClient; data holds the device fields and the extras.
 */
open class BaseEvent(
    val id: String,
    val instanceId: String,
    val timestamp: Long,
    val sessionTime: Long,
    val deviceInfo: DeviceInfo,
    val extras: LogExtras?,
) {
    open val type: EventType
        get() = EventType.EVENT

    /**
     * Computed once at construction. When both maps share a key, the extras value replaces the
     * device value.
     */
    val data: Map<String, String> = deviceInfo.toMap() + (extras?.toMap() ?: emptyMap())

    enum class EventType { EVENT, ERROR }

    override fun toString(): String = "$type $id"
}
