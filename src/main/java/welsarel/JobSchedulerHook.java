/*
 * Intercepts JobScheduler service calls by method name. Jobs are routed to JobSchedulerHelper, and
 * a job's service component is rewritten to the host's job service named by
 * SwitchConfig.jobServiceName. A handler that answers the call itself sets a result and returns
 * true. Otherwise it returns false or defers to its superclass. On API 34 and later, every handler
 * that reads arguments takes the job or job id from index 1 instead of 0. The real service's
 * binder is captured when the hook is built and is returned for asBinder.
 */
package welsarel;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;
import java.util.List;

final class JobSchedulerHook extends BaseServiceHook {
    /**
     * The binder of the interface passed to the constructor, handed back whenever asBinder is
     * called through the hook.
     */
    private final IBinder hostBinder;
    private static IBinder binder;
    private static Object cachedService;

    public static IBinder getBinder(JobSchedulerHook jobSchedulerHook) {
        return jobSchedulerHook.hostBinder;
    }

    public static final String TAG = "Iiilli";

    public class ScheduleHook extends PackageMaskHandler {
        public ScheduleHook(Context context) {
            super(context);
        }

        @Override
        @TargetApi(21)
        public boolean beforeHook(Object receiver, Method method, Object[] args, AttributionSourceHook.HookResult result) throws Throwable {
            int i = 0;
            // The argument index moves from 0 to 1 on API 34+, so schedule's JobInfo is args[0] on
            // API 33 and args[1] on API 34.
            if (Build.VERSION.SDK_INT >= 34) {
                i = 1;
            }
            if (args != null && args.length > i) {
                Object obj = args[i];
                if (obj instanceof JobInfo) {
                    JobInfo jobInfo = (JobInfo) obj;
                    if (jobInfo != null) {
                        int i2 = (Integer) JobInfoRef.flags.get(jobInfo);
                        // Clears only the lowest flag bit: i2 & -2 keeps every other bit, so flags
                        // 0b101 become 0b100.
                        if ((i2 & 1) != 0) {
                            JobInfoRef.flags.set(jobInfo, i2 &= -2);
                        }
                        // The job id is replaced by the id JobSchedulerHelper.enqueue returns, and
                        // the service is pointed at the host package's job service. The rewritten
                        // JobInfo is then scheduled through the helper.
                        JobInfoRef.jobId.set(jobInfo, JobSchedulerHelper.getInstance().enqueue(jobInfo, null));
                        JobInfoRef.service.set(jobInfo, new ComponentName(mHostContext.getPackageName(), SwitchConfig.jobServiceName));
                        JobSchedulerHelper.getInstance().schedule(jobInfo);
                    }
                    // Reports 1, which is JobScheduler.RESULT_SUCCESS, once a JobInfo argument was
                    // found; other arguments fall through and return false.
                    result.setResult(1);
                    return true;
                }
            }
            return false;
        }
    }

    public class CancelHook extends PackageMaskHandler {
        public CancelHook(Context context) {
            super(context);
        }

        @Override
        @TargetApi(21)
        public boolean beforeHook(Object receiver, Method method, Object[] args, AttributionSourceHook.HookResult result) throws Throwable {
            int i = 0;
            if (Build.VERSION.SDK_INT >= 34) {
                i = 1;
            }
            // Without an Integer job id at the expected index, the call is left to the superclass
            // handler.
            if (args == null || args.length <= i || !(args[i] instanceof Integer)) {
                return super.beforeHook(receiver, method, args, result);
            }
            // The id is cancelled in JobSchedulerHelper, and the call returns null.
            int intValue = ((Integer) args[i]).intValue();
            JobSchedulerHelper.getInstance().cancel(intValue);
            result.setResult(null);
            return true;
        }
    }

    public class CancelAllHook extends PackageMaskHandler {
        public CancelAllHook(Context context) {
            super(context);
        }

        @Override
        @TargetApi(21)
        public boolean beforeHook(Object receiver, Method method, Object[] args, AttributionSourceHook.HookResult result) throws Throwable {
            // Every job is cleared through the helper, and no arguments are read.
            JobSchedulerHelper.getInstance().cancelAll();
            result.setResult(null);
            return true;
        }
    }

    public class GetAllPendingJobsHook extends PackageMaskHandler {
        public GetAllPendingJobsHook(Context context) {
            super(context);
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean beforeHook(Object receiver, Method method, Object[] args, AttributionSourceHook.HookResult result) throws Throwable {
            // From API 29 the result type follows the method signature: a plain List is returned
            // as is, otherwise the helper's list is wrapped through ParceledListSliceRef.ctor.
            // Below API 29 a List is always returned.
            if (Build.VERSION.SDK_INT >= 29) {
                List<JobInfo> list = JobSchedulerHelper.getInstance().getAllPendingJobs();
                if (method.getReturnType() == List.class) {
                    List allPendingJobs = JobSchedulerHelper.getInstance().getAllPendingJobs();
                    result.setResult(allPendingJobs);
                }
                else {
                    //noinspection unchecked
                    Object obj = ParceledListSliceRef.ctor.newInstance(list);
                    result.setResult(obj);
                }
            }
            else {
                List allPendingJobs2 = JobSchedulerHelper.getInstance().getAllPendingJobs();
                result.setResult(allPendingJobs2);
            }
            return true;
        }
    }

