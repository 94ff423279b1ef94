package welsarel

import org.json.JSONObject

/** Helpers for the stored events that EventDbManager reads back. */
object EventInfoUtils {

    /**
     * Fills a row read back from the table with what its event JSON holds when the columns left
     * it out: the name (_event_name) and the time (_ts).
     */
    @JvmStatic
    fun restore(event: EventInfo) {
        val data = event.eventData
        if (data.isNullOrEmpty()) return
        try {
            val json = JSONObject(data)
            if (event.trackEventName.isNullOrEmpty()) event.trackEventName = json.optString("_event_name")
            if (event.ts <= 0L) event.ts = json.optLong("_ts", event.ts)
        } catch (e: Exception) {
            TrackingSdk.instance.logger().logException(e)
        }
    }

    /** The events' ids as quoted SQL literals joined by commas ("" for none). */
    @JvmStatic
    fun joinEventIds(list: List<EventInfo>): String =
        list.joinToString(",") { "'" + (it.eventId ?: "").replace("'", "''") + "'" }
}
