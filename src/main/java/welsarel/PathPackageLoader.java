/*
 * Does the same job as the other package loader, but for a parser whose constructor takes the
 * APK's absolute path and whose parsePackage also takes a destination path, passed as null, and a
 * DisplayMetrics. refreshPackageName builds these, creates the user-state object and the user id,
 * and then calls the superclass. Every later generate call depends on that state.
 */
package welsarel;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class PathPackageLoader extends PluginLoader {
    int userId;
    Object settings;
    public PathPackageLoader(File file) {
        super(file);
    }
    @Override
    public void setUserId(int newUserId) {
        PathPackageParserRef.collectCertificates.invoke(packageObject, packageInfo, newUserId);
    }

    @Override
    public ActivityInfo getActivityInfo(Object activity, int flags) {
        return PathPackageParserRef.generateActivityInfo.invoke(activity, flags, settings, userId);
    }

    @Override
    public ServiceInfo getServiceInfo(Object service, int flags) {
        return PathPackageParserRef.generateServiceInfo.invoke(service, flags, settings, userId);
    }

    @Override
    public void refreshPackageName(int flags) {
        packageObject = PathPackageParserRef.ctor.newInstance(apkFile.getAbsolutePath());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A freshly built DisplayMetrics with default fields is passed, so the parser receives no
        // real display values.
        packageInfo = PathPackageParserRef.parsePackage.invoke(packageObject, apkFile, null, displayMetrics, flags);
        settings = PackageUserStateHolder.ctor.newInstance();
        int uid = android.os.Process.myUid();
        userId = UserHandleRef.getUserId.invoke(uid);
        super.refreshPackageName(flags);
    }

    @Override
    public ActivityInfo getReceiverInfo(Object activity, int flags) {
        return PathPackageParserRef.generateActivityInfo.invoke(activity, flags, settings, userId);
    }

    /**
     * Uses the file's last-modified time for both the first-install and the last-update arguments,
     * and copies grantedPermissions into a HashSet. A null list throws NullPointerException during
     * that copy.
     */
    @Override
    public PackageInfo findPackageInfo(int flags, List<String> grantedPermissions) {
        return PathPackageParserRef.generatePackageInfo.invoke(this.packageInfo,
                gids, flags, apkFile.lastModified(), apkFile.lastModified(),
                new HashSet<String>(grantedPermissions), settings);
    }

    @Override
    public ApplicationInfo getApplicationInfo(int flag) {
        return PathPackageParserRef.generateApplicationInfo.invoke(this.packageInfo, flag, settings);
    }

    @Override
    public ProviderInfo getProviderInfo(Object provider, int flags) {
        return PathPackageParserRef.generateProviderInfo.invoke(provider, flags, settings, userId);
    }
}
