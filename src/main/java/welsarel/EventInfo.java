package welsarel;

/**
 * One tracking event as stored in the SDK's tables (se_track_event, se_record_log) and sent: the
 * event JSON text, its id and name, when it was made (ts) and stored (tms), its send state (0 new,
 * 3 to send again, 2 sent) and its importance level (lower is sent first).
 */
public final class EventInfo {
    public String eventData;
    public String eventId;
    public long ts;
    public int state;
    public long tms;
    public String trackEventName;
    public int importanceLevel;

    public EventInfo() {
    }

    @Override
    public String toString() {
        return "EventInfo(name=" + trackEventName + ", id=" + eventId + ", ts=" + ts + ", state=" + state + ")";
    }
}
