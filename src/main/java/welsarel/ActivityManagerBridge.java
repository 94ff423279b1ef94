package welsarel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base for the per-host activity manager. Abstract methods must be implemented. Methods with empty
 * bodies are optional hooks that subclasses override only when needed.
 */
public abstract class ActivityManagerBridge {
    private static final String TAG = "IIIi1lIII";
    /**
     * One callback list per user id, created on first use. Nothing in this class removes an entry,
     * and the map has no locking of its own.
     */
    private final HashMap<Integer, RemoteCallbackList<Callback>> callbackLists = new HashMap<>();
    protected final Context mHostContext;
    VirtualPackageService serviceClient;

    public ActivityManagerBridge(Context context) {
        this.mHostContext = context;
    }

    @NonNull
    private RemoteCallbackList<Callback> getCallbackList(int userId) {
        RemoteCallbackList<Callback> list = callbackLists.get(userId);
        if (list == null) {
            list = new UserCallbackList(userId);
            callbackLists.put(userId, list);
        }
        return list;
    }

    public abstract int getPluginUid(int pid);

    public abstract String getPackageNameByToken(IBinder token, int userId);

    public abstract void onProcessChanged(int pid, int userId);

    public abstract int getProcessUid(String packageName, String processName, int userId);

    /**
     * The default returns null, so callers must handle a null result when a subclass does not
     * override this.
     */
    public ListHolder<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(String packageName, int userId) {
        return null;
    }

    public abstract ServiceInfo resolveServiceInfo(int flag, int callingUid, ComponentTarget componentTarget, int pid) throws RemoteException;

    public abstract String getProcessNameByToken(IBinder token, int flags);

    public void onActivityInfoChanged(int orientation, int flag, ActivityInfo topActivity,
                                      ActivityInfo targetPlugin, IBinder token, int userId) {
        // do nothing
    }

    public void onPackageChanged(int plugin, int uid, String newName, String oldName, int pid) {
        // do nothing
    }

    public abstract void onServiceStateChanged(int plugin, String serviceName,
                                               int state, String processName, int stopFlags);

    public abstract int getPluginPid(int pid, int uid);

    public void onPluginReceiversChanged(Map<Integer, Map<String, PluginRecord>> receivers,
                                         ApkParser parser, String targetIntent, int useOpt) throws Exception {
        // do nothing
    }

    public abstract List<String> getPackageNamesForUid(int uid, int pid);

    public abstract boolean isPackageAllowed(Set<String> flags, int pid);

    public abstract ComponentName getComponentForToken(IBinder token, int pid);

    public abstract void releaseResources();

    public abstract List<Integer> getRunningUserIds();

    public void onReceiverChanged(int plugin, int pid, String targetIntentName, int useOpt) {
        // do nothing
    }

    public abstract int getPluginVersion(String packageName, int userId);

    public abstract boolean isTokenValid(IBinder token, int pid);

    public abstract ComponentName[] getComponentsForPackage(String packageName, int pid);

    public abstract int startPluginActivity(int pid, int uid, IBinder callback, Bundle options, int durationMs);

    public abstract int startActivityFromIntent(int pid, Intent targetIntent, IBinder callback, String resolvedType,
                                                List<ResolveInfo> resolveInfos, Bundle options,
                                                String[] matchingPackages, boolean flags, int userId);

    public abstract int getPidForToken(IBinder token, int pid);

    public abstract int resolveActivityIntent(Intent targetIntent, ActivityInfo activityInfo,
                                              int startFlags, int requestCode, int pid);

    public abstract int startActivityWithResult(Intent targetIntent, ActivityInfo activityInfo,
                                                IBinder resultWho, int requestCode,
                                                Bundle options, RemoteLaunchService targetIntent2, int pid);

    public abstract Map<String, List<Integer>> getServiceMap(int uid);

    public abstract boolean hasPermissions(Set<String> permissions, int pid);

