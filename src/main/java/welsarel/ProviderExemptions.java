package welsarel;

/**
 * Packages whose providers a clone process keeps unwrapped: the Google framework and the system
 * WebView, which the engine serves as they are.
 */
public final class ProviderExemptions {
    private static final ProviderExemptions instance = new ProviderExemptions();

    private ProviderExemptions() {
    }

    public static ProviderExemptions getInstance() {
        return instance;
    }

    public boolean isExempt(String packageName) {
        return PackageFilters.googlePackages.contains(packageName) || PackageFilters.isWebViewPackage(packageName);
    }
}
