/*
 * Keeps a set of fields in a SortedEntryMap and writes single protobuf values to a ProtoWriter.
 * Each value is written as a tag followed by a payload encoded by wire field type. A set can be
 * frozen with makeImmutable, which wraps the map's overflow and extra maps as unmodifiable views.
 * equals and hashCode depend only on the map, so a frozen set and a mutable set with equal
 * contents compare equal.
 */
package welsarel;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class FieldSet {
    public static final int DEFAULT_FLAGS;
    public final SortedEntryMap fields;
    public boolean isImmutable;
    static {
        DEFAULT_FLAGS = 0;
        // Runs the immutable constructor once at class load; the instance is not kept.
        new FieldSet(0);
    }

    public FieldSet() {
        // Mutable sets start with capacity 16, while the frozen empty set uses 0.
        this.fields = new SortedEntryMap(16);
    }

    // Empty set that is made immutable right away.
    public FieldSet(int i) {
        this.fields = new SortedEntryMap(0);
        makeImmutable();
        // This second call returns at once, because the first call already set isImmutable.
        makeImmutable();
    }

    /**
     * For every type except GROUP, the tag goes first and then the payload chosen by ordinal; a
     * GROUP is framed by a start tag with wire type 3 and an end tag with wire type 4, with no
     * length.
     */
    public static void writeField(ProtoWriter writer, WireFieldType fieldType, int i, Object obj) throws IOException {
        if (fieldType != WireFieldType.GROUP) {
            writer.writeTag(i, fieldType.wireType);
            switch (fieldType.ordinal()) {
                case 0:
                    writer.writeFixed64NoTag(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                    return;
                case 1:
                    writer.writeFixed32NoTag(Float.floatToRawIntBits(((Float) obj).floatValue()));
                    return;
                case 2:
                    writer.writeUInt64NoTag(((Long) obj).longValue());
                    return;
                case 3:
                    writer.writeUInt64NoTag(((Long) obj).longValue());
                    return;
                case 4:
                    writer.writeInt32NoTag(((Integer) obj).intValue());
                    return;
                case 5:
                    writer.writeFixed64NoTag(((Long) obj).longValue());
                    return;
                case 6:
                    writer.writeFixed32NoTag(((Integer) obj).intValue());
                    return;
                case 7:
                    // Booleans are written as a single raw byte, 1 or 0.
                    writer.writeByte((byte) (((Boolean) obj).booleanValue() ? 1 : 0));
                    return;
                case 8:
                    // A value of this type may be ProtoBytes or a String; any other object fails
                    // the String cast.
                    if (obj instanceof ProtoBytes) {
                        writer.writeBytesNoTag((ProtoBytes) obj);
                        return;
                    } else {
                        writer.writeStringNoTag((String) obj);
                        return;
                    }
                // The message body is written with no length prefix, unlike case 10.
                case 9:
                    ((ProtoMessage) obj).writeTo(writer);
                    return;
                case 10:
                    ProtoMessage message = (ProtoMessage) obj;
                    // The length prefix tells a reader where the message ends, so
                    // getSerializedSize must match what writeTo emits.
                    writer.writeUInt32NoTag(message.getSerializedSize());
                    message.writeTo(writer);
                    return;
                case 11:
                    if (obj instanceof ProtoBytes) {
                        writer.writeBytesNoTag((ProtoBytes) obj);
                        return;
                    } else {
                        // A plain byte array is written as its length followed by the raw bytes.
                        byte[] bArr = (byte[]) obj;
                        int length = bArr.length;
                        writer.writeUInt32NoTag(length);
                        writer.writeRawBytes(bArr, 0, length);
                        return;
                    }
                case 12:
                    writer.writeUInt32NoTag(((Integer) obj).intValue());
                    return;
                case 13:
                    writer.writeInt32NoTag(((Integer) obj).intValue());
                    return;
                case 14:
                    writer.writeFixed32NoTag(((Integer) obj).intValue());
                    return;
                case 15:
                    writer.writeFixed64NoTag(((Long) obj).longValue());
                    return;
                case 16:
                    int intValue = ((Integer) obj).intValue();
                    // Zigzag mapping keeps small negatives small: -1 becomes 1 and 1 becomes 2.
                    writer.writeUInt32NoTag(intValue >> 31 ^ intValue << 1);
                    return;
                case 17:
                    long longValue = ((Long) obj).longValue();
                    // The same zigzag mapping for 64-bit values, using a 63-bit sign shift.
                    writer.writeUInt64NoTag(longValue >> 63 ^ longValue << 1);
                    return;
                // Ordinals with no case leave the tag written with no payload.
                default:
                    return;
            }
        }
        ProtoMessage group = (ProtoMessage) obj;
        writer.writeTag(i, 3);
        group.writeTo(writer);
        writer.writeTag(i, 4);
    }

    /**
     * Idempotent through isImmutable, and the map's own flag keeps it from being wrapped twice.
     */
    public final void makeImmutable() {
        if (this.isImmutable) {
            return;
        }
        SortedEntryMap map = this.fields;
        if (!map.immutable) {
            // Keys are never field descriptors here, so any stored entry fails the cast.
            if (map.entries.size() > 0) {
                map.entryAt(0).getKey().getClass();
                throw new ClassCastException();
            }
            Iterator iterator = map.overflowEntrySet().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                throw new ClassCastException();
            }
        }
        if (!map.immutable) {
            // An empty map is replaced by the shared empty map instead of a wrapper.
            map.overflowMap = map.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map.overflowMap);
            map.extraMap = map.extraMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map.extraMap);
            map.immutable = true;
        }
        this.isImmutable = true;
    }

    /**
     * Yields a new empty mutable set only when the source holds no entries. If it holds any, the
     * first entry found, checked in the sorted entries before the overflow, throws
     * NullPointerException for a null key and ClassCastException otherwise.
     */
    @Override
    public final Object clone() {
        FieldSet fieldSet = new FieldSet();
        SortedEntryMap map = this.fields;
        if (map.entries.size() <= 0) {
            Iterator iterator = map.overflowEntrySet().iterator();
            if (!iterator.hasNext()) {
                return fieldSet;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw new NullPointerException();
            }
            throw new ClassCastException();
        }
        Map.Entry entry = map.entryAt(0);
        if (entry.getKey() == null) {
            entry.getValue();
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }

    /**
     * Equality ignores isImmutable and compares only the field maps, which keeps it consistent
     * with hashCode.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FieldSet)) {
            return false;
        }
        object = (FieldSet)object;
        return this.fields.equals(((FieldSet)object).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}
