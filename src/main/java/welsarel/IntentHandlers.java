package welsarel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** App- and system-specific rules for a clone's activity starts (see ActivityManagerHook.StartActivityHook). */
public final class IntentHandlers {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /** A package the vivo game plugin's tasks are listed under when it has none of its own; unset, none. */
    public static String cachedPath;

    private IntentHandlers() {
    }

    /** WeChat's EmptyActivity, which only bounces and is answered as started. */
    public static boolean isWeChatEmptyActivity(Intent intent) {
        return intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())
                && intent.getComponent().getClassName().endsWith(".EmptyActivity");
    }

    /** A request to uninstall a package (DELETE / UNINSTALL_PACKAGE). */
    public static boolean isPackageUninstallIntent(Intent intent) {
        return Intent.ACTION_DELETE.equals(intent.getAction()) || Intent.ACTION_UNINSTALL_PACKAGE.equals(intent.getAction());
    }

    private static boolean isApkInstallIntent(Intent intent) {
        return (Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_INSTALL_PACKAGE.equals(intent.getAction()))
                && APK_TYPE.equals(intent.getType());
    }

    /** 2 (send on to the system installer unchanged) for an APK install request, else 0. */
    public static int handleApkInstallIntent(Context context, Intent intent) {
        return isApkInstallIntent(intent) ? 2 : 0;
    }

    /** An APK install request inside the space is not installed into the space: false, the start goes on. */
    public static boolean handleDockerApkInstallIntent(Context context, Intent intent, int userId) {
        return false;
    }

    /** Huawei ID's privacy delegate screen, which is answered as started. */
    public static boolean isHmsPrivacyDelegateIntent(Intent intent) {
        return intent.getComponent() != null && "com.huawei.hwid".equals(intent.getComponent().getPackageName())
                && intent.getComponent().getClassName().contains("PrivacyDelegate");
    }

    /** Leaves add-account settings to the system: false, nothing redirected. */
    public static boolean redirectAddAccountSettings(Context context, Object[] args, Intent intent, int intentIndex, int requestCode, IBinder resultTo) {
        return false;
    }

    /** A request for the API 33 media permissions also asks for READ_EXTERNAL_STORAGE, which older clones read. */
    public static void addLegacyMediaPermissions(Context context, Intent intent) {
        String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (names == null) {
            return;
        }
        List<String> list = new ArrayList<>(Arrays.asList(names));
        if (!list.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                && (list.contains(Manifest.permission.READ_MEDIA_IMAGES) || list.contains(Manifest.permission.READ_MEDIA_VIDEO)
                || list.contains(Manifest.permission.READ_MEDIA_AUDIO))) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", list.toArray(new String[0]));
        }
    }

    /** A share to QQ gets the real paths of its uris (UriRewriter). */
    public static void fixQqShareUri(Intent intent) {
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        if (!TextUtils.isEmpty(pkg) && PackageFilters.qqPackages.contains(pkg)) {
            UriRewriter.rewriteIntentUris(intent);
        }
    }
}
