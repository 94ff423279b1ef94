package welsarel;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class IntentRefs {
    public static Class Class = ReflectUtil.init(IntentRefs.class, Intent.class);

    @ParamTypes({String.class, IBinder.class}) public static MethodRef<IntentRefs> putExtra;
    @ParamTypes({String.class}) public static MethodRef<IBinder> getIBinderExtra;
    public static ReflectField<Bundle> mExtras;
    public static AutofillSession FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT;
}
