/*
 * Returns a new empty HashMap whose key and value types are inferred at the call site.
 */
package welsarel;

import java.util.HashMap;

public class MapFactory {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
