package welsarel;

import android.content.Context;
import android.content.Intent;

/**
 * The badge of a clone package of a space user: changes are told to the host as the badge-change
 * broadcast BadgeManager sends (the package as its own target).
 */
public class BadgeManager2 {
    private static final String TAG = "BadgeManager2";
    private static volatile BadgeManager2 instance;

    public static BadgeManager2 getInstance() {
        if (instance == null) {
            synchronized (BadgeManager2.class) {
                if (instance == null) {
                    instance = new BadgeManager2();
                }
            }
        }
        return instance;
    }

    /** Sets the badge of the space user's package to count. */
    public void updateBadge(String packageName, int count, int userId) {
        Logger2.debug(TAG, "updateBadge " + packageName + "," + userId + "," + count);
        Context context = AppContextProvider.getAppContext();
        Intent intent = new Intent("com.qihoo.msdocker.badge_change");
        intent.putExtra("package_name", packageName);
        intent.putExtra("target_user_id", userId);
        intent.putExtra("target_package_name", packageName);
        intent.putExtra("target_count", count);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * A launcher badge call a clone makes on a provider (the Huawei launcher's "change_badge", the
     * "setAppBadgeCount" of the badge provider some launchers serve): the clone's badge is set here
     * instead and true is returned; false for any other call.
     */
    public boolean interceptCall(String authority, String method, String arg, android.os.Bundle extras, int userId) {
        String packageName = DockerClient.getPackageName();
        if ("change_badge".equals(method) && extras.containsKey("badgenumber")) {
            updateBadge(extras.getString("package", packageName), extras.getInt("badgenumber"), userId);
            return true;
        }
        if ("setAppBadgeCount".equals(method) && extras.containsKey("app_badge_count")) {
            updateBadge(packageName, extras.getInt("app_badge_count"), userId);
            return true;
        }
        return false;
    }
}
