/*
 * Abstract bridge that declares the activity-manager operations a virtual app environment needs,
 * such as process lookup, stub component selection and activity, service, receiver and
 * intent-sender handling, and leaves them to subclasses, while many lifecycle hooks default to
 * empty bodies. The one behaviour it implements is death tracking. registerApplicationCallback
 * puts a binder callback into a per-user RemoteCallbackList, created lazily by getCallbackList,
 * with a ProcessRecord as its cookie. When that binder dies, UserCallbackList hands the cookie to
 * onProcessDied, which here only logs the pid and uid. init stores the package service in
 * mPluginManager, which stays null until init is called.
 */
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

public abstract class ActivityManagerBridge {
    /**
     * Log tag used by onProcessDied.
     */
    private static final String TAG = "IIIi1lIII";
    /**
     * Maps each user id to its callback list. getCallbackList adds entries on first use and no
     * code here removes them, so a user's list lives as long as this bridge.
     */
    private final HashMap<Integer, RemoteCallbackList<Callback>> callbackLists = new HashMap<>();
    /**
     * Host context given to the constructor, kept for subclasses.
     */
    protected final Context mHostContext;
    /**
     * Package service handed in by init; null until init runs.
     */
    VirtualPackageService mPluginManager;

    public ActivityManagerBridge(Context context) {
        this.mHostContext = context;
    }

    /**
     * Returns the list for userId, creating a UserCallbackList on the first request, so the result
     * is never null. For example, two calls for user 0 return the same instance.
     */
    @NonNull
    private RemoteCallbackList<Callback> getCallbackList(int userId) {
        RemoteCallbackList<Callback> list = callbackLists.get(userId);
        if (list == null) {
            list = new UserCallbackList(userId);
            // The new list is stored before it is returned so that later register and unregister
            // calls for this user share it. Without the put, each call would get a fresh empty
            // list, and unregister would never find a registered callback.
            callbackLists.put(userId, list);
        }
        return list;
    }

    /**
     * Each abstract method here is left to the concrete subclass; the base class gives no default
     * and no contract beyond the signature.
     */
    public abstract int getProcessCount(int pid);

    public abstract String getPackageForIntentSender(IBinder token, int userId);

    public abstract void forceRemoveStub(int pid, int userId);

    public abstract int getPidForProcess(String packageName, String processName, int userId);

    /**
     * The default returns null rather than an empty holder, so callers must check for null when a
     * subclass does not override this.
     */
    public ListHolder<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(String packageName, int userId) {
        return null;
    }

    public abstract ServiceInfo selectStubServiceInfo(int flag, int callingUid, ComponentTarget componentTarget, int pid) throws RemoteException;

    public abstract String getCallingPackage(IBinder token, int flags);

    /**
     * Methods with empty bodies like this one are optional hooks. On the base class they do
     * nothing, and a subclass overrides only the ones it needs.
     */
    public void onActivityFinish(int orientation, int flag, ActivityInfo topActivity,
                                      ActivityInfo targetPlugin, IBinder token, int userId) {
        // do nothing
    }

    public void onApplicationCreate(int plugin, int uid, String newName, String oldName, int pid) {
        // do nothing
    }

    public abstract void removeRecord(int plugin, String serviceName,
                                               int state, String processName, int stopFlags);

    public abstract int getVirtualUid(int pid, int uid);

    public void onPluginReceiversChanged(Map<Integer, Map<String, PluginRecord>> receivers,
                                         ApkParser parser, String targetIntent, int useOpt) throws Exception {
        // do nothing
    }

    public abstract List<String> getPackagesForPid(int uid, int pid);

    public abstract boolean killTasksExcluding(Set<String> flags, int pid);

    public abstract ComponentName getCallingActivity(IBinder token, int pid);

    public abstract void killAllProcesses();

    public abstract List<Integer> getUserIds();

    public void notifyCallbacksStart(int plugin, int pid, String targetIntentName, int useOpt) {
        // do nothing
    }

    public abstract int countRecords(String packageName, int userId);

    public abstract boolean isTopActivity(IBinder token, int pid);

    public abstract ComponentName[] getServicesForStub(String packageName, int pid);

    public abstract int dealPendingIntent(int pid, int uid, IBinder callback, Bundle options, int durationMs);

    public abstract int broadcastIntent(int pid, Intent targetIntent, IBinder callback, String resolvedType,
                                                List<ResolveInfo> resolveInfos, Bundle options,
                                                String[] matchingPackages, boolean flags, int userId);

