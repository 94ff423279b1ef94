package welsarel;

import android.net.Uri;

/** Helpers on package and process names. */
public final class PackageUtils2 {
    private PackageUtils2() {
    }

    /** The digits that end s (e.g. "7" of "com.x:Plugin7"), or null when it ends in none. */
    public static String extractTrailingNumber(String s) {
        int start = s.length();
        while (start > 1 && Character.isDigit(s.charAt(start - 1))) {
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
}
