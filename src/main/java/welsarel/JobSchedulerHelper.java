package welsarel;

import android.app.job.IJobScheduler;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.Pair;

import com.mitevex.dapp.hook.newsolution.BinderInterceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The jobs of the clone this process runs. Each clone job (its own id, in its package of the space
 * user) runs as a host job under an id given here, served by the host's job service
 * (JobProxyService), which finds the clone's job behind that id in VirtualPackageService's job
 * records. The real scheduler is called past the installed JobSchedulerHook.
 */
public final class JobSchedulerHelper {
    private static final String TAG = "JobSchedulerHelper";
    /** Host job ids for clone jobs start here, above the ids the host's own jobs take. */
    private static final int FIRST_JOB_ID = 0x10000000;
    private static final JobSchedulerHelper instance = new JobSchedulerHelper();

    private JobSchedulerHelper() {
    }

    public static JobSchedulerHelper getInstance() {
        return instance;
    }

    private static Map<Integer, Pair<UserPackageKey, JobParcel>> jobs() {
        return VirtualPackageService.getInstance().jobs;
    }

    private static UserPackageKey keyOf(int cloneJobId) {
        return new UserPackageKey(cloneJobId, DockerClient.getPackageName(), DockerClient.getUserId());
    }

    /** The host job id the clone's job runs under, or -1 when it has none. */
    private static int findJobId(UserPackageKey key) {
        synchronized (jobs()) {
            for (Map.Entry<Integer, Pair<UserPackageKey, JobParcel>> entry : jobs().entrySet()) {
                if (key.equals(entry.getValue().first)) {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    /**
     * Records the clone's job (as the clone built it: its id, job service class and extras) and
     * answers the host job id it runs under; a job the clone schedules again under its id keeps
     * its host id, so the new schedule replaces the old one.
     */
    public int enqueue(JobInfo jobInfo, JobWorkItem work) {
        UserPackageKey key = keyOf(jobInfo.getId());
        synchronized (jobs()) {
            int jobId = findJobId(key);
            if (jobId < 0) {
                jobId = FIRST_JOB_ID;
                while (jobs().containsKey(jobId)) {
                    jobId++;
                }
            }
            jobs().put(jobId, new Pair<>(key, new JobParcel(jobId, jobInfo.getService().getClassName(), jobInfo.getExtras())));
            return jobId;
        }
    }

    /** Schedules the rewritten job (host id, host job service) with the system. */
    public void schedule(JobInfo jobInfo) {
        callScheduler("schedule", new Class<?>[]{JobInfo.class}, jobInfo);
    }

    /** Cancels the clone's job of that id and drops its record. */
    public void cancel(int cloneJobId) {
        UserPackageKey key = keyOf(cloneJobId);
        int jobId;
        synchronized (jobs()) {
            jobId = findJobId(key);
            if (jobId < 0) {
                return;
            }
            jobs().remove(jobId);
        }
        callScheduler("cancel", new Class<?>[]{int.class}, jobId);
    }

    /** Cancels every job of the clone, leaving the host's and other clones' jobs. */
    public void cancelAll() {
        List<Integer> cancelled = new ArrayList<>();
        synchronized (jobs()) {
            Iterator<Map.Entry<Integer, Pair<UserPackageKey, JobParcel>>> it = jobs().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Pair<UserPackageKey, JobParcel>> entry = it.next();
                if (isThisClone(entry.getValue().first)) {
                    cancelled.add(entry.getKey());
                    it.remove();
                }
            }
        }
        for (int jobId : cancelled) {
            callScheduler("cancel", new Class<?>[]{int.class}, jobId);
        }
    }

    /** The clone's jobs the system still holds, as the clone scheduled them. */
    public List<JobInfo> getAllPendingJobs() {
        List<Pair<Integer, Pair<UserPackageKey, JobParcel>>> records = new ArrayList<>();
        synchronized (jobs()) {
            for (Map.Entry<Integer, Pair<UserPackageKey, JobParcel>> entry : jobs().entrySet()) {
                if (isThisClone(entry.getValue().first)) {
                    records.add(new Pair<>(entry.getKey(), entry.getValue()));
                }
            }
        }
        List<JobInfo> pending = new ArrayList<>();
        for (Pair<Integer, Pair<UserPackageKey, JobParcel>> record : records) {
            JobInfo jobInfo = pendingJob(record.first, record.second);
            if (jobInfo != null) {
                pending.add(jobInfo);
            }
        }
        return pending;
    }

    /** The clone's job of that id as the clone scheduled it, or null when the system holds none. */
    public JobInfo getPendingJob(int cloneJobId) {
        int jobId = findJobId(keyOf(cloneJobId));
        if (jobId < 0) {
            return null;
        }
        Pair<UserPackageKey, JobParcel> record = VirtualPackageService.getInstance().getValidPair(jobId);
        return record == null ? null : pendingJob(jobId, record);
    }

    /** The system's job of the host id, given back the clone's id and job service. */
    private JobInfo pendingJob(int jobId, Pair<UserPackageKey, JobParcel> record) {
        JobInfo jobInfo = (JobInfo) callScheduler("getPendingJob", new Class<?>[]{int.class}, jobId);
        if (jobInfo != null) {
            JobInfoRef.jobId.set(jobInfo, record.first.id);
            JobInfoRef.service.set(jobInfo, new ComponentName(record.first.packageName, record.second.className));
        }
        return jobInfo;
    }

    private static boolean isThisClone(UserPackageKey key) {
        return key.userId == DockerClient.getUserId() && key.packageName.equals(DockerClient.getPackageName());
    }

    /**
     * Calls the system's job scheduler itself, not the hooked interface this process's
     * ServiceManager cache hands out. From API 34 its methods take a job namespace first (null:
     * the default one).
     */
    private static Object callScheduler(String method, Class<?>[] types, Object... args) {
        try {
            IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, Context.JOB_SCHEDULER_SERVICE);
            if (binder instanceof BinderInterceptor.BinderDelegate) {
                binder = ((BinderInterceptor.BinderDelegate) binder).getBase();
            }
            Object scheduler = IJobScheduler.Stub.asInterface(binder);
            if (Build.VERSION.SDK_INT >= 34) {
                Class<?>[] namespaced = new Class<?>[types.length + 1];
                Object[] namespacedArgs = new Object[args.length + 1];
                namespaced[0] = String.class;
                System.arraycopy(types, 0, namespaced, 1, types.length);
                System.arraycopy(args, 0, namespacedArgs, 1, args.length);
                types = namespaced;
                args = namespacedArgs;
            }
            return ReflectUtil.invokeMethod("android.app.job.IJobScheduler", scheduler, method, types, args);
        } catch (Throwable e) {
            EngineLogger.warn(TAG, "job scheduler %s failed", e, method);
            return null;
        }
    }
}
