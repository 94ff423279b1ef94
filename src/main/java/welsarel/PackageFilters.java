package welsarel;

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
}
