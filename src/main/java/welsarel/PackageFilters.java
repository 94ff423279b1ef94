package welsarel;

/** Package groups that the engine treats specially. */
public final class PackageFilters {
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
