package welsarel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The client of the clone engine's core service (also called ActivityManagerProxy by its callers).
 * The engine runs in the host process, so the calls go straight to VirtualPackageService, which
 * holds the packages of each space user.
 */
public final class CoreServiceClient {
    private static volatile CoreServiceClient instance;

    private CoreServiceClient() {
    }

    public static CoreServiceClient getInstance() {
        if (instance == null) {
            synchronized (CoreServiceClient.class) {
                if (instance == null) {
                    instance = new CoreServiceClient();
                }
            }
        }
        return instance;
    }

    /** True once the engine can answer: the host's context is set, which the package service works from. */
    public boolean isConnected() {
        try {
            return AppContextProvider.getContext() != null;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Whether the space user holds the package. */
    public boolean isPluginPackage(String packageName, int userId) {
        return packageName != null && VirtualPackageService.getInstance().containsPackage(packageName, userId);
    }

    /** The space user's activity that first handles the intent, or null when none does. */
    public ActivityInfo resolveActivityInfo(int vuid, Intent intent, int flags, int userId) {
        try {
            List<ResolveInfo> infos = VirtualPackageService.getInstance().queryIntentActivities(intent, null, flags, userId);
            return infos != null && !infos.isEmpty() ? infos.get(0).activityInfo : null;
        } catch (Exception e) {
            return null;
        }
    }
}
