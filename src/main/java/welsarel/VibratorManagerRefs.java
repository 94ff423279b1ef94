package welsarel;

import android.os.IBinder;

public class VibratorManagerRefs {
    public static Class Class = ReflectUtil.init(VibratorManagerRefs.class, "android.os.IVibratorManagerService");

    public static class VibratorManagerStubRefs {
        public static Class Class = ReflectUtil.init(VibratorManagerStubRefs.class, "android.os.IVibratorManagerService$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }
}
