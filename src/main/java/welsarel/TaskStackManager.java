/*
 * Keeps a host-side model of activity tasks for activities that run in separate processes, and
 * turns each launch request into the launch flags the host should use. resolveLaunchFlags picks or
 * drops a tracked task, applies launch-mode and intent-flag rules, may ask an existing activity's
 * process over IActivityService to finish activities or take a new intent, and records who should
 * get a result. addActivityToStack then registers the started activity and consumes the
 * pendingLaunch, lastPairTasks and pendingForwards entries that resolveLaunchFlags left.
 * removeActivityFromStack, removeByPid and markStopped later shrink or flag the model. Tasks and
 * their activities are both kept newest-first, so index 0 is the top and the last element is the
 * base.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the task list and the result-forwarding state. Only resolveLaunchFlags,
 * addActivityToStack, removeActivityFromStack and removeByPid are synchronized, so the other
 * public readers run without this lock.
 */
class TaskStackManager {
    /**
     * Used for ActivityManager lookups: hasTask, isRunningTask and the moveTaskToFront call in
     * resolveLaunchFlags.
     */
    private final Context mHostContext;
    /**
     * Maps a pid or an ActivityInfo to a ProcessRecord, whose binder is wrapped as
     * IActivityService for every remote finish, release or new-intent call.
     */
    private final ProcessStubManager processManager;
    private final int mUserId;
    /**
     * Only stored and returned, by setCallerToken and getCallerToken; no other method in this
     * class reads it.
     */
    private IBinder callerToken = null;

    /**
     * A task is pushed at the front when it is created, so the newest task is index 0.
     * findStackByIntent and the affinity scan in findTaskForLaunch therefore prefer it.
     */
    private final LinkedList<TaskRecord> tasks = new LinkedList<>();

    /**
     * Keyed by the token of an activity that was started for a result; the value names the
     * activity (token, component, request code) that should get that result. Entries come only
     * from promotePendingForward and leave in removeForwardRelation.
     */
    private final Map<IBinder, ForwardRelation> forwardRelations = new HashMap<>(1);
    /**
     * Relations recorded during resolveLaunchFlags, before the started activity has a token.
     * addActivityToStack turns the first one whose target component matches into a
     * forwardRelations entry.
     */
    private final List<PendingForward> pendingForwards = new ArrayList<>(1);
    /**
     * One entry per target component: the caller token and intent of a launch not yet matched by
     * addActivityToStack. A second launch of the same component before that registration keeps the
     * first entry.
     */
    private final Map<ComponentName, LastPairTask> lastPairTasks = new HashMap<>(1);
    /**
     * Task that received the most recent addActivityToStack; lookups by token try it before
     * scanning the list. It is not cleared when that task is removed.
     */
    private TaskRecord focusedTask;
    /**
     * Caller and target of the launch being resolved. It is set by resolveLaunchFlags unless
     * keepPendingLaunch is true, cleared by the next addActivityToStack, and read by syncTaskInfos
     * to relabel host tasks in between.
     */
    private ActivityInfoPair pendingLaunch;
    /**
     * At most one record exists. setPreventForwardResult replaces it, and removeForwardRelation
     * clears it when the caller token of its relation goes away.
     */
    private PreventForwardRecord preventForward;

    /**
     * Keeps a forward relation together with the token it was registered for. recordForwardResult
     * uses it to forward a result when getCallingActivity gives null for that token.
     */
    public static class PreventForwardRecord {
        final ForwardRelation forwardRelation;
        final IBinder token;

        public PreventForwardRecord(ForwardRelation fRelation, IBinder token2) {
            this.forwardRelation = fRelation;
            this.token = token2;
        }
    }

    /**
     * Value in lastPairTasks. Its forwardToken becomes the new ActivityRecord's forward token when
     * the target component registers.
     */
    public static class LastPairTask {
        final IBinder forwardToken;
        final Intent intent;

        public LastPairTask(IBinder forwardToken2, Intent intent2) {
            this.forwardToken = forwardToken2;
            this.intent = intent2;
        }
    }

    /**
     * Snapshot of the caller and target ActivityInfo of the launch in progress, compared by
     * package and class name in syncTaskInfos.
     */
    public static class ActivityInfoPair {
        final ActivityInfo sourceInfo;
        final ActivityInfo targetInfo;

        public ActivityInfoPair(ActivityInfo source, ActivityInfo target) {
            this.sourceInfo = source;
            this.targetInfo = target;
        }
    }

    /**
     * Target of a forwarded result. callingComponent is captured when the relation is queued, so
     * getCallingActivity can still answer after the caller's record is gone.
     */
    public static class ForwardRelation {
        final IBinder callerToken;
        final ComponentName callingComponent;
        final int requestCode;

        public ForwardRelation(IBinder callerToken2, ComponentName cn, int requestCode2) {
            this.callerToken = callerToken2;
            this.callingComponent = cn;
            this.requestCode = requestCode2;
        }
    }

    /**
     * Same data as ForwardRelation plus the component expected to start; promotePendingForward
     * matches it with ComponentName.equals.
     */
    public static class PendingForward {
        final IBinder callerToken;
        final ComponentName callingComponent;
        final ComponentName targetComponent;
        final int requestCode;

        public PendingForward(IBinder callerToken2, ComponentName callingComponent2, ComponentName targetComponent2, int requestCode2) {
            this.callerToken = callerToken2;
            this.callingComponent = callingComponent2;
            this.targetComponent = targetComponent2;
            this.requestCode = requestCode2;
        }
    }

    /**
     * One started activity as seen by the host. taskAffinity is the taskKeyOf key, computed once
     * in the constructor. finishing is set only by markStopped; after that, the launch lookups
     * that check isFinishing skip the record.
     */
    public static class ActivityRecord {
        private final IBinder callerTokenRef;
        private ActivityInfo activityInfo;
        final String taskAffinity;
        public final int pid;
        public final IBinder token;
        /**
         * Written by addActivityToStack with the id of the task the record is added to.
         */
        int taskId;
        public Intent intent;
        private boolean finishing = false;

        public ActivityRecord(ActivityInfo activityInfo, Intent intent, int pid, IBinder token, IBinder callerToken) {
            this.activityInfo = activityInfo;
            this.intent = intent;
            this.pid = pid;
            this.token = token;
            this.callerTokenRef = callerToken;
            this.taskAffinity = TaskStackManager.taskKeyOf(activityInfo);
        }

        public static ActivityInfo getInfo(ActivityRecord r) {
            return r.activityInfo;
        }

        public ActivityInfo getActivityInfo() {
            return this.activityInfo;
        }

        public IBinder getToken() {
            return this.token;
        }

        /**
         * Returns the caller token taken from lastPairTasks when the record was created, or null
         * when no launch was remembered for this component.
         */
        public IBinder getForwardToken() {
            return this.callerTokenRef;
        }

