/*
 * Exposes what ReflectUtil.init returns for the ITelecomService interface and its Stub class,
 * whose asInterface reference is declared with an IBinder parameter.
 */
package welsarel;

import android.os.IBinder;

public class TelecomServiceRef {
    public static Class Class = ReflectUtil.init(TelecomServiceRef.class, "com.android.internal.telecom.ITelecomService");

    public static class TelecomStub {
        public static Class Class = ReflectUtil.init(TelecomStub.class, "com.android.internal.telecom.ITelecomService$Stub");
        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }
}
