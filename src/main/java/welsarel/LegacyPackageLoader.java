/*
 * Parses a plugin APK through reflective wrappers around a platform package parser whose
 * constructor takes no path. It turns the parsed package and its components into PackageInfo,
 * ApplicationInfo and component info objects. refreshPackageName must run first, because it
 * creates the parser, the parsed package, a fresh user-state object and the caller's user id, and
 * every generate call reuses them. Before it runs, settings is null and userId is 0.
 */
package welsarel;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class LegacyPackageLoader extends PluginLoader {
    /**
     * User id derived from this process's uid in refreshPackageName; for example, uid 1010123
     * gives user 10.
     */
    int userId;
    Object settings;

    public LegacyPackageLoader(File file) {
        super(file);
    }

    /**
     * Passes newUserId on to collectCertificates and leaves the userId field unchanged.
     */
    @Override
    public void setUserId(int newUserId) {
        PackageParserRef.collectCertificates.invoke(packageObject, packageInfo, newUserId);
    }

    @Override
    public ActivityInfo getActivityInfo(Object activity, int flags) {
        return PackageParserRef.generateActivityInfo.invoke(activity, flags, settings, userId);
    }

    @Override
    public ServiceInfo getServiceInfo(Object service, int flags) {
        return PackageParserRef.generateServiceInfo.invoke(service, flags, settings, userId);
    }

    @Override
    public void refreshPackageName(int flags) {
        packageObject = PackageParserRef.ctor.newInstance();
        packageInfo = PackageParserRef.parsePackage.invoke(packageObject, apkFile, flags);
        settings = PackageUserStateHolder.ctor.newInstance();
        int uid = android.os.Process.myUid();
        userId = UserHandleRef.getUserId.invoke(uid);
        super.refreshPackageName(flags);
    }

    /**
     * Receivers go through generateActivityInfo because the platform parser stores them as
     * activity entries.
     */
    @Override
    public ActivityInfo getReceiverInfo(Object activity, int flags) {
        return PackageParserRef.generateActivityInfo.invoke(activity, flags, settings, userId);
    }

    @Override
    public PackageInfo findPackageInfo(int flags, List<String> grantedPermissions) {
        return PackageParserRef.generatePackageInfo.invoke(this.packageInfo,
                gids, flags, apkFile.lastModified(), apkFile.lastModified(),
                new HashSet<String>(grantedPermissions), settings);
    }

    @Override
    public ApplicationInfo getApplicationInfo(int flag) {
        return PackageParserRef.generateApplicationInfo.invoke(this.packageInfo, flag, settings);
    }

    @Override
    public ProviderInfo getProviderInfo(Object provider, int flags) {
        return PackageParserRef.generateProviderInfo.invoke(provider, flags, settings, userId);
    }
}
