package welsarel;

import android.os.Build;

/** Device makers whose system screens need the engine's own handling. */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    public static boolean isVivoDevice() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether a permission request's resultWho argument must be noted (PermissionRequestHelper); vivo systems. */
    public static boolean needsPermissionFix() {
        return isVivoDevice();
    }
}
