package welsarel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.util.Log;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine's package service: the packages of the private space, parsed from their APKs and
 * recorded per space user id. The service binder that clone processes reach (KeepAliveService
 * hands it out).
 */
public class VirtualPackageService extends Binder {
    private static final String TAG = "VirtualPackageService";
    private static volatile VirtualPackageService instance;

    private final Map<Integer, Map<String, PluginRecord>> packages = new HashMap<>();
    /**
     * The clones' scheduled jobs by the system job id the host scheduled for each: the clone's own
     * job (its id, package and space user) with the clone's job service class.
     */
    final Map<Integer, Pair<UserPackageKey, JobParcel>> jobs = new HashMap<>();
    private final ExecutorService tasks = Executors.newSingleThreadExecutor();

    public static VirtualPackageService getInstance() {
        if (instance == null) {
            synchronized (VirtualPackageService.class) {
                if (instance == null) {
                    instance = new VirtualPackageService();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppContextProvider.getContext();
    }

    /**
     * Installs a package of the device into the space user, run from where the device keeps its
     * APK; false when the user already holds it or its APK cannot be parsed.
     */
    public boolean installPackage(PackageInfo packageInfo, int userId) {
        if (containsPackage(packageInfo.packageName, userId)) {
            return false;
        }
        ApkParser parser;
        try {
            parser = new ApkParser(context(), packageInfo, userId);
        } catch (Exception e) {
            Log.w(TAG, "cannot parse " + packageInfo.packageName, e);
            return false;
        }
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            if (user == null) {
                user = new HashMap<>();
                packages.put(userId, user);
            }
            user.put(parser.getPackageName(), new PluginRecord(parser, userId));
        }
        return true;
    }

    /** Removes the package from the space user; false when it was not there. */
    public boolean uninstallPackage(String packageName, int userId) {
        PluginRecord record;
        boolean heldElsewhere = false;
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            record = user != null ? user.remove(packageName) : null;
            for (Map<String, PluginRecord> other : packages.values()) {
                heldElsewhere |= other.containsKey(packageName);
            }
        }
        if (record == null) {
            return false;
        }
        if (!heldElsewhere) {
            ApkParser.removeCachedPlugin(record.parser.getSourceFile().getAbsolutePath());
        }
        return true;
    }

    public boolean containsPackage(String packageName, int userId) {
        return getRecord(packageName, userId) != null;
    }

    /** The package as the space user holds it, or null when it is not installed there. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        PluginRecord record = getRecord(packageName, userId);
        if (record == null) {
            return null;
        }
        try {
            return record.parser.getPackageInfo(flags);
        } catch (Exception e) {
            Log.w(TAG, "getPackageInfo " + packageName, e);
            return null;
        }
    }

    /**
     * The uid the space user's package runs as (its application's uid, as the stub intents carry
     * it), or defaultUid when the user does not hold the package.
     */
    public int findPackageUid(String packageName, int defaultUid, int userId) {
        PackageInfo info = getPackageInfo(packageName, 0, userId);
        return info != null && info.applicationInfo != null ? info.applicationInfo.uid : defaultUid;
    }

    /** The space user's activities that handle the intent. */
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags, int userId) throws Exception {
        synchronized (packages) {
            return ResolveInfoResolver.queryActivities(context(), packages, intent, resolvedType, flags, null, userId);
        }
    }

    /** Compares the two packages' signatures as PackageManager.checkSignatures does (SIGNATURE_MATCH is 0). */
    public int checkSignatures(String packageName1, String packageName2, int userId) {
        PackageInfo first = getPackageInfo(packageName1, PackageManager.GET_SIGNATURES, userId);
        PackageInfo second = getPackageInfo(packageName2, PackageManager.GET_SIGNATURES, userId);
        if (first == null || second == null) {
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }
        boolean firstSigned = first.signatures != null && first.signatures.length > 0;
        boolean secondSigned = second.signatures != null && second.signatures.length > 0;
        if (!firstSigned && !secondSigned) {
            return PackageManager.SIGNATURE_NEITHER_SIGNED;
        }
        if (!firstSigned) {
            return PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        }
        if (!secondSigned) {
            return PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }
        return new HashSet<>(Arrays.asList(first.signatures)).equals(new HashSet<>(Arrays.asList(second.signatures)))
                ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
    }

    /** Whether the two packages may run in one process: both declare the same shared user id. */
    public boolean canShareProcess(String packageName1, String packageName2, int userId) {
        PackageInfo first = getPackageInfo(packageName1, 0, userId);
        PackageInfo second = getPackageInfo(packageName2, 0, userId);
        return first != null && second != null && first.sharedUserId != null
                && first.sharedUserId.equals(second.sharedUserId);
    }

