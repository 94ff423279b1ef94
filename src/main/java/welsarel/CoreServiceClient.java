package welsarel;

import android.content.pm.ServiceInfo;
import android.os.RemoteException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client of the clone engine's core service (also called ActivityManagerProxy by its callers).
 * The engine runs in the host process, so the calls go straight to VirtualPackageService, which
 * holds the packages of each space user.
 */
public final class CoreServiceClient {
    private static volatile CoreServiceClient instance;

    /** The stub slots of each space user, as the engine keeps one ServiceManager per user. */
    private final Map<Integer, ServiceManager> stubManagers = new HashMap<>();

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

    /** The space user's activity of that component, or null when the user has none. */
    public ActivityInfo getActivityInfo(ComponentName component, int flags, int userId) {
        return component == null ? null : resolveActivityInfo(-1, new Intent().setComponent(component), flags, userId);
    }

    /** The space user's stub slots, set up on first use. */
    public ServiceManager getStubManager(Context context, int userId) {
        synchronized (stubManagers) {
            ServiceManager stubs = stubManagers.get(userId);
            if (stubs == null) {
                stubs = new ServiceManager().init(context, userId);
                stubManagers.put(userId, stubs);
            }
            return stubs;
        }
    }

    /**
     * Takes a stub slot of the space user for the activity's process and picks its stub activity
     * (landscape when the activity is); null when no slot is free.
     */
    public ActivityProxyResult selectStubActivity(ActivityInfo info, Intent intent, IBinder token, int requestCode, int userId) {
        ServiceManager.StubRecord slot = getStubManager(AppContextProvider.getContext(), userId)
                .acquireStub(info.processName, info.packageName);
        if (slot == null) {
            return null;
        }
        boolean landscape = info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        ActivityInfo stub = slot.pickActivityInfo(false, landscape);
        if (stub == null) {
            return null;
        }
        ActivityProxyResult result = new ActivityProxyResult();
        result.setActivityInfo(stub);
        return result;
    }

    /** The stub activity (selectStubActivity) for the space user's activity that handles the intent; null when none. */
    public ActivityInfo selectStubActivityInfo(int vuid, Intent intent, IBinder token, int requestCode, int userId) {
        ActivityInfo target = resolveActivityInfo(vuid, intent, 0, userId);
        ActivityProxyResult result = target == null ? null : selectStubActivity(target, intent, token, requestCode, userId);
        return result != null ? result.getActivityInfo() : null;
    }

