package welsarel

import org.json.JSONObject
import java.util.UUID

/**
 * One tracking event waiting to be sent: its type and name, its attributes and properties, a
 * unique id, the time it was made, and how many events had been logged before it.
 */
class TrackEvent(
    @JvmField val type: TrackEventType,
    @JvmField val eventName: String,
    @JvmField val attributes: JSONObject?,
    @JvmField val properties: JSONObject?,
) {
    @JvmField
    val eventId: String = UUID.randomUUID().toString()

    @JvmField
    val eventTime: Long = System.currentTimeMillis()

    /** Set by EventManager when the event is queued. */
    @JvmField
    var logCount: Int = -1

    override fun toString(): String = "TrackEvent(type=$type, name=$eventName, id=$eventId, time=$eventTime)"
}
