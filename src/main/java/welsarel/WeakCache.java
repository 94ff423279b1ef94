/*
 * Shared map whose keys are held weakly, so an entry disappears once its key is otherwise
 * unreachable; the synchronized wrapper covers single calls, but iterating still needs a lock on
 * the map.
 */
package welsarel;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCache {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