    public abstract int getVUidForIntentSender(IBinder token, int pid);

    public abstract int movePluginAppTaskToFront(Intent targetIntent, ActivityInfo activityInfo,
                                              int startFlags, int requestCode, int pid);

    public abstract int startPluginActivity(Intent targetIntent, ActivityInfo activityInfo,
                                                IBinder resultWho, int requestCode,
                                                Bundle options, RemoteLaunchService targetIntent2, int pid);

    public abstract Map<String, List<Integer>> getPackagePidMap(int uid);

    public abstract boolean killProcessesExcluding(Set<String> permissions, int pid);

    public abstract int getMIMEType(IActivityService serviceConnection, ComponentTarget targetComponent,
                                          String processName, int pid);

    public abstract Intent addRegisterReceiver(int pid, String maybeReferrer, IntentFilter filter,
                                                  IBinder receiverBinder, String receiverUrl,
                                                  String callerPackageName, String featureId, int pid2);

    public abstract List<TaskSummary> getTaskSummaries(String packageName, int pid);

    public abstract int killAppProcesses(String pluginPackageName, int uid);

    public abstract void setCallerToken(IBinder serviceConnection, int pid);

    public abstract String getBasePackageName(int pid);

    public abstract IBinder getCallerToken(int pid);

    public abstract ActivityInfo selectStubActivityInfo(ComponentTarget componentTarget, int pid) throws RemoteException;

    public abstract ProviderInfo selectStubProviderInfo(int flag, int i, ComponentTarget componentTarget, int pid) throws RemoteException;

    public abstract ServiceInfo resolveServiceInfo(int flag, int i, ServiceInfo serviceInfo, int pid) throws RemoteException;

    public abstract TagCounter findRecord(
            int hostPkg,
            String providerClass,
            int methodName,
            String versionName,
            int versionCode);

    public abstract TagCounter addRecord(
            int hostPkg,
            String providerClass,
            int methodName,
            String versionName,
            int versionCode,
            int uid,
            int userId);

    public abstract TaskListParcel syncTaskInfos(TaskListParcel taskListParcel, int pid);

    public abstract ActivityProxyResult selectProxyActivity(int pid, int uid, ActivityInfo activityInfo,
                                                             Intent intent, IBinder resultTo, int requestCode,
                                                             int userId) throws RemoteException;

    public abstract IActivityService getProcessClient(String processName, int pid, int uid, String packageName);

    public void removeLaunchableCallbacks(int pluginPkg, int flags, ActivityInfo activityInfo, int pid) {
        // do nothing
    }

    public void onActivityStopped(int pluginPkg, int flags, ActivityInfo activityInfo,
                                    int processId, IBinder token) {
        // do nothing
    }

    public abstract void onActivityCreated(int pluginPkg, int flags, ActivityInfo activityInfo,
                                            ActivityInfo bestInfo, Intent bestIntent, int pid);

    public void onActivityDestroy(int pluginPkg, int flags, ActivityInfo activityInfo,
                                  ActivityInfo pluginInfo, IBinder token, int pid) {
        // do nothing
    }

    public void onActivityAttached(int pluginPkg, int flags, ActivityInfo activityInfo,
                                   ActivityInfo pluginInfo, IBinder token, int processId,
                                   Intent targetIntent, int pid) {
        // do nothing
    }

    public void onProviderCreated(int plugin, int uid, ProviderInfo providerInfo,
                                  ProviderInfo targetInfo, int userId) {
        // do nothing
    }

    public void onServiceDestroyed(int plugin, int uid, ServiceInfo serviceInfo, ServiceInfo targetService, int userId) {
        // do nothing
    }

    public void removeActivityCallback(int plugin, int processId, RemoteLaunchService launchService, int pid) {
        // do nothing
    }

    public void onServiceCreated(int plugin, int uid, String callingIpaddr, String servicePackageName,
                               ServiceInfo serviceInfo, String name, int pid) {
        // do nothing
    }

    public abstract void onProcessAttached(int pid, int uid, String processName, String packageName,
                                          String mainThread, IBinder binder, int flag, int processId);

    public abstract void cancelRecords(int pid, String packageName, int userId);

    public abstract void killProcessesExcept(Intent intent, String packageName, int pid);

    public abstract void registerIntentSender(IBinder token, int packageUid, String packageName, int pid);

