package welsarel;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Helpers on package and process names. */
public final class PackageUtils2 {
    private PackageUtils2() {
    }

    /** The digits that end s (e.g. "7" of "com.x:Plugin7"), or null when it ends in none. */
    public static String extractTrailingNumber(String s) {
        int start = s.length();
        while (start > 0 && Character.isDigit(s.charAt(start - 1))) {
            start--;
        }
        return start == s.length() ? null : s.substring(start);
    }

    /** The clone uid a forwarded provider uri names in its "target_vuid" parameter, or -1 when it names none. */
    public static int getTargetVuid(Uri uri) {
        try {
            return Integer.parseInt(uri.getQueryParameter("target_vuid"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Boolean yunos;

    /** Whether this is a YunOS build (a "lemur" VM or a ro.yunos.version), found once (as FileUtils.isYunos). */
    public static boolean isYunos() {
        if (yunos == null) {
            String vmName = System.getProperty("java.vm.name");
            String version = (String) ReflectUtil.invokeMethod("android.os.SystemProperties", null, "get", new Class[]{String.class}, "ro.yunos.version");
            yunos = (vmName != null && vmName.toLowerCase().contains("lemur")) || (version != null && version.trim().length() > 0);
        }
        return yunos;
    }

    /**
     * Copies the asset to targetDir/fileName (the directory made if missing) unless that file
     * already exists. A failed copy is logged and may leave the file partly written.
     */
    public static void copyAsset(Context context, String assetName, String targetDir, String fileName) {
        File target = new File(targetDir, fileName);
        if (target.exists()) {
            return;
        }
        new File(targetDir).mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            EngineLogger.error("PackageUtils2", "copyAsset " + assetName, e);
        }
    }

    /** Whether the package is a system app (ApplicationInfo.FLAG_SYSTEM), as FileUtils.isSystemApp. */
    public static boolean isSystemApp(android.content.pm.PackageInfo packageInfo) {
        return (packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * A clone's notification sound as the system can play it: a file or content uri of the clone
     * names storage and authorities inside the host that the system cannot open, so the channel
     * sounds the default notification sound instead (FileUtils.resolveUri).
     */
    public static Uri resolveUri(Uri uri) {
        if (uri == null || "android.resource".equals(uri.getScheme())) {
            return uri;
        }
        return android.provider.Settings.System.DEFAULT_NOTIFICATION_URI;
    }

    /** True only when ro.build.uiversion starts with "360" (as FileUtils.is360Rom). */
    public static boolean is360Rom() {
        String property = (String) ReflectUtil.invokeMethod("android.os.SystemProperties", null, "get", new Class[]{String.class}, "ro.build.uiversion");
        return property != null && property.startsWith("360");
    }
}
