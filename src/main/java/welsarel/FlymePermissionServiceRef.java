/*
 * Reflection handles for the IFlymePermissionService binder interface and its Stub, whose static
 * asInterface(IBinder) wraps a raw binder as that interface.
 */
package welsarel;

import android.os.IBinder;

public class FlymePermissionServiceRef {
    public static final Class Class = ReflectUtil.init(FlymePermissionServiceRef.class, "meizu.security.IFlymePermissionService");


    public static class FlymePermissionStubRef {
        public static Class Class = ReflectUtil.init(FlymePermissionStubRef.class, "meizu.security.IFlymePermissionService$Stub");
        @MethodParams(IBinder.class) public static StaticMethodRef asInterface;
    }
}
