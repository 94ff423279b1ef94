/*
 * Read-only Map base whose views and queries run over a PackedArrayMap's packed array, in which
 * keys and values alternate. Several methods cast this to PackedArrayMap, so a subclass of any
 * other kind fails with ClassCastException when those methods are called. The entry, key and value
 * views are built on first request and cached in transient fields. Every mutator throws
 * UnsupportedOperationException. Serialization writes a MapSerialForm in place of the map, and a
 * stream holding the map's own form is refused.
 */
package welsarel;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public abstract class FrozenMap implements Map, Serializable {
    private static final long serialVersionUID = 912559;
    public transient ArrayEntrySet entrySetCache;
    public transient ArrayKeySet keySetCache;
    public transient AlternatingList valuesCache;

    /**
     * Returns the argument itself when it is already a FrozenMap and not a SortedMap; sorted maps are
     * always copied. Keys and values take two slots each, so 3 entries need 6 items before the
     * array grows.
     */
    public static FrozenMap a(Map map) {
        if ((map instanceof FrozenMap) && !(map instanceof SortedMap)) {
            return (FrozenMap) map;
        }
        Set entrySet = map.entrySet();
        AdapterHolder adapterHolder = new AdapterHolder(entrySet != null ? entrySet.size() : 4, 4);
        if (entrySet != null) {
            int size = entrySet.size() * 2;
            Object[] items = (Object[]) adapterHolder.items;
            if (size > items.length) {
                adapterHolder.items = Arrays.copyOf(items, CollectionBuilder.grownCapacity(items.length, size));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
            adapterHolder.put(entry.getKey(), entry.getValue());
        }
        return adapterHolder.build();
    }

    /**
     * Java serialization calls this in place of default reading. Since writeReplace substitutes a
     * MapSerialForm, only a stream written some other way reaches here, and it is rejected.
     */
    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // True exactly when get returns non-null, so the result depends on how the subclass's get
        // reports a missing key.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return values().contains(obj);
    }

    @Override
    public final FrozenSet entrySet() {
        ArrayEntrySet cached = this.entrySetCache;
        if (cached == null) {
            PackedArrayMap packedMap = (PackedArrayMap) this;
            // Built from the packed array and entry count on the first call, then returned from
            // the cache on later calls.
            return this.entrySetCache = new ArrayEntrySet(packedMap, packedMap.packed, packedMap.count);
        }
        return cached;
    }

    @Override
    public final boolean equals(Object obj) {
        return MapSupport.mapEquals(this, obj);
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        Object value = get(obj);
        // The default is returned whenever get yields null, whether the key is missing or get maps
        // it to null.
        return value != null ? value : defaultValue;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the entry set, so two maps that MapSupport.mapEquals treats as equal
        // can produce matching hashes.
        return ValueWriter.hashOfSet(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((PackedArrayMap) this).size() == 0;
    }

    @Override
    public final Set keySet() {
        ArrayKeySet cached = this.keySetCache;
        if (cached == null) {
            PackedArrayMap packedMap = (PackedArrayMap) this;
            // Keys are read from offset 0 of the alternating array and values from offset 1 (see
            // values). For packed {k0, v0, k1, v1}, the key view covers k0 and k1.
            return this.keySetCache = new ArrayKeySet(packedMap, new AlternatingList(packedMap.packed, 0, packedMap.count));
        }
        return cached;
    }

    @Override
    public final Object put(Object obj, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((PackedArrayMap) this).count;
        AnimatorBase.checkNonNegative(size, "size");
        // Reserves 8 characters per entry, computed in long and capped at 2^30 so a huge count
        // cannot overflow int; a count of 3 reserves 24.
        StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        sb.append('{');
        ReadOnlyIterator it = ((ArrayEntrySet) entrySet()).readOnlyIterator();
        boolean first = true;
        while (true) {
            IndexedIterator cursor = (IndexedIterator) it;
            if (!cursor.hasNext()) {
                sb.append('}');
                return sb.toString();
            }
            Map.Entry entry = (Map.Entry) cursor.next();
            // The separator precedes every entry but the first, giving output such as "{a=1,
            // b=2}".
            if (!first) {
                sb.append(", ");
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            first = false;
        }
    }

    @Override
    public final FrozenCollection values() {
        AlternatingList cached = this.valuesCache;
        if (cached == null) {
            PackedArrayMap packedMap = (PackedArrayMap) this;
            // Offset 1 selects the value slots, so packed {k0, v0, k1, v1} yields v0 and v1.
            return this.valuesCache = new AlternatingList(packedMap.packed, 1, packedMap.count);
        }
        return cached;
    }

    public Object writeReplace() {
        return new MapSerialForm(this);
    }
}
