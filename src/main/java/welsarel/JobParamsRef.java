/*
 * Reflection handle for JobParameters; ctor refers to its constructor that takes an IBinder, int,
 * PersistableBundle, boolean, Uri[] and String[] in that order.
 */
package welsarel;

import android.app.job.JobParameters;
import android.net.Uri;
import android.os.IBinder;
import android.os.PersistableBundle;

public class JobParamsRef {
    public static Class Class = ReflectUtil.init(JobParamsRef.class, JobParameters.class);

    @MethodParams({IBinder.class, int.class, PersistableBundle.class, boolean.class, Uri[].class, String[].class})
    public static ConstructorHelper ctor;
}