    public abstract void notifyBeforeKill(IBinder token, boolean flag, int pid);

    /**
     * Called from UserCallbackList once a registered binder has died. The base class only logs the
     * record's pid and uid; a subclass can override this to release that process's state.
     */
    public void onProcessDied(@NonNull ProcessRecord record) {
        EngineLogger.info(TAG, "onProcessDied,pid=%s,uid=%s", record.pid, record.uid);
    }

    public abstract void unbindService(IActivityService pkg, ComponentTarget componentTarget,
                                               IBinder pid, int uid);

    public abstract void bindService(IActivityService pkg, ComponentTarget componentTarget,
                                            IBinder pid, ComponentName componentName, int uid);

    /**
     * Only stores client. The isVirtual flag is not read here and matters only to subclasses that
     * override init.
     */
    public void init(VirtualPackageService client, boolean isVirtual) throws Exception {
        this.mPluginManager = client;
    }

    public abstract void putActivityCallback(String packageName, RemoteLaunchService launchService, int userId);

    public abstract void removeReceiver(String packageName, String name, IBinder token, int pid);

    public void registerActivityCallback(String packageName, int userId, RemoteLaunchService launchService) {
        // do nothing
    }

    public void onPluginReceiversRegistered(Map<Integer, Map<String, PluginRecord>> receivers,
                                            ApkParser parser, String targetIntent, int flags) throws Exception {
        // do nothing
    }

    /**
     * Registers callback for userId with a new ProcessRecord as its cookie, storing stubIndex as
     * the record's sequence. The boolean is RemoteCallbackList.register's result, which is false
     * when the list has been killed or the callback's binder is already dead.
     */
    public boolean registerApplicationCallback(int stubIndex, int callingPid, int uid,
                                           Callback callback, IBinder token, int userId) {
        return getCallbackList(userId).register(callback, new ProcessRecord(stubIndex, callingPid, uid, token, userId));
    }

    /**
     * Removes callback from the user's list; pid and uid are not used. Returns false when the
     * callback was not registered in that list. Calling this for a user with no list also creates
     * an empty one.
     */
    public boolean unregisterCallbackForUser(int pid, int uid, Callback callback, int userId) {
        return getCallbackList(userId).unregister(callback);
    }

    public abstract boolean canFinish(int userId, boolean enabled);

    public abstract boolean stopService(Intent intent, ComponentTarget target,
                                            int userId, int callingUid);

    public abstract boolean finishActivityAffinity(IBinder token, int callerUid);

    public abstract boolean setActivityResult(IBinder token, int intentType,
                                                  Intent targetIntent, int extraData);

    public abstract boolean isAppAlive(String permission, String callerPackage,
                                                   int callingUid, int requestCode, int userId);

    /** A clone process's binder registered through registerApplicationCallback; its death reports the process. */
    public interface Callback extends IInterface {
    }

    /**
     * Immutable record of a registered process. It is stored as the RemoteCallbackList cookie and
     * passed back to onProcessDied when the callback's binder dies.
     */
    public static class ProcessRecord {
        /**
         * Holds the stubIndex value given to registerApplicationCallback.
         */
        final int sequence;

        final int pid;

        final int uid;

        final IBinder token;

        final int userId;

        /**
         * Private, but reachable from the enclosing class; in this code only
         * registerApplicationCallback creates records.
         */
        private ProcessRecord(int sequence, int pid, int uid, IBinder token, int userId) {
            this.sequence = sequence;
            this.pid = pid;
            this.uid = uid;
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
         * Each instance serves one user. getCallbackList creates it with that user's id, and
         * because it is an inner class it can call the bridge's onProcessDied.
         */
        public UserCallbackList(int userId) {
            this.userId = userId;
        }

        /**
         * Runs the default RemoteCallbackList death handling first and then reports the cookie. A
         * cookie that is not a ProcessRecord, including null, is ignored, and onProcessDied is not
         * called.
         */
        public void onCallbackDiedInternal(
                Callback callback,
                Object processRecord) {
            super.onCallbackDied(callback, processRecord);
            if (processRecord != null && processRecord instanceof ProcessRecord) {
                onProcessDied((ProcessRecord) processRecord);
            }
        }

        @Override
        public void onCallbackDied(IInterface callback, Object processRecord) {
            // The cast assumes every registered callback is a Callback. registerApplicationCallback
            // only accepts that type.
            onCallbackDiedInternal((Callback) callback, processRecord);
        }
    }
}
