package com.mitevex.dapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mitevex.dapp.apiservice.room.DualDataBase;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import welsarel.AppContextProvider;
import welsarel.DualSystemNotifyHelper;
import welsarel.PluginServiceFacade;
import welsarel.CoreServiceClient;
import welsarel.ServiceManager;
import welsarel.VirtualPackageService;

/**
 * Static front of the clone engine. The engine itself (separate plugin processes, hooked system
 * services) is not part of this tree: packages of the space are those that
 * {@link PluginServiceFacade} records per space user (in memory; clones kept in storage are put back
 * on first use), clone names and icons come from the clone
 * storage, "processes" are the clones launched in this run, and the forward and open reports go
 * to the log; a notification the system blocked asks the screens for the notify guide.
 */
public final class WelsaRel {
    private static final String TAG = "WelsaRel";
    private static final String ENGINE_VERSION = "1.0.0";

    private static final Set<String> running = new HashSet<>();
    private static volatile boolean hideAppTaskDescription;

    private WelsaRel() {
    }

    public static String getEngineVersion() {
        return ENGINE_VERSION;
    }

    /** Whether the recent-tasks entries of clones hide their own label and icon. */
    public static void setHideAppTaskDescription(boolean hide) {
        hideAppTaskDescription = hide;
    }

    public static boolean isHideAppTaskDescription() {
        return hideAppTaskDescription;
    }

    /** The application as the space user holds it, or null when it is not installed there. */
    public static ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        PackageInfo info = spacePackage(packageName, flags, userId);
        return info != null ? info.applicationInfo : null;
    }

    /**
     * Starts the clone of the package for the space user. Throws when the space user does not
     * hold the package or it has no launcher entry; the callers report those as failures.
     */
    public static void launchApp(String packageName, int userId, Object callback) {
        if (spacePackage(packageName, 0, userId) == null) {
            throw new IllegalStateException(packageName + " is not installed for user " + userId);
        }
        Context context = AppContextProvider.getContext();
        Intent intent = stubIntent(context, packageName, userId);
        if (intent == null) {
            throw new IllegalStateException(packageName + " has no launch intent");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        synchronized (running) {
            running.add(key(packageName, userId));
        }
    }

    /**
     * The intent that starts the clone's launcher activity through a stub slot of the space user,
     * built as ProxyActivity.buildProxyIntent builds it: the stub carries the target's intent, its
     * activity and uid in the extras the stub activity reads. Null when the clone has no launcher
     * activity or no stub is free.
     */
    private static Intent stubIntent(Context context, String packageName, int userId) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> launchers;
        try {
            launchers = VirtualPackageService.getInstance().queryIntentActivities(main, null, 0, userId);
        } catch (Exception e) {
            Log.w(TAG, "resolve launcher of " + packageName, e);
            return null;
        }
        if (launchers == null || launchers.isEmpty()) {
            return null;
        }
        ActivityInfo target = launchers.get(0).activityInfo;
        main.setClassName(target.packageName, target.name);
        ServiceManager stubs = CoreServiceClient.getInstance().getStubManager(context, userId);
        ServiceManager.StubRecord slot = stubs.acquireStub(target.processName, target.packageName);
        if (slot == null) {
            return null;
        }
        boolean landscape = target.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || target.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || target.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || target.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        ActivityInfo stub = slot.pickActivityInfo(false, landscape);
        if (stub == null) {
            return null;
        }
        Intent stubIntent = new Intent();
        stubIntent.putExtra("target_vuid", target.applicationInfo.uid);
        stubIntent.putExtra("userId", userId);
        stubIntent.setComponent(new ComponentName(stub.packageName, stub.name));
        stubIntent.putExtra("com.morgoo.droidplugin.OldIntent", main);
        stubIntent.setType(main.filterHashCode() + "/" + target.processName);
        stubIntent.putExtra("target_info", target);
        stubIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return stubIntent;
    }

    public static boolean isPluginProcessRunning(String packageName, int userId) {
        synchronized (running) {
            return running.contains(key(packageName, userId));
        }
    }

    /** Removes the package from the space user; the tracker, when given, hears the outcome. */
    public static void uninstallPackage(String packageName, int userId, IPackageTracker tracker) {
        boolean removed = PluginServiceFacade.getInstance().uninstallPackage(packageName, userId);
        synchronized (running) {
            running.remove(key(packageName, userId));
        }
        if (tracker != null) {
            tracker.handleFinished(packageName, removed);
        }
    }

    /** The name the clone shows (its disguise name when set), or null when there is no clone. */
    public static String getCloneDisplayName(String packageName, int userId) {
        DualBean bean = cloneOf(packageName, userId);
        return bean != null ? bean.getShowAppName() : null;
    }

    /** The icon the clone shows (its disguise icon when set), or null when there is none. */
    public static Bitmap getCloneDisplayIcon(String packageName, int userId) {
        DualBean bean = cloneOf(packageName, userId);
        byte[] icon = bean != null ? bean.getShowAppIcon() : null;
        if (icon == null || icon.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(icon, 0, icon.length);
    }

    public static void notifyForwardClick(String packageName, int userId) {
        Log.i(TAG, "forward click " + packageName + " user " + userId);
    }

    public static void notifyOpenResult(String packageName, int userId, String result) {
        Log.i(TAG, "open " + packageName + " user " + userId + ": " + result);
    }

    public static void notifyForwardSuccess(String packageName, int userId, String channelId) {
        Log.i(TAG, "notification forwarded " + packageName + " user " + userId + " channel " + channelId);
    }

    public static void notifyForwardFail(String packageName, int userId, String reason) {
        Log.w(TAG, "notification not forwarded " + packageName + " user " + userId + ": " + reason);
        if ("permission_denied".equals(reason)) {
            String name = getCloneDisplayName(packageName, userId);
            DualSystemNotifyHelper.showNotify(name != null && !name.isEmpty() ? name : packageName);
        }
    }

    /**
     * The package as the space user holds it. The record of installs lives in memory only, so a
     * clone kept in storage from an earlier run is put back into the space (from the device's
     * package) the first time it is asked for.
     */
    private static PackageInfo spacePackage(String packageName, int flags, int userId) {
        PluginServiceFacade facade = PluginServiceFacade.getInstance();
        PackageInfo info = facade.getPackageInfo(packageName, flags, userId);
        if (info != null || cloneOf(packageName, userId) == null) {
            return info;
        }
        PackageInfo hostInfo = facade.fetchInstalledPackages(packageName, flags);
        if (hostInfo == null) {
            return null;
        }
        facade.installPackageFromSystem(hostInfo, userId);
        return facade.getPackageInfo(packageName, flags, userId);
    }

    private static DualBean cloneOf(String packageName, int userId) {
        try {
            return DualDataBase.getInstance(AppContextProvider.getContext()).getDualDao()
                    .getBeanByPkgAndUserId(packageName, userId);
        } catch (RuntimeException e) {
            Log.w(TAG, "clone lookup failed", e);
            return null;
        }
    }

    private static String key(String packageName, int userId) {
        return userId + ":" + packageName;
    }
}
