/*
 * Declares typed static handles for members of the platform class android.app.ActivityManager,
 * with the class itself resolved through ReflectUtil.init when this class loads.
 */
package welsarel;

import android.os.IInterface;

public class ActivityManagerRef {

    public static Class Class = ReflectUtil.init(ActivityManagerRef.class, "android.app.ActivityManager");

    public static FieldAccessor<Integer> START_SUCCESS;

    public static FieldAccessor<Integer> START_CANCELED;

    public static FieldAccessor<Object> IActivityManagerSingleton;

    public static StaticMethodRef<IInterface> getService;
}
