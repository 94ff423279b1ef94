package welsarel

/** What happened to the stored tracking events. */
enum class TrackEventChangeType {
    TRACK_EVENT_TYPE_DELETE,
}

/** A change to the stored tracking events, as EventDbManager reports it. */
class TrackEventChange(
    @JvmField val type: TrackEventChangeType,
    @JvmField val eventName: String,
    @JvmField val eventId: String?,
    @JvmField val eventData: String?,
)