    public abstract int bindPluginService(IActivityService serviceConnection, ComponentTarget targetComponent,
                                          String processName, int pid);

    public abstract Intent registerReceiverIntent(int pid, String maybeReferrer, IntentFilter filter,
                                                  IBinder receiverBinder, String receiverUrl,
                                                  String callerPackageName, String featureId, int pid2);

    public abstract List<ItemInfo2> getPackageInfos(String packageName, int pid);

    public abstract int getPluginUidForPackage(String pluginPackageName, int uid);

    public abstract void unbindService(IBinder serviceConnection, int pid);

    public abstract String getProcessNameForPid(int pid);

    public abstract IBinder getProcessBinder(int pid);

    public abstract ActivityInfo getActivityInfo(ComponentTarget componentTarget, int pid) throws RemoteException;

    public abstract ProviderInfo getProviderInfo(int flag, int i, ComponentTarget componentTarget, int pid) throws RemoteException;

    public abstract ServiceInfo getServiceInfo(int flag, int i, ServiceInfo serviceInfo, int pid) throws RemoteException;

    public abstract TagCounter queryProviders(
            int hostPkg,
            String providerClass,
            int methodName,
            String versionName,
            int versionCode);

    public abstract TagCounter queryProvidersWithFlags(
            int hostPkg,
            String providerClass,
            int methodName,
            String versionName,
            int versionCode,
            int uid,
            int userId);

    public abstract TaskListParcel getPendingResult(TaskListParcel taskListParcel, int pid);

    public abstract ActivityStartRecord prepareActivityStart(int pid, int uid, ActivityInfo activityInfo,
                                                             Intent intent, IBinder resultTo, int requestCode,
                                                             int userId) throws RemoteException;

    public abstract IActivityService findActivityService(String processName, int pid, int uid, String packageName);

    public void onActivityStopped(int pluginPkg, int flags, ActivityInfo activityInfo, int pid) {
        // do nothing
    }

    public void onActivityDestroyed(int pluginPkg, int flags, ActivityInfo activityInfo,
                                    int processId, IBinder token) {
        // do nothing
    }

    public abstract void onActivityReplaced(int pluginPkg, int flags, ActivityInfo activityInfo,
                                            ActivityInfo bestInfo, Intent bestIntent, int pid);

    public void onActivityResumed(int pluginPkg, int flags, ActivityInfo activityInfo,
                                  ActivityInfo pluginInfo, IBinder token, int pid) {
        // do nothing
    }

    public void onActivityLaunched(int pluginPkg, int flags, ActivityInfo activityInfo,
                                   ActivityInfo pluginInfo, IBinder token, int processId,
                                   Intent targetIntent, int pid) {
        // do nothing
    }

    public void onProviderChanged(int plugin, int uid, ProviderInfo providerInfo,
                                  ProviderInfo targetInfo, int userId) {
        // do nothing
    }

    public void onServiceChanged(int plugin, int uid, ServiceInfo serviceInfo, ServiceInfo targetService, int userId) {
        // do nothing
    }

    public void onCallbackChanged(int plugin, int processId, RemoteLaunchService launchService, int pid) {
        // do nothing
    }

    public void onServiceBound(int plugin, int uid, String callingIpaddr, String servicePackageName,
                               ServiceInfo serviceInfo, String name, int pid) {
        // do nothing
    }

    public abstract void onProcessStarted(int pid, int uid, String processName, String packageName,
                                          String mainThread, IBinder binder, int flag, int processId);

    public abstract void onPluginStopped(int pid, String packageName, int userId);

    public abstract void onIntentDelivered(Intent intent, String packageName, int pid);

    public abstract void onTokenAttached(IBinder token, int packageUid, String packageName, int pid);

    public abstract void setTokenFlag(IBinder token, boolean flag, int pid);

