/*
 * A LinkedHashMap that rejects null keys and values and can be frozen: every mutator checks the
 * mutable flag first and throws UnsupportedOperationException when it is false. Only the
 * no-argument constructor starts mutable; a map built from another map starts frozen until
 * mutableCopy or a caller sets the flag. equals compares byte-array values by content, and
 * hashCode hashes byte-array keys and values by content, so maps holding equal arrays compare and
 * hash alike.
 */
package welsarel;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableByteMap extends LinkedHashMap {

    public boolean mutable;

    public ImmutableByteMap() {
        this.mutable = true;
    }

    public ImmutableByteMap(Map map) {
        super(map);
    }

    /**
     * One shared empty instance that is frozen, so any put, remove or clear on it throws.
     */
    public static final ImmutableByteMap EMPTY;
    static {
        ImmutableByteMap empty= new ImmutableByteMap();
        empty.mutable = false;
        EMPTY = empty;
    }

    @Override
    public final Set entrySet() {
        // Returns Collections.emptySet when empty, otherwise the live entry view of the map.
        return this.isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Object remove(Object o) {
        checkMutable();
        return super.remove(o);
    }

    @Override
    public final Object put(Object key, Object value) {
        // The mutability check runs before the null checks, so a frozen map throws
        // UnsupportedOperationException even for null arguments.
        checkMutable();
        Charset charset = StandardCharsets.UTF_8;
        if (key == null) {
            throw new NullPointerException();
        }
        if (value == null) {
            throw new NullPointerException();
        }

        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();

        // All entries are checked before any is copied, so a single null key or value leaves the
        // map unchanged.
        for (Object key : map.keySet()) {
            Charset charset = StandardCharsets.UTF_8;
            if (key == null) {
                throw new NullPointerException();
            }
            if (map.get(key) == null) {
                throw new NullPointerException();
            }
        }
        super.putAll(map);

    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final ImmutableByteMap mutableCopy() {
        // An empty source yields a fresh mutable map; otherwise a copy with the flag set. Either
        // way the result can be modified and this map stays as it was.
        if (isEmpty()) {
            return new ImmutableByteMap();
        }
        ImmutableByteMap immutableByteMap = new ImmutableByteMap((Map) this);
        immutableByteMap.mutable = true;
        return immutableByteMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            Iterator it = entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }

                Object valyue = entry.getValue();
                Object other = map.get(entry.getKey());
                // Byte-array values are compared with Arrays.equals when both sides are arrays;
                // any other pair uses the value's equals, so an array against a non-array compares
                // by reference.
                if ( !(valyue instanceof byte[] && other instanceof byte[])) {
                    if (!valyue.equals(other)) {
                        return false;
                    }
                } else if (!Arrays.equals((byte[])valyue, (byte[])other)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator it = entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            // An array hash starts from the length and folds in each signed byte times 31, and a
            // result of 0 becomes 1. For {1} this is 1 * 31 + 1 = 32; an empty array hashes to 1.
            int i2 = 1;
            int i3 = 1;
            if (key instanceof byte[]) {
                byte[] bArr = (byte[]) key;
                int length = bArr.length;

                Charset charset = StandardCharsets.UTF_8;
                i3 = length;
                for (byte b : bArr) {
                    i3 = (i3 * 31) + b;
                }
                if (i3 == 0) {
                    i3 = 1;
                }
            } else {
                i3 = key.hashCode();
            }
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bArr2 = (byte[]) value;
                int length2 = bArr2.length;
                Charset charset2 = StandardCharsets.UTF_8;
                i2 = length2;
                for (byte b2 : bArr2) {
                    i2 = (i2 * 31) + b2;
                }
                if (i2 == 0) {
                    i2 = 1;
                }
            } else {
                i2 = value.hashCode();
            }
            // Key and value hashes are XORed per entry and summed over entries, so the result does
            // not depend on iteration order.
            i += i3 ^ i2;
        }
        return i;
    }

}
