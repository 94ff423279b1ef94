package welsarel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds event parameters, maps and lists from arrays of pairs, and reads arrays safely.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A Bundle holding each pair's second under its first; a later pair with the same key wins. */
    public static Bundle toBundle(ImmutablePair[] pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (ImmutablePair pair : pairs) {
            put(bundle, (String) pair.first, pair.second);
        }
        return bundle;
    }

    public static Bundle bundleOf(ImmutablePair[] pairs) {
        return toBundle(pairs);
    }

    /** Event parameters as a Bundle, each pair's second under its first. */
    public static Bundle toParams(ImmutablePair[] pairs) {
        return toBundle(pairs);
    }

    /** Event parameters as a Bundle, each value under its key. */
    public static Bundle toParams(KeyValue[] values) {
        Bundle bundle = new Bundle(values.length);
        for (KeyValue keyValue : values) {
            put(bundle, (String) keyValue.key, keyValue.value);
        }
        return bundle;
    }

    /** A map in pair order; a later pair with the same key replaces the value but keeps the position. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> mapOf(ImmutablePair[] pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(pairs.length * 2);
        for (ImmutablePair pair : pairs) {
            map.put((K) pair.first, (V) pair.second);
        }
        return map;
    }

    public static <K, V> Map<K, V> toMap(ImmutablePair[] pairs) {
        return mapOf(pairs);
    }

    /** A fixed-size list backed by the array. */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    /** The element at index, or null when the index is outside the array. */
    public static <T> T getOrNull(int index, T[] array) {
        if (index >= 0 && index < array.length) {
            return array[index];
        }
        return null;
    }

    private static void put(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof Character) {
            bundle.putChar(key, (Character) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Short) {
            bundle.putShort(key, (Short) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof char[]) {
            bundle.putCharArray(key, (char[]) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[]) value);
        } else if (value instanceof short[]) {
            bundle.putShortArray(key, (short[]) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof CharSequence[]) {
            bundle.putCharSequenceArray(key, (CharSequence[]) value);
        } else if (value instanceof Parcelable[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        } else if (value instanceof IBinder) {
            bundle.putBinder(key, (IBinder) value);
        } else if (value instanceof Size) {
            bundle.putSize(key, (Size) value);
        } else if (value instanceof SizeF) {
            bundle.putSizeF(key, (SizeF) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '"');
        }
    }
}
