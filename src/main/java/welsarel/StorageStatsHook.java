/*
 * Service hook for the storage stats interface that rewrites package-name arguments before calls
 * go through. Most methods use AttributionSourceHook.PackageNameArgHook with one argument index,
 * while the two per-package queries use the nested PackageNameReplacer, which checks two indices.
 * registerHooks fills the inherited hooks map keyed by method name, and beforeHook edits the
 * argument array in place before handing it to the parent hook.
 */
package welsarel;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public class StorageStatsHook extends BaseServiceHook {
    private final String TAG = "lI1lilil";
    private final IBinder binder;

    // Swaps the guest package name for the host's at two argument positions; negative positions count from the end.
    public class PackageNameReplacer extends AttributionSourceHook {
        private final int packageArgIndex;
        private final int secondPackageArgIndex;

        private PackageNameReplacer(Context context, int i, int i2) {
            super(context);
            this.packageArgIndex = i;
            this.secondPackageArgIndex = i2;
        }

        @Override
        public boolean beforeHook(Object obj, Method method, Object[] objArr, AttributionSourceHook.HookResult result) throws Throwable {
            Object obj2;
            Object obj3;
            if (objArr != null) {
                // Resolves a negative index from the end: with -1 and four arguments, i2 becomes
                // 3; a result still outside 0..length-1 skips the swap silently.
                int i2 = this.packageArgIndex;
                if (i2 < 0) {
                    i2 += objArr.length;
                }
                // Only a String equal to DockerClient.getPackageName() is replaced; null,
                // non-String values and other package names pass through unchanged.
                if (i2 >= 0 && i2 < objArr.length && (obj2 = objArr[i2]) != null && (obj2 instanceof String) && obj2.equals(DockerClient.getPackageName())) {
                    objArr[i2] = mHostContext.getPackageName();
                }
                // The second position is handled independently of the first, so both, one or
                // neither may be rewritten.
                int i3 = this.secondPackageArgIndex;
                if (i3 < 0) {
                    i3 += objArr.length;
                }
                if (i3 >= 0 && i3 < objArr.length && (obj3 = objArr[i3]) != null && (obj3 instanceof String) && obj3.equals(DockerClient.getPackageName())) {
                    objArr[i3] = mHostContext.getPackageName();
                }
            }
            // Runs after the swaps so the parent's own beforeHook sees the rewritten array; its
            // return value is passed back unchanged.
            return super.beforeHook(obj, method, objArr, result);
        }
    }

    public StorageStatsHook(Context context, IInterface iInterface) {
        super(context, iInterface);
        binder = iInterface.asBinder();
    }

    @Override
    public void registerHooks() {
        this.hooks.put("isQuotaSupported", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        this.hooks.put("isReservedSupported", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        this.hooks.put("getTotalBytes", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        this.hooks.put("getFreeBytes", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        this.hooks.put("getCacheBytes", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        this.hooks.put("getCacheQuotaBytes", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        // On these two per-package queries, indices 1 and 3 are both checked for the guest package
        // name.
        this.hooks.put("queryStatsForPackage", new PackageNameReplacer(mHostContext, 1, 3));
        this.hooks.put("queryStatsForUid", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        this.hooks.put("queryStatsForUser", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        this.hooks.put("queryExternalStatsForUser", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        this.hooks.put("queryCratesForPackage", new PackageNameReplacer(mHostContext, 1, 3));
        this.hooks.put("queryCratesForUid", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        this.hooks.put("queryCratesForUser", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
