/*
 * Names android.app.AppOpsManager for ReflectUtil.init and declares accessor slots for its
 * sService and mService fields.
 */
package welsarel;

import android.os.IInterface;

public class AppOpsManagerHolder {
    public static Class Class = ReflectUtil.init(AppOpsManagerHolder.class, "android.app.AppOpsManager");

    public static FieldAccessor<IInterface> sService;

    public static FieldAccessor<IInterface> mService;
}
