/*
 * Turns a BaseEvent into a flat, serializable record that copies device info and ids out of the
 * event, then encodes it to JSON with the default Json settings.
 */
package no.pririno.newsapp.api.logging

import app.logging.BaseEvent
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class GossipEvent(
    val eventId: String? = null,
    val eventName: String,
    val type: BaseEvent.EventType,
    val timestamp: Long,
    val sessionTime: Long,
    val publication: String,
    val source: String,
    val eventDetails: Map<String, String>,
) {

    companion object {
        fun parse(event: BaseEvent): GossipEvent {
            return with(event) {
                // The added pairs replace any eventId or instanceId keys already in data, and the
                // eventId property itself is left null.
                GossipEvent(
                    // Falls back to the event id when there are no extras
                    eventName = extras?.toString().takeIf { it.isNullOrEmpty().not() } ?: id,
                    type = type,
                    timestamp = timestamp,
                    sessionTime = sessionTime,
                    publication = deviceInfo.publication,
                    source = deviceInfo.deviceSystemName,
                    eventDetails =
                        data.toMutableMap() + ("eventId" to id) + ("instanceId" to instanceId),
                )
            }
        }
    }

    /**
     * Default Json settings omit properties that still hold their default values, so a null
     * eventId is left out of the output.
     */
    fun toJson() = Json.encodeToString(serializer(), this)
}
