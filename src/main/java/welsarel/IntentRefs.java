/*
 * Reflection handles on Intent: putExtra and getIBinderExtra for binder extras, the mExtras bundle
 * and a static flag constant, all set up by ReflectUtil.init.
 */
package welsarel;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class IntentRefs {
    public static Class Class = ReflectUtil.init(IntentRefs.class, Intent.class);

    @MethodParams({String.class, IBinder.class}) public static MethodRef<Intent> putExtra;
    @MethodParams({String.class}) public static MethodRef<IBinder> getIBinderExtra;
    public static FieldAccessor<Bundle> mExtras;
    public static SharedGlobals<Integer> FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT;
}