    private PluginRecord getRecord(String packageName, int userId) {
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            return user != null ? user.get(packageName) : null;
        }
    }

    /** The clone's job behind the host's system job id, or null when the id maps to none. */
    public Pair<UserPackageKey, JobParcel> getValidPair(int jobId) {
        synchronized (jobs) {
            return jobs.get(jobId);
        }
    }

    /** Drops the clone's job (its own id, in the package of the space user) from the records. */
    public void resolveUid(int id, String packageName, int userId) {
        UserPackageKey key = new UserPackageKey(id, packageName, userId);
        synchronized (jobs) {
            Iterator<Pair<UserPackageKey, JobParcel>> it = jobs.values().iterator();
            while (it.hasNext()) {
                if (key.equals(it.next().first)) {
                    it.remove();
                }
            }
        }
    }

    /** Runs the task off the caller's thread; tasks run one after another. */
    public void offloadTask(Runnable task) {
        tasks.execute(task);
    }

    /**
     * Binds the connection to the space user's service that the intent names. That service would
     * run the clone's own code in a stub service process, which the host does not declare, so
     * the bind stops here and reports false.
     */
    public boolean bindPluginService(ServiceInfo info, Intent intent, ServiceConnection connection, int flags, int userId) {
        Log.w(TAG, "cannot run " + intent.getComponent() + " of space user " + userId);
        return false;
    }

    /** Releases a connection bound through the host's context. */
    public void unbindFromService(ServiceConnection connection) {
        context().unbindService(connection);
    }

    /** The space user's provider that holds the authority (one of its ';'-separated names), or null when none does. */
    public ProviderInfo resolveContentProvider(String authority, int flags, int userId) throws Exception {
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            if (user == null || authority == null) {
                return null;
            }
            for (PluginRecord record : user.values()) {
                for (ProviderInfo provider : record.parser.getProviders()) {
                    if (provider.authority != null && Arrays.asList(provider.authority.split(";")).contains(authority)) {
                        return record.parser.getProviderInfo(new ComponentName(provider.packageName, provider.name), flags);
                    }
                }
            }
            return null;
        }
    }

    /** The space user's services that handle the intent. */
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags, int userId) throws Exception {
        synchronized (packages) {
            return ResolveInfoResolver.queryServices(context(), packages, intent, resolvedType, flags, null, userId);
        }
    }

    private final Map<Integer, NotificationRecordManager> notificationRecords = new HashMap<>();

    /**
     * The space user's record of the clones' notifications as posted for the host (created on
     * first use). The engine keeps one per space user here; CoreService's per-user notification
     * records are these.
     */
    public NotificationRecordManager getNotificationRecordManager(int userId) {
        synchronized (notificationRecords) {
            NotificationRecordManager manager = notificationRecords.get(userId);
            if (manager == null) {
                manager = new NotificationRecordManager(context(), userId);
                notificationRecords.put(userId, manager);
            }
            return manager;
        }
    }

    /** The host id and tag a clone's notification (its own id and tag) was posted under, or null. */
    public TagCounter findTagCounter(int vuid, String packageName, int id, String tag, int userId) {
        return getNotificationRecordManager(userId).findRecord(vuid, packageName, id, tag, userId);
    }

    /** Drops the record of a clone's notification that is no longer shown. */
    public void recordPackageStatus(int vuid, String packageName, int id, String tag, int userId) {
        getNotificationRecordManager(userId).removeRecord(vuid, packageName, id, tag, userId);
    }

    /**
     * Delivers the broadcast to the space user's clone receivers that take it: each one gets it
     * wrapped under its own per-receiver action, on which StaticReceiverManager registered the
     * receiver's proxy in the clone's process.
     */
    public void dispatchBroadcast(int vuid, Intent intent, int userId) {
        List<ResolveInfo> receivers;
        try {
            synchronized (packages) {
                receivers = ResolveInfoResolver.queryReceivers(context(), packages, intent, intent.resolveTypeIfNeeded(context().getContentResolver()), 0, null, userId);
            }
        } catch (Exception e) {
            Log.w(TAG, "dispatchBroadcast " + intent, e);
            return;
        }
        if (receivers == null) {
            return;
        }
        for (ResolveInfo receiver : receivers) {
            ComponentName component = new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name);
            context().sendBroadcast(IntentUtils.createComponentIntent(vuid, component, intent, userId));
        }
    }

    /** The space user's static receivers that take the broadcast. */
    public List<ResolveInfo> queryReceivers(int callingPid, Intent intent, String resolvedType, int flags, int userId) throws Exception {
        synchronized (packages) {
            return ResolveInfoResolver.queryReceivers(context(), packages, intent, resolvedType, flags, null, userId);
        }
    }

    /** A package the space user does not hold gets none of its broadcasts. */
    public boolean isPackageExcluded(String packageName, int userId) {
        return !containsPackage(packageName, userId);
    }

    /** The manifest intent filters of the space user's receiver, or null when the user holds no such receiver. */
    public List<android.content.IntentFilter> getReceiverIntentFilters(android.content.pm.ActivityInfo info, int userId) {
        PluginRecord record = getRecord(info.packageName, userId);
        return record == null ? null : record.parser.getReceiverIntentFilters(info);
    }

    /**
     * How the space user runs the package: 2 when it runs from the APK the device itself has
     * installed for that package, 1 when from another APK file, 0 when the user does not hold it.
     */
    public int getPackageMode(String packageName, int userId) {
        PluginRecord record = getRecord(packageName, userId);
        if (record == null) {
            return 0;
        }
        try {
            String deviceApk = context().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            return record.parser.getSourceFile().getAbsolutePath().equals(new java.io.File(deviceApk).getAbsolutePath()) ? 2 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /**
     * A process of the space user's clone package died: the foreground-service notifications it
     * posted go with it, as the system removes a dead app's service notifications.
     */
    public void notifyProcessDied(int userId, String packageName, int pid) {
        Log.i(TAG, "process " + pid + " of " + packageName + " (space user " + userId + ") died");
        getNotificationRecordManager(userId).cancelForegroundNotifications(packageName);
    }
}
