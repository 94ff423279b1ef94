/*
 * Immutable event record holding a transport name, an optional integer code, an encoded payload,
 * two timestamps and string metadata. The metadata getters read the map with defaults. toBuilder
 * copies every field into an EventRecordBuilder for changing, and equals, hashCode and toString
 * cover all six fields.
 */
package welsarel;

import java.util.HashMap;
import java.util.Map;

public final class TransportEvent {

    public final String transportName;

    public final Integer code;

    public final EncodedPayload encodedPayload;

    public final long eventMillis;

    public final long uptimeMillis;

    /**
     * Values are read back as strings, so a non-string value in the map fails the cast in the
     * getters.
     */
    public final Map autoMetadata;

    public TransportEvent(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    public final String getMetadataString(String key) {
        String val = (String) autoMetadata.get(key);
        // A missing key reads as the empty string.
        return val == null ? "" : val;
    }

    public final int getMetadataInt(String key) {
        String val = (String) autoMetadata.get(key);
        // A missing key reads as 0; a present value is parsed, so non-numeric text throws
        // NumberFormatException.
        return val == null ? 0 : Integer.valueOf(val);
    }

    public final EventRecordBuilder toBuilder() {
        EventRecordBuilder builder = new EventRecordBuilder(2);
        // A null transport name or null payload is rejected with NullPointerException before it is
        // copied into the builder.
        if (this.transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.transportName = this.transportName;
        builder.code = this.code;
        if (this.encodedPayload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        builder.encodedPayload = this.encodedPayload;
        builder.eventMillis = this.eventMillis;
        builder.uptimeMillis = this.uptimeMillis;
        // The metadata is copied, so changes made through the builder do not alter this event.
        builder.autoMetadata = new HashMap(this.autoMetadata);
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TransportEvent) {
            TransportEvent other = (TransportEvent) o;
            Integer otherCode = other.code;
            // transportName and encodedPayload must be non-null, because equals is called on them
            // directly; only code is compared null-safely.
            if (this.transportName.equals(other.transportName)) {
                Integer ownCode = this.code;
                if ((ownCode == null ? otherCode == null : ownCode.equals(otherCode)) && this.encodedPayload.equals(other.encodedPayload) && this.eventMillis == other.eventMillis && this.uptimeMillis == other.uptimeMillis && this.autoMetadata.equals(other.autoMetadata)) {
                    return true;
                }

                return false;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        long e1 = this.eventMillis;
        long e2 = this.uptimeMillis;
        // Each long is folded to an int by XORing its high and low 32 bits, and a null code
        // contributes 0.
        return (((((this.transportName.hashCode() ^ 1000003) * 1000003 ^ (this.code == null ? 0 : this.code.hashCode())) * 1000003 ^ this.encodedPayload.hashCode()) * 1000003 ^ (int) (e1 ^ e1 >>> 32)) * 1000003 ^ (int) (e2 ^ e2 >>> 32)) * 1000003 ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
