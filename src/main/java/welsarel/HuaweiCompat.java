package welsarel;

import android.content.pm.PackageManager;
import android.os.Build;

/** Checks for Huawei devices, whose system adds its own libraries and permissions. */
public final class HuaweiCompat {
    private static final String APPROXIMATE_LOCATION = "com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION";

    private HuaweiCompat() {
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether this device's system defines Huawei's approximate-location permission. */
    public static boolean hasApproximateLocation() {
        if (!isHuawei()) {
            return false;
        }
        try {
            AppContextProvider.getAppContext().getPackageManager().getPermissionInfo(APPROXIMATE_LOCATION, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
