/*
 * Reflection holder for android.content.pm.CrossProfileApps, registered through ReflectUtil.init,
 * with an mService field accessor.
 */
package welsarel;

import android.os.IInterface;

public class CrossProfileAppsRef {
    public static Class Class = ReflectUtil.init(CrossProfileAppsRef.class,
        "android.content.pm.CrossProfileApps");
    public static FieldAccessor<IInterface> mService;
}
