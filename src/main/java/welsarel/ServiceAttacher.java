package welsarel;

import android.app.Service;

/** Handle on Service.attach(context, thread, className, token, application, activityManager). */
public class ServiceAttacher {
    public static Class Class = ReflectUtil.init(ServiceAttacher.class, Service.class);

    @ParamTypes({"android.content.Context", "android.app.ActivityThread", "java.lang.String", "android.os.IBinder", "android.app.Application", "java.lang.Object"})
    public static MethodRef<Void> attach;
}
