package welsarel;

import java.util.HashMap;

/**
 * Builds the stored event record (TransportEvent); every property but code must be set.
 * (Its callers name it EventBuilder(2): EventBuilder's kind 2 is the same builder, with the
 * properties in primary..senary, but EventBuilder's other kinds do not build yet.)
 */
public final class EventRecordBuilder {
    public final int kind;
    public String transportName;
    public Integer code;
    public EncodedPayload encodedPayload;
    public Long eventMillis;
    public Long uptimeMillis;
    public HashMap<String, String> autoMetadata;

    public EventRecordBuilder(int kind) {
        this.kind = kind;
    }

    public TransportEvent build() {
        String missing = "";
        if (transportName == null) {
            missing += " transportName";
        }
        if (encodedPayload == null) {
            missing += " encodedPayload";
        }
        if (eventMillis == null) {
            missing += " eventMillis";
        }
        if (uptimeMillis == null) {
            missing += " uptimeMillis";
        }
        if (autoMetadata == null) {
            missing += " autoMetadata";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new TransportEvent(transportName, code, encodedPayload, eventMillis, uptimeMillis, autoMetadata);
    }
}
