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


    public static FieldAccessor2<Instrumentation> mInstrumentation;
    public static FieldAccessor2<IBinder> mToken;
    public static FieldAccessor2<Activity> mParent;
    public static FieldAccessor2<Boolean> mCalled;
    public static FieldAccessor2<Intent> mResultData;
    public static FieldIntAccessor mResultCode;
    public static FieldAccessor2<Boolean> mFinished;
    public static FieldAccessor2<Boolean> mResumed;
    public static FieldAccessor2<ActivityInfo> mActivityInfo;

    /**
     * Empty parameter list selects the no-argument overload.
     */
    @MethodParams({})
    public static MethodRef<Boolean> isInPictureInPictureMode;
}
