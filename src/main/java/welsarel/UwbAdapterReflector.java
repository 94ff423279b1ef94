/*
 * Resolves android.uwb.IUwbAdapter via ReflectUtil.init and exposes the resulting Class.
 */
package welsarel;

public class UwbAdapterReflector {
    public static final Class Class = ReflectUtil.init(UwbAdapterReflector.class, "android.uwb.IUwbAdapter");
}
