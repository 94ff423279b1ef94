/*
 * Two-level concurrent cache. The outer map is keyed by descriptor, and each inner map holds one
 * entry under DescriptorKey.shared, so a descriptor maps to at most one value. getCached only
 * reads; getOrPut returns the cached value or computes one from the listener and stores it.
 */
package welsarel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DescriptorCache
{
    public final ConcurrentHashMap cache;
    
    /**
     * An argument of 1 builds the outer map with the default initial capacity. Any other value,
     * for example 0, builds it with an initial capacity of 1.
     */
    public DescriptorCache(final int n) {
        switch (n) {
            default: {
                this.cache = new ConcurrentHashMap(1);
                break;
            }
            case 1: {
                this.cache = new ConcurrentHashMap<Object, Object>();
                break;
            }
        }
    }
    
    public final Object getCached(final ElementDescriptor elementDescriptor) {
        final DescriptorKey key = DescriptorKey.shared;
        KotlinIntrinsics.checkNotNullParameter(elementDescriptor, "descriptor");
        // A descriptor with no inner map is a miss, the same as an inner map without the shared
        // key.
        final Map map = (Map)this.cache.get(elementDescriptor);
        Object get;
        if (map != null) {
            get = map.get(key);
        }
        else {
            get = null;
        }
        if (get == null) {
            return null;
        }
        return get;
    }
    
    public final Object getOrPut(final ElementDescriptor elementDescriptor, final BannerListener bannerListener) {
        final DescriptorKey key = DescriptorKey.shared;
        KotlinIntrinsics.checkNotNullParameter(elementDescriptor, "descriptor");
        // On a hit the listener is not invoked at all.
        final Object cached = this.getCached(elementDescriptor);
        if (cached != null) {
            return cached;
        }
        final Object invoke = bannerListener.invoke();
        // A null from the listener is passed to checkNotNullParameter before anything is stored.
        KotlinIntrinsics.checkNotNullParameter(invoke, "value");
        final Object cache = this.cache;
        Object value;
        if ((value = ((ConcurrentHashMap)cache).get(elementDescriptor)) == null) {
            // The inner map is created lazily on the first store for a descriptor.
            value = new ConcurrentHashMap(1);
            ((ConcurrentHashMap)cache).put(elementDescriptor, value);
        }
        ((Map)value).put(key, invoke);
        return invoke;
    }
}
