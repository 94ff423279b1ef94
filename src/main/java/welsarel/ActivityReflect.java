package welsarel;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

/**
 * Reflection table for Activity; ReflectUtil.init binds the static fields below to members of
 * the same name on the target class.
 */
public class ActivityReflect {
    public static Class Class = ReflectUtil.init(ActivityReflect.class, Activity.class);


    public static FieldAccessor<Instrumentation> mInstrumentation;
    public static FieldAccessor<IBinder> mToken;
    public static FieldAccessor<Activity> mParent;
    public static FieldAccessor<Boolean> mCalled;
    public static FieldAccessor<Intent> mResultData;
    public static FieldIntAccessor mResultCode;
    public static FieldAccessor<Boolean> mFinished;
    public static FieldAccessor<Boolean> mResumed;
    public static FieldAccessor<ActivityInfo> mActivityInfo;

    /**
     * Empty parameter list selects the no-argument overload.
     */
    @MethodParams({})
    public static MethodRef<Boolean> isInPictureInPictureMode;
}
