package com.qihoo.sdk.report.abtest;

import com.qihoo.sdk.report.common.Holder;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the A/B-test SDK's per-key registry (not served by any registry): a holder per key. */
public class HolderMap<K, V> {
    public final Map<K, Holder<V>> map = new HashMap<>();

    public synchronized V get(K key) {
        Holder<V> holder = map.get(key);
        return holder == null ? null : holder.get();
    }

    public synchronized void put(K key, V value) {
        Holder<V> holder = new Holder<>();
        holder.value = value;
        map.put(key, holder);
    }
}
