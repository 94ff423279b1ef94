/*
 * Tracks the virtual processes that run inside host stub processes. Each ProcessRecord ties a
 * virtual process name to a stub name, and the manager stores the records in a SparseArray keyed
 * by a number taken from the end of the stub name. Activities, providers and services are added
 * against a record found by pid or by stub name, and the record is created on first use. Most
 * lookups scan from the highest key down and return the first match, so the highest-numbered stub
 * wins ties. setHostContext supplies the Context and user id that getRunningProcesses and
 * findRecord read, so it must run before them.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Locking is on the manager instance. Methods not marked synchronized read the SparseArray without
 * that lock unless they are called from a synchronized method, as findProcessByPid is from
 * addActivity.
 */
class ProcessStubManager {
    /**
     * Assigned in the static initializer and handed to ProcessRecord through getTag for its log
     * lines.
     */
    private static final String TAG;
    /**
     * Collator.getInstance() uses the default locale, so both comparators order names by that
     * locale's collation rules.
     */
    private static final Collator collator;
    /**
     * Orders ComponentInfo by name. A TreeSet built with it treats two infos with the same name as
     * one element, even when they are different objects.
     */
    private static final Comparator<ComponentInfo> componentComparator;
    /**
     * Orders ProviderInfo by authority, so providers sharing an authority collapse to one TreeSet
     * element.
     */
    private static final Comparator<ProviderInfo> providerComparator;
    /**
     * Key is ProcessRecord.stubId. Putting a second record with the same stub id silently replaces
     * the first, which attachProcess and registerComponentProcess can trigger.
     */
    private final SparseArray<ProcessRecord> processes = new SparseArray<>();
    /**
     * Null until setHostContext runs; getRunningProcesses dereferences it without a check.
     */
    private Context mHostContext;
    /**
     * Defaults to 0 until setHostContext runs; passed to every signature and share check in
     * findRecord.
     */
    private int mUserId;

    public ProcessStubManager() {
    }

    public static Collator getCollator() {
        return collator;
    }

    public static Comparator getProviderComparator() {
        return providerComparator;
    }

    // Falls back to packages that may share a process with the target.
    @Nullable
    private synchronized ProcessRecord findRecord(ComponentTarget key) {
        // Within one record the process name is fixed, so the package loop below only decides
        // whether some member package may host the key's package.
        ProcessRecord processRecord;
        // The label lets the share loop skip straight to the next record once a sharing package is
        // found in a record whose process name differs.
        outer:
        for (int i = processes.size() - 1; i >= 0; i--) {
            processRecord = processes.valueAt(i);
            if (processRecord != null) {
                // Fast path: a record that already lists the key's package and has the same
                // process name falls through to the return below without any service calls.
                if (!ProcessRecord.packageNamesOf(processRecord).contains(key.packageName)
                    || !TextUtils.equals(processRecord.processName, key.processName)) {
                    try {
                        // The checks run even when the process names differ, but a match in that
                        // case only skips to the next record.
                        for (Object packageName : ProcessRecord.packageNamesOf(processRecord)) {
                            String rec_packageName = (String) packageName;
                            // Both checks must pass for the first qualifying package. For example,
                            // key (A, "A:x") and a record [B] named "A:x" is returned when B's
                            // signature check against A gives 0 and canShareProcess allows it.
                            if (VirtualPackageService.getInstance().checkSignatures(key.packageName,
                                rec_packageName, mUserId) == 0 && VirtualPackageService
                                .getInstance()
                                .canShareProcess(key.packageName, rec_packageName, mUserId)) {
                                if (TextUtils.equals(processRecord.processName, key.processName)) {
                                    return processRecord;
                                }
                                continue outer;
                            }
                        }
                        // No package in this record can share with the key, so the scan moves on
                        // to the next lower key.
                        continue;
                    } catch (Exception e) {
                        // A failing service call skips only this record; the scan goes on and may
                        // still return a lower-keyed record.
                        e.printStackTrace();
                        continue;
                    }
                }
                // Reached only when the record both lists key.packageName and has key.processName.
                return processRecord;
            }
        }
        return null;
    }

