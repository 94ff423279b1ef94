package welsarel;

/** The clone packages loaded into this process. */
public final class AppRegistry {
    private AppRegistry() {
    }

    /** The class loader of the loaded clone package, or null when the package is not loaded here. */
    public static ClassLoader getClassLoader(String packageName) {
        if (packageName == null) {
            return null;
        }
        synchronized (FilteredClassLoader.loadedClassLoaders) {
            return FilteredClassLoader.loadedClassLoaders.get(packageName);
        }
    }

    /** Whether the clone package's code is loaded in this process. */
    public static boolean isPackageLoaded(String packageName) {
        return getClassLoader(packageName) != null;
    }
}
