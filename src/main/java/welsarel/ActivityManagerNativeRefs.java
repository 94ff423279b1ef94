package welsarel;

import android.os.IInterface;

public class ActivityManagerNativeRefs {
    public static Class Class = ReflectUtil.init(ActivityManagerNativeRefs.class, "android.app.ActivityManagerNative");

    @MethodParams({})
    public static StaticMethodRef<IInterface> getDefault;

    public static SharedGlobals<Object> gDefault;
}