    public void onProcessDied(@NonNull ProcessRecord record) {
        // The default only logs. Subclasses that track processes override this to clean up when a
        // registered callback's binder dies.
        Logger2.info(TAG, "onProcessDied,pid=%s,uid=%s", record.pid, record.uid);
    }

    public abstract void onServiceDisconnected(IActivityService pkg, ComponentTarget componentTarget,
                                               IBinder pid, int uid);

    public abstract void onServiceConnected(IActivityService pkg, ComponentTarget componentTarget,
                                            IBinder pid, ComponentName componentName, int uid);

    /**
     * The flag is ignored here; only the client reference is kept.
     */
    public void setServiceClient(VirtualPackageService client, boolean isVirtual) throws Exception {
        this.serviceClient = client;
    }

    public abstract void registerCallback(String packageName, RemoteLaunchService launchService, int userId);

    public abstract void onTokenRevoked(String packageName, String name, IBinder token, int pid);

    public void registerActivityCallback(String packageName, int userId, RemoteLaunchService launchService) {
        // do nothing
    }

    public void onPluginReceiversRegistered(Map<Integer, Map<String, PluginRecord>> receivers,
                                            ApkParser parser, String targetIntent, int flags) throws Exception {
        // do nothing
    }

    public boolean registerCallbackForUser(int pid, int processFlag, int uid,
                                           Callback callback, IBinder token, int userId) {
        // The new ProcessRecord becomes the cookie for this callback and is handed back to
        // onProcessDied when the callback's binder dies. RemoteCallbackList returns false if the
        // list was killed or the binder is already dead.
        return getCallbackList(userId).register(callback, new ProcessRecord(pid, processFlag, uid, token, userId));
    }

    public boolean unregisterCallbackForUser(int pid, int uid, Callback callback, int userId) {
        // Only the callback's binder identity is used; pid and uid play no part in removal.
        return getCallbackList(userId).unregister(callback);
    }

    public abstract boolean setUserEnabled(int userId, boolean enabled);

    public abstract boolean canHandleIntent(Intent intent, ComponentTarget target,
                                            int userId, int callingUid);

    public abstract boolean isTokenAlive(IBinder token, int callerUid);

    public abstract boolean checkIntentPermission(IBinder token, int intentType,
                                                  Intent targetIntent, int extraData);

    public abstract boolean checkCallingPermission(String permission, String callerPackage,
                                                   int callingUid, int requestCode, int userId);

    /**
     * Cookie attached to a registered callback that identifies the process it came from. Its
     * constructor is private, so only ActivityManagerBridge creates these.
     */
    public static class ProcessRecord {
        final int sequence;

        final int pid;

        final int uid;

        final IBinder token;

        final int userId;

        private ProcessRecord(int sequence, int uid, int pid, IBinder token, int userId) {
            this.sequence = sequence;
            this.pid = uid;
            this.uid = pid;
            this.token = token;
            this.userId = userId;

        }
    }

    /**
     * Per-user callback list; when a callback's binder dies, its process record is reported to onProcessDied.
     */
    public class UserCallbackList extends RemoteCallbackList {
        /**
         * 用户id
         */
        private final int userId;

        /**
         * This is an inner, non-static class so it can call the enclosing bridge's onProcessDied.
         */
        public UserCallbackList(int userId) {
            this.userId = userId;
        }

        public void onCallbackDiedInternal(
                Callback callback,
                Object processRecord) {
            // The base handling runs first, then the death is reported. Cookies that are not
            // ProcessRecord, including null, are not reported.
            super.onCallbackDied(callback, processRecord);
            if (processRecord != null && processRecord instanceof ProcessRecord) {
                onProcessDied((ProcessRecord) processRecord);
            }
        }

        @Override
        public void onCallbackDied(IInterface callback, Object processRecord) {
            // The cast assumes every registered callback is a Callback. registerCallbackForUser
            // only accepts that type.
            onCallbackDiedInternal((Callback) callback, processRecord);
        }
    }
}