    /** The space user's provider that holds the authority, or null when none does. */
    public ProviderInfo resolveContentProvider(int vuid, String authority, int flags, int userId) {
        try {
            return VirtualPackageService.getInstance().resolveContentProvider(authority, flags, userId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The space user's clone packages running in the process: the clone this process is bound to
     * when pid is this process (the engine runs here); none otherwise.
     */
    public List<String> getPackagesForPid(int pid, int userId) {
        String packageName = DockerClient.getPackageName();
        if (pid == DockerClient.pid && userId == DockerClient.getUserId() && packageName != null) {
            return Collections.singletonList(packageName);
        }
        return Collections.emptyList();
    }

    /** A stub provider now serves the clone's provider: the user's stub slot of its process is held by the provider's process. */
    public void onProviderCreated(ProviderInfo stubInfo, ProviderInfo targetInfo, int userId) {
        getStubManager(AppContextProvider.getContext(), userId)
                .markDirtyProcess(StubIndexUtil.parseStubIndex(stubInfo.processName), targetInfo.processName);
    }

    /** Values that one screen leaves for another (the sender of a share, the chosen clone), kept by the engine. */
    private final Map<String, Object> values = new HashMap<>();

    /** Packages of other spaces made known by name (a sender's "package name + user id"). */
    private final Map<String, PackageInfo> addedPackages = new HashMap<>();

    public void putString(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    /** The string stored under the key, or null. */
    public String getString(String key) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof String ? (String) value : null;
        }
    }

    public void putInt(String key, int value) {
        synchronized (values) {
            values.put(key, value);
        }
    }

    /** The int stored under the key, or defaultValue. */
    public int getInt(String key, int defaultValue) {
        synchronized (values) {
            Object value = values.get(key);
            return value instanceof Integer ? (Integer) value : defaultValue;
        }
    }

    /** Records the package under the name it is known by. */
    public void addPackageInfo(String name, PackageInfo packageInfo) {
        synchronized (addedPackages) {
            addedPackages.put(name, packageInfo);
        }
    }

    /** The host activity that clone shortcuts go through. */
    public ComponentName getShortcutComponent() {
        return new ComponentName(AppContextProvider.getContext().getPackageName(), SwitchConfig.SHORTCUT_ACTIVITY);
    }

    /** The space user's service that first handles the intent, or null when none does. */
    public ServiceInfo resolveServiceInfo(int vuid, Intent intent, int flags, int userId) throws RemoteException {
        try {
            List<ResolveInfo> infos = VirtualPackageService.getInstance().queryIntentServices(intent, null, flags, userId);
            return infos != null && !infos.isEmpty() ? infos.get(0).serviceInfo : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts the space user's activity for the intent in a new task, through a stub activity (the
     * stub intent built as ProxyActivity builds it). False when no clone activity handles the
     * intent or no stub is free.
     */
    public boolean startActivityByService(Intent intent, IBinder resultTo, int requestCode, Bundle options, int userId) {
        ActivityInfo target = resolveActivityInfo(-1, intent, 0, userId);
        if (target == null) {
            return false;
        }
        Intent stubIntent = ProxyActivity.buildProxyIntent(intent, target.applicationInfo.uid, userId, resultTo, requestCode);
        if (stubIntent == null) {
            return false;
        }
        stubIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getContext().startActivity(stubIntent, options);
        return true;
    }

    /**
     * As startActivityByService, with the launch reported to the listener first: a cold start
     * (the clone's process not yet running) or a warm one, with the clone's package and process.
     */
    public boolean startMainActivityByService(Intent intent, IBinder resultTo, int requestCode, Bundle options,
                                              RemoteLaunchService listener, int userId) throws RemoteException {
        ActivityInfo target = resolveActivityInfo(-1, intent, 0, userId);
        if (target == null) {
            return false;
        }
        if (listener != null) {
            boolean running = com.mitevex.dapp.WelsaRel.isPluginProcessRunning(target.packageName, userId);
            listener.startActivityFromIntent(!running, intent, target.packageName, target.processName, running);
        }
        return startActivityByService(intent, resultTo, requestCode, options, userId);
    }

    /**
     * The stats-manager binder a space user's process is given in place of the system's. The engine
     * runs no stats service for space users, so there is none: the clone sees the service as absent
     * rather than the host's, which would refuse the clone's calls.
     */
    public IBinder getStatsManager(int userId) {
        return null;
    }

    /** As getStatsManager, for the update-engine service: none for a space user. */
    public IBinder getStatsManagerBinder(int userId) {
        return null;
    }

    /**
     * Whether the host already has a notification channel of that id, so the id can be used as it
     * stands; clone channels that are not known so get a prefix.
     */
    public boolean isChannelIdExist(String channelId) {
        if (channelId == null || android.os.Build.VERSION.SDK_INT < 26) {
            return false;
        }
        android.app.NotificationManager manager = (android.app.NotificationManager)
                AppContextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getNotificationChannel(channelId) != null;
    }

    /** The space user's package, or null when the user does not hold it. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return VirtualPackageService.getInstance().getPackageInfo(packageName, flags, userId);
    }

    /** The manifest intent filters of the space user's receiver. */
    public List<android.content.IntentFilter> getReceiverIntentFilters(ActivityInfo info, int userId) {
        return VirtualPackageService.getInstance().getReceiverIntentFilters(info, userId);
    }

    /** Cancels the clone package's notifications in the space user (all of the user's when packageName is null). */
    public void cancelNotification(int vuid, String packageName, int userId) {
        VirtualPackageService.getInstance().getNotificationRecordManager(userId).cancelByPackage(vuid, packageName);
    }

    /** The host id and tag of a clone's notification, or null when it was not posted. */
    public TagCounter getTagCounter(int vuid, String packageName, int id, String tag, int userId) {
        return VirtualPackageService.getInstance().findTagCounter(vuid, packageName, id, tag, userId);
    }

    /** The host id and tag a clone's notification is posted under, recorded on its first post. */
    public TagCounter getTagCounterWithFlags(int vuid, String packageName, int id, String tag, int flags, int userId, int count) {
        return VirtualPackageService.getInstance().getNotificationRecordManager(userId).addRecord(vuid, packageName, id, tag, flags, userId, count);
    }

    /** A named call to the engine; the engine has no handler for named calls, so none answers. */
    public Bundle invokeBundle(int vuid, String method, Bundle extras, int userId) {
        return null;
    }

    /** The packages a clone process (pid) calls as, per space user and package. */
    private final Map<String, String> callingPackages = new HashMap<>();

    /** The package the process calls as instead of packageName, or packageName. */
    public String getCallingPackage(int vuid, int pid, String packageName, int userId) {
        synchronized (callingPackages) {
            String calling = callingPackages.get(userId + "/" + pid + "/" + packageName);
            return calling != null ? calling : packageName;
        }
    }

    public void setCallingPackage(int vuid, int pid, String packageName, String callingPackage, int userId) {
        synchronized (callingPackages) {
            callingPackages.put(userId + "/" + pid + "/" + packageName, callingPackage);
        }
    }

    private CoreService coreService;

    /**
     * The engine's core service (stub selection, clone processes and tasks), made with the host's
     * context and started over the package service on first use. Its stub slots are getStubManager's.
     */
    public synchronized CoreService getCoreService() throws Exception {
        if (coreService == null) {
            CoreService service = new CoreService(AppContextProvider.getContext());
            service.init(VirtualPackageService.getInstance(), true);
            coreService = service;
        }
        return coreService;
    }

    /**
     * Offers a clone's notification to the engine's own handling before it is posted; true when
     * the engine took it. The engine has no handler of its own for clone notifications, so none
     * takes it.
     */
    public boolean notifyPluginNotification(String packageName, int id, String tag, android.app.Notification notification, int userId) {
        return false;
    }

    /**
     * Whether the host already has a notification channel group of that id (the flag is the
     * caller's: true when groups are being created); clone groups not known so get a prefix.
     */
    public boolean isChannelGroupIdExist(String groupId, boolean creating) {
        if (groupId == null || android.os.Build.VERSION.SDK_INT < 28) {
            return false;
        }
        android.app.NotificationManager manager = (android.app.NotificationManager)
                AppContextProvider.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getNotificationChannelGroup(groupId) != null;
    }

    /** 1 when the user has switched the clone's notifications off (they are held back), else 0. */
    public int getNotificationInterceptState(String packageName, int userId) {
        return DualAppRegistry.INSTANCE.isNotifyBlocked(userId, packageName) ? 1 : 0;
    }

    /**
     * How the space user's package was installed: 1 when it runs from the APK the device itself
     * has installed for it (the system can load its resources), 2 when from another APK file (its
     * resources exist only here), 0 when the user does not hold it. These are getPackageMode's
     * two modes the other way round.
     */
    public int getInstallType(String packageName, int userId) {
        int mode = VirtualPackageService.getInstance().getPackageMode(packageName, userId);
        return mode == 0 ? 0 : 3 - mode;
    }

    /** Clears the launcher badge of the space user's clone package. */
    public void clearBadge(String packageName, int userId) {
        CloneBadgeManager.getInstance().clearBadge(packageName, userId);
    }

    /** The clone package's uid in the space (its vuid); -1 when the space user does not hold it. */
    public int getVirtualUid(String packageName, int pid, int userId) {
        android.content.pm.ApplicationInfo info = getApplicationInfo(packageName, 0, userId);
        return info != null ? info.uid : -1;
    }

    /** The space user's launcher (MAIN/LAUNCHER) intent of the package, or null when it has none. */
    public Intent getLaunchIntentForPackage(String packageName, int userId) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ActivityInfo info = resolveActivityInfo(-1, intent, 0, userId);
        return info == null ? null : intent.setComponent(new ComponentName(info.packageName, info.name));
    }

    /** Keeps a bundle under the key, as putString does a string. */
    public void storeBundle(String key, Bundle bundle) {
        synchronized (values) {
            values.put(key, bundle);
        }
    }

    /** The application of the space user's package, or null when the user does not hold it. */
    public android.content.pm.ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        PackageInfo info = getPackageInfo(packageName, flags, userId);
        return info != null ? info.applicationInfo : null;
    }
}
