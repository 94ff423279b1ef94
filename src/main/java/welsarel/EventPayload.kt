package welsarel

/**
 * A tracking event as stored for sending: name, id, time and its properties as JSON text (an
 * object whose "properties" member holds "_log_count").
 */
class EventPayload(
    @JvmField val eventName: String,
    @JvmField val eventId: String,
    @JvmField val eventTime: Long,
    @JvmField val propertiesJson: String,
)
