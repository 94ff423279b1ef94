/*
 * Decodes a binary, type-tagged value tree from a ByteReader. Each value is preceded by a type
 * byte, and readValue dispatches on it, recursing for objects, maps and arrays. Strings carry a
 * 16-bit length prefix, while maps and arrays carry a 32-bit count. A value of unknown type
 * decodes to null and is left out of its container. None of the decoding methods touches the ids,
 * offsets or timestamp fields.
 */
package welsarel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class TypedValueDecoder extends BaseRecord {
    public long[] ids;
    public long[] offsets;
    public long timestamp;

    public TypedValueDecoder(Object obj, int i) {
        super(obj, i);
    }

    public static HashMap readMap(ByteReader byteReader) {
        int x = byteReader.readUnsignedIntToInt();
        // The count only sizes the map; entries whose value decodes to null are skipped, so the
        // result can hold fewer than x entries.
        HashMap hashMap = new HashMap(x);
        for (int i = 0; i < x; i++) {
            String readString = readString(byteReader);
            Serializable readValue = readValue(byteReader.readUnsignedByte(), byteReader);
            if (readValue != null) {
                hashMap.put(readString, readValue);
            }
        }
        return hashMap;
    }

    public static String readString(ByteReader byteReader) {
        int z = byteReader.readUnsignedShort();
        int i = byteReader.position;
        byteReader.skipBytes(z);
        // The bytes become a String in the platform default charset, starting at the position
        // recorded before the skip.
        return new String(byteReader.data, i, z);
    }

    public static Serializable readValue(int i, ByteReader byteReader) {
        if (i != 0) {
            boolean z = false;
            if (i == 1) {
                // Only a byte equal to 1 gives true; any other byte gives false.
                if (byteReader.readUnsignedByte() == 1) {
                    z = true;
                }
                return Boolean.valueOf(z);
            } else if (i == 2) {
                return readString(byteReader);
            } else {
                if (i == 3) {
                    // Entries run until a type byte of 9 marks the end of the object.
                    HashMap hashMap = new HashMap();
                    while (true) {
                        String readString2 = readString(byteReader);
                        int t = byteReader.readUnsignedByte();
                        if (t == 9) {
                            return hashMap;
                        }
                        Serializable readValue = readValue(t, byteReader);
                        if (readValue != null) {
                            hashMap.put(readString2, readValue);
                        }
                    }
                } else if (i != 8) {
                    if (i != 10) {
                        if (i != 11) {
                            // An unknown type consumes no further bytes and yields null.
                            return null;
                        }
                        // The date is an 8-byte double of milliseconds since the epoch, truncated
                        // to long, followed by 2 bytes that are skipped.
                        Date date = new Date((long) Double.longBitsToDouble(byteReader.readLong()));
                        byteReader.skipBytes(2);
                        return date;
                    }
                    // An array is a count followed by that many type-prefixed values; null
                    // elements are dropped, so the list can be shorter than x.
                    int x = byteReader.readUnsignedIntToInt();
                    ArrayList arrayList = new ArrayList(x);
                    for (int i2 = 0; i2 < x; i2++) {
                        Serializable readValue2 = readValue(byteReader.readUnsignedByte(), byteReader);
                        if (readValue2 != null) {
                            arrayList.add(readValue2);
                        }
                    }
                    return arrayList;
                } else {
                    return readMap(byteReader);
                }
            }
        }
        // Type 0 is an 8-byte IEEE double.
        return Double.valueOf(Double.longBitsToDouble(byteReader.readLong()));
    }
}