        public boolean isFinishing() {
            return this.finishing;
        }
    }

    /**
     * Activities are stored newest-first: addActivity pushes at index 0, so index 0 is the top
     * activity and the last element is the base. topActivity, baseActivity and baseIntent are
     * cached copies that addActivityToStack and removeActivity keep in step.
     */
    public static class TaskRecord {
        String packageName;
        private final LinkedList<ActivityRecord> activities = new LinkedList<>();
        String taskAffinity;
        ComponentName topActivity;
        ComponentName baseActivity;
        Intent baseIntent;
        int taskId;
        int userId;

        public TaskRecord(String taskAffinity2) {
            this.taskAffinity = taskAffinity2;
        }

        public static LinkedList getActivities(TaskRecord r) {
            return r.activities;
        }

        /**
         * Compares tokens by identity and ignores the finishing flag; returns null when no record
         * holds the token.
         */
        public ActivityRecord findActivity(IBinder token) {
            Iterator it = this.activities.iterator();
            while (it.hasNext()) {
                ActivityRecord activities2 = (ActivityRecord) it.next();
                if (activities2.token == token) {
                    return activities2;
                }
            }
            return null;
        }

        /**
         * LinkedList.push inserts at the head, which makes the new activity the top of the task.
         */
        public void addActivity(ActivityRecord node) {
            this.activities.push(node);
        }

        public synchronized ActivityRecord getActivity(int index) {
            return this.activities.get(index);
        }

        /**
         * Removes only the first record holding the token. It refreshes the cached top or base
         * when that record sat at one of the ends; a removal from the middle leaves the caches
         * alone.
         */
        public synchronized void removeActivity(IBinder activityToken) {
            int size = this.activities.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if (activityToken == this.activities.get(i).token) {
                    this.activities.remove(i);
                    // The removed record was the base (the last one). With 3 records and i = 2,
                    // the new base is the record now at index 1. When the task becomes empty, the
                    // old base stays cached.
                    if (i == size - 1) {
                        int size2 = this.activities.size();
                        if (size2 > 0) {
                            ActivityRecord lastActivity = this.activities.get(size2 - 1);
                            this.baseActivity = new ComponentName(ActivityRecord.getInfo(lastActivity).packageName, ActivityRecord.getInfo(lastActivity).name);
                            this.baseIntent = lastActivity.intent;
                        }
                    } else if (i == 0 && this.activities.size() > 0) {
                        ActivityRecord firstActivity = this.activities.peekFirst();
                        if (firstActivity != null) {
                            this.topActivity = new ComponentName(ActivityRecord.getInfo(firstActivity).packageName, ActivityRecord.getInfo(firstActivity).name);
                        }
                    }
                    break;
                } else {
                    i++;
                }
            }
        }

        public ActivityRecord getLastActivity() {
            return this.activities.peekLast();
        }

        public int getSize() {
            return this.activities.size();
        }

