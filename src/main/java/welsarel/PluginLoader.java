package welsarel;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

public abstract class PluginLoader {
    protected static boolean initialized;
    protected static int[] gids;
    protected final File apkFile;
    protected Object packageObject, packageInfo;
    protected String packageName;

    public PluginLoader(File file) {
        apkFile = file;
    }

    public static PermissionInfo getPermissionInfo(Object packagePermission) {
        return FilterMetaCache.Permission.info.get(packagePermission);
    }

    public static PermissionGroupInfo getPermissionGroupInfo(Object packagePermissionGroup) {
        return FilterMetaCache.PermissionGroup.info.get(packagePermissionGroup);
    }

    public static PluginLoader create(Context context, File apkFile) throws Exception {
        if (!initialized && context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                gids = pi.gids;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            initialized = true;
        }

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            return new ReflectPackageParser(apkFile);
        } else if (sdk >= Build.VERSION_CODES.P) {
            return new PackageParserWrapper(apkFile);
        } else {
            return new LegacyPackageLoader(apkFile);
        }
    }

    public Object getPackageInfo4() {
        return packageInfo;
    }

    public abstract void setUserId(int uid) throws Exception;

    public List getReceivers() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.receivers.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.receivers.get(packageInfo);
    }

    public List<String> getRequestedPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.requestedPermissions.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.requestedPermissions.get(packageInfo);
    }

    public List getPermissionGroups() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.permissionGroups.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.permissionGroups.get(packageInfo);
    }

    @Nullable
    public abstract ActivityInfo getActivityInfo(Object activity, int userId) throws Exception;

    @Nullable
    public abstract ServiceInfo getServiceInfo(Object service, int userId) throws Exception;

    public String getClassName(Object component) {
        return FilterMetaCache.Component.className.get(component);
    }

    public String getPackageName() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.packageName.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.packageName.get(packageInfo);
    }

    public List getProviders() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.providers.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.providers.get(packageInfo);
    }

    public List getServices() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.services.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.services.get(packageInfo);
    }

    public int getVersionCode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.mVersionCode.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.mVersionCode.get(packageInfo);
    }

    public void refreshPackageName(int flags) {
        packageName = getPackageName();
    }

    @Nullable
    public abstract ActivityInfo getReceiverInfo(Object receiver, int userId) throws Exception;

    @Nullable
    public abstract PackageInfo findPackageInfo(int uid, List<String> excludePackages);

    public void setSignatures(Signature[] signatures) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            FilterMetaCache.LegacyPackage.mSignatures.set(packageInfo, signatures);
        }
    }

    @Nullable
    public abstract ApplicationInfo getApplicationInfo(int userId) throws Exception;

    public List getActivities() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.activities.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.activities.get(packageInfo);
    }

    @Nullable
    public abstract ProviderInfo getProviderInfo(Object provider, int userId) throws Exception;

    public List getPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return FilterMetaCache.LegacyPackage.permissions.get(packageInfo);
        }
        return FilterMetaCache.ModernPackage.permissions.get(packageInfo);
    }

    public List<IntentFilter> getIntentFilters(Object intentInfo) {
        return FilterMetaCache.Component.intents.get(intentInfo);
    }
}
