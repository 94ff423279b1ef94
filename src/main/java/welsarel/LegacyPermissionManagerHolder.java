/*
 * Reflection holder bound by name to the LegacyPermissionManager class, exposing its
 * mLegacyPermissionManager field through an accessor.
 */
package welsarel;

import android.os.IInterface;

public class LegacyPermissionManagerHolder {

    public static Class Class = ReflectUtil.init(LegacyPermissionManagerHolder.class, "android.permission.LegacyPermissionManager");

    public static FieldAccessor<IInterface> mLegacyPermissionManager;

}
