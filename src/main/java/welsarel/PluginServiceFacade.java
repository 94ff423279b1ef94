package welsarel;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

/**
 * Entry to the packages of the private space: which package each space user holds, and the
 * installs from the packages on the device. The packages are VirtualPackageService's, recorded per space user id.
 */
public final class PluginServiceFacade {
    private static final String TAG = "PluginServiceFacade";
    private static final int OWNER_USER_ID = 0;
    /** The Google framework that cloned apps need for sign-in and push: GSF, Play services, Play Store. */
    private static final String[] GOOGLE_FRAMEWORK = {
        "com.google.android.gsf", "com.google.android.gms", "com.android.vending"
    };

    private static volatile PluginServiceFacade instance;

    private PluginServiceFacade() {
    }

    public static PluginServiceFacade getInstance() {
        if (instance == null) {
            synchronized (PluginServiceFacade.class) {
                if (instance == null) {
                    instance = new PluginServiceFacade();
                }
            }
        }
        return instance;
    }

    /** The package as the space user holds it, or null when it is not installed there. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return VirtualPackageService.getInstance().getPackageInfo(packageName, flags, userId);
    }

    /** The package as installed on the device, or null when the device lacks it. */
    public PackageInfo fetchInstalledPackages(String packageName, int flags) {
        try {
            return AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Installs a device package into the space user; false when it is already there or cannot be parsed. */
    public boolean installPackageFromSystem(PackageInfo packageInfo, int userId) {
        return VirtualPackageService.getInstance().installPackage(packageInfo, userId);
    }

    /**
     * Installs a device package into the space user as installPackageFromSystem does, reporting to
     * the callback: onStarted, then setFlag with the outcome.
     */
    public void installAppPkgFromSys(PackageInfo packageInfo, int userId, IInstallCallback callback) {
        try {
            callback.onStarted(packageInfo.packageName);
            callback.setFlag(packageInfo.packageName, installPackageFromSystem(packageInfo, userId));
        } catch (RemoteException e) {
            Log.w(TAG, "install callback of " + packageInfo.packageName + " is gone", e);
        }
    }

    /** Removes the package from the space user; false when it was not there. */
    public boolean uninstallPackage(String packageName, int userId) {
        return VirtualPackageService.getInstance().uninstallPackage(packageName, userId);
    }

    /**
     * Puts the Google framework packages that the device has into the owner space, skipping those
     * already there.
     */
    public void installGoogleFrameworkManually() {
        for (String packageName : GOOGLE_FRAMEWORK) {
            if (getPackageInfo(packageName, 0, OWNER_USER_ID) != null) {
                continue;
            }
            PackageInfo hostInfo = fetchInstalledPackages(packageName, 0);
            if (hostInfo == null) {
                Log.i(TAG, packageName + " is not on the device");
                continue;
            }
            if (installPackageFromSystem(hostInfo, OWNER_USER_ID)) {
                Log.i(TAG, "installed " + packageName + " into the space");
            }
        }
    }
}
