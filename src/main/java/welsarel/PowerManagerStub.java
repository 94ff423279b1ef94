package welsarel;

import android.os.IBinder;

/**
 * Reflection handle on android.os.IPowerManager: releaseWakeLock(IBinder lock, int flags).
 */
public class PowerManagerStub {
    public static Class Class = ReflectUtil.init(PowerManagerStub.class, "android.os.IPowerManager");

    @MethodParams({IBinder.class, int.class}) public static MethodRef releaseWakeLock;
}
