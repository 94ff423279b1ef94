/*
 * Binds a reflective handle to the platform's IActivityManager interface and declares its
 * finishActivity method by its parameter types.
 */
package welsarel;

import android.content.Intent;
import android.os.IBinder;

public class ActivityManagerReflect {
    public static Class Class = ReflectUtil.init(ActivityManagerReflect.class, "android.app.IActivityManager");
    @MethodParams({IBinder.class, int.class, Intent.class, boolean.class})
    public static MethodRef<Boolean> finishActivity;
}
