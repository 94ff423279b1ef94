package welsarel;

import android.app.job.JobParameters;
import android.os.IBinder;

/** Handles on the fields of the JobParameters that a job service is handed. */
public class JobParametersHelper {
    public static Class Class = ReflectUtil.init(JobParametersHelper.class, JobParameters.class);
    /** The scheduler's IJobCallback binder that the job reports to. */
    public static FieldAccessor<IBinder> callback;
    public static FieldIntAccessor jobId;
}
