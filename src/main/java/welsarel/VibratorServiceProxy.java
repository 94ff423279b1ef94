/*
 * Holds reflective handles for the hidden vibrator service interface and its Stub. The Stub's
 * asInterface is a static method reference marked with an IBinder parameter.
 */
package welsarel;

import android.os.IBinder;

public class VibratorServiceProxy {
    public static Class Class = ReflectUtil.init(VibratorServiceProxy.class, "android.os.IVibratorService");

    public static class VibratorServiceStub {
        public static Class Class = ReflectUtil.init(VibratorServiceStub.class, "android.os.IVibratorService$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }
}
