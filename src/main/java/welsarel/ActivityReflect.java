package welsarel;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

/**
 * Reflection table for Activity; ClassInitializer.init binds the static fields below to members of
 * the same name on the target class.
 */
public class ActivityReflect {
    public static Class Class = ClassInitializer.init(ActivityReflect.class, Activity.class);


    public static ReflectField<Instrumentation> mInstrumentation;
    public static ReflectField<IBinder> mToken;
    public static ReflectField<Activity> mParent;
    public static ReflectField<Boolean> mCalled;
    public static ReflectField<Intent> mResultData;
    public static FieldIntAccessor mResultCode;
    public static BooleanFieldRef mFinished;
    public static ReflectField<Boolean> mResumed;
    public static ReflectField<ActivityInfo> mActivityInfo;

    /**
     * Empty parameter list selects the no-argument overload.
     */
    @MethodParams({})
    public static ReflectMethodRef<Boolean> isInPictureInPictureMode;
}
