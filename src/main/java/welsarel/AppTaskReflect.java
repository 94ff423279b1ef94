package welsarel;

import android.app.ActivityManager;
import android.os.IBinder;
import android.os.IInterface;

/** android.app.IAppTask, the binder interface of one task that getAppTasks hands out. */
public class AppTaskReflect {
    public static Class Class = ReflectUtil.init(AppTaskReflect.class, "android.app.IAppTask");

    public static class AppTaskStub {
        public static Class Class = ReflectUtil.init(AppTaskStub.class, "android.app.IAppTask$Stub");
        @MethodParams({IBinder.class})
        public static StaticMethodRef<IInterface> asInterface;

        public static class AppTaskStubProxy {
            public static Class Class = ReflectUtil.init(AppTaskStubProxy.class, "android.app.IAppTask$Stub$Proxy");
            public static MethodRef<ActivityManager.RecentTaskInfo> getTaskInfo;
        }
    }
}