    public static Comparator getComponentComparator() {
        return componentComparator;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * stubId is the SparseArray key, so get and remove are direct. Returns the removed record, or
     * null when the key was absent.
     */
    @Nullable private synchronized ProcessRecord removeProcessByStubId(int stubId) {
        ProcessRecord record = this.processes.get(stubId);
        if (record != null) {
            this.processes.remove(stubId);
        }
        return record;
    }

    /**
     * Returns this so construction and setup can be chained.
     */
    public ProcessStubManager setHostContext(Context hostContext, int userId) {
        this.mHostContext = hostContext;
        this.mUserId = userId;
        return this;
    }

    /**
     * Returns the binder of the highest-keyed record whose name matches. That binder stays null
     * for records created by the add methods or registerComponentProcess until attachProcess sets
     * it.
     */
    public synchronized IBinder getBinderForComponent(ComponentInfo info) {
        int i = (this.processes.size() - 1);
        while (i >= 0) {
            ProcessRecord record = this.processes.valueAt(i);
            // Process names are compared case-insensitively here, unlike the exact comparisons
            // elsewhere.
            if ((record == null) || (!record.processName.equalsIgnoreCase(info.processName))) {
                --i;
            } else {
                return record.getBinder();
            }
        }
        return null;
    }

    /**
     * Same scan as getBinderForComponent, keyed by ComponentTarget.processName.
     */
    public synchronized IBinder getBinderForKey(ComponentTarget key) {
        int i = (this.processes.size() - 1);
        while (i >= 0) {
            ProcessRecord record = this.processes.valueAt(i);
            if ((record == null) || (!record.processName.equalsIgnoreCase(key.processName))) {
                --i;
            } else {
                return record.getBinder();
            }
        }
        return null;
    }

    /**
     * Scanning from the top index down means removing the current entry does not shift the indices
     * still to visit. The target itself is kept because the check uses identity. Returns null, not
     * an empty list, when nothing matched.
     */
    public List<ProcessRecord> removeSameNameProcesses(ProcessRecord target) {
        List<ProcessRecord> removed = null;
        for (int i = (this.processes.size() - 1); i >= 0; i--) {
            ProcessRecord record = this.processes.valueAt(i);
            if ((record != null) && (record != target)
                && TextUtils.equals(record.processName, target.processName)) {
                if (removed == null) {
                    removed = new ArrayList<>();
                }
                this.processes.remove(record.stubId);
                removed.add(record);
            }
        }
        return removed;
    }

    /**
     * Compares only the part of the process name before the first colon. For example,
     * "com.a:remote" is tested as "com.a", so a set holding "com.a" excludes both "com.a" and
     * "com.a:remote".
     */
    public List<ProcessRecord> getProcessesExcluding(Set<String> set) {
        ArrayList<ProcessRecord> arrayList2 = new ArrayList<>();
        for (int index = processes.size() - 1; index >= 0; index--) {
            ProcessRecord processRecord = processes.valueAt(index);
            if (processRecord != null && !set.contains(processRecord.processName.split(":")[0])) {
                arrayList2.add(processRecord);
            }
        }
        return arrayList2;
    }

    /**
     * Fills an empty processName with the package name on the caller's ActivityInfo before
     * removing. The stub activity's name is the action key, matching how addActivity stored it.
     * Nothing happens when no record has this pid.
     */
    public synchronized void removeActivity(int pid, int uid, ActivityInfo stubActivity, ActivityInfo targetActivity) {
        ProcessRecord record = this.findProcessByPid(pid);
        if (TextUtils.isEmpty(targetActivity.processName)) {
            targetActivity.processName = targetActivity.packageName;
        }
        if (record != null) {
            record.removeActivity(stubActivity.name, targetActivity);
        }
    }

    public synchronized ProcessRecord removeProcessForStub(int stubId, int pid, int uid) {
        // pid and uid are not used; removal is by stub id only.
        return this.removeProcessByStubId(stubId);
    }

    /**
     * Matches stubName exactly; TextUtils.equals lets a null argument match a record whose
     * stubName is null, unlike findStubProcess.
     */
    public ProcessRecord findProcessByStub(String stubName) {
        int i = (this.processes.size() - 1);
        while (i >= 0) {
            ProcessRecord record = this.processes.valueAt(i);
            if ((record == null) || (!TextUtils.equals(record.stubName, stubName))) {
                --i;
            }
            else {
                return record;
            }
        }
        return null;
    }

    /**
     * Returns the record's own package list, not a copy, so changes by the caller alter the
     * record. A fresh empty list is returned when no record has this pid.
     */
    public synchronized List<String> getPackagesByPid(int pid) {
        ProcessRecord record = this.findProcessByPid(pid);
        List packages = record == null ? (List) new ArrayList() : ProcessRecord.packageNamesOf(record);
        return packages;
    }

    public int getProcessCount() {
        if (this.processes == null) {
            return 0;
        }
        return this.processes.size();
    }

    static {
        TAG = "iilIil1Ii";
        collator = Collator.getInstance();
        // Raw Comparator whose compare casts both arguments, so passing anything but ComponentInfo
        // throws ClassCastException.
        componentComparator = new Comparator() {
            public int compareComponents(ComponentInfo componentInfo, ComponentInfo componentInfo2) {
                return ProcessStubManager.getCollator().compare(componentInfo.name,
                    componentInfo2.name
                );
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareComponents(
                    (ComponentInfo) o1,
                    (ComponentInfo) o2
                );
            }
        };
        // Same shape as the component comparator, but keyed on authority and cast to ProviderInfo.
        providerComparator = new Comparator() {
            public int compareProviders(ProviderInfo providerInfo, ProviderInfo providerInfo2) {
                return ProcessStubManager.getCollator().compare(providerInfo.authority,
                    providerInfo2.authority
                );
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareProviders(
                    (ProviderInfo) o1,
                    (ProviderInfo) o2
                );
            }
        };
    }

    /**
     * Synchronized counterpart of findProcessByStub that only reports whether a matching record
     * exists.
     */
    public synchronized boolean hasStub(String stubName) {
        int i = (this.processes.size() - 1);
        while (i >= 0) {
            ProcessRecord record = this.processes.valueAt(i);
            if ((record == null) || (!TextUtils.equals(stubName, record.stubName))) {
                --i;
            } else {
                return true;
            }
        }
        return false;
    }

    public synchronized ListHolder<ActivityManager.RunningAppProcessInfo> getRunningProcesses(
        String packageName
    ) {
        EngineLogger.info(TAG, "getRunningAppProcesses:" + packageName);
        // Only host processes whose pid maps to a tracked record are kept, and the returned
        // RunningAppProcessInfo objects are rewritten in place.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
            ((ActivityManager) this.mHostContext.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        ArrayList arrayList = new ArrayList();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            ProcessRecord findProcessByPid = findProcessByPid(runningAppProcessInfo.pid);
            if (findProcessByPid != null) {
                // For a caller in either package filter, every tracked process is returned. Any
                // other caller sees only processes whose record lists its own package; with
                // records [X] and [Y], a call for X gets one entry.
                if (PackageFilters.playStorePackages.contains(packageName) || PackageFilters.googlePackages
                    .contains(
                        packageName)) {
                    // The reported uid is the record's virtual uid, which stays -1 until
                    // attachProcess sets it.
                    runningAppProcessInfo.uid = ProcessRecord.getVirtualUidOf(findProcessByPid);
                    runningAppProcessInfo.processName = findProcessByPid.processName;
                    runningAppProcessInfo.pkgList = (String[]) ProcessRecord
                        .packageNamesOf(findProcessByPid)
                        .toArray(new String[0]);
                    EngineLogger.debug(
                        TAG,
                        "Google framework name:" + runningAppProcessInfo.processName + ",my name:" + findProcessByPid.stubName + ",pid=" + runningAppProcessInfo.pid + ",uid=" + runningAppProcessInfo.uid
                    );
                    arrayList.add(runningAppProcessInfo);
                } else if (ProcessRecord.packageNamesOf(findProcessByPid).contains(packageName)) {
                    runningAppProcessInfo.uid = ProcessRecord.getVirtualUidOf(findProcessByPid);
                    runningAppProcessInfo.processName = findProcessByPid.processName;
                    runningAppProcessInfo.pkgList = (String[]) ProcessRecord
                        .packageNamesOf(findProcessByPid)
                        .toArray(new String[0]);
                    EngineLogger.debug(
                        TAG,
                        "name:" + runningAppProcessInfo.processName + ",my name:" + findProcessByPid.stubName + ",pid=" + runningAppProcessInfo.pid + ",uid=" + runningAppProcessInfo.uid
                    );
                    arrayList.add(runningAppProcessInfo);
                }
            }
        }
        return new ListHolder(arrayList);
    }

    /**
     * Maps each package to the pids of every record listing it, so a package hosted in two records
     * gets two pids. Records not yet attached add -1 entries.
     */
    public Map<String, List<Integer>> getPackagePidMap() {
        if (this.processes == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (int i = processes.size() - 1; i >= 0; i--) {
            ProcessRecord valueAt = processes.valueAt(i);
            if (valueAt != null) {
                for (String packageName : valueAt.getPackageNames()) {
                    List list = (List) hashMap.get(packageName);
                    if (list == null) {
                        list = new ArrayList();
                        hashMap.put(packageName, list);
                    }
                    list.add(valueAt.getPid());
                }
            }
        }
        return hashMap;
    }

    public List<ProcessRecord> getAllProcesses() {
        // Returns a new list in descending stub-id order; the records in it are the live objects.
        ArrayList arrayList = new ArrayList(processes.size());
        for (int size = processes.size() - 1; size >= 0; size--) {
            ProcessRecord valueAt = processes.valueAt(size);
            if (valueAt != null) {
                arrayList.add(valueAt);
            }
        }
        return arrayList;
    }

    public synchronized ProcessRecord attachProcess(int pid, String stubName, String processName, String packageName,
                                                    IBinder binder, int virtualUid) {
        // Lookup is by stub name. A missing record, or one hosting a different process name, is
        // replaced by a new record under the same stub id, which drops the old record's
        // components.
        ProcessRecord rec = findProcessByStub(stubName);
        if ((rec == null) || !TextUtils.equals(processName, rec.processName)) {
            if (rec != null) {
                EngineLogger.error(
                    TAG, "ERROR： spn: " + stubName + "/" + processName +
                        " item=" + rec.processName
                        + "/" + rec.processName
                );
            }
            rec = new ProcessRecord(processName, stubName);
            this.processes.put(rec.stubId, rec);
        }
        if (!rec.packageNamesOf(rec).contains(packageName)) {
            rec.packageNamesOf(rec).add(packageName);
        }
        // Virtual uid is set only while it is still -1, so the first attach for a record fixes it.
        // Pid, status and binder below are overwritten on every attach.
        if (ProcessRecord.getVirtualUidOf(rec) == -1) {
            ProcessRecord.setVirtualUid(rec, virtualUid);
        }
        ProcessRecord.setPid(rec, pid);
        // Status 2 is set only here; registerComponentProcess uses 1 and the constructor 0.
        ProcessRecord.setStatus(rec, 2);
        ProcessRecord.setBinder(rec, binder);
        return rec;
    }

    public synchronized void addActivity(int pid, int uid, ActivityInfo stubActivity, ActivityInfo targetActivity) {
        // Filling processName mutates the caller's ActivityInfo, which the record then stores.
        if (TextUtils.isEmpty(targetActivity.processName)) {
            targetActivity.processName = targetActivity.packageName;
        }
        // A pid of -1 can match a record from registerComponentProcess that has not been attached
        // yet.
        ProcessRecord stubProcessRecord = findProcessByPid(pid);
        if (stubProcessRecord == null) {
            stubProcessRecord = new ProcessRecord(targetActivity.processName, stubActivity.processName);
            ProcessRecord.setPid(stubProcessRecord, pid);
            ProcessRecord.setUid(stubProcessRecord, uid);
            this.processes.put(stubProcessRecord.stubId, stubProcessRecord);
        }

        // Pid and uid are filled before the stub-name check below, so even a record that fails
        // that check is updated. addProvider checks first.
        if (pid > -1 && ProcessRecord.getPidOf(stubProcessRecord) == -1) {
            ProcessRecord.setPid(stubProcessRecord, pid);
        }

        if (ProcessRecord.getUid(stubProcessRecord) == -1) {
            ProcessRecord.setUid(stubProcessRecord, uid);
        }
        // The record found by pid must be the one for the activity's stub process; otherwise
        // nothing is registered.
        if (!TextUtils.equals(stubProcessRecord.stubName, stubActivity.processName)) {
            EngineLogger.error(TAG, "ERROR: Incorrect activity stub process!!!");
            return;
        }
        if (!ProcessRecord.packageNamesOf(stubProcessRecord).contains(targetActivity.packageName)) {
            ProcessRecord.packageNamesOf(stubProcessRecord).add(targetActivity.packageName);
        }
        // The stub activity's name is the action key that removeActivity later passes back.
        ProcessRecord.addActivity(stubProcessRecord, stubActivity.name, targetActivity);
    }

    public synchronized void addProvider(int pid, int uid, ProviderInfo stubProvider, ProviderInfo targetProvider) {
        if (TextUtils.isEmpty(targetProvider.processName)) {
            targetProvider.processName = targetProvider.packageName;
        }
        ProcessRecord stubProcessRecord = findProcessByPid(pid);
        if (stubProcessRecord == null) {
            // A newly created record takes the target's process name and the stub provider's
            // process name as its stub name.
            stubProcessRecord = new ProcessRecord(targetProvider.processName, stubProvider.processName);
            ProcessRecord.setPid(stubProcessRecord, pid);
            ProcessRecord.setUid(stubProcessRecord, uid);
            this.processes.put(stubProcessRecord.stubId, stubProcessRecord);
        }
        // Unlike addActivity, this check comes before pid and uid are filled, so a mismatching
        // record is left untouched.
        if (!TextUtils.equals(stubProcessRecord.stubName, stubProvider.processName)) {
            EngineLogger.error(TAG, "ERROR: Incorrect provider stub process!!!");
            return;
        }
        if (pid > -1 && ProcessRecord.getPidOf(stubProcessRecord) == -1) {
            ProcessRecord.setPid(stubProcessRecord, pid);
        }

        if (ProcessRecord.getUid(stubProcessRecord) == -1) {
            ProcessRecord.setUid(stubProcessRecord, uid);
        }
        if (!ProcessRecord.packageNamesOf(stubProcessRecord).contains(targetProvider.packageName)) {
            ProcessRecord.packageNamesOf(stubProcessRecord).add(targetProvider.packageName);
        }
        // Keyed by the stub's authority; a target authority already held by the record is ignored
        // by putProvider.
        ProcessRecord.addProvider(stubProcessRecord, stubProvider.authority, targetProvider);
    }

    public synchronized void removeService(int pid, int uid, ServiceInfo stubService, ServiceInfo targetService) {
        // When stubService is null, removal goes through every action set instead of one.
        ProcessRecord stubProcessRecord = findProcessByPid(pid);
        if (TextUtils.isEmpty(targetService.processName)) {
            targetService.processName = targetService.packageName;
        }
        if (stubProcessRecord != null) {
            if (stubService != null) {
                stubProcessRecord.removeService(stubService.name, targetService);
            } else {
                stubProcessRecord.removeService(null, targetService);
            }
        }
    }

    public synchronized void addService(int pid, int uid, String action, String stubProcessName, ServiceInfo ai, String extra) {
        if (TextUtils.isEmpty(ai.processName)) {
            ai.processName = ai.packageName;
        }
        String newProcessName = ai.processName;
        // When PackageUtils.joinWithColon returns non-empty text, it is appended to the service's
        // process name, so the same package can yield distinct process names.
        String extraProcessId = PackageUtils.joinWithColon(ai.name, extra);
        if (!TextUtils.isEmpty(extraProcessId)) {
            newProcessName += extraProcessId;
        }
        // Unlike the activity and provider paths, the record is found by stub process name rather
        // than pid.
        ProcessRecord stubProcessRecord = findStubProcess(stubProcessName);
        if (stubProcessRecord == null) {
            stubProcessRecord = new ProcessRecord(newProcessName, stubProcessName);
            ProcessRecord.setPid(stubProcessRecord, pid);
            ProcessRecord.setUid(stubProcessRecord, uid);
            this.processes.put(stubProcessRecord.stubId, stubProcessRecord);
        }
        if (!TextUtils.equals(stubProcessRecord.stubName, stubProcessName)) {
            EngineLogger.error(TAG, "ERROR: Incorrect service stub process!!!");
            return;
        }
        if (pid > -1 && ProcessRecord.getPidOf(stubProcessRecord) == -1) {
            ProcessRecord.setPid(stubProcessRecord, pid);
        }

        if (ProcessRecord.getUid(stubProcessRecord) == -1) {
            ProcessRecord.setUid(stubProcessRecord, uid);
        }
        if (!ProcessRecord.packageNamesOf(stubProcessRecord).contains(ai.packageName)) {
            ProcessRecord.packageNamesOf(stubProcessRecord).add(ai.packageName);
        }
        // Stored under the caller's action string, and ignored if a service with the same name is
        // already held.
        ProcessRecord.addService(stubProcessRecord, action, ai);
    }

    public synchronized void registerComponentProcess(ComponentInfo stubInfo, ComponentTarget target) {
        // Mutates the caller's ComponentTarget so later lookups by processName see the package
        // name.
        if (TextUtils.isEmpty(target.processName)) {
            target.processName = target.packageName;
        }
        for (int i = processes.size() - 1; i >= 0; i--) {
            ProcessRecord processRecord = processes.valueAt(i);
            // A record matches only when both its stub name and its process name agree; it then
            // just gains the package if missing.
            if (!(processRecord == null ||
                !TextUtils.equals(processRecord.stubName, stubInfo.processName) ||
                !TextUtils.equals(processRecord.processName, target.processName))) {
                if (ProcessRecord.packageNamesOf(processRecord).contains(target.packageName)) {
                    return;
                }
                ProcessRecord.packageNamesOf(processRecord).add(target.packageName);
                return;
            }
        }
        // New records start with status 1 and pid and uid at -1, so a later add or attachProcess
        // fills them in. Its stub id replaces any record already stored under that key.
        ProcessRecord record = new ProcessRecord(target.processName, stubInfo.processName);
        ProcessRecord.setStatus(record, 1);
        ProcessRecord.setPid(record, -1);
        ProcessRecord.setUid(record, -1);
        if (!ProcessRecord.packageNamesOf(record).contains(target.packageName)) {
            ProcessRecord.packageNamesOf(record).add(target.packageName);
        }
        processes.put(record.stubId, record);
    }

    /**
     * First record by descending key whose pid equals the argument.
     */
    @Nullable public ProcessRecord findProcessByPid(int pid) {
        for (int i = processes.size() - 1; i >= 0; i--) {
            ProcessRecord valueAt = processes.valueAt(i);
            if (valueAt != null && ProcessRecord.getPidOf(valueAt) == pid) {
                return valueAt;
            }
        }
        return null;
    }

    public List<ProcessRecord> findProcessesByPackage(String packageName) {
        ArrayList arrayList = new ArrayList();
        for (int i = processes.size() - 1; i >= 0; i--) {
            ProcessRecord valueAt = processes.valueAt(i);
            if (valueAt != null && valueAt.getPackageNames().contains(packageName)) {
                arrayList.add(valueAt);
            }
        }
        return arrayList;
    }

    /**
     * Records with a null stubName are skipped, so a null argument matches nothing.
     */
    public ProcessRecord findStubProcess(String stubProcessName) {
        for (int i = processes.size() - 1; i >= 0; i--) {
            ProcessRecord valueAt = processes.valueAt(i);
            if (valueAt != null) {
                String str = valueAt.stubName;
                if (!(str == null || !str.equals(stubProcessName))) {
                    return valueAt;
                }
            }
        }
        return null;
    }

    public ProcessRecord findProcessForActivity(ActivityInfo activityInfo) {
        // Goes through findRecord, so a record of a package able to share a process can be
        // returned.
        return findRecord(new ComponentTarget(activityInfo));
    }

    /**
     * Pairs a package name with an integer type for each binder given to putIntentSender.
     */
    public static class IntentSenderInfo {
        final String packageName;
        final int type;

        public IntentSenderInfo(String str, int targetType) {
            this.packageName = str;
            this.type = targetType;
        }
    }

    /**
     * Holds one virtual process: its names, host pid and uid, virtual uid, client binder,
     * packages, components and intent senders.
     */
    public static class ProcessRecord {
        public final String processName;
        public final String stubName;
        public boolean isVisible = false;
        /**
         * Keyed by binder; a second putIntentSender for the same binder replaces the entry.
         */
        private final Map<IBinder, IntentSenderInfo> intentSenders = new HashMap();
        /**
         * Derived from stubName through PackageUtils.extractTrailingNumber and used as the
         * manager's SparseArray key. Two stub names giving the same number share one slot.
         */
        final int stubId;
        /**
         * Keys are the stub component name passed to addActivity. Each value is a TreeSet ordered
         * by name, so equal names collapse.
         */
        private final Map<String, Set<ActivityInfo>> activitiesByAction = new HashMap(4);
        /**
         * Keys are the action string passed to addService.
         */
        private final Map<String, Set<ServiceInfo>> servicesByAction = new HashMap(4);
        /**
         * Keys are the stub provider's authority from addProvider.
         */
        private final Map<String, Set<ProviderInfo>> providersByAction = new HashMap(4);
        /**
         * First ActivityInfo seen per activity name; later ones with the same name do not replace
         * it.
         */
        private final Map<String, ActivityInfo> activities = new HashMap(4);
        private final Map<String, ServiceInfo> services = new HashMap(1);
        private final Map<String, ProviderInfo> providers = new HashMap(1);
        /**
         * Kept free of duplicates by contains checks before every add, both here and in the
         * manager.
         */
        private final List<String> packageNames = new ArrayList(1);
        private final long startTime;
        /**
         * -1 means unset; the manager fills pid, uid and virtualUid only while they still hold -1,
         * except attachProcess, which always sets pid.
         */
        private int pid = -1;
        private int uid = -1;
        private int virtualUid = -1;
        private IBinder binder;
        /**
         * Set to 0 here, 1 by registerComponentProcess and 2 by attachProcess.
         */
        private int status;

        public ProcessRecord(@NonNull String processName, @NonNull String stubName) {
            this.processName = processName;
            this.stubName = stubName;
            stubId = Integer.valueOf(PackageUtils.extractTrailingNumber(stubName));
            startTime = System.currentTimeMillis();
            status = 0;
        }

        public static int getVirtualUidOf(ProcessRecord record) {
            return record.virtualUid;
        }

        public static int setUid(ProcessRecord record, int uid) {
            record.uid = uid;
            return uid;
        }

        public static int setStatus(ProcessRecord record, int status) {
            record.status = status;
            return status;
        }

        /**
         * Returns the live list; the manager adds packages to it directly.
         */
        public static List packageNamesOf(ProcessRecord record) {
            return record.packageNames;
        }

        private void clearState() {
        }

        public static int setPid(ProcessRecord record, int pid) {
            record.pid = pid;
            return pid;
        }

        public static IBinder setBinder(ProcessRecord record, IBinder binder) {
            record.binder = binder;
            return binder;
        }

        public static void addActivity(ProcessRecord record, String action, ActivityInfo info) {
            record.putActivity(action, info);
        }

        public static void addProvider(ProcessRecord record, String action, ProviderInfo info) {
            record.putProvider(action, info);
        }

        public static void addService(ProcessRecord record, String action, ServiceInfo info) {
            record.putService(action, info);
        }

        /**
         * Unlike putProvider and putService, a duplicate name does not return early. The info
         * still joins the action set, so one activity can appear under several stub actions while
         * the activities map keeps the first info.
         */
        private void putActivity(String proxyAction, ActivityInfo proxyActivity) {
            if (!activities.containsKey(proxyActivity.name)) {
                activities.put(proxyActivity.name, proxyActivity);
            }
            if (!packageNames.contains(proxyActivity.packageName)) {
                packageNames.add(proxyActivity.packageName);
            }
            Set hashSet = activitiesByAction.get(proxyAction);
            if (hashSet == null) {
                hashSet = new TreeSet(getComponentComparator());
                hashSet.add(proxyActivity);
                activitiesByAction.put(proxyAction, hashSet);
                return;
            }
            hashSet.add(proxyActivity);
        }

        /**
         * A repeated authority is ignored entirely, including its package and action set.
         */
        private void putProvider(String action, ProviderInfo incomingInfo) {
            if (providers.containsKey(incomingInfo.authority)) {
                return;
            }
            providers.put(incomingInfo.authority, incomingInfo);
            if (!packageNames.contains(incomingInfo.packageName)) {
                packageNames.add(incomingInfo.packageName);
            }
            Set hashSet = providersByAction.get(action);
            if (hashSet == null) {
                hashSet = new TreeSet(getProviderComparator());
                hashSet.add(incomingInfo);
                providersByAction.put(action, hashSet);
                return;
            }
            hashSet.add(incomingInfo);
        }

        /**
         * A repeated service name is ignored entirely, including its package and action set.
         */
        private void putService(String action, ServiceInfo serviceInfo) {
            if (services.containsKey(serviceInfo.name)) {
                return;
            }
            services.put(serviceInfo.name, serviceInfo);
            if (!packageNames.contains(serviceInfo.packageName)) {
                packageNames.add(serviceInfo.packageName);
            }
            Set hashSet = servicesByAction.get(action);
            if (hashSet == null) {
                hashSet = new TreeSet(getComponentComparator());
                hashSet.add(serviceInfo);
                servicesByAction.put(action, hashSet);
                return;
            }
            hashSet.add(serviceInfo);
        }

        public static int getUid(ProcessRecord record) {
            return record.uid;
        }

        public static int getPidOf(ProcessRecord record) {
            return record.pid;
        }

        public static int setVirtualUid(ProcessRecord record, int virtualUid) {
            record.virtualUid = virtualUid;
            return virtualUid;
        }

        /**
         * TreeSet removal uses the name comparator, so any ActivityInfo with the same name is
         * removed, not only the same object. Emptied sets stay in the map, so hasComponents keeps
         * returning true, and the package name stays listed.
         */
        public void removeActivity(String action, ActivityInfo info) {
            this.activities.remove(info.name);
            if (action == null) {
                Iterator iterator = this.activitiesByAction.values().iterator();
                while (iterator.hasNext()) {
                    ((Set) iterator.next()).remove(info);
                }
            }
            else {
                Set set = this.activitiesByAction.get(action);
                if (set != null) {
                    set.remove(info);
                }
            }
            this.clearState();
        }

        /**
         * Same removal rules as removeActivity, applied to services and their action sets.
         */
        public void removeService(String action, ServiceInfo info) {
            this.services.remove(info.name);
            if (action == null) {
                Iterator iterator = this.servicesByAction.values().iterator();
                while (iterator.hasNext()) {
                    ((Set) iterator.next()).remove(info);
                }
            }
            else {
                Set set = this.servicesByAction.get(action);
                if (set != null) {
                    set.remove(info);
                }
            }
            this.clearState();
        }

        public String getProcessName() {
            return this.processName;
        }

        public int getVirtualUid() {
            return this.virtualUid;
        }

        public int getPid() {
            return this.pid;
        }

        public long getStartTime() {
            return this.startTime;
        }

        /**
         * Returns null and logs a warning when the binder was never registered with
         * putIntentSender.
         */
        public String getPackageForIntentSender(IBinder binder) {
            IntentSenderInfo senderInfo = this.intentSenders.get(binder);
            if (senderInfo != null) {
                return senderInfo.packageName;
            }
            EngineLogger.warn(ProcessStubManager.getTag(), "getPackageForIntentSender pkg=null");
            return null;
        }

        @NonNull public List<String> getPackageNames() {
            return this.packageNames;
        }

        public void putIntentSender(IBinder binder, int type, String packageName) {
            this.intentSenders.put(binder, new IntentSenderInfo(packageName, type));
        }

        /**
         * HashMap key order is unspecified, so with several actions the returned set is not
         * predictable. Returns null when no service was added.
         */
        public Set<ServiceInfo> getFirstServiceSet() {
            Iterator iterator = this.servicesByAction.keySet().iterator();
            if (iterator.hasNext()) {
                return this.servicesByAction.get(iterator.next());
            }
            else {
                return null;
            }
        }

        public IBinder getBinder() {
            return this.binder;
        }

        /**
         * Providers are not counted, so a record holding only providers reports false.
         */
        public boolean hasComponents() {
            if (this.activitiesByAction.size() > 0 || this.servicesByAction.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * Returns the record's virtual uid only for a binder registered here, and -1 for null or
         * unknown binders. The result is also -1 while virtualUid is unset.
         */
        public int getVirtualUidForIntentSender(IBinder binder) {
            EngineLogger.info(ProcessStubManager.getTag(),
                new StringBuilder("getVUidForIntentSender binder:")
                    .append(binder != null ? binder.toString() : "null").toString());
            if (binder == null) {
                return -1;
            }
            if (this.intentSenders.containsKey(binder)) {
                return this.virtualUid;
            }
            return -1;
        }
    }

}
