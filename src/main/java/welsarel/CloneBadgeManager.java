package welsarel;

import android.content.Context;
import android.content.Intent;

/**
 * The badge of a clone package of a space user: changes are told to the host as the badge-change
 * broadcast BadgeManager sends (the package as its own target).
 */
public class CloneBadgeManager {
    private static final String TAG = "CloneBadgeManager";
    private static volatile CloneBadgeManager instance;

    public static CloneBadgeManager getInstance() {
        if (instance == null) {
            synchronized (CloneBadgeManager.class) {
                if (instance == null) {
                    instance = new CloneBadgeManager();
                }
            }
        }
        return instance;
    }

    /** Sets the badge of the space user's package to count. */
    public void updateBadge(String packageName, int count, int userId) {
        EngineLogger.debug(TAG, "updateBadge " + packageName + "," + userId + "," + count);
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

    /** The badge totals of the clone packages, by space user and package. */
    private final java.util.Map<String, Integer> totals = new java.util.HashMap<>();

    /** The badge count a clone's notification carries (its number), or null when it carries none. */
    public BadgeHandler.BadgeInfo parseNotification(android.app.Notification notification, String packageName, int userId) {
        if (notification == null || notification.number <= 0) {
            return null;
        }
        return new BadgeHandler.BadgeInfo(packageName, userId, notification.number);
    }

    /** A posted notification (recorded as counter) adds its badge count to its package's badge. */
    public void applyNotificationCount(TagCounter counter, BadgeHandler.BadgeInfo badge) {
        if (counter == null || badge == null) {
            return;
        }
        changeBadge(badge.packageName, badge.count, badge.userId);
    }

    /** A cancelled notification takes its count off its package's badge. */
    public void cancelNotification(String packageName, int count, int userId) {
        changeBadge(packageName, -count, userId);
    }

    private void changeBadge(String packageName, int delta, int userId) {
        int total;
        synchronized (totals) {
            String key = userId + "/" + packageName;
            Integer old = totals.get(key);
            total = Math.max(0, (old != null ? old : 0) + delta);
            totals.put(key, total);
        }
        updateBadge(packageName, total, userId);
    }

    /** Clears the badge of the space user's package. */
    public void clearBadge(String packageName, int userId) {
        synchronized (totals) {
            totals.remove(userId + "/" + packageName);
        }
        updateBadge(packageName, 0, userId);
    }
}
