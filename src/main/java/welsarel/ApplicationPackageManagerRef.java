/*
 * Reflection handle for the static no-argument disableGetPackagesForUidCache method of
 * ApplicationPackageManager, bound by ReflectUtil.init.
 */
package welsarel;

public class ApplicationPackageManagerRef {
    public static Class<?> Class = ReflectUtil.init(ApplicationPackageManagerRef.class, "android.app.ApplicationPackageManager");
    @MethodParams({})
    public static StaticMethodRef<Void> disableGetPackagesForUidCache;
}