    public class GetPendingJobHook extends AttributionSourceHook {
        public GetPendingJobHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, AttributionSourceHook.HookResult result) throws Throwable {
            int i = 0;
            if (Build.VERSION.SDK_INT >= 34) {
                i = 1;
            }
            // Answers from JobSchedulerHelper when an Integer id is present; the result may be
            // null if the helper knows no such job.
            if (args != null && args.length > i && (args[i] instanceof Integer)) {
                JobInfo pendingJob =
                        JobSchedulerHelper.getInstance().getPendingJob((Integer) args[i]);
                result.setResult(pendingJob);
                return true;
            }
            return super.beforeHook(receiver, method, args, result);
        }
    }


    public class AsBinderHook extends AttributionSourceHook {
        public AsBinderHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(Object object,
                                Method method, Object[] objects,
                                AttributionSourceHook.HookResult hookResult)
                throws Throwable {
            // Returns the binder captured in the constructor rather than a binder for this proxy.
            hookResult.setResult(JobSchedulerHook.getBinder(JobSchedulerHook.this));
            return true;
        }
    }

    public class EnqueueHook extends AttributionSourceHook {
        public EnqueueHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(Object obj, Method method, Object[] args,
                                AttributionSourceHook.HookResult result) throws Throwable {
            int i = 0;
            if (Build.VERSION.SDK_INT >= 34) {
                i = 1;
            }
            if (args != null || args.length >= i + 1 || (args[i] instanceof JobInfo)) {
                JobInfo jobInfo = (JobInfo) args[i];
                // The work item is expected right after the JobInfo, at index i + 1.
                JobWorkItem jobWorkItem = (JobWorkItem) args[i + 1];
                // Persisted jobs and null work are rejected with the same exception messages
                // before any rewriting.
                if (jobInfo.isPersisted()) {
                    throw new IllegalArgumentException("Can't enqueue work for persisted jobs");
                }
                if (jobWorkItem == null) {
                    throw new NullPointerException("work is null");
                }
                // Only jobs whose service belongs to a plugin package get a helper-assigned id and
                // the host job service. Returning false lets the call continue with the rewritten
                // JobInfo.
                if (CoreServiceClient.getInstance().isPluginPackage(jobInfo.getService().getPackageName(), DockerClient.getUserId())) {
                    JobInfoRef.jobId.set(jobInfo, JobSchedulerHelper.getInstance().enqueue(jobInfo, (JobWorkItem) args[i + 1]));
                    JobInfoRef.service.set(jobInfo, new ComponentName(mHostContext.getPackageName(), SwitchConfig.jobServiceName));
                }
            }
            return false;
        }
    }

    @TargetApi(21)
    public class ScheduleAsPackageHook extends ScheduleHook {
        public ScheduleAsPackageHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object obj, Method method, Object[] args, AttributionSourceHook.HookResult result) throws Throwable {
            int i = 0;
            if (Build.VERSION.SDK_INT >= 34) {
                i = 1;
            }
            if (args == null) {
                return super.beforeHook(obj, method, args, result);
            }
            JobInfo jobInfo = (JobInfo) args[i];
            // Only jobs whose service belongs to a plugin package are scheduled. Any other job
            // gets RESULT_FAILURE without reaching the real service.
            if (CoreServiceClient.getInstance().isPluginPackage(jobInfo.getService().getPackageName(), DockerClient.getUserId())) {
                // Plugin jobs go through ScheduleHook, so they get the same flag clearing, id
                // rewriting and scheduling as schedule.
                return super.beforeHook(obj, method, args, result);
            }
            result.setResult(JobScheduler.RESULT_FAILURE);
            return true;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        // Each handler is keyed by the service method name it answers. ScheduleAsPackageHook and
        // EnqueueHook share the job-rewriting steps with ScheduleHook.
        hookHandlers.put("asBinder", new AsBinderHook(this.mHostContext));
        hookHandlers.put("schedule", new ScheduleHook(this.mHostContext));
        hookHandlers.put("cancel", new CancelHook(this.mHostContext));
        hookHandlers.put("cancelAll", new CancelAllHook(this.mHostContext));
        hookHandlers.put("getAllPendingJobs", new GetAllPendingJobsHook(this.mHostContext));


        hookHandlers.put("scheduleAsPackage", new ScheduleAsPackageHook(this.mHostContext));
        hookHandlers.put("getPendingJob", new GetPendingJobHook(this.mHostContext));
        hookHandlers.put("enqueue", new EnqueueHook(this.mHostContext));
    }

    public JobSchedulerHook(Context context, IInterface iInterface) {
        super(context, iInterface);
        // The iInterface argument must be non-null, since its binder is read here.
        hostBinder = iInterface.asBinder();
    }
}
