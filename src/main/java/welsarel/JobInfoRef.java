package welsarel;

import android.app.job.JobInfo;
import android.content.ComponentName;

/** Handles on the fields of a JobInfo that a clone's job is rewritten through. */
public class JobInfoRef {
    public static Class Class = ReflectUtil.init(JobInfoRef.class, JobInfo.class);
    public static FieldAccessor<Integer> jobId;
    public static FieldAccessor<ComponentName> service;
    public static FieldAccessor<Integer> flags;
}