        /**
         * Returns a snapshot array, so callers can remove records from the task while walking it.
         */
        public synchronized ActivityRecord[] toActivityArray() {
            return this.activities.toArray(new ActivityRecord[getSize()]);
        }
    }

    public TaskStackManager(ProcessStubManager processManager2, Context hostContext, int userId) {
        this.mHostContext = hostContext;
        this.processManager = processManager2;
        this.mUserId = userId;
    }

    /**
     * Tries the focused task first and then every task in list order. Tokens are matched by
     * identity without looking at the finishing flag; returns null when no task holds the token.
     */
    private TaskRecord findStackByToken(IBinder token) {
        int i = 0;
        if (this.focusedTask != null && this.focusedTask.getSize() > 0) {
            while (true) {
                if (i >= this.focusedTask.getSize()) {
                    break;
                } else if (this.focusedTask.getActivity(i).getToken() == token) {
                    return this.focusedTask;
                } else {
                    i++;
                }
            }
        }
        int activityTaskCount = this.tasks.size();
        if (activityTaskCount == 0) {
            return null;
        }
        for (int j = 0; j < activityTaskCount; j++) {
            TaskStackManager.TaskRecord taskRecord = this.tasks.get(j);
            int k = 0;
            while (true) {
                if (k >= taskRecord.getSize()) {
                    break;
                } else if (taskRecord.getActivity(k).token == token) {
                    return taskRecord;
                } else {
                    k++;
                }
            }
        }
        return null;
    }

    /**
     * Asks the process that owns the record, found by pid, to releaseBinder its token. Nothing
     * happens when that process is not tracked or gives no service, and a RemoteException is only
     * printed.
     */
    private void stopActivity(ActivityRecord h) {
        ProcessStubManager.ProcessRecord p = this.processManager.findProcessByPid(h.pid);
        if (p != null) {
            IActivityService service = IActivityService.Stub.asInterface(p.getBinder());
            if (service != null) {
                try {
                    service.releaseBinder(h.token);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks the snapshot from the top and stops at the first non-finishing record whose class name
     * equals the target's, ignoring case. Every record above it is asked to finish and is removed
     * locally on success; the match itself stays. Example: for [C, B, A] with target A, end = 2, C
     * and B are finished, and the result is true; for target D, end = -1, nothing is finished, and
     * the result is false.
     */
    private boolean clearToTop(TaskRecord taskRecord, ActivityInfo activityInfo) {
        ActivityRecord[] handles = taskRecord.toActivityArray();
        int end = -1;
        for (int i = 0; i < handles.length; i++) {
            ActivityRecord h = handles[i];
            if (!h.isFinishing() && h.getActivityInfo().name.equalsIgnoreCase(activityInfo.name)) {
                end = i;
                break;
            }
        }
        boolean isCleanTop = false;
        if (end != -1) {
            // Records whose process is missing, or whose finish call throws, stay in the task.
            for (int i2 = 0; i2 < end; i2++) {
                ActivityRecord h2 = handles[i2];
                ProcessStubManager.ProcessRecord p = this.processManager.findProcessByPid(h2.pid);
                if (p != null) {
                    IActivityService service = IActivityService.Stub.asInterface(p.getBinder());
                    if (service != null) {
                        try {
                            service.finishActivity(h2.token);
                            taskRecord.removeActivity(h2.token);
                            isCleanTop = true;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        EngineLogger.info("I1iiI1I", "clearActivity  activityInfo.launchMode=%s   isCleanTop=%s", Integer.valueOf(activityInfo.launchMode), Boolean.valueOf(isCleanTop));
        return isCleanTop;
    }

    /**
     * Like clearToTop, but the range includes the matching record itself. Example: for [C, B, A]
     * with target B, end = 1, so C and B go and A stays. Records whose process is missing or whose
     * call throws are still removed in the second pass, so the local model drops the whole range.
     */
    private boolean clearToTopIncludingSelf(TaskRecord taskRecord, ActivityInfo activityInfo) {
        ActivityRecord[] handles = taskRecord.toActivityArray();
        boolean isCleanTop = true;
        boolean result = false;
        int end = -1;
        for (int i = 0; i < handles.length; i++) {
            ActivityRecord h = handles[i];
            if (!h.isFinishing() && h.getActivityInfo().name.equalsIgnoreCase(activityInfo.name)) {
                end = i;
                break;
            }
        }
        if (end == -1) {
            isCleanTop = false;
        }
        if (isCleanTop) {
            ArrayList<ActivityRecord> toRemoveHandles = new ArrayList<>();
            for (int i2 = 0; i2 <= end; i2++) {
                ActivityRecord h2 = handles[i2];
                ProcessStubManager.ProcessRecord p = this.processManager.findProcessByPid(h2.pid);
                if (p == null) {
                    toRemoveHandles.add(h2);
                } else {
                    IActivityService service = IActivityService.Stub.asInterface(p.getBinder());
                    try {
                        service.finishActivity(h2.token);
                        taskRecord.removeActivity(h2.token);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        toRemoveHandles.add(h2);
                    }
                    // Set after the try, so a record whose finish call threw still counts. The
                    // method returns true once any record in the range had a process.
                    result = true;
                }
            }
            if (toRemoveHandles.size() > 0) {
                int sizeToRemove = toRemoveHandles.size();
                for (int i3 = 0; i3 < sizeToRemove; i3++) {
                    taskRecord.removeActivity(toRemoveHandles.get(i3).token);
                }
            }
            isCleanTop = result;
        }
        EngineLogger.info("I1iiI1I", "clearActivityIncludeSelf  activityInfo.launchMode=%s   isCleanTop=%s", Integer.valueOf(activityInfo.launchMode), Boolean.valueOf(isCleanTop));
        return isCleanTop;
    }

    /**
     * Fixed flag set added to every launch that resolveLaunchFlags sends to a fresh task.
     */
    private int defaultLaunchFlags() {
        return 134742016;
    }

    /**
     * Scans every task's activities, without trying the focused task first, and builds a
     * ComponentName from the first record holding the token. Returns null when the token is not
     * tracked.
     */
    private ComponentName componentForToken(IBinder token) {
        int outerNum = this.tasks.size();
        for (int outerIndex = 0; outerIndex < outerNum; outerIndex++) {
            TaskRecord taskRecord = this.tasks.get(outerIndex);
            Iterator it = TaskRecord.getActivities(taskRecord).iterator();
            while (it.hasNext()) {
                ActivityRecord activity = (ActivityRecord) it.next();
                if (token == activity.token) {
                    return new ComponentName(ActivityRecord.getInfo(activity).packageName, ActivityRecord.getInfo(activity).name);
                }
            }
        }
        return null;
    }

    private TaskRecord findStackByTaskId(int taskId) {
        for (TaskStackManager.TaskRecord taskRecord : this.tasks) {
            if (taskRecord.taskId == taskId) {
                return taskRecord;
            }
        }
        return null;
    }

    /**
     * Adds bit 268435456 when the target uses launch mode 3 and its task exists but is not the
     * focused one. With no focused task or no stack, the flags pass through unchanged.
     */
    private int adjustLaunchFlags(int launchFlags, TaskRecord stack, ActivityInfo activityInfo) {
        if (this.focusedTask != null && stack != null && stack != this.focusedTask && activityInfo.launchMode == 3) {
            launchFlags |= 268435456;
        }
        return launchFlags;
    }

    /**
     * The intent is not consulted. The match is the first task, newest first, whose affinity
     * equals taskKeyOf(activityInfo), ignoring case.
     */
    private TaskRecord findStackByIntent(Intent intent, ActivityInfo activityInfo) {
        int size = this.tasks.size();
        for (int i = 0; i < size; i++) {
            TaskRecord recordTask = this.tasks.get(i);
            if (recordTask.taskAffinity != null && recordTask.taskAffinity.equalsIgnoreCase(taskKeyOf(activityInfo))) {
                return recordTask;
            }
        }
        return null;
    }

    /**
     * Builds the key that tasks are grouped by. Launch mode 3 gets a key unique to the component:
     * package a.b and class a.b.Main give "-SingleInstance-a.b/a.b.Main". Otherwise the activity's
     * own affinity wins over the application's, and the package name is used when both are null.
     */
    public static String taskKeyOf(ActivityInfo activityInfo) {
        if (activityInfo.launchMode == 3) {
            return "-SingleInstance-" + activityInfo.packageName + "/" + activityInfo.name;
        } else if (activityInfo.taskAffinity == null && activityInfo.applicationInfo.taskAffinity == null) {
            return activityInfo.packageName;
        } else {
            if (activityInfo.taskAffinity != null) {
                return activityInfo.taskAffinity;
            }
            return activityInfo.applicationInfo.taskAffinity;
        }
    }

    /**
     * Queues where the result of this launch should go. A non-negative requestCode means the
     * caller itself wants the result. With a negative code and bit 33554432 set, the caller is
     * passing on the result it owes, so the entry reuses the caller's own relation, or the
     * preventForward relation when that was recorded for this token. Any other launch queues
     * nothing.
     */
    private void recordForwardResult(int requestCode, IBinder token, @NonNull Intent intent, @NonNull ActivityInfo targetInfo) {
        String str;
        Object[] objArr = new Object[4];
        objArr[0] = Integer.valueOf(requestCode);
        objArr[1] = token != null ? token.toString() : "null";
        objArr[2] = intent.toString();
        objArr[3] = targetInfo.toString();
        EngineLogger.info("I1iiI1I", "dealForwardRelation  requestCode=%s  token=%s targetIntent=%s  activityInfo=%s", objArr);
        if (requestCode >= 0) {
            addPendingForward(token, new ComponentName(targetInfo.packageName, targetInfo.name), requestCode);
        } else if ((intent.getFlags() & 33554432) != 0) {
            ComponentName cn = getCallingActivity(token);
            StringBuilder sb = new StringBuilder();
            sb.append("dealForwardRelation  getCallingActivity:");
            if (cn != null) {
                str = cn.toString();
            } else {
                str = "null";
            }
            sb.append(str);
            EngineLogger.info("I1iiI1I", sb.toString());
            // getCallingActivity returns non-null only when forwardRelations holds the token, so
            // forward is present here.
            if (cn != null) {
                ForwardRelation forward = this.forwardRelations.get(token);
                addPendingForward(forward.callerToken, new ComponentName(targetInfo.packageName, targetInfo.name), forward.requestCode);
            } else if (this.preventForward != null && this.preventForward.token == token) {
                addPendingForward(this.preventForward.forwardRelation.callerToken, new ComponentName(targetInfo.packageName, targetInfo.name), this.preventForward.forwardRelation.requestCode);
            }
        }
    }

    /**
     * Promotes only the first pending entry whose target equals the new activity's component.
     * Returning right after remove keeps the for-each from iterating a list that has just changed.
     * Later entries for the same component wait for the next instance.
     */
    private void promotePendingForward(IBinder token, ComponentName component) {
        if (this.pendingForwards.size() != 0) {
            for (PendingForward forward : this.pendingForwards) {
                if (forward.targetComponent.equals(component)) {
                    this.forwardRelations.put(token, new ForwardRelation(forward.callerToken, forward.callingComponent, forward.requestCode));
                    this.pendingForwards.remove(forward);
                    return;
                }
            }
        }
    }

    /**
     * Captures the caller's component now, so getCallingActivity can fall back to it after the
     * caller's record is removed. The component is null when the token is not tracked.
     */
    private void addPendingForward(IBinder token, ComponentName targetCn, int requestCode) {
        this.pendingForwards.add(new PendingForward(token, componentForToken(token), targetCn, requestCode));
    }

    /**
     * Keeps the first remembered launch per component until addActivityToStack pops it. A null
     * activityInfo records nothing.
     */
    private void rememberPairTask(IBinder token, Intent intent, ActivityInfo activityInfo) {
        if (activityInfo != null) {
            ComponentName cn = new ComponentName(activityInfo.packageName, activityInfo.name);
            EngineLogger.info("I1iiI1I", "addLastPairTask cn=" + cn.toString());
            if (!this.lastPairTasks.containsKey(cn)) {
                this.lastPairTasks.put(cn, new LastPairTask(token, intent));
            }
        }
    }

    /**
     * Asks the owning process to unbindService the record's token. resolveLaunchFlags uses this
     * after delivering an intent to the record that is the caller itself.
     */
    private void destroyActivity(ActivityRecord h) {
        ProcessStubManager.ProcessRecord p = this.processManager.findProcessByPid(h.pid);
        if (p != null) {
            IActivityService service = IActivityService.Stub.asInterface(p.getBinder());
            if (service != null) {
                try {
                    service.unbindService(h.token);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands the intent and the target package to the existing record's process through
     * publishService. A missing process or service is skipped, and a RemoteException is only
     * printed.
     */
    private void deliverNewIntent(ActivityRecord h, ActivityInfo activityInfo, Intent intent, IBinder token) {
        ProcessStubManager.ProcessRecord p = this.processManager.findProcessByPid(h.pid);
        if (p != null) {
            IActivityService service = IActivityService.Stub.asInterface(p.getBinder());
            if (service != null) {
                try {
                    service.publishService(h.token, intent, activityInfo.packageName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks every record's process to finish it. A record leaves the task only when its finish call
     * returned without a RemoteException, so records of untracked processes remain.
     */
    private void clearStack(TaskRecord stack) {
        for (ActivityRecord h : stack.toActivityArray()) {
            ProcessStubManager.ProcessRecord p = this.processManager.findProcessByPid(h.pid);
            if (p != null) {
                IActivityService service = IActivityService.Stub.asInterface(p.getBinder());
                if (service != null) {
                    try {
                        service.finishActivity(h.token);
                        stack.removeActivity(h.token);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * True when the top record (index 0) is not finishing and has the target's class name,
     * ignoring case. False for an empty task.
     */
    private boolean isTopActivityMatch(TaskRecord stack, ActivityInfo activityInfo) {
        if (stack.getSize() > 0) {
            ActivityRecord h = stack.getActivity(0);
            if (!h.isFinishing() && h.getActivityInfo().name.equalsIgnoreCase(activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the token by identity among non-finishing records only.
     */
    private boolean containsActiveToken(TaskRecord stack, IBinder token) {
        for (int i = 0; i < stack.getSize(); i++) {
            ActivityRecord h = stack.getActivity(i);
            if (!h.isFinishing() && h.getToken() == token) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the entry, so one remembered launch is consumed by one registration. Returns null
     * when none was stored.
     */
    private LastPairTask popLastPairTask(String pkgName, String clsName) {
        ComponentName cn = new ComponentName(pkgName, clsName);
        EngineLogger.info("I1iiI1I", "popLastPairTask  cn:" + cn.toString());
        if (this.lastPairTasks.containsKey(cn)) {
            return this.lastPairTasks.remove(cn);
        }
        EngineLogger.info("I1iiI1I", "popLastPairTask  not found task");
        return null;
    }

    /**
     * Copies only FORWARD_RESULT (33554432), NO_HISTORY (1073741824) and NO_ANIMATION (65536)
     * from the intent into launchFlags. All other intent flags are left out.
     */
    private int mergeLaunchFlags(Intent data, int launchFlags) {
        if ((data.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            launchFlags |= Intent.FLAG_ACTIVITY_FORWARD_RESULT;
        }
        if ((data.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
            launchFlags |= Intent.FLAG_ACTIVITY_NO_HISTORY;
        }
        if ((data.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0) {
            return launchFlags | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        }
        return launchFlags;
    }

    /**
     * Checks only the host app's own tasks from ActivityManager.getAppTasks. A task whose info
     * cannot be read counts as absent, and a missing ActivityManager gives false.
     */
    private static boolean hasTask(Context mContext, int taskId) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
            for (ActivityManager.AppTask appTask : appTaskList) {
                ActivityManager.RecentTaskInfo taskInfo = null;
                try {
                    taskInfo = appTask.getTaskInfo();
                } catch (Exception e) {
                }
                if (taskInfo != null && taskInfo.id == taskId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops the relation owned by the token. It also clears preventForward when the token was the
     * caller that relation points to.
     */
    private void removeForwardRelation(IBinder token) {
        if (this.forwardRelations.containsKey(token)) {
            this.forwardRelations.remove(token);
        }
        if (this.preventForward != null && this.preventForward.forwardRelation.callerToken == token) {
            this.preventForward = null;
        }
    }

    /**
     * Launch modes other than 3 always pass. For mode 3, the task's base activity must come from
     * the same package, ignoring case.
     */
    private boolean matchesPackage(TaskRecord target, ActivityInfo activityInfo) {
        if (activityInfo.launchMode != 3) {
            return true;
        }
        if (target.baseActivity.getPackageName().equalsIgnoreCase(activityInfo.packageName)) {
            return true;
        }
        return false;
    }

    /**
     * Clears bits 536870912 and 67108864 (mask 0xdbffffff) in the intent's own flags; all other
     * bits are kept.
     */
    private void stripReorderFlags(Intent data) {
        data.setFlags(data.getFlags() & 0xdbffffff);
    }

    /**
     * Resolves the component that should receive the result for the token. The caller token from
     * forwardRelations is searched across every task. If it is absent, a fixed component is
     * returned when any tracked activity belongs to one hard-coded package; failing that, the
     * callingComponent captured when the launch was queued is returned. Returns null when the
     * token has no relation.
     */
    public ComponentName getCallingActivity(IBinder token) {
        ForwardRelation forwardRelation = this.forwardRelations.get(token);
        if (forwardRelation == null) {
            return null;
        }
        IBinder callerToken = forwardRelation.callerToken;
        boolean twitter = false;
        int outerNum = this.tasks.size();
        for (int i = 0; i < outerNum; i++) {
            TaskRecord taskRecord = this.tasks.get(i);
            Iterator it = TaskRecord.getActivities(taskRecord).iterator();
            while (it.hasNext()) {
                ActivityRecord activityRecord = (ActivityRecord) it.next();
                if (TextUtils.equals(ActivityRecord.getInfo(activityRecord).packageName, "com.twitter.android")) {
                    twitter = true;
                }
                if (callerToken == activityRecord.token) {
                    return new ComponentName(ActivityRecord.getInfo(activityRecord).packageName, ActivityRecord.getInfo(activityRecord).name);
                }
            }
        }
        if (twitter) {
            return new ComponentName("com.twitter.android", "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        }
        if (forwardRelation.callingComponent != null) {
            return forwardRelation.callingComponent;
        }
        return null;
    }

    public void setCallerToken(IBinder token) {
        this.callerToken = token;
    }

    /**
     * Task id of the first task whose affinity key matches, or -1 when none does.
     */
    public int findTaskIdFor(Intent intent, ActivityInfo activityInfo) {
        TaskRecord stack = findStackByIntent(intent, activityInfo);
        if (stack != null) {
            return stack.taskId;
        }
        return -1;
    }

    public ProcessStubManager.ProcessRecord getProcessForActivity(ActivityInfo activityInfo) {
        return this.processManager.findProcessForActivity(activityInfo);
    }

    /**
     * Tries the focused task first, then every task; finishing records are returned too.
     */
    public ActivityRecord findActivityByToken(IBinder token) {
        if (this.focusedTask != null && this.focusedTask.getSize() > 0) {
            ActivityRecord found = this.focusedTask.findActivity(token);
            if (found != null) {
                return found;
            }
        }
        if (this.tasks.size() == 0) {
            return null;
        }
        for (TaskRecord task : this.tasks) {
            ActivityRecord found2 = task.findActivity(token);
            if (found2 != null) {
                return found2;
            }
        }
        return null;
    }

    /**
     * Finds the tracked task by affinity key and, when it is non-empty, looks for its id among up
     * to 30 tasks from ActivityManager.getRunningTasks. A match with a tracked process for the
     * activity moves that task to the front and returns true. Any exception is logged and gives
     * false.
     */
    public boolean isRunningTask(Intent intent, ActivityInfo activityInfo) {
        TaskRecord activityTask = findStackByIntent(intent, activityInfo);
        if (activityTask != null && activityTask.getSize() > 0) {
            ActivityManager
                    am = (ActivityManager) this.mHostContext.getSystemService(Context.ACTIVITY_SERVICE);
            ProcessStubManager.ProcessRecord process = this.processManager.findProcessForActivity(activityInfo);
            try {
                for (ActivityManager.RunningTaskInfo runningTask : am.getRunningTasks(30)) {
                    // A matching id without a process for the activity keeps the scan going rather
                    // than stopping it.
                    if (runningTask.id == activityTask.taskId && process != null) {
                        if (runningTask.id != -1) {
                            EngineLogger.info("I1iiI1I", "tryMoveTaskToFront  runningTask.id=%s   activityTask.taskId =%s  runningTask.baseActivity.getPackageName()=%s  activityInfo.packageName=%s", Integer.valueOf(runningTask.id), Integer.valueOf(activityTask.taskId), runningTask.baseActivity.getPackageName(), activityInfo.packageName);
                            am.moveTaskToFront(runningTask.id, 0);
                            return true;
                        }
                        break;
                    }
                }
                return false;
            } catch (Exception e) {
                ErrorLogger.logException(e, "", "I1iiI1I");
            }
        }
        return false;
    }

    /**
     * Matches package and class exactly (case-sensitive) and counts finishing records too. A null
     * info gives false.
     */
    public boolean isRunning(ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return false;
        }
        int outerNum = this.tasks.size();
        for (int outerIndex = 0; outerIndex < outerNum; outerIndex++) {
            TaskRecord taskRecord = this.tasks.get(outerIndex);
            Iterator it = TaskRecord.getActivities(taskRecord).iterator();
            while (it.hasNext()) {
                ActivityRecord activity = (ActivityRecord) it.next();
                if (activityInfo.packageName.equals(ActivityRecord.getInfo(activity).packageName) && activityInfo.name.equals(ActivityRecord.getInfo(activity).name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Package of the focused task's cached base activity; null when nothing has been focused.
     */
    public String getBasePackageName() {
        if (this.focusedTask == null) {
            return null;
        }
        return this.focusedTask.baseActivity.getPackageName();
    }

    /**
     * Returns -1 when no task has been focused yet.
     */
    public int getTopTaskId() {
        if (this.focusedTask != null) {
            return this.focusedTask.taskId;
        }
        return -1;
    }

    public IBinder getCallerToken() {
        return this.callerToken;
    }

    /**
     * Reports true when the token is not tracked, so unknown tokens count as top. Note that it
     * compares against getActivity(0), the newest record in this newest-first list.
     */
    public boolean isTopToken(IBinder token) {
        TaskRecord stack = findStackByToken(token);
        if (stack == null || stack.getSize() <= 0) {
            return true;
        }
        ActivityRecord top = stack.getActivity(0);
        if (top != null) {
            return top.token == token;
        }
        return true;
    }

    /**
     * Decides how the host should start targetInfo for the caller identified by token, and updates
     * the model along the way. A return of -1 means an existing instance took the intent.
     * Otherwise the value is the flag set to launch with, built from scratch rather than from the
     * intent's flags; only the three bits that mergeLaunchFlags copies carry over.
     */
    public synchronized int resolveLaunchFlags(Intent intent, ActivityInfo targetInfo, ActivityInfo callerInfo, IBinder token, int requestCode, int userId, boolean keepPendingLaunch) {
        int intentFlags;
        boolean needsFreshTask;
        TaskRecord targetStack;
        intentFlags = intent.getFlags();
        // When keepPendingLaunch is true, an earlier pendingLaunch is left in place.
        if (!keepPendingLaunch) {
            this.pendingLaunch = new ActivityInfoPair(callerInfo, targetInfo);
        }
        // The target's package is passed as callingPkg, so the new-task branch of
        // findTaskForLaunch matches tasks of the target's own package.
        TaskRecord found = findTaskForLaunch(targetInfo, token, intent, requestCode, userId, targetInfo.packageName);
        // A tracked task whose id the host no longer has is dropped from the list here, and the
        // launch proceeds as if no task matched.
        if (found == null || hasTask(this.mHostContext, found.taskId)) {
            targetStack = found;
        } else {
            targetStack = null;
            this.tasks.remove(found);
        }
        // Done before any early return, so addActivityToStack can attach the caller token to the
        // new record.
        rememberPairTask(token, intent, targetInfo);
        int resultFlags = mergeLaunchFlags(intent, 0);
        needsFreshTask = false;
        // No usable task: launch mode 3 adds bit 268435456, and the result relation is queued now
        // because the fresh-task return below skips the later recordForwardResult.
        if (targetStack == null) {
            if (targetInfo.launchMode == 3) {
                resultFlags |= 268435456;
            }
            recordForwardResult(requestCode, token, intent, targetInfo);
            needsFreshTask = true;
        }
        // Both bits 268435456 and 32768 (together 268468224) must be set. Every record of an
        // existing task is then asked to finish, and the launch goes to a fresh task.
        if ((intentFlags & 268468224) == 268468224) {
            if (targetStack != null) {
                clearStack(targetStack);
            }
            needsFreshTask = true;
        }
        // Fresh-task launches add defaultLaunchFlags, plus 8388608 when bit 32 of targetInfo.flags
        // is set. They return before the task is moved to the front and before any intent
        // delivery.
        if (needsFreshTask) {
            int freshFlags = resultFlags | defaultLaunchFlags();
            return (targetInfo.flags & 32) != 0 ? freshFlags | 8388608 : freshFlags;
        }
        int launchMode = targetInfo.launchMode;
        // The first branch handles plain launches. The else branch, which clears down to an
        // existing instance, is taken for launch modes 2 and 3, for mode 1 with 67108864 or
        // 536870912, and for an intent carrying the package's PluginConfig launch action and
        // category, unless the mode is 0 without 536870912.
        if (launchMode != 2 && launchMode != 3 && (launchMode != 1 || (intentFlags & 67108864) == 0)
                && (launchMode == 0 || (intentFlags & 536870912) == 0)
                && (intent.getAction() == null
                || !intent.getAction().equalsIgnoreCase(PluginConfig.getLaunchAction(targetInfo.packageName))
                || intent.getCategories() == null
                || !intent.getCategories().contains(PluginConfig.getLaunchCategory(targetInfo.packageName))
                || targetInfo.launchMode == 0 && (intentFlags & 536870912) == 0)) {
            // Mode 0 with both 536870912 and 67108864: activities above the first instance are
            // finished. 536870912 is set when anything was cleared or the top already matches, so
            // the top instance can take the intent below.
            if (launchMode == 0 && (intentFlags & 536870912) != 0 && (intentFlags & 67108864) != 0) {
                if (clearToTop(targetStack, targetInfo) || isTopActivityMatch(targetStack, targetInfo)) {
                    resultFlags |= 536870912;
                }
            } else if (launchMode == 0 && (intentFlags & 536870912) != 0) {
                if (isTopActivityMatch(targetStack, targetInfo)) {
                    resultFlags |= 536870912;
                }
            } else if (launchMode != 1) {
                if ((intentFlags & 67108864) != 0) {
                    clearToTopIncludingSelf(targetStack, targetInfo);
                    resultFlags &= -67108865;
                }
            } else if (isTopActivityMatch(targetStack, targetInfo)) {
                resultFlags |= 536870912;
            }
        } else if (!clearToTop(targetStack, targetInfo) && !isTopActivityMatch(targetStack, targetInfo)) {
            if ((launchMode == 2 || launchMode == 3) && requestCode < 0 && (33554432 & resultFlags) == 0) {
                resultFlags |= 268435456;
            }
        } else {
            resultFlags |= 536870912;
        }
        // Result relations are queued only when the launch will create a new activity; with
        // 536870912 set, the existing instance keeps its own relation.
        int result2 = adjustLaunchFlags(resultFlags, targetStack, targetInfo);
        if ((result2 & 536870912) == 0) {
            recordForwardResult(requestCode, token, intent, targetInfo);
        }
        // A caller still active in the target task keeps the launch in that task: bit 268435456 is
        // cleared, undoing any addition above.
        if (containsActiveToken(targetStack, token)) {
            result2 &= -268435457;
        }
        // For one hard-coded package, bit 268435456 from the intent is put back even after the
        // step above removed it.
        if (TextUtils.equals(targetInfo.packageName, "com.tencent.mobileqq") && (intentFlags & 268435456) != 0) {
            result2 |= 268435456;
        }
        // Brings the target task forward before any delivery; any exception is only logged.
        try {
            ActivityManager am = (ActivityManager) this.mHostContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.moveTaskToFront(targetStack.taskId, 0);
            }
        } catch (Exception e) {
            Log.e("I1iiI1I", "" + e);
        }
        // True only when the intent has bit 131072 and not 67108864. In that case the first live
        // instance of the target, searched from the top, gets the intent instead of a new start.
        boolean needsNewTask = true;
        if ((131072 & intentFlags) == 0 || (intentFlags & 67108864) != 0) {
            needsNewTask = false;
        }
        int i = 0;
        if (needsNewTask) {
            while (i < targetStack.getSize()) {
                ActivityRecord h = targetStack.getActivity(i);
                if (h.isFinishing() || !h.getActivityInfo().name.equals(targetInfo.name)) {
                    i++;
                } else {
                    // When the instance is the caller itself, it is released before delivery and
                    // unbound after it.
                    if (h.token == token) {
                        stopActivity(h);
                    }
                    deliverNewIntent(h, targetInfo, intent, token);
                    if (h.token == token) {
                        destroyActivity(h);
                    }
                    // The existing instance received the intent; nothing new is started.
                    return -1;
                }
            }
        }
        // 536870912 claims that the top is the target. Delivery happens only if record 0 really
        // matches; otherwise the bit is dropped and a normal launch follows.
        if ((result2 & 536870912) != 0) {
            ActivityRecord h2 = targetStack.getActivity(0);
            if (!h2.isFinishing() && h2.getActivityInfo().name.equals(targetInfo.name)) {
                if (h2.token == token) {
                    stopActivity(h2);
                }
                deliverNewIntent(h2, targetInfo, intent, token);
                if (h2.token == token) {
                    destroyActivity(h2);
                }
                return -1;
            }
            result2 &= -536870913;
        }
        EngineLogger.info("I1iiI1I", "tryUpdateMatchStack  activityInfo.launchMode=%s   result_flags=%s   token=%s", Integer.valueOf(targetInfo.launchMode), Integer.valueOf(result2), token != null ? token.toString() : "null");
        return result2;
    }

    /**
     * Rewrites the host task infos in place and returns the same parcel. A task with a tracked id
     * gets the tracked base and top components. Other tasks are compared against pendingLaunch: a
     * single-activity task based on the caller is reported as the target in both fields, and a
     * task whose top is the caller reports the target as its top. Names are compared ignoring
     * case.
     */
    public TaskListParcel syncTaskInfos(TaskListParcel taskList) {
        outer:
        for (ActivityManager.RunningTaskInfo taskInfo : taskList.get()) {
            for (TaskRecord taskRecord : this.tasks) {
                if (taskRecord.taskId == taskInfo.id) {
                    TaskInfoCompat.setBaseActivity(taskInfo, taskRecord.baseActivity);
                    TaskInfoCompat.setTopActivity(taskInfo, taskRecord.topActivity);
                    // continue outer stops pendingLaunch from touching a task already filled from
                    // the model.
                    continue outer;
                }
            }
            if (this.pendingLaunch != null) {
                if (taskInfo.baseActivity.getPackageName().equalsIgnoreCase(this.pendingLaunch.sourceInfo.packageName) && taskInfo.baseActivity.getClassName().equalsIgnoreCase(this.pendingLaunch.sourceInfo.name) && taskInfo.numActivities == 1) {
                    TaskInfoCompat.setBaseActivity(taskInfo, new ComponentName(this.pendingLaunch.targetInfo.packageName, this.pendingLaunch.targetInfo.name));
                    TaskInfoCompat.setTopActivity(taskInfo, taskInfo.baseActivity);
                } else if (taskInfo.topActivity.getPackageName().equalsIgnoreCase(this.pendingLaunch.sourceInfo.packageName) && taskInfo.topActivity.getClassName().equalsIgnoreCase(this.pendingLaunch.sourceInfo.name)) {
                    TaskInfoCompat.setTopActivity(taskInfo, new ComponentName(this.pendingLaunch.targetInfo.packageName, this.pendingLaunch.targetInfo.name));
                }
            }
        }
        return taskList;
    }

    /**
     * Chooses the tracked task a launch should join, or returns null. Launch mode 3 looks for a
     * live instance of the component anywhere. Bit 268435456 in the intent, or mode 2, needs the
     * same user, the given package and the same affinity key. Otherwise the caller's live record
     * decides, trying the focused task first, and last comes any task with the same affinity key.
     */
    public TaskRecord findTaskForLaunch(ActivityInfo activityInfo, IBinder token, Intent intent, int requestCode, int userId, String callingPkg) {
        int size = this.tasks.size();
        if (size == 0) {
            return null;
        }
        String taskKey = taskKeyOf(activityInfo);
        if (activityInfo.launchMode == 3) {
            for (int j = 0; j < size; j++) {
                TaskRecord task = this.tasks.get(j);
                for (int i = 0; i < task.getSize(); i++) {
                    ActivityRecord h = task.getActivity(i);
                    if (!h.isFinishing() && TextUtils.equals(ActivityRecord.getInfo(h).packageName, activityInfo.packageName) && TextUtils.equals(ActivityRecord.getInfo(h).name, activityInfo.name)) {
                        return task;
                    }
                }
            }
            // A mode 3 target with no existing instance joins the caller's task only when
            // requestCode is non-negative; without a result request it gets no task.
            if (requestCode >= 0) {
                for (int j2 = 0; j2 < size; j2++) {
                    TaskRecord task2 = this.tasks.get(j2);
                    for (int i2 = 0; i2 < task2.getSize(); i2++) {
                        ActivityRecord h2 = task2.getActivity(i2);
                        if (!h2.isFinishing() && h2.getToken() == token) {
                            return task2;
                        }
                    }
                }
            }
            return null;
        } else if ((intent.getFlags() & 268435456) != 0 || activityInfo.launchMode == 2) {
            for (int i3 = 0; i3 < size; i3++) {
                TaskRecord task3 = this.tasks.get(i3);
                if (task3.userId == userId && task3.packageName.equals(callingPkg) && task3.taskAffinity.equalsIgnoreCase(taskKey)) {
                    return task3;
                }
            }
            return null;
        } else {
            if (this.focusedTask != null && this.focusedTask.getSize() > 0 && matchesPackage(this.focusedTask, activityInfo)) {
                for (int i4 = 0; i4 < this.focusedTask.getSize(); i4++) {
                    ActivityRecord h3 = this.focusedTask.getActivity(i4);
                    if (!h3.isFinishing() && h3.getToken() == token) {
                        return this.focusedTask;
                    }
                }
            }
            for (int j3 = 0; j3 < size; j3++) {
                TaskRecord task4 = this.tasks.get(j3);
                if (matchesPackage(task4, activityInfo)) {
                    for (int i5 = 0; i5 < task4.getSize(); i5++) {
                        ActivityRecord h4 = task4.getActivity(i5);
                        if (!h4.isFinishing() && h4.getToken() == token) {
                            return task4;
                        }
                    }
                }
            }
            for (int k = 0; k < size; k++) {
                TaskRecord task5 = this.tasks.get(k);
                if (task5.taskAffinity.equalsIgnoreCase(taskKey)) {
                    return task5;
                }
            }
            return null;
        }
    }

    /**
     * Registers a started activity. The remembered launch for its component supplies the forward
     * token. The record goes on top of the task with that id, or a new task keyed by taskKeyOf is
     * pushed at the front of the list. The task becomes focused, pendingLaunch is cleared, and a
     * pending result relation for the component is promoted to the new token.
     */
    public synchronized void addActivityToStack(ActivityInfo activityInfo, int pid, IBinder token, int taskId, Intent intent, int userId) {
        IBinder forwardToken;
        LastPairTask lastPairTask = popLastPairTask(activityInfo.packageName, activityInfo.name);
        if (lastPairTask != null) {
            forwardToken = lastPairTask.forwardToken;
        } else {
            forwardToken = null;
        }
        ActivityRecord activity = new ActivityRecord(activityInfo, intent, pid, token, forwardToken);
        TaskRecord task = findStackByTaskId(taskId);
        if (task != null) {
            if (taskId != task.taskId) {
                EngineLogger.error("I1iiI1I", "addNodeToStack: taskId is ERROR!!! -- is " + taskId + " -> but not " + task.taskId);
                task.taskId = taskId;
            }
            activity.taskId = taskId;
            task.addActivity(activity);
            // An existing task keeps its baseActivity; only the top is updated.
            task.topActivity = new ComponentName(activityInfo.packageName, activityInfo.name);
        } else {
            task = new TaskRecord(activity.taskAffinity);
            task.baseActivity = new ComponentName(activityInfo.packageName, activityInfo.name);
            task.baseIntent = intent;
            task.topActivity = new ComponentName(activityInfo.packageName, activityInfo.name);
            task.taskId = taskId;
            task.userId = userId;
            task.packageName = activityInfo.packageName;
            activity.taskId = taskId;
            task.addActivity(activity);
            this.tasks.push(task);
        }
        this.focusedTask = task;
        if (this.pendingLaunch != null) {
            this.pendingLaunch = null;
        }
        promotePendingForward(token, new ComponentName(activityInfo.packageName, activityInfo.name));
        EngineLogger.info("I1iiI1I", "addNodeToStack  activityInfo=%s   activityToken=%s  pid=%s", activityInfo.toString(), token.toString(), Integer.valueOf(pid));
    }

    /**
     * The task is dropped once it is empty and its id is absent from the host's tasks. An empty
     * task whose host task still exists stays, so a later activity with that id reuses it. The
     * token's result relation is removed even when no task held the token.
     */
    public synchronized void removeActivityFromStack(ActivityInfo activityInfo, int pid, IBinder token, boolean isNormalExit) {
        TaskRecord stack = findStackByToken(token);
        if (stack != null) {
            stack.removeActivity(token);
            if (stack.getSize() == 0 && !hasTask(this.mHostContext, stack.taskId)) {
                this.tasks.remove(stack);
            }
        }
        removeForwardRelation(token);
        if (activityInfo != null) {
            EngineLogger.info("I1iiI1I", "removeNodeFromStack  activityInfo=%s   activityToken=%s  pid=%s", activityInfo.toString(), token.toString(), Integer.valueOf(pid));
        }
    }

    /**
     * Same lookup as getCallingActivity, but it returns the caller's ActivityInfo and has no
     * fallback to the captured component. Returns null when the relation, its caller token or the
     * caller's record is missing.
     */
    public ActivityInfo getActivityInfoForToken(IBinder token) {
        ForwardRelation forwardRelation2 = this.forwardRelations.get(token);
        if (forwardRelation2 == null) {
            return null;
        }
        IBinder callerToken = forwardRelation2.callerToken;
        if (callerToken == null) {
            return null;
        }
        int outerNum = this.tasks.size();
        for (int outerIndex = 0; outerIndex < outerNum; outerIndex++) {
            TaskRecord taskRecord = this.tasks.get(outerIndex);
            Iterator it = TaskRecord.getActivities(taskRecord).iterator();
            while (it.hasNext()) {
                ActivityRecord activity = (ActivityRecord) it.next();
                if (callerToken == activity.token) {
                    return ActivityRecord.getInfo(activity);
                }
            }
        }
        return null;
    }

    /**
     * Removes every record whose pid matches from every task. Tokens are collected first and
     * removed afterwards, so the index walk over a task is not disturbed by the removals.
     */
    public synchronized void removeByPid(int pid, int uid) {
        ArrayList<IBinder> arrayList = null;
        LinkedList<TaskRecord> linkedList = null;
        int size = this.tasks.size();
        for (int i = 0; i < size; i++) {
            TaskRecord taskRecord = this.tasks.get(i);
            int activitySize = taskRecord.getSize();
            // The token list is reused across tasks and cleared first, so tokens found in one task
            // are never removed from the next.
            if (arrayList != null) {
                arrayList.clear();
            }
            for (int j = 0; j < activitySize; j++) {
                ActivityRecord activityRecord = taskRecord.getActivity(j);
                if (activityRecord.pid == pid) {
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(activityRecord.token);
                }
            }
            int toRemoveCount = arrayList != null ? arrayList.size() : 0;
            for (int k = 0; k < toRemoveCount; k++) {
                taskRecord.removeActivity(arrayList.get(k));
            }
            if (taskRecord.getSize() == 0) {
                if (linkedList == null) {
                    linkedList = new LinkedList<>();
                }
                linkedList.add(taskRecord);
            }
        }
    }

    /**
     * Saves the token's current relation. recordForwardResult uses it when getCallingActivity
     * gives null for that token. A warning is logged when the token has no relation.
     */
    public void setPreventForwardResult(IBinder token) {
        ForwardRelation forward = getForwardRelation(token);
        if (forward != null) {
            this.preventForward = new PreventForwardRecord(forward, token);
        } else {
            EngineLogger.warn("I1iiI1I", "setPreventForwardResult fail");
        }
    }

    public ForwardRelation getForwardRelation(IBinder token) {
        return this.forwardRelations.get(token);
    }

    /**
     * Builds one TaskSummary per tracked task whose package matches exactly, copying the cached
     * id, base, base intent and top.
     */
    public List<TaskSummary> getTaskSummaries(String pkg) {
        ArrayList<TaskSummary> infos = new ArrayList<>();
        for (TaskRecord taskRecord : this.tasks) {
            if (taskRecord.packageName.equals(pkg)) {
                TaskSummary itemInfo = new TaskSummary();
                itemInfo.taskId = taskRecord.taskId;
                itemInfo.baseActivity = taskRecord.baseActivity;
                itemInfo.baseIntent = taskRecord.baseIntent;
                itemInfo.topActivity = taskRecord.topActivity;
                infos.add(itemInfo);
            }
        }
        return infos;
    }

    /**
     * Walks the token's task from the top. The affinity key is taken when the token's record is
     * reached, so only that record and older ones can match. Each live record whose ActivityInfo
     * affinity equals that key is asked to finish, and records stay in the model. Returns false at
     * the first RemoteException, true otherwise.
     */
    public boolean finishTaskWithAffinity(IBinder token) {
        TaskRecord targetRecord = findStackByToken(token);
        int i = 0;
        String taskAffinity = null;
        while (true) {
            if (i >= targetRecord.getSize()) {
                break;
            }
            ActivityRecord currentRecord = targetRecord.getActivity(i);
            if (currentRecord.token == token) {
                taskAffinity = currentRecord.taskAffinity;
            }
            if (!currentRecord.isFinishing() && ActivityRecord.getInfo(currentRecord).taskAffinity.equals(taskAffinity)) {
                ProcessStubManager.ProcessRecord process = this.processManager.findProcessByPid(currentRecord.pid);
                if (process != null) {
                    IActivityService service = IActivityService.Stub.asInterface(process.getBinder());
                    if (service != null) {
                        try {
                            service.finishActivity(currentRecord.token);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }
            }
            i++;
        }
        return true;
    }

    /**
     * The activity of that token has stopped: it is marked finishing, so launches pass over it and
     * a result meant for it goes on to its forward token.
     */
    public void markStopped(IBinder token) {
        // Tries the focused task first, then all tasks; an unknown token changes nothing.
        ActivityRecord record = findActivityByToken(token);
        if (record != null) {
            record.finishing = true;
        }
    }
}
