package welsarel;

import android.content.Intent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Package groups that the engine treats specially. */
public final class PackageFilters {
    /** Google Play services and the Google services framework. */
    public static final Set<String> googlePackages = new HashSet<>(Arrays.asList(
            "com.google.android.gms", "com.google.android.gsf", "com.google.android.gsf.login"));

    /** The Play Store. */
    public static final Set<String> playStorePackages = new HashSet<>(Arrays.asList("com.android.vending"));

    private PackageFilters() {
    }

    /** The system WebView providers. */
    public static boolean isWebViewPackage(String packageName) {
        return "com.google.android.webview".equals(packageName)
                || "com.android.webview".equals(packageName)
                || "com.google.android.webview.beta".equals(packageName)
                || "com.google.android.webview.dev".equals(packageName)
                || "com.google.android.webview.canary".equals(packageName);
    }

    /** A Google cloud-messaging delivery or registration. */
    public static boolean isC2dmIntent(Intent intent) {
        String action = intent.getAction();
        return "com.google.android.c2dm.intent.RECEIVE".equals(action) || "com.google.android.c2dm.intent.REGISTRATION".equals(action);
    }

    /** The chat apps (WeChat, QQ). */
    public static boolean isChatPackage(String packageName) {
        return "com.tencent.mm".equals(packageName) || "com.tencent.mobileqq".equals(packageName);
    }

    /** The QQ apps, whose notification layouts are posted as they are. */
    public static final Set<String> qqPackages = new HashSet<>(Arrays.asList("com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"));

    /**
     * The freight (truck-dispatch) apps, whose calls are recorded as part of their work, so that
     * call-record protection never stops them. No file of the app names one, so none is listed.
     */
    public static final Set<String> freightPackages = new HashSet<>();

    public static boolean isFreightPackage(String packageName) {
        return freightPackages.contains(packageName);
    }
}
