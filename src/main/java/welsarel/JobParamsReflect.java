/*
 * Binds a reflective handle to JobParameters and declares a constructor helper matched by the
 * eleven parameter types listed, which start with an IBinder and end with a Network, so instances
 * can be built directly.
 */
package welsarel;

import android.app.job.JobParameters;
import android.content.ClipData;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;

public class JobParamsReflect {
    public static Class Class = ReflectUtil.init(JobParamsReflect.class, JobParameters.class);
    @MethodParams({IBinder.class, int.class, PersistableBundle.class, Bundle.class, ClipData.class, int.class, boolean.class, boolean.class, Uri[].class, String[].class, Network.class})
    public static ConstructorHelper ctor;
}
