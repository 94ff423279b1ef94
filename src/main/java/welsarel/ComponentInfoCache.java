/*
 * Caches ComponentInfo lookups in one SparseArray keyed only by the hashCode of a concatenated
 * string, guarded by locking on the array. Keys come in two forms, package + class + flags +
 * intentPath or package + name + processName + intentPath, and both share the same array. Reads
 * accept any package, but writes are stored only for the package DockerClient.getPackageName()
 * returns.
 */
package welsarel;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.text.TextUtils;
import android.util.SparseArray;

public class ComponentInfoCache {
    private final SparseArray<ComponentInfo> cache = new SparseArray<>();

    private boolean isNameIncomplete(ComponentName name) {
        return name == null || TextUtils.isEmpty(name.getClassName()) || TextUtils.isEmpty(name.getPackageName());
    }

    private boolean isInfoIncomplete(ComponentInfo info) {
        return info == null || TextUtils.isEmpty(info.processName) || TextUtils.isEmpty(info.packageName) || TextUtils.isEmpty(info.name);
    }

    public ComponentInfo getCached(ComponentName name, int flags, String intentPath) {
        if (isNameIncomplete(name)) {
            return null;
        }
        // Parts are joined with no separator, e.g. "a.b" + "a.b.Main" + "0" + "x" gives
        // "a.ba.b.Main0x", and a null intentPath appends "null".
        String raw = name.getPackageName() + name.getClassName() + Integer.toString(flags) + intentPath;
        synchronized (this.cache) {
            ComponentInfo found = this.cache.get(raw.hashCode());
            if (found != null) {
                return found;
            }
            return null;
        }
    }

    public ComponentInfo getCachedByInfo(ComponentInfo key, String intentPath) {
        if (isInfoIncomplete(key)) {
            return null;
        }
        String raw = key.packageName + key.name + key.processName + intentPath;
        synchronized (this.cache) {
            ComponentInfo found = this.cache.get(raw.hashCode());
            if (found != null) {
                return found;
            }
            return null;
        }
    }

    public void putCached(ComponentName name, int flags, ComponentInfo info, String intentPath) {
        if (!isNameIncomplete(name)) {
            // Entries for other packages are silently dropped, so getCached only ever finds
            // components of that one package.
            if (!name.getPackageName().equals(DockerClient.getPackageName())) {
                return;
            }
            String raw = name.getPackageName() + name.getClassName() + Integer.toString(flags) + intentPath;
            synchronized (this.cache) {
                // A null info evicts the entry instead of storing null.
                if (info == null) {
                    this.cache.remove(raw.hashCode());
                } else {
                    this.cache.put(raw.hashCode(), info);
                }
            }
        }
    }

    public void putCachedByInfo(ComponentInfo key, ComponentInfo info, String intentPath) {
        if (!isInfoIncomplete(key)) {
            if (!key.packageName.equals(DockerClient.getPackageName())) {
                return;
            }
            String raw = key.packageName + key.name + key.processName + intentPath;
            synchronized (this.cache) {
                if (info == null) {
                    this.cache.remove(raw.hashCode());
                } else {
                    this.cache.put(raw.hashCode(), info);
                }
            }
        }
    }
}
