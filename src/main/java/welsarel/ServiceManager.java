/*
 * Tracks the host app's numbered stub processes and the owner string each one currently serves.
 * init must run first: it stores the context and user id, builds one StubRecord per activity
 * process whose name matches ":Plugin" plus digits, attaches services, receivers and providers to
 * those records, and then calls restoreStubs. acquireStub hands out a stub for an owner, and runs
 * gcStubs and retries when none is free. StubRegistry records the registration of each handed-out
 * stub for a name and user. Each owner that gets assigned is written through saveStub, which keeps
 * the "static_stub_cache" preferences and stubCache in step.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ServiceManager {
    private static final String TAG = "lIilIi1";
    /**
     * Positional list: entry i belongs to the process whose name parses to index i, so
     * registerActivity can only append records in order.
     */
    private final ArrayList<StubRecord> stubs = new ArrayList(120);
    private Context mHostContext;
    private int mUserId;
    /**
     * Maps the stub index, as a decimal string, to its owner. restoreStubs loads it lazily, and it
     * must be non-null before saveStub runs.
     */
    private Map<String, String> stubCache = null;

    public ServiceManager() {
    }

    /**
     * Writes the owner under the index to both the preference file and stubCache. It needs init to
     * have set the context and loaded stubCache first.
     */
    private void saveStub(int index, String owner) {
        this.mHostContext.getSharedPreferences("static_stub_cache", 0).edit().putString(String.valueOf(index), owner).apply();
        this.stubCache.put(String.valueOf(index), owner);
    }

    /**
     * Holds the components of one stub process: up to three activities and one each of receiver,
     * provider and service. A further one of any kind is logged and dropped. lastAliveTime starts
     * at -1, touchStub sets it to the current time, and onProcessAlive resets it to 0.
     */
    public static class StubRecord {
        final ActivityInfo[] activityInfos = new ActivityInfo[3];
        protected final String name;
        protected String owner;
        ActivityInfo receiverInfo;
        protected ProviderInfo providerInfo;
        protected ServiceInfo serviceInfo;
        long lastAliveTime = -1;
        int userId = -1;

        public StubRecord(@NonNull String name) {
            this.name = name;
        }

        private void addProviderInfo(ProviderInfo info) {
            if (providerInfo == null) {
                providerInfo = info;
            } else {
                EngineLogger.error(ServiceManager.getTag(), "addProviderInfo fail!!!");
            }
        }

        public static void addReceiver(StubRecord record, ActivityInfo info) {
            record.addReceiverInfo(info);
        }

        private void addReceiverInfo(ActivityInfo info) {

            if (this.receiverInfo == null) {
                this.receiverInfo = info;
            } else {
                EngineLogger.error(ServiceManager.getTag(), "addReceiverInfo fail!!!");
            }
        }


        /**
         * Puts the activity into the first free of the three activity slots.
         */
        private void addActivityInfo(ActivityInfo info) {

            if (activityInfos[0] == null) {
                activityInfos[0] = info;
            } else if (activityInfos[1] == null) {
                activityInfos[1] = info;
            } else if (activityInfos[2] == null) {
                activityInfos[2] = info;
            } else {
                EngineLogger.error(ServiceManager.getTag(), "addActivityInfo fail!!!");
            }
        }


        private void addServiceInfo(ServiceInfo info) {
            if (serviceInfo == null) {
                serviceInfo = info;
            } else {
                EngineLogger.error(ServiceManager.getTag(), "addServiceInfo fail!!!");
            }
        }

        public static void addActivity(StubRecord record, ActivityInfo info) {
            record.addActivityInfo(info);
        }

        public static void addProvider(StubRecord record, ProviderInfo info) {
            record.addProviderInfo(info);
        }

        public static void addService(StubRecord record, ServiceInfo info) {
            record.addServiceInfo(info);
        }

        public ActivityInfo findActivityByName(String name) {
            for (ActivityInfo info : activityInfos) {
                if (info != null && info.name.equals(name)) {
                    return info;
                }
            }
            return null;
        }

        /**
         * Get activity info for stub.
         */
        @NonNull
        public ActivityInfo pickActivityInfo(boolean themed, boolean landscape) {
            // A themed request takes the first slot whose theme equals that fixed value. Other
            // requests skip those slots and take the first landscape slot, or the first
            // non-landscape slot. For example, slots [portrait, landscape, themed] with themed
            // false and landscape true return slot 1. When nothing matches, an error is logged and
            // slot 0 is returned.
            for (ActivityInfo info : activityInfos) {
                if (info == null) continue;
                if (themed) {
                    if (info.theme == 2131886481) return info;
                } else {
                    if (info.theme == 2131886481) continue;
                    if (landscape) {
                        if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                            return info;
                    } else { //not landscape
                        if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                            continue;
                        else return info;
                    }
                }
            }
            EngineLogger.error(ServiceManager.getTag(), "getActivityInfoForProcessName error!");
            return activityInfos[0];
        }

        @NonNull
        public ProviderInfo getProviderInfo() {
            return providerInfo;
        }

        @NonNull
        public ActivityInfo getReceiverInfo() {
            return receiverInfo;
        }

        public boolean isAlive() {
            // True only after touchStub has stamped a time. The initial -1 and onProcessAlive's 0
            // both read as not alive, and gcStubs releases only alive stubs.
            return lastAliveTime > 0;
        }
    }

    public static String getTag() {
        return TAG;
    }


    @NonNull
    private StubRecord getStub(int index) {
        // Valid indexes run from 0 to size-1. Any other index throws, including one parsed from an
        // unknown process name.
        if (index < 0 || index >= this.stubs.size()) {
            throw new RuntimeException(FormatUtil.withNumber(index, "process error virtualPid:"));
        }

        return stubs.get(index);
    }

    @Nullable
    public ActivityInfo findActivityInfo(String proc, String className) {
        // With no process name, every stub is searched in list order. Otherwise, the number
        // PackageUtils.extractTrailingNumber takes from proc picks the stub, and Integer.valueOf
        // throws NumberFormatException if that number is null.
        if (TextUtils.isEmpty(proc)) {
            for (StubRecord stub : this.stubs) {
                ActivityInfo info = stub.findActivityByName(className);
                if (info != null) return info;
            }
            return null;
        } else {
            StubRecord stub = getStub(Integer.valueOf(PackageUtils.extractTrailingNumber(proc)));
            return stub.findActivityByName(className);
        }
    }

    public synchronized StubRecord acquireStub(String owner, String name) {
        // If no stub is available, gcStubs releases alive owned stubs and the search runs once
        // more, so the result can still be null.
        StubRecord stub = selectStub(owner, name);
        if (stub == null) {
            gcStubs();
            stub = selectStub(owner, name);
        }
        return stub;
    }

    @NonNull
    public StubRecord markDirtyProcess(int index, @NonNull String owner) {
        EngineLogger.info(TAG, FormatUtil.join("add Dirty process:", owner));
        StubRecord stub = getStub(index);
        // The first claim wins and is persisted. A later call with a different owner only logs the
        // mismatch, keeps the existing owner and still returns the stub.
        if (stub.owner == null) {
            stub.owner = owner;
            saveStub(index, owner);
        } else {
            if (!stub.owner.equals(owner)) {
                StringBuilder builder = new StringBuilder("dirty no match:");
                FormatUtil.appendAll(builder, stub.owner, "/", owner, ":");
                EngineLogger.error(TAG, builder.append(stub.name).toString());
            }
        }
        return stub;
    }

    public void gcStubs() {
        EngineLogger.info(TAG, "gcStub");
        // Only stubs that are both alive and owned are unregistered and lose their owner. The
        // persisted entries stay in place. restoreStubs then re-marks the stubs still backing
        // current tasks, so those get an owner again.
        for (int i = this.stubs.size() - 1; i >= 0; i--) {
            StubRecord stub = (StubRecord) this.stubs.get(i);
            if (stub.isAlive() && !TextUtils.isEmpty(stub.owner)) {
                StubRegistry.unregisterStub(stub.name);
                stub.owner = null;
            }
        }
        restoreStubs();
    }

    public void onProcessAlive(int index, @NonNull String owner) {
        EngineLogger.info(TAG, LogUtils.concat(index, "onProcessAlive: ", owner, "/Stub"));
        StubRecord stub = getStub(index);
        // Unlike markDirtyProcess, this overwrites a different existing owner.
        if (!owner.equals(stub.owner)) {
            EngineLogger.info(TAG, LogUtils.builderOf("update static stub:", index, "/", owner, "->").append(stub.owner).toString());
            stub.owner = owner;
            saveStub(index, owner);

        }
        // Setting 0 rather than a time makes isAlive false, so gcStubs will not release this stub.
        stub.lastAliveTime = 0L;
    }

    public void touchStub(int index, @NonNull String owner) {
        // Claims the stub if it is unowned, then stamps the time so the stub counts as alive and
        // can be released by gcStubs.
        StubRecord stub = markDirtyProcess(index, owner);
        stub.lastAliveTime = System.currentTimeMillis();
    }

    public ServiceManager init(Context context, int userId) {
        this.mHostContext = context;
        this.mUserId = userId;

        PackageManager pm = this.mHostContext.getPackageManager();
        PackageInfo pi = null;

        // Each component kind is fetched with its own flag. Activities go first because only
        // registerActivity creates StubRecords; the other register methods throw through getStub
        // when no record exists at the index.
        try {
            pi = pm.getPackageInfo(mHostContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        for (ActivityInfo activityInfo : pi.activities) {
            // The whole process name must end in ":Plugin" followed by any number of digits, so
            // "app:Plugin3" matches and "app:Plugin3x" does not.
            if (Pattern.matches("(.*):Plugin[0-9]*", activityInfo.processName)) {
                registerActivity(activityInfo);
            }
        }

        try {
            pi = pm.getPackageInfo(mHostContext.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (pi.services != null) for (ServiceInfo info3 : pi.services) {
            if (Pattern.matches("(.*):Plugin[0-9]*", info3.processName)) {
                registerService(info3);
            }
        }

        try {
            pi = pm.getPackageInfo(mHostContext.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (pi.receivers != null) for (ActivityInfo info : pi.receivers) {
            if (Pattern.matches("(.*):Plugin[0-9]*", info.processName)) {
                registerReceiver(info);
            }
        }

        try {
            pi = pm.getPackageInfo(mHostContext.getPackageName(), PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (pi.providers != null) for (ProviderInfo providerInfo : pi.providers) {
            if (Pattern.matches("(.*):Plugin[0-9]*", providerInfo.processName)) {
                registerProvider(providerInfo);
            }
        }

        // Runs after all records exist, because recordTask looks up stub activities by class name
        // across them.
        restoreStubs();
        return this;
    }

    /**
     * Loads the saved stub owners and re-binds the stubs of the app's current tasks.
     */
    private void restoreStubs() {
        // The preference map is read only once. If reading it throws, the file is cleared and an
        // empty map is used instead.
        if (this.stubCache == null) {
            SharedPreferences sp1 = this.mHostContext.getSharedPreferences("static_stub_cache", 0);

            try {
                this.stubCache = (Map<String, String>) sp1.getAll();
            } catch (Exception unused) {
                sp1.edit().clear().apply();
            }
            if (this.stubCache == null) {
                this.stubCache = new HashMap<>();
            }
        }

        try {
            ActivityManager activityManager = (ActivityManager) this.mHostContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Inspects each of the app's own tasks. A task whose info cannot be read is skipped,
            // and any other failure is logged and ends the scan.
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                ActivityManager.RecentTaskInfo info = null;
                try {
                    info = task.getTaskInfo();
                } catch (Exception e) {
                }
                if (info != null) recordTask(info.baseIntent, info.id);
            }
        } catch (Exception e) {
            EngineLogger.error(this.TAG, e.getLocalizedMessage(), e);
        }
    }

    @Nullable
    private synchronized StubRecord selectStub(String owner, String name) {

        StubRecord freeStub = null;
        int index = -1;
        StubRecord newStub = null;
        // Walks from the last stub down. A stub already owned by this owner is returned at once
        // when the registry gives -1 or this user. Otherwise, newStub ends as the highest-index
        // unowned stub with -1, and freeStub as the lowest-index stub with -1, owned or not.
        // Example: with owners [b, null, null], all giving -1, and owner c, newStub is index 2,
        // freeStub is index 0, and index 2 is claimed.
        int i = this.stubs.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            StubRecord stub = (StubRecord) this.stubs.get(i);
            int sUserId = StubRegistry.findStubUserId(owner, stub.name);
            if (sUserId == -1) {
                freeStub = stub;
            }
            if (owner.equals(stub.owner) && (sUserId == -1 || sUserId == this.mUserId)) {
                StubRegistry.registerStub(stub.name, name, this.mUserId);
                return stub;
            }
            if (newStub == null && stub.owner == null && sUserId == -1) {
                EngineLogger.info(TAG, "user newStub");
                index = i;
                newStub = stub;
            }

            i--;
        }

        EngineLogger.info(TAG, "newStub != null --->" + newStub);
        // An unowned stub is preferred. Only when there is none is a free stub taken over from its
        // previous owner.
        if (newStub != null) {
            newStub.owner = owner;
            saveStub(index, owner);

            StubRegistry.registerStub(newStub.name, name, this.mUserId);
        } else if (freeStub != null) {
            // The save index comes from the owner's trailing number, or from the stub name's when
            // the owner has none.
            String virtualPid = PackageUtils.extractTrailingNumber(owner);
            if (virtualPid == null)
                virtualPid = PackageUtils.extractTrailingNumber(freeStub.name);
            freeStub.owner = owner;
            saveStub(Integer.valueOf(virtualPid), owner);
            StubRegistry.registerStub(freeStub.name, name, this.mUserId);
            EngineLogger.info(TAG, "selectProcessItem by freeStub:" + freeStub.name + "/" + owner + "  save -->" + virtualPid);
            return freeStub;
        }
        return newStub;
    }

    private void registerProvider(ProviderInfo info) {
        // A component without a process name falls back to its package name before the index is
        // parsed.
        if (TextUtils.isEmpty(info.processName)) info.processName = info.packageName;

        StubRecord stub = getStub(StubIndexUtil.parseStubIndex(info.processName));
        StubRecord.addProvider(stub, info);
    }

    private void registerReceiver(ActivityInfo info) {
        if (TextUtils.isEmpty(info.processName)) info.processName = info.packageName;

        StubRecord stub = getStub(StubIndexUtil.parseStubIndex(info.processName));
        StubRecord.addReceiver(stub, info);
    }

    private void recordTask(@NonNull Intent stubIntent, int taskId) {
        ComponentName pluginCompo = stubIntent.getComponent();
        String pluginName = null;
        // When the old-intent extra is present, the plugin name is the processName of the
        // "target_info" extra. Otherwise it is the part after the slash of a two-part intent type,
        // so type "x/y" gives "y". A task with no plugin name is ignored.
        if (stubIntent.getParcelableExtra("com.morgoo.droidplugin.OldIntent") != null)
        {
            ActivityInfo info = stubIntent.getParcelableExtra("target_info");
            if (info != null) pluginName = info.processName;
        } else if (stubIntent.getType() != null) {
            String[] split = stubIntent.getType().split("/");
            if (split.length == 2) pluginName = split[1];
        }
        if (pluginName != null) {
            // The stub activity is found by class name across all stubs. The number ending its
            // process name is the index of the stub that gets marked as owned by the plugin.
            ActivityInfo pi = this.findActivityInfo(null, pluginCompo.getClassName());
            if (pi != null && pi.processName != null) {
                this.markDirtyProcess(Integer.valueOf(PackageUtils.extractTrailingNumber(pi.processName)), pluginName);
                EngineLogger.error(TAG, FormatUtil.appendAll(FormatUtil.builderOf(taskId, "add TASK: ", ","), pi.processName, "->", pluginName).toString());
            } else {
                EngineLogger.error(TAG, FormatUtil.builderOf(taskId, "no handle TASK: ", ",").append(pluginCompo.toString()).toString());
            }
        }
    }

    private void registerActivity(ActivityInfo info) {
        StubRecord stub;

        if (TextUtils.isEmpty(info.processName)) info.processName = info.packageName;
        // An in-range index reuses the existing record. An index past the end creates a record
        // named after this process, but ArrayList.add accepts only an index equal to the current
        // size, so stub processes must arrive in order without gaps.
        int index = StubIndexUtil.parseStubIndex(info.processName);
        if (index < 0 || index >= this.stubs.size()) {
            stub = null;
        } else {
            stub = this.stubs.get(index);
        }
        if (stub == null) {
            stub = new StubRecord(info.processName);
            this.stubs.add(index, stub);
        }
        StubRecord.addActivity(stub, info);
    }

    private void registerService(ServiceInfo info) {
        if (TextUtils.isEmpty(info.processName)) {
            info.processName = info.packageName;
        }

        // Throws through getStub if no activity has created a record at this index.
        StubRecord stub = getStub(StubIndexUtil.parseStubIndex(info.processName));
        StubRecord.addService(stub, info);
    }
}
