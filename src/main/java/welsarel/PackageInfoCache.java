/*
 * A process-wide cache of installed packages, keyed by package name, used to patch the
 * ApplicationInfo inside component infos. init creates the single instance and must run before
 * getInstance returns anything but null. fillComponentInfos refreshes the cache under the instance
 * lock. It then sets the uid for each component whose package is cached, looked up for the current
 * user, and marks it enabled.
 */
package welsarel;

import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PackageInfoCache {
    private static PackageInfoCache instance;
    private final HashMap<String, PackageInfo> packages = new HashMap<>();
    /**
     * The version last returned by queryInstalledPackages; the map is rebuilt only when the
     * service reports a different value, and it starts at 0.
     */
    private int cachedVersion;

    private PackageInfoCache() {}

    private void refreshPackages() {
        ListHolder<PackageInfo> packageListHolder = new ListHolder<>(new ArrayList<>());
        // The holder receives the package list and the returned int versions it; when the version
        // equals cachedVersion, the fetched list is ignored.
        int version = CoreServiceClient.getInstance().queryInstalledPackages(DockerClient.getPackageName(), packageListHolder);
        if (version != cachedVersion) {
            cachedVersion = version;

            packages.clear();
            List<PackageInfo> list = packageListHolder.getList();
            for (PackageInfo packageInfo : list) {
                // If two entries share a package name, the later one replaces the earlier one.
                packages.put(packageInfo.packageName, packageInfo);
            }
        }
    }

    public static void init() {
        // A second call keeps the existing instance.
        if (instance == null) {
            instance = new PackageInfoCache();
        }
    }

    public static PackageInfoCache getInstance() {
        return instance;
    }

    public final boolean isAllowedPackage(String packageName) {
        return PackageFilter.isAllowedPackage(packageName);
    }

    public void fillApplicationInfo(PackageInfo packageInfo, ApplicationInfo applicationInfo) {
        // Only uid and enabled are changed; packageInfo supplies just the name used for the uid
        // lookup.
        applicationInfo.uid = DockerClient.getInfo(DockerClient.getUserId()).getUid(packageInfo.packageName);
        applicationInfo.enabled = true;
    }

    public void fillComponentInfos(Collection componentInfos) {
        if (componentInfos != null) {
            synchronized (this) {
                refreshPackages();
                Iterator it = componentInfos.iterator();
                while (it.hasNext()) {
                    // Every element must be a ComponentInfo, or the cast throws.
                    ComponentInfo componentInfo = (ComponentInfo) it.next();
                    // Components whose package is not in the cache keep their ApplicationInfo
                    // unchanged.
                    PackageInfo packageInfo = packages.get(componentInfo.packageName);
                    if (packageInfo != null) {
                        fillApplicationInfo(packageInfo, componentInfo.applicationInfo);
                    }
                }
            }
        }
    }
}
