/*
 * Hook that answers three calls on a wrapped interface by method name. asBinder returns the
 * wrapped binder, getTaskInfo returns a RecentTaskInfo rewritten from a TaskSummary, and
 * moveToFront goes to AttributionSourceHook.PackageNameHook. Every getTaskInfo call edits and
 * returns the same taskInfo object.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public class TaskInfoProxy extends BaseServiceHook {
    private final IBinder binder;
    private final ActivityManager.RecentTaskInfo taskInfo;
    private final TaskSummary activityInfo;

    public TaskInfoProxy(Context context, IInterface iInterface, ActivityManager.RecentTaskInfo taskInfo, TaskSummary activityInfo) {
        super(context, iInterface);
        // The binder is taken once here, and AsBinderHandler hands it back on each asBinder call.
        this.binder = iInterface.asBinder();
        this.taskInfo = taskInfo;
        this.activityInfo = activityInfo;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        this.methodHooks.put("asBinder",new AsBinderHandler(mHostContext));
        this.methodHooks.put("getTaskInfo", new TaskInfoHandler(mHostContext));
        this.methodHooks.put("moveToFront", new AttributionSourceHook.PackageNameHook(mHostContext));
    }

    public class AsBinderHandler extends AttributionSourceHook {

        public AsBinderHandler(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(Object who, Method method, Object[] args, final HookResult baseResult) throws Throwable {
            baseResult.setResult(binder);
            return true;
        }
    }

    public class TaskInfoHandler extends AttributionSourceHook {

        public TaskInfoHandler(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, final HookResult baseResult) throws Throwable {
            // Base activity, top activity, original activity and base intent are rewritten on
            // every call. Fields that exist only on newer platforms are set through reflection
            // when the API level allows and the field handle is available.
            int sdk = Build.VERSION.SDK_INT;
            TaskInfoCompat.setBaseActivity(taskInfo,activityInfo.baseActivity);
            TaskInfoCompat.setTopActivity(taskInfo,activityInfo.topActivity);
            TaskInfoCompat.resetOrigActivity(taskInfo);
            TaskInfoCompat.setBaseIntent(taskInfo,activityInfo.baseIntent);

            if (sdk >= 29 && TaskInfoRef.realActivity.isAvailable()) {
                TaskInfoRef.realActivity.set(taskInfo, activityInfo.baseActivity);
            }
            if (sdk >= 30 && TaskInfoRef.topActivityInfo.isAvailable()) {
                // Fetches the top activity's ActivityInfo from CoreServiceClient with flags 0, for
                // the user id that DockerClient reports.
                ActivityInfo ai = CoreServiceClient.getInstance().getActivityInfo(activityInfo.topActivity, 0, DockerClient.getUserId());
                TaskInfoRef.topActivityInfo.set(taskInfo, ai);
            }
            baseResult.setResult(taskInfo);
            return true;
        }
    }
}
