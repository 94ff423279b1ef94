/*
 * Reflective handle on android.app.JobSchedulerImpl, exposing its mBinder field as a plain
 * IInterface.
 */
package welsarel;

import android.os.IInterface;

public class JobSchedulerImplReflector {
    public static Class Class = ReflectUtil.init(JobSchedulerImplReflector.class, "android.app.JobSchedulerImpl");

    public static FieldAccessor<IInterface> mBinder;
}
