/*
 * Reflection handles for the hidden IDevicePolicyManager interface and its Stub, bound by
 * ReflectUtil.init; asInterface refers to the Stub's static method that takes an IBinder.
 */
package welsarel;

import android.os.IBinder;

public class DevicePolicyManagerRef {
    public static final Class Class = ReflectUtil.init(DevicePolicyManagerRef.class, "android.app.admin.IDevicePolicyManager");

    public static class DevicePolicyStubRef {
        public static Class Class = ReflectUtil.init(DevicePolicyStubRef.class, "android.app.admin.IDevicePolicyManager$Stub");

        @MethodParams({IBinder.class})
        public static StaticMethodRef asInterface;
    }
}
