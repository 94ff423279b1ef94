package welsarel;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** Engine settings: how a clone's task is shown in the recent apps, data dirs, the keep-alive service. */
public final class PluginConfig {
    /** Keep the clone's own label and icon, ignoring the settings below. */
    public static boolean keepOriginalTaskInfo = false;
    /** A label shown for every clone's task instead of the app's; empty keeps the app's label. */
    public static String taskLabel = null;
    /** Append the space user id to the app's label, telling clones in different spaces apart. */
    public static boolean appendUserIdToLabel = false;
    /** An icon shown for every clone's task instead of the app's; null keeps the app's icon. */
    public static Drawable taskIcon = null;
    /**
     * Up to Android 8.1 a clone's data dir is linked from the host's cache dir; set this to give it
     * the host-like path /data/.../&lt;clone package&gt; there too.
     */
    public static boolean useHostDataDir = false;
    /** KeepAliveService posts its "running" notification and goes foreground when it starts. */
    public static boolean showForegroundNotification = true;
    /** KeepAliveService stays in the foreground; when false it leaves it at once, its notification kept. */
    public static boolean keepForegroundService = true;

    /** The action of a launcher start of the clone package (with getLaunchCategory). */
    public static String getLaunchAction(String packageName) {
        return Intent.ACTION_MAIN;
    }

    /** The category of a launcher start of the clone package. */
    public static String getLaunchCategory(String packageName) {
        return Intent.CATEGORY_LAUNCHER;
    }

    /** A clone activity's task description is made from the host app's package instead of the clone's. */
    public static boolean useInstalledPackageList = false;
    /** getCallingPackage answers the "welsarel_calling_package" extra of the current activity's intent when it has one. */
    public static boolean readCallingPackageExtra = false;
    /** Told of each activity start of a clone first (StartActivityHandler); null when nobody listens. */
    public static StartActivityHandler startActivityCallback = null;
    /** Set by a host that handles uninstall and APK install requests of clones; null leaves them to the engine's start handling. */
    public static Object intentHandler = null;
    /** Read (unused) by the activity hook. */
    public static String app;

    private PluginConfig() {
    }

    /** The host (and so every stub process) runs 64-bit; clones whose native libraries need the other ABI cannot run here. */
    public static boolean is64Bit = android.os.Process.is64Bit();

    /** Deliver a broadcast to a clone's static receiver even while the clone's application is not running. */
    public static boolean dispatchWithoutApplication = false;

    /** Prefix a clone's notification title with the clone's name ("name \u00b7 title"). */
    public static boolean cloneEnabled = true;

    /** Told of each notification a clone posts before it goes out; null when nobody listens. */
    public static NotifyCallback notifyCallback = null;

    public interface NotifyCallback {
        /**
         * The clone's notification (its own tag and id) and whether its install type lets it
         * notify; true holds the notification back.
         */
        boolean onNotify(String packageName, int userId, String tag, int id, android.app.Notification notification, int installType, boolean enabled);
    }
}
