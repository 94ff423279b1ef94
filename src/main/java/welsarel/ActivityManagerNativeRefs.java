package welsarel;

import android.os.IInterface;

public class ActivityManagerNativeRefs {
    public static Class Class = ClassInitializer.init(ActivityManagerNativeRefs.class, "android.app.ActivityManagerNative");

    @MethodParams({})
    public static BinderAsInterface<IInterface> getDefault;

    public static SharedGlobals<Object> gDefault;
}
