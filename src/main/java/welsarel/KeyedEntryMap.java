/*
 * Keeps a HashMap index alongside the base cache, where lookups read only the map and removal
 * clears both the base storage and the map.
 */
package welsarel;

import java.util.HashMap;

public final class KeyedEntryMap extends BaseCache {

  public final HashMap entries = new HashMap();

  @Override
  public final CacheEntry getEntry(Object key) {
    return (CacheEntry) entries.get(key);
  }

  @Override
  public final Object removeEntry(Object key) {
    Object removedEntry = super.removeEntry(key);
    entries.remove(key);
    return removedEntry;
  }
}
