/*
 * Intercepts calls on the activity manager service interface and rewrites their arguments or
 * results. The aim is that an app running inside the container is presented to the system under
 * the host package, and the system's answers are presented back in terms of that app. The
 * constructor keeps the real service binder, and registerHooks maps each intercepted method name
 * to its own handler instance. A handler's beforeHook may change args, or set a result and return
 * true; its afterHook adjusts the value the call produced. Static helpers on the outer class route
 * lookups to CoreServiceClient (resolving an activity, checking for a plugin package, selecting a
 * stub activity), and the nested handlers share them. Activity-start handlers swap a plugin
 * target's intent for a proxy intent that names a stub and carries the original intent; task
 * queries are filtered by matching task ids against summaries from the core service.
 */
package welsarel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IIntentSender;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mitevex.dapp.hook.handle.PluginAnalysis;
import com.mitevex.dapp.hook.newsolution.BinderInterceptor;
import com.android.internal.os.ParcelBinder;

import welsarel.MethodHook.PackageNameHook;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ActivityManagerHook extends BaseServiceHook{
    /**
     * Log tag returned by getTag; the nested hooks log under it.
     */
    private static final String TAG = "li1ilI";
    /**
     * Service binder captured once in the constructor; AsBinderHook returns it through getBinder,
     * so asBinder on the intercepted interface answers with this same object.
     */
    private final IBinder binder;

    public ActivityManagerHook(Context hostContext, IInterface iInterfaceProxy) {
        super(hostContext, iInterfaceProxy);
        binder = iInterfaceProxy.asBinder();
    }

    @Override
    public void registerHooks() {
        hookMap.put("asBinder", new AsBinderHook(mHostContext));
        hookMap.put("startActivity", new StartActivityHook(mHostContext));
        hookMap.put("startActivities", new StartActivitiesHook(mHostContext));
        hookMap.put("startActivityAsUser", new StartActivityAsUserHook(mHostContext));
        hookMap.put("startActivityAsCaller", new StartActivityAsCallerHook(mHostContext));
        hookMap.put("startActivityAndWait", new StartActivityAndWaitHook(mHostContext));
        hookMap.put("startActivityWithConfig", new StartActivityWithConfigHook(mHostContext));
        hookMap.put("startActivityIntentSender", new StartActivityIntentSenderHook(mHostContext));
        hookMap.put("startVoiceActivity", new StartVoiceActivityHook(mHostContext));
        hookMap.put("startNextMatchingActivity", new StartNextMatchingActivityHook(mHostContext));
        hookMap.put("startActivityFromRecents", new StartActivityFromRecentsHook(mHostContext));
        hookMap.put("finishActivity", new FinishActivityHook(mHostContext));
        hookMap.put("finishActivityAffinity", new FinishActivityAffinityHook(mHostContext));
        hookMap.put("moveActivityTaskToBack", new MoveActivityTaskToBackHook(mHostContext));
        hookMap.put("getCallingPackage", new GetCallingPackageHook(mHostContext));
        hookMap.put("getCallingActivity", new GetCallingActivityHook(mHostContext));
        hookMap.put("getRecentTasks", new GetRecentTasksHook(mHostContext));
        hookMap.put("getAppTasks", new GetAppTasksHook(mHostContext));
        hookMap.put("addAppTask", new AddAppTaskHook(mHostContext));
        hookMap.put("getTasks", new GetTasksHook(mHostContext));
        hookMap.put("getActivityClassForToken", new GetActivityClassForTokenHook(mHostContext));
        hookMap.put("getPackageForToken", new GetPackageForTokenHook(mHostContext));
        hookMap.put("getPackageScreenCompatMode", new GetPackageScreenCompatModeHook(mHostContext));
        hookMap.put("setPackageScreenCompatMode", new SetPackageScreenCompatModeHook(mHostContext));
        hookMap.put("getPackageAskScreenCompat", new GetPackageAskScreenCompatHook(mHostContext));
        hookMap.put("setPackageAskScreenCompat", new SetPackageAskScreenCompatHook(mHostContext));
        // navigateUpTo gets PassThroughHook, which overrides nothing and so behaves exactly as
        // AttributionSourceHook.
        hookMap.put("navigateUpTo", new PassThroughHook(mHostContext));
        hookMap.put("shouldUpRecreateTask", new ShouldUpRecreateTaskHook(mHostContext));
        hookMap.put("updateConfiguration", new UpdateConfigurationHook(mHostContext));

        hookMap.put("moveTaskToFront",
                new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));

        // requestAssistDataForTask is registered only from API 31 (S) onward; on earlier releases
        // this map has no handler for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hookMap.put("requestAssistDataForTask",
                    new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        }

        hookMap.put("setTaskDescription", new TaskDescriptionHook(mHostContext));
        hookMap.put("getRequestedOrientation", new GetRequestedOrientationHook(mHostContext));
        String tag = PluginConfig.app;
    }

    @Override
    public boolean isEnabled() {
        // Always true, so this service hook cannot be switched off through isEnabled.
        return true;
    }

    /**
     * Rewrites the package-name extra of one hard-coded permission editor activity. When the
     * intent names that class and its "extra_pkgname" equals the container package
     * (DockerClient.getPackageName), the extra is replaced with name. A null intent, an intent
     * without a component, another class or a different package value leaves the intent untouched.
     * Example: extra "com.app" with container package "com.app" becomes the host package that
     * handleStartActivity passes in.
     */
    private static void replacePermissionPackageExtra(Intent intent, String name) {
        if (intent == null) {
            return;
        }

        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return;
        }

        String packageName = DockerClient.getPackageName();
        String clz = componentName.getClassName();
        if ("com.miui.permcenter.permissions.PermissionsEditorActivity".equals(clz) && intent.hasExtra("extra_pkgname")) {
            String s = intent.getStringExtra("extra_pkgname");
            if (packageName.equals(s)) {
                intent.putExtra("extra_pkgname", name);
            }
        }
    }

    /**
     * Public entry points such as this one only forward to private helpers; the nested hooks call
     * them as static methods of the outer class.
     */
    public static boolean isPluginPackage(String packageName) throws RemoteException {
        return checkPluginPackage(packageName);
    }

    public static ActivityInfo resolveActivityInfo(int userId, Intent intent) throws RemoteException {
        return queryActivityInfo(userId, intent);
    }

    public static ActivityProxyResult resolveActivityProxy(ActivityInfo targetInfo, Intent targetIntent, IBinder token, int requestCode) {
        return queryProxyActivity(targetInfo, targetIntent, token, requestCode);
    }

    /**
     * Adds target-app extras to an outgoing proxy intent: a fixed index of 1, the container
     * package name, and a label. The label is the container app's label followed by a host string
     * resource in full-width parentheses, e.g. "Notes（res）". Any exception is swallowed, so the
     * intent may carry only the extras written before the failure. If getApplicationInfo throws
     * because the host PackageManager does not know the container package, only the index extra is
     * present.
     */
    private static void putTargetAppExtras(Context context, Intent outIntent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            outIntent.putExtra("com.mitevex.welsarel.target.index", 1);
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(DockerClient.getPackageName(), 0);
            outIntent.putExtra("com.mitevex.welsarel.target.pkgname", DockerClient.getPackageName());
            CharSequence appName = packageManager.getApplicationLabel(applicationInfo);
            packageManager.getApplicationIcon(DockerClient.getPackageName());
            String pkgName = context.getResources().getString(2131820591);
            // The label extra is written only when getApplicationLabel returned a non-null value.
            if (appName != null) {
                outIntent.putExtra("com.mitevex.welsarel.target.label", String.valueOf(appName.toString()) + "（" + pkgName + "）");
            }
        } catch (Exception e) {
        }
    }

    public static void addTargetAppExtras(Context context, Intent outIntent) {
        putTargetAppExtras(context, outIntent);
    }

    public static void replacePermissionPackage(Intent intent, String name) {
        replacePermissionPackageExtra(intent, name);
    }

    /**
     * Resolves with flags 0. The first user id comes from the caller (the nested hooks pass
     * DockerClient.getVuid()), and the container user id is appended as the last argument.
     */
    private static ActivityInfo queryActivityInfo(int userId, Intent intent) throws RemoteException {
        return CoreServiceClient.getInstance().resolveActivityInfo(userId, intent, 0, DockerClient.getUserId());
    }

    /**
     * Static accessor that AsBinderHook uses to read the binder captured in the constructor.
     */
    public static IBinder getBinder(ActivityManagerHook activityManagerHook) {
        return activityManagerHook.binder;
    }

    /**
     * Asks the core service for a stub activity to stand in for targetInfo. A null intent gives
     * null at once. Any exception, including one from a null targetInfo, is printed and also gives
     * null, so callers read null as "no stub available". targetInfo is modified in place before
     * the request is made.
     */
    private static ActivityProxyResult queryProxyActivity(ActivityInfo targetInfo, Intent targetIntent, IBinder token, int requestCode) {
        if (targetIntent == null) {
            return null;
        }

        ActivityProxyResult activityProxyResult = null;
        try {
            // Bit 0x1 of ActivityInfo.flags is FLAG_MULTIPROCESS. For such activities the process
            // name is replaced by the current container process name when one is known, so the
            // core service receives the calling process rather than the declared one.
            if ((targetInfo.flags & 1) != 0) {
                String processName = DockerClient.getProcessName();
                if (!TextUtils.isEmpty((CharSequence) processName)) {
                    targetInfo.processName = processName;
                }
            }

            ActivityProxyResult proxyResult = CoreServiceClient.getInstance().selectStubActivity(
                    targetInfo, targetIntent, token, requestCode, DockerClient.getUserId()
            );

            if (proxyResult != null) {
                activityProxyResult = proxyResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityProxyResult;
    }

    public static int getIntentArgIndex(Object[] arr) {
        return findIntentIndex(arr);
    }

    public static String getTag() {
        return TAG;
    }

    private static boolean checkPluginPackage(String packageName) throws RemoteException {
        return CoreServiceClient.getInstance().isPluginPackage(packageName, DockerClient.getUserId());
    }

    /**
     * Returns the position of the first non-null Intent in arr, or -1 for a null or empty array or
     * when no Intent is present. Example: [String, null, Intent, Intent] gives 2. Callers use the
     * result both as an index into args and as a test for whether an intent exists, so -1 has to
     * be checked before indexing.
     */
    private static int findIntentIndex(Object[] arr) {
        int i = 0;
        if (arr == null || arr.length <= 0) {
            return -1;
        }

        for (Object obj : arr) {
            if (obj != null && (obj instanceof Intent)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Logs the call and otherwise defers entirely to PackageMaskHandler.
     */
    public static class AddAppTaskHook extends PackageMaskHandler {
        public AddAppTaskHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "addAppTask");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Handles a call whose second argument is a Boolean. beforeHook saves the caller's value in
     * hookResult's extra and forces the argument to false. After the base handling, afterHook
     * replaces the result with -1 when the caller had asked for true and the core service reports
     * that the token in args[0] is not the top activity for the container user. The two methods
     * share state only through the HookResult they both receive.
     */
    public static class BinderVisibilityHook extends AttributionSourceHook {
        public BinderVisibilityHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            super.afterHook(receiver, method, args, retValue, hookResult);
            IBinder binder = (IBinder)args[0];
            if ((Boolean)hookResult.getExtra() && !CoreServiceClient.getInstance().getCoreService().isTopActivity(binder, DockerClient.getUserId())) {
                hookResult.setResult(-1);
            }

        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            Boolean bool = (Boolean)args[1];
            hookResult.setExtra(bool);
            args[1] = Boolean.FALSE;
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Lets the core service finish the affinity group for the token in args[0] first. When it
     * reports success, the call is answered with TRUE and true is returned; otherwise control
     * passes to the base handler.
     */
    public static class FinishActivityAffinityHook extends AttributionSourceHook {
        public FinishActivityAffinityHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "finishActivityAffinity");

            if(CoreServiceClient.getInstance().getCoreService().finishActivityAffinity((IBinder)args[0], DockerClient.getUserId())) {
                hookResult.setResult(Boolean.TRUE);
                return true;
            }

            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Sends two notifications before the finish reaches the base handler. First the exit registry
     * is told the token is being removed. Then, when StaticReceiverManager has a record for the
     * token that holds both the target and the stub ActivityInfo, the core service gets
     * onActivityFinish with the container pid, this process uid, both infos, the token and the
     * container user. Every path ends in super.beforeHook, so this method never answers the finish
     * itself.
     */
    public static class FinishActivityHook extends AttributionSourceHook {
        public FinishActivityHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "finishActivity");
            ExitCallbackRegistry callbackRegistry = ExitCallbackRegistry.getInstance();
            if (callbackRegistry != null) {
                callbackRegistry.onActivityRemoved(args[0]);
            }

            StaticReceiverManager.ReceiverRecord record = StaticReceiverManager.findRecord((IBinder) args[0]);
            if (record != null) {
                ActivityInfo targetInfo = record.info;
                ActivityInfo stubInfo = record.activityInfo;

                if (targetInfo != null && stubInfo != null) {
                    CoreServiceClient.getInstance().getCoreService().onActivityFinish(DockerClient.pid, android.os.Process.myUid(), stubInfo, targetInfo, (IBinder) args[0], DockerClient.getUserId());
                }
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Logging only; the rest is inherited.
     */
    public static class GetActivityClassForTokenHook extends AttributionSourceHook {
        public GetActivityClassForTokenHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "getActivityClassForToken");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Handler for getAppTasks, with the package-name argument at position 0.
     */
    public static class GetAppTasksHook extends PackageNameHook {
        public GetAppTasksHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return 0;
        }

        /**
         * Replaces the returned app-task binders with wrapped ones for tasks that the core service
         * lists for the container package. For each summary, every returned binder's AppTask stub
         * is asked for its task info. A matching task id yields a BinderDelegate around the real
         * binder whose interface is a dynamic proxy backed by TaskInfoProxy. Output follows the
         * order of the summaries, and binders that match no summary are dropped. Example:
         * summaries [5, 9] and binders for tasks [9, 5, 7] give wrappers for 5, then 9; task 7
         * disappears.
         */
        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            super.afterHook(receiver, method, args, retValue, hookResult);
            // When the call returned null or the container client has exited, the original result
            // is kept unchanged.
            if (retValue != null && !DockerClient.getInstance().isExited()) {
                List<TaskSummary> appTasks =
                        CoreServiceClient.getInstance().getCoreService().getTaskSummaries(DockerClient.getPackageName(), DockerClient.getUserId());
                List<Object> appTasks2 = new ArrayList<>();

                List<IBinder> binderList = (List<IBinder>) retValue;
                for (TaskSummary item : appTasks) {
                    for (int i = 0; i < binderList.size(); ++i) {
                        Object binderItem = binderList.get(i);
                        IBinder binder = (IBinder) binderItem;
                        Object appTaskStub = AppTaskReflect.AppTaskStub.asInterface.invoke(binder);
                        // getTaskInfo runs once per binder for every summary, so n summaries and m
                        // binders make n×m calls.
                        ActivityManager.RecentTaskInfo taskInfo = AppTaskReflect.AppTaskStub.AppTaskStubProxy.getTaskInfo.invoke(appTaskStub);
                        if (taskInfo != null && item.taskId == taskInfo.id) {
                            Object appTaskProxy = Proxy.newProxyInstance(AppTaskReflect.Class.getClassLoader(), new Class[]{AppTaskReflect.Class}, new TaskInfoProxy(mHostContext, (IInterface) appTaskStub, taskInfo, item));
                            BinderInterceptor.BinderDelegate binderDelegate = new BinderInterceptor.BinderDelegate(binder, (IInterface) appTaskProxy);
                            appTasks2.add(binderDelegate);
                        }
                    }
                }
                hookResult.setResult(appTasks2);
            }
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "getAppTasks");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * beforeHook returns true without setting a result; afterHook supplies the value.
     */
    public static class GetCallingActivityHook extends AttributionSourceHook {
        public GetCallingActivityHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "getCallingActivity");
            return true;
        }

        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            String tag = PluginConfig.app;

            if (retValue == null) {
                retValue = CoreServiceClient.getInstance().getCoreService().getCallingActivity((IBinder) args[0], DockerClient.getUserId());
            }
            hookResult.setResult(retValue);
            super.afterHook(receiver, method, args, retValue, hookResult);
        }
    }

    public static class GetCallingPackageHook extends AttributionSourceHook {
        public GetCallingPackageHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "getCallingPackage");
            return true;
        }

        /**
         * Picks the calling package in this order. First comes the "welsarel_calling_package"
         * extra on the current activity's intent, when PluginConfig.readCallingPackageExtra is on
         * and the extra exists. Next is the value the call produced. If that is still null, the
         * core service answers for the token in args[0]. Failures while reading the current
         * activity are printed and ignored, so the later sources still apply.
         */
        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            if (PluginConfig.readCallingPackageExtra) {
                try {
                    Activity activity = PluginAnalysis.getInstance().fetchCurrentActivity();
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        if (intent != null && intent.hasExtra("welsarel_calling_package")) {
                            retValue = intent.getStringExtra("welsarel_calling_package");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (retValue == null) {
                retValue = CoreServiceClient.getInstance().getCoreService().getCallingPackage((IBinder) args[0], DockerClient.getUserId());
            }
            hookResult.setResult(retValue);
            super.afterHook(receiver, method, args, retValue, hookResult);
        }
    }

    /**
     * When args[0] is a String that the core service counts as a plugin package, it is swapped for
     * the host package name before the base handler sees it. A null or non-String first argument
     * is left alone. A RemoteException from the check propagates out of beforeHook.
     */
    public static class GetPackageAskScreenCompatHook extends PackageMaskHandler {
        public GetPackageAskScreenCompatHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            if (args != null && args.length > 0) {
                Object arg = args[0];
                if (arg != null && arg instanceof String) {
                    String hostPackageName = (String) arg;
                    if (isPluginPackage(hostPackageName)) {
                        args[0] = mHostContext.getPackageName();
                    }
                }
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    public static class GetPackageForTokenHook extends AttributionSourceHook {
        public GetPackageForTokenHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "getPackageForToken");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Same swap of args[0] as GetPackageAskScreenCompatHook, done before PackageNameHook's own
     * handling of position 0.
     */
    public static class GetPackageScreenCompatModeHook extends PackageNameHook {
        public GetPackageScreenCompatModeHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return 0;
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            if (args != null && args.length > 0) {
                Object arg = args[0];
                if (arg != null && arg instanceof String) {
                    String hostPackageName = (String) arg;
                    if (isPluginPackage(hostPackageName)) {
                        args[0] = mHostContext.getPackageName();
                    }
                }
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * beforeHook and afterHook work as a pair. The caller's requested maximum is saved in
     * hookResult's extra and the system is asked for up to 240 tasks. afterHook then keeps only
     * the tasks that match the container's task summaries and trims the list back to the saved
     * maximum.
     */
    public static class GetRecentTasksHook extends AttributionSourceHook {
        public GetRecentTasksHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            // The result is a ParceledListSlice, unwrapped and rebuilt through
            // ParceledListSliceRef reflection. A null result or a null inner list leaves the
            // call's value as it is.
            super.afterHook(receiver, method, args, retValue, hookResult);
            if (retValue == null)
                return;

            Object obj = ParceledListSliceRef.getList.invoke(retValue);
            if (obj == null)
                return;

            List<ActivityManager.RecentTaskInfo> recentTaskInfoList = (List<ActivityManager.RecentTaskInfo>) obj;
            List<ActivityManager.RecentTaskInfo> recentTaskInfos = new ArrayList<>();
            List<TaskSummary> appTasks =
                    CoreServiceClient.getInstance().getCoreService().getTaskSummaries(DockerClient.getPackageName(), DockerClient.getUserId());
            // The outer loop runs over the summaries, so the output follows their order and holds
            // only system entries whose id matches one of them. Each match is rewritten in place
            // so that its components and base intent are those recorded in the summary.
            for (TaskSummary item : appTasks) {
                for (int i = 0; i < recentTaskInfoList.size(); ++i) {
                    ActivityManager.RecentTaskInfo info = recentTaskInfoList.get(i);
                    if (item.taskId == info.id) {
                        // From API 29 the fields are written through TaskInfoRef reflection:
                        // realActivity and baseActivity both get the summary's base activity, and
                        // origActivity is cleared. Earlier releases use TaskInfoCompat, which also
                        // resets the original activity.
                        if (Build.VERSION.SDK_INT >= 29) {
                            TaskInfoRef.realActivity.set(info, item.baseActivity);
                            TaskInfoRef.baseIntent.set(info, item.baseIntent);
                            TaskInfoRef.baseActivity.set(info, item.baseActivity);
                            TaskInfoRef.topActivity.set(info, item.topActivity);
                            TaskInfoRef.origActivity.set(info, null);
                        } else {
                            TaskInfoCompat.setBaseActivity(info, item.baseActivity);
                            TaskInfoCompat.setTopActivity(info, item.topActivity);
                            TaskInfoCompat.resetOrigActivity(info);
                            TaskInfoCompat.setBaseIntent(info, item.baseIntent);
                        }

                        // On API 30 and later, when the topActivityInfo field exists, it is filled
                        // with the core service's ActivityInfo for the summary's top activity.
                        if (Build.VERSION.SDK_INT >= 30 && TaskInfoRef.topActivityInfo.isAvailable()) {
                            ActivityInfo activityInfo = CoreServiceClient.getInstance().getActivityInfo(item.topActivity, 0, DockerClient.getUserId());
                            TaskInfoRef.topActivityInfo.set(info, activityInfo);
                        }
                        recentTaskInfos.add(info);
                    }
                }
            }

            // Trimming removes entries from the end. Example: a saved maximum of 3 with 5 matches
            // gives diff 2, so the last two go and the first three remain. With no saved maximum
            // (the first argument was not an Integer) the list is not trimmed.
            if (hookResult.getExtra() != null) {
                int max = (Integer)hookResult.getExtra();
                if (recentTaskInfos.size() > max) {
                    int diff = recentTaskInfos.size() - max;

                    for(int i = 0; i < diff; ++i) {
                        recentTaskInfos.remove(recentTaskInfos.size() - 1);
                    }
                }
            }

            List<ActivityManager.RecentTaskInfo> recentTaskInfoList1 = recentTaskInfos;
            // The filtered list is wrapped in a new ParceledListSlice so the caller receives the
            // same type the call returns.
            Object parcelableList = ParceledListSliceRef.ctor.newInstance(recentTaskInfoList1);
            hookResult.setResult(parcelableList);
        }

        /**
         * A null or non-Integer first argument, or no arguments at all, passes through unchanged
         * and leaves the extra unset. Otherwise the caller's value becomes the saved maximum, and
         * the request is widened to 240 so that filtering in afterHook starts from a longer list.
         */
        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            if (args != null && args.length > 0 && (args[0] == null || !(args[0] instanceof Integer))) {
                return super.beforeHook(receiver, method, args, hookResult);
            }

            if (args != null && args.length > 0) {
                Object arg0 = args[0];
                if (arg0 != null && arg0 instanceof Integer) {
                    Integer oldMaxNum = (Integer) arg0;
                    hookResult.setExtra(oldMaxNum);
                }
                args[0] = 240;
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Presents running tasks in terms of the container app. beforeHook pairs with afterHook the
     * same way as in GetRecentTasksHook: the maximum is saved and the request widened to 240.
     */
    public static class GetTasksHook extends AttributionSourceHook {
        public GetTasksHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            // A null or empty result is left untouched. Summaries come from the core service for
            // the container package. When there are none and the container package is one specific
            // hard-coded package, a second lookup uses IntentHandlers.cachedPath as the package
            // name.
            EngineLogger.info(getTag(), "getTasks");
            List<Object> list = (List<Object>)retValue;
            if (list == null || list.size() <= 0) {
                return;
            }

            List<Object> list2 = new ArrayList<>();
            List<TaskSummary> appTasks = CoreServiceClient.getInstance().getCoreService().getTaskSummaries(DockerClient.getPackageName(), DockerClient.getUserId());
            if (appTasks == null || appTasks.size() == 0) {
                if ("com.vivo.sdkplugin".equals(DockerClient.getPackageName())) {
                    String cachePath = IntentHandlers.cachedPath;
                    if (!TextUtils.isEmpty(cachePath)) {
                        appTasks = CoreServiceClient.getInstance().getCoreService().getTaskSummaries(cachePath, DockerClient.getUserId());
                    }
                }
            }

            // With still no summaries, tasks are mapped to the container's launch intent. On API
            // 29 and later, every task whose base intent is a MAIN/LAUNCHER intent is rewritten to
            // the launch component (plus its ActivityInfo from API 30) and kept; other tasks are
            // dropped. Below API 29 the break keeps only the first task, rewritten, and only when
            // the launch intent has a component; otherwise the result is empty. This branch does
            // not apply the saved maximum.
            if (appTasks == null || appTasks.size() == 0) {
                Intent launchIntent = CoreServiceClient.getInstance().getLaunchIntentForPackage(DockerClient.getPackageName(), DockerClient.getUserId());
                for (Object item : list) {
                    if(Build.VERSION.SDK_INT >= 29) {
                        ActivityManager.RunningTaskInfo item2 = (ActivityManager.RunningTaskInfo)item;
                        Intent baseIntent = TaskInfoRef.baseIntent.get(item2);
                        if (baseIntent != null
                                && "android.intent.action.MAIN".equals(baseIntent.getAction())
                                && baseIntent.getCategories() != null
                                && baseIntent.getCategories().contains("android.intent.category.LAUNCHER")
                                && launchIntent != null
                                && launchIntent.getComponent() != null) {
                            TaskInfoRef.baseIntent.set(item2, launchIntent);
                            TaskInfoRef.baseActivity.set(item2, launchIntent.getComponent());
                            TaskInfoRef.topActivity.set(item2, launchIntent.getComponent());
                            TaskInfoRef.realActivity.set(item2, launchIntent.getComponent());
                            if (Build.VERSION.SDK_INT >= 30) {
                                ActivityInfo activityInfo = CoreServiceClient.getInstance().getActivityInfo(launchIntent.getComponent(), 0, DockerClient.getUserId());
                                TaskInfoRef.topActivityInfo.set(item2, activityInfo);
                            }
                            list2.add(item2);
                        }
                    } else {
                        ActivityManager.RunningTaskInfo item2 = (ActivityManager.RunningTaskInfo)item;
                        if (launchIntent != null && launchIntent.getComponent() != null) {
                            TaskInfoCompat.setBaseActivity(item2, launchIntent.getComponent());
                            TaskInfoCompat.setTopActivity(item2, launchIntent.getComponent());
                            list2.add(item2);
                            break;
                        }
                    }
                }
                hookResult.setResult(list2);
            } else  {
                // With summaries, the outer loop runs over the system's list, so output keeps the
                // system's order, unlike GetRecentTasksHook. Each task whose id matches a summary
                // is rewritten as there and kept; the rest are dropped. Below API 29 only the base
                // and top activities are set.
                for (Object obj : list) {
                    ActivityManager.RunningTaskInfo taskInfo2 = (ActivityManager.RunningTaskInfo)obj;
                    for (TaskSummary item22 : appTasks) {
                        if (item22.taskId == taskInfo2.id) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                TaskInfoRef.realActivity.set(taskInfo2, item22.baseActivity);
                                TaskInfoRef.baseIntent.set(taskInfo2, item22.baseIntent);
                                TaskInfoRef.baseActivity.set(taskInfo2, item22.baseActivity);
                                TaskInfoRef.topActivity.set(taskInfo2, item22.topActivity);
                                TaskInfoRef.origActivity.set(taskInfo2, null);
                            } else {
                                TaskInfoCompat.setBaseActivity(taskInfo2, item22.baseActivity);
                                TaskInfoCompat.setTopActivity(taskInfo2, item22.topActivity);
                            }

                            if (Build.VERSION.SDK_INT >= 30 && TaskInfoRef.topActivityInfo.isAvailable()) {
                                ActivityInfo activityInfo = CoreServiceClient.getInstance().getActivityInfo(item22.topActivity, 0, DockerClient.getUserId());
                                TaskInfoRef.topActivityInfo.set(taskInfo2, activityInfo);
                            }
                            list2.add(taskInfo2);
                        }
                    }
                }

                // Same end trimming as GetRecentTasksHook; e.g. a maximum of 2 with 4 kept tasks
                // removes the last 2.
                if (hookResult.getExtra() != null) {
                    int max = (Integer)hookResult.getExtra();
                    if (list2.size() > max) {
                        int diff = list2.size() - max;

                        for(int i = 0; i < diff; ++i) {
                            list2.remove(list2.size() - 1);
                        }
                    }
                }
                hookResult.setResult(list2);
            }
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            if (args != null && args.length > 0 && (args[0] == null || !(args[0] instanceof Integer))) {
                return super.beforeHook(receiver, method, args, hookResult);
            }

            if (args != null && args.length > 0) {
                Object arg0 = args[0];
                if (arg0 != null && arg0 instanceof Integer) {
                    Integer oldMaxNum = (Integer) arg0;
                    hookResult.setExtra(oldMaxNum);
                }
                args[0] = 240;
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Private constructor; only the outer class's registerHooks creates this handler.
     */
    public static class GetRequestedOrientationHook extends AttributionSourceHook {
        private GetRequestedOrientationHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            if (args == null || args.length <= 0 || args[0] == null) {
                super.afterHook(receiver, method, args, retValue, hookResult);
                return;
            }
            int orientation = (int)retValue;
            StaticReceiverManager.ReceiverRecord record = StaticReceiverManager.findRecord((IBinder)args[0]);
            if (record != null) {
                ActivityInfo info = record.info;
                ActivityInfo activityInfo = record.activityInfo;

                if (activityInfo.screenOrientation == -1) {
                    if (orientation == -1 && info != null) {
                        hookResult.setResult(info.screenOrientation);
                    }
                } else if (orientation == 6 && info != null) {
                    hookResult.setResult(info.screenOrientation);
                }
            }
            super.afterHook(receiver, method, args, retValue, hookResult);
        }
    }

    /**
     * Private constructor; only registerHooks creates this handler.
     */
    public static class TaskDescriptionHook extends AttributionSourceHook {
        private TaskDescriptionHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            // Only a TaskDescription at args[1] is replaced. The replacement is built from either
            // the host package or the docker package, depending on
            // PluginConfig.useInstalledPackageList. A null from the factory keeps the caller's
            // description.
            if (args != null && args.length >= 2) {
                Object arg = args[1];
                if (arg != null && arg instanceof ActivityManager.TaskDescription) {
                    // The two branches handle failure differently. The installed-package branch
                    // catches any exception and logs it, keeping the caller's description. In the
                    // other branch a null PackageInfo keeps the caller's description, and
                    // exceptions propagate out of beforeHook.
                    if (PluginConfig.useInstalledPackageList) {
                        try {
                            PackageInfo packageInfo = PluginServiceFacade.getInstance()
                                    .fetchInstalledPackages(mHostContext.getPackageName(), 0);
                            ActivityManager.TaskDescription description = PackageUtils.buildTaskDescription(mHostContext, packageInfo);
                            if (description != null) {
                                args[1] = description;
                            }
                        } catch (Exception e) {
                            EngineLogger.error(getTag(), ExceptionFormatter.concat("", String.valueOf(e)));
                        }
                    } else {
                        PackageInfo packageInfo = PluginServiceFacade.getInstance()
                                .getPackageInfo(DockerClient.getPackageName(), 0, DockerClient.getUserId());
                        if (packageInfo != null) {
                            ActivityManager.TaskDescription description = PackageUtils.buildTaskDescription(mHostContext, packageInfo);
                            if (description != null) {
                                args[1] = description;
                            }
                        }
                    }
                }
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Tells the exit registry that the token in args[0] is leaving before the call continues. When
     * the registry instance is null, only the log line remains.
     */
    public static class MoveActivityTaskToBackHook extends AttributionSourceHook {
        public MoveActivityTaskToBackHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            ExitCallbackRegistry callbackRegistry = ExitCallbackRegistry.getInstance();
            if (callbackRegistry != null) {
                callbackRegistry.onActivityRemoved(args[0]);
            }
            EngineLogger.info(getTag(), "moveActivityTaskToBack");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Overrides nothing; registered for navigateUpTo.
     */
    public static class PassThroughHook extends AttributionSourceHook {
        public PassThroughHook(Context context) {
            super(context);
        }
    }

    /**
     * Same plugin-to-host swap of args[0] as GetPackageAskScreenCompatHook; everything else comes
     * from PackageMaskHandler.
     */
    public static class SetPackageAskScreenCompatHook extends PackageMaskHandler {
        public SetPackageAskScreenCompatHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            if (args != null && args.length > 0) {
                Object arg = args[0];
                if (arg != null && arg instanceof String) {
                    String hostPackageName = (String) arg;
                    if (isPluginPackage(hostPackageName)) {
                        args[0] = mHostContext.getPackageName();
                    }
                }
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Same plugin-to-host swap of args[0], applied before PackageNameHook's handling of position
     * 0.
     */
    public static class SetPackageScreenCompatModeHook extends PackageNameHook {
        public SetPackageScreenCompatModeHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return 0;
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            if (args != null && args.length > 0) {
                Object arg = args[0];
                if (arg != null && arg instanceof String) {
                    String hostPackageName = (String) arg;
                    if (isPluginPackage(hostPackageName)) {
                        args[0] = mHostContext.getPackageName();
                    }
                }
            }
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Always answers FALSE and returns true, whatever the arguments.
     */
    public static class ShouldUpRecreateTaskHook extends PackageMaskHandler {
        public ShouldUpRecreateTaskHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            hookResult.setResult(Boolean.FALSE);
            return true;
        }
    }

    /**
     * Rewrites a startActivities call. The calling package at position 1 becomes the host package.
     * Each intent that resolves to a plugin package is replaced by a proxy intent for a stub
     * activity chosen by the core service; intents for other apps only get their URIs rewritten.
     * From API 30 the positions shift by one: the intent array is at 3 instead of 2, and the
     * result token sits two places after it.
     */
    public static class StartActivitiesHook extends PackageNameHook {
        public StartActivitiesHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return 1;
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startActivities");

            String callingPackage = null;
            Intent[] intents = null;
            int apiLevel = Build.VERSION.SDK_INT;

            if (args != null && args.length > 1) {
                Object argObj = args[1];
                // A missing or non-String calling package is only logged; the intents are still
                // processed.
                if (!(argObj instanceof String)) {
                    EngineLogger.warn(getTag(), "hook startActivities,replace callingPackage fail");
                } else {
                    callingPackage = (String) argObj;
                    if (callingPackage == null) {
                        args[1] = mHostContext.getPackageName();
                    } else if (!TextUtils.equals(callingPackage, this.mHostContext.getPackageName())) {
                        callingPackage = mHostContext.getPackageName();
                        args[1] = callingPackage;
                    }
                }
            } else {
                EngineLogger.warn(getTag(), "hook startActivities,replace callingPackage fail");
            }

            // Example: on API 30 idx is 3, so the intents come from args[3] and resultTo from
            // args[5]; on API 29 they come from args[2] and args[4].
            int idx = apiLevel >= 30 ? 3 : 2;
            if (args != null && args.length > idx) {
                Object argObj2 = args[idx];
                if (argObj2 != null && argObj2 instanceof Intent[]) {
                    intents = (Intent[]) argObj2;
                    IBinder resultTo = (IBinder) args[idx + 2];

                    for (int i = 0; i < intents.length; i++) {
                        Intent targetIntent = intents[i];
                        ActivityInfo targetInfo = ActivityManagerHook.resolveActivityInfo(DockerClient.getVuid(), targetIntent);
                        if (targetInfo == null || !ActivityManagerHook.isPluginPackage(targetInfo.packageName)) {
                            if (targetIntent != null) {
                                UriRewriter.rewriteIntentUris(targetIntent);
                            }
                        } else {
                            // Every intent in the batch uses request code -1. When no stub comes
                            // back, that intent stays as it was, without URI rewriting.
                            int requestCode = -1;
                            ActivityInfo proxyActivity = CoreServiceClient.getInstance().selectStubActivityInfo(
                                    DockerClient.getVuid(),
                                    targetIntent,
                                    resultTo,
                                    requestCode,
                                    DockerClient.getUserId()
                            );
                            if (proxyActivity != null) {
                                ComponentName proxyComponent = new ComponentName(proxyActivity.packageName, proxyActivity.name);
                                Intent proxyIntent = new Intent();
                                proxyIntent.setComponent(proxyComponent);

                                // The caller's intent is copied with the Intent copy constructor
                                // before being stored, so later changes to the caller's object do
                                // not reach the stored one.
                                Intent oldIntent = new Intent(targetIntent);
                                proxyIntent.putExtra("com.morgoo.droidplugin.OldIntent", oldIntent);
                                proxyIntent.putExtra("target_info", targetInfo);

                                int vuid = CoreServiceClient.getInstance().getVirtualUid(targetInfo.packageName, -1, DockerClient.getUserId());
                                proxyIntent.putExtra("target_vuid", vuid);

                                ActivityManagerHook.addTargetAppExtras(this.mHostContext, proxyIntent);
                                proxyIntent.addFlags(proxyActivity.launchMode);
                                // The type is part of Intent.filterEquals, so proxy intents that
                                // share a stub component still differ by target and process.
                                // Example: filterHashCode 12345 and process "com.app:p" give the
                                // type "12345/com.app:p".
                                proxyIntent.setType(String.valueOf(oldIntent.filterHashCode()) + "/" + targetInfo.processName);
                                proxyIntent.putExtra("userId", DockerClient.getUserId());

                                // The array is modified in place, so the rewritten intents are
                                // what reach the base handler.
                                intents[i] = proxyIntent;
                            }
                        }
                    }
                } else {
                    EngineLogger.warn(getTag(), "hook startActivities,replace intents fail");
                }
            } else {
                EngineLogger.warn(getTag(), "hook startActivities,replace intents fail");
            }

            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Logs the call, then runs the full StartActivityHook processing.
     */
    public static class StartActivityAndWaitHook extends StartActivityHook {
        public StartActivityAndWaitHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startActivityAndWait");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Logs the call, then runs the full StartActivityHook processing.
     */
    public static class StartActivityAsCallerHook extends StartActivityHook {
        public StartActivityAsCallerHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startActivityAsCaller");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Logs the call, then runs the full StartActivityHook processing.
     */
    public static class StartActivityAsUserHook extends StartActivityHook {
        public StartActivityAsUserHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startActivityAsUser");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Logging only; the rest is inherited from AttributionSourceHook.
     */
    public static class StartActivityFromRecentsHook extends AttributionSourceHook {
        public StartActivityFromRecentsHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startActivityFromRecents");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Shared start logic for the startActivity family. beforeHook applies the early exits and the
     * IntentGuard check, then handleStartActivity rewrites the intent. A true from
     * handleStartActivity is answered with 0 (START_SUCCESS) without reaching the base handler.
     * skipWelcome is the only per-instance state.
     */
    public static class StartActivityHook extends ActivityStartHook {
        /**
         * Toggle for suppressing a repeated start of one hard-coded welcome activity. It is set by
         * the first such request and cleared by the second request or by any other request.
         */
        private boolean skipWelcome = false;
        public StartActivityHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return 1;
        }

        /**
         * Reads the user-id argument at position 6, or 7 above API 29. Returns -1 when the array
         * is too short or the value is not an Integer. The result is used only as an argument to
         * PluginConfig.startActivityCallback.
         */
        private int getUserIdArg(Object[] args) {
            int index = 6;
            if (Build.VERSION.SDK_INT > 29) {
                index = 7;
            }

            if (args != null && args.length > index) {
                Object arg = args[index];
                if (arg instanceof Integer) {
                    return (Integer) arg;
                }
            }

            return -1;
        }

        /**
         * Returns true for the second of two consecutive start requests for one hard-coded
         * package's welcome activity, and clears the toggle so a third request goes through again.
         * Any other request, including one with no package at all, clears the toggle. The package
         * comes from getPackage, falling back to the component. Example: welcome then welcome
         * suppresses the second; welcome, other, welcome suppresses neither.
         */
        private boolean isWeChatWelcomeIntent(Intent intent) {
            String packageName = intent.getPackage();
            ComponentName componentName = intent.getComponent();
            if (TextUtils.isEmpty(packageName) && componentName != null) {
                packageName = componentName.getPackageName();
            }

            if (!TextUtils.isEmpty(packageName)) {
                String action = intent.getAction();
                String className = componentName != null ? componentName.getClassName() : null;
                if (packageName.equals("com.tencent.mm") && "com.tencent.mm.plugin.account.ui.WelcomeActivity".equals(className)) {
                    if (this.skipWelcome) {
                        this.skipWelcome = false;
                        return true;
                    }

                    this.skipWelcome = true;
                } else {
                    String tag = PluginConfig.app;
                    if (!packageName.equals(null) || !"null.action.app_lock".equals(action)) {
                        this.skipWelcome = false;
                    }
                }
            } else {
                this.skipWelcome = false;
            }

            return false;
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult)
                throws Throwable {

            EngineLogger.info(getTag(), "startActivity");

            int intentIndex = ActivityManagerHook.getIntentArgIndex(args);
            Intent targetIntent;
            if (intentIndex >= 0) {
                targetIntent = (Intent) args[intentIndex];
                // An intent that IntentHandlers identifies as an empty activity is answered with 0
                // and gets no further handling.
                if (IntentHandlers.isWeChatEmptyActivity(targetIntent)) {
                    hookResult.setResult(0);
                    return true;
                }

                // The optional callback decides first. A return of 1 answers success at once; 2
                // skips every rewrite below and passes the call on unchanged; any other value
                // continues.
                StartActivityHandler startActivityCallback = PluginConfig.startActivityCallback;
                if (startActivityCallback != null) {
                    int userIdArg = getUserIdArg(args);
                    switch (startActivityCallback.onStartActivity(targetIntent,
                            DockerClient.getPackageName(), DockerClient.getUserId(), userIdArg)) {
                        case 1:
                            hookResult.setResult(0);
                            return true;
                        case 2:
                            return super.beforeHook(receiver, method, args, hookResult);
                    }
                }

                // The uninstall and APK-install checks run only when PluginConfig.intentHandler is
                // set. The install handler's 1 and 2 have the same meaning as the callback's.
                if (PluginConfig.intentHandler != null) {
                    if (IntentHandlers.isPackageUninstallIntent(targetIntent)) {
                        hookResult.setResult(0);
                        return true;
                    }

                    int intentHandlerResult = IntentHandlers.handleApkInstallIntent(this.mHostContext, targetIntent);
                    switch (intentHandlerResult) {
                        case 1:
                            hookResult.setResult(0);
                            return true;
                        case 2:
                            return super.beforeHook(receiver, method, args, hookResult);
                    }
                }
            }

            // From API 30 (R), the lowest bit of the Integer at position 8 is cleared and the
            // other bits are kept; e.g. 5 becomes 4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Object object = args[8];
                if (object instanceof Integer) {
                    Integer flags = (Integer)object;
                    if ((flags & 1) == 1) {
                        args[8] = flags & ~1;
                    }
                }
            }

            String tag = PluginConfig.app;

            // An intent that IntentGuard rejects is answered with -1 instead of being started.
            if (args != null && args.length > 1
                    && intentIndex >= 0 && !IntentGuard.isIntentAllowed((Intent) args[intentIndex])) {
                hookResult.setResult(-1);
                return true;
            }

            // handleStartActivity returns true for starts it has fully dealt with, and those are
            // answered with 0. False lets the possibly rewritten args reach the base handler.
            if (handleStartActivity(method, args, intentIndex)) {
                hookResult.setResult(0);
                return true;
            }

            return super.beforeHook(receiver, method, args, hookResult);
        }

        /**
         * Applies the start-time rewrites to the intent at intentIndex and, for plugin targets,
         * swaps it for a proxy intent naming a stub. Returns true to suppress the start and false
         * to let the call continue with args as modified. The checks run in a fixed order and the
         * first matching case returns, so reordering them changes which rewrites an intent
         * receives. Nothing happens unless there are more than six arguments and a valid intent
         * index.
         */
        public boolean handleStartActivity(Method method, Object[] args, int intentIndex) throws Exception {
            if (intentIndex >= 0 && args != null && args.length > 6 && args.length > intentIndex) {
                Intent intent = (Intent) args[intentIndex];
                ActivityInfo activityInfo = null;
                ComponentName componentName = null;
                String pkgName = null;

                IBinder resultTo = null;
                int requestCode = -1;
                // The result token is found by parameter type in the method signature, not by
                // value, so a null token still has a known slot that can be filled in later.
                int resultToIdx = indexOfParameterType(method, IBinder.class);

                // The request code is at position 7 from API 30 (R) and at 6 before that; a null
                // keeps -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Object obj = args[7];
                    if (obj != null) {
                        requestCode = (Integer) obj;
                    }
                } else {
                    Object obj = args[6];
                    if (obj != null) {
                        requestCode = (Integer) obj;
                    }
                }

                if (resultToIdx != -1) {
                    resultTo = (IBinder) args[resultToIdx];
                }

                // An intent whose component string contains
                // "OriginalAccountChipAccountPickerActivity" is pointed at a fixed account picker
                // component instead.
                if (intent != null && intent.getComponent() != null) {
                    String intentStr = intent.getComponent().toString();
                    if (intentStr.contains("OriginalAccountChipAccountPickerActivity")) {
                        intent.setComponent(new ComponentName("com.google.android.gms",
                                "com.google.android.gms.common.account.AccountPickerActivity"));
                    }
                }
                ActivityManagerHook.replacePermissionPackage(intent, this.mHostContext.getPackageName());
                // Blocked intents, the repeated welcome request and privacy delegate intents
                // return true, so beforeHook answers them with 0 and nothing is launched.
                if (AuthorityFilter.isBlocked(intent)) {
                    return true;
                }
                if (isWeChatWelcomeIntent(intent)) {
                    return true;
                }
                if (IntentHandlers.isHmsPrivacyDelegateIntent(intent)) {
                    return true;
                }

                // When IntentHandlers accepts the add-account settings redirect (it receives args
                // and the intent index), false lets the call go on with whatever it set.
                if (IntentHandlers.redirectAddAccountSettings(this.mHostContext, args, intent, intentIndex, requestCode, resultTo)) {
                    return false;
                }

                // The target package comes from the component first, then from getPackage; it can
                // stay null for an implicit intent.
                if (intent.getComponent() != null) {
                    pkgName = intent.getComponent().getPackageName();
                }

                if (TextUtils.isEmpty(pkgName)) {
                    pkgName = intent.getPackage();
                }

                // A MAIN/HOME intent with no package, or one aimed at a plugin package, goes out
                // unchanged and skips every later rewrite, including the stub swap.
                if ("android.intent.action.MAIN".equals(intent.getAction())
                        && intent.getCategories() != null
                        && intent.getCategories().contains("android.intent.category.HOME")
                        && (TextUtils.isEmpty(pkgName) || ActivityManagerHook.isPluginPackage(pkgName))) {
                    return false;
                }

                // Overlay permission settings for the container package are redirected to the
                // host. Data "package:com.app", where com.app is the container package, becomes
                // "package:" plus the host package name. Only an exact match of the data string is
                // rewritten.
                if (intent.getAction() != null && intent.getAction().equals("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                    && intent.getData() != null && intent.getData().toString().equals("package:" + DockerClient.getPackageName())) {
                    intent.setData(Uri.parse("package:" + this.mHostContext.getPackageName()));
                }

                // From API 33 (TIRAMISU), permission request intents get legacy media permissions
                // added. When DeviceChecker's check passes, IntentFilters receives the intent,
                // args, and the position after the first IBinder found from position 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    IntentHandlers.addLegacyMediaPermissions(this.mHostContext, intent);
                    if (DeviceChecker.needsPermissionFix()) {
                        int resultToArgIndex = 1;
                        int index = indexOfInstance(args, IBinder.class, resultToArgIndex);
                        resultToArgIndex = index + 1;
                        IntentFilters.rewritePermissionRequestIntent(intent, args, resultToArgIndex);
                    }
                }

                // On one vendor's devices, as reported by DeviceChecker, overlay-permission
                // intents go to that vendor's float window manager activity. Its permission detail
                // screens get a "packagename" extra of the host package when the extra is missing
                // or equals the container package, ignoring case.
                if (DeviceChecker.isVivoDevice()) {
                    if (intent.getAction() != null
                            && intent.getAction().equals("android.settings.MANAGE_APP_OVERLAY_PERMISSION")) {
                        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.FloatWindowManagerActivity");
                    }

                    if (intent.getComponent() != null) {
                        String className = intent.getComponent().getClassName();
                        if (!TextUtils.isEmpty(className) && (className.contains("PurviewTabActivity") || className.contains("SoftPermissionDetailActivity"))) {
                            Context context = this.mHostContext;
                            if (context != null && !TextUtils.isEmpty(context.getPackageName())) {
                                String stringExtra = intent.getStringExtra("packagename");
                                if (TextUtils.isEmpty(stringExtra) || stringExtra.equalsIgnoreCase(DockerClient.getPackageName())) {
                                    intent.putExtra("packagename", this.mHostContext.getPackageName());
                                }
                            }
                        }
                    }

                    if ("permission.intent.action.softPermissionDetail".equals(intent.getAction())) {
                        if (!TextUtils.isEmpty(this.mHostContext.getPackageName())
                                && (TextUtils.isEmpty(intent.getStringExtra("packagename")) || intent.getStringExtra("packagename").equalsIgnoreCase(DockerClient.getPackageName()))) {
                            intent.putExtra("packagename", this.mHostContext.getPackageName());
                        }
                    }
                }

                // For chooser intents, the chooser itself, its EXTRA_INTENT and each
                // EXTRA_INITIAL_INTENTS entry are tagged with the container user id. The chooser
                // is then replaced by a wrapped intent carrying the IntentFilters class name and
                // the result token, and false sends that wrapped intent.
                if (IntentFilters.isChooserIntent(intent)) {
                    IntentUserTagger.tagIntent(DockerClient.getUserId(), this.mHostContext, intent);
                    if (intent.hasExtra("android.intent.extra.INTENT")) {
                        Intent intent2 = (Intent) intent.getParcelableExtra("android.intent.extra.INTENT");
                        IntentUserTagger.tagIntent(DockerClient.getUserId(), this.mHostContext, intent2);
                    }

                    if (intent.hasExtra("android.intent.extra.INITIAL_INTENTS")) {
                        Parcelable[] extraParcelables = intent.getParcelableArrayExtra("android.intent.extra.INITIAL_INTENTS");
                        if (extraParcelables != null) {
                            for (int i = 0; i < extraParcelables.length; ++i) {
                                Intent initialIntent = (Intent) extraParcelables[i];
                                IntentUserTagger.tagIntent(DockerClient.getUserId(), this.mHostContext, initialIntent);
                            }
                        }
                    }

                    String interceptorClass = IntentFilters.class.getName();

                    Intent wrappedIntent = IntentUtils.attachCallerBinder(intent, interceptorClass, resultTo);
                    args[intentIndex] = wrappedIntent;
                    return false;
                }

                // APK install intents that the handler takes for the container user are
                // suppressed.
                if (IntentHandlers.handleDockerApkInstallIntent(this.mHostContext, intent, DockerClient.getUserId())) {
                    return true;
                }

                // For media view intents, an explicit target outside the plugin packages gets its
                // URIs rewritten and starts at once. An implicit intent with http, https or ftp
                // data is resolved first, and goes out unchanged when the resolved app is neither
                // the container app nor has "browser" in its package name. Market links always go
                // out unchanged. Everything else falls through to the later checks.
                if (IntentFilters.isMediaViewIntent(intent)) {
                    IntentHandlers.fixQqShareUri(intent);

                    if (!TextUtils.isEmpty(pkgName)) {
                        if (!ActivityManagerHook.isPluginPackage(pkgName)) {
                            UriRewriter.rewriteIntentUris(intent);
                            return false;
                        }
                    } else if (intent.getData() != null) {
                        String scheme = intent.getData().getScheme();
                        if (!TextUtils.isEmpty(scheme) && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("ftp"))) {
                            ActivityInfo firstActivity = ActivityManagerHook.resolveActivityInfo(DockerClient.getVuid(), intent);
                            if (firstActivity != null && !TextUtils.isEmpty(firstActivity.packageName)) {
                                if (!firstActivity.packageName.equals(DockerClient.getPackageName()) && !firstActivity.packageName.contains("browser")) {
                                    return false;
                                }
                            }
                        } else if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("market")) {
                            return false;
                        }
                    }
                }

                // Image capture output URIs are adjusted, but processing continues, so the intent
                // can still be swapped for a stub below.
                if (IntentFilters.isImageCaptureIntent(intent)) {
                    IntentFilters.fixOutputUris(intent);
                }

                // From here on, each IntentFilters check that matches or rewrites the intent ends
                // processing with false. The intent then goes out with that rewrite and is never
                // swapped for a stub. The rewrite helpers receive both the host and the container
                // package names.
                if (IntentFilters.handleMediaSendIntent(DockerClient.getUserId(), this.mHostContext, intent)) {
                    args[intentIndex] = intent;
                    return false;
                }

                if (IntentFilters.isOpenableAnyTypeRequest(intent)) {
                    return false;
                }

                if (IntentFilters.rewriteIgnoreBatteryOptimizationIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.rewriteChannelNotificationIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.rewriteAllFilesAccessIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.rewriteOverlayPermissionIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.rewriteAppDetailsIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.rewriteUnknownSourcesIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.rewriteWriteSettingsIntent(intent, this.mHostContext.getPackageName(), DockerClient.getPackageName())) {
                    return false;
                }

                if (IntentFilters.isPickImageIntent(intent)) {
                    return false;
                }

                if (IntentFilters.isSendIntent(intent)) {
                    return false;
                }

                String tag = PluginConfig.app;

                // Intents that do not resolve to a plugin package are only tagged with the
                // container user id and left in their slot.
                ActivityInfo targetInfo = ActivityManagerHook.resolveActivityInfo(DockerClient.getVuid(), intent);
                if (targetInfo == null || !ActivityManagerHook.isPluginPackage(targetInfo.packageName)) {
                    IntentUserTagger.tagIntent(DockerClient.getUserId(), this.mHostContext, intent);
                } else {
                    // For a plugin start with an empty result slot, the core service's caller
                    // token is written into that slot before the stub is selected.
                    if (resultTo == null && resultToIdx != -1) {
                        resultTo = CoreServiceClient.getInstance().getCoreService().getCallerToken(DockerClient.getUserId());
                        args[resultToIdx] = resultTo;
                    }

                    ActivityProxyResult proxyResult = ActivityManagerHook.resolveActivityProxy(targetInfo, intent, resultTo, requestCode);
                    // Without a stub, the original intent is started unchanged and a warning is
                    // logged.
                    if (proxyResult == null || proxyResult.getActivityInfo() == null) {
                        EngineLogger.warn(getTag(), "startActivity,replace selectProxyActivity fail");
                        return false;
                    }

                    activityInfo = proxyResult.getActivityInfo();
                    // A stub launchMode of -1 makes this return true, so the start is answered
                    // with 0 and nothing is launched.
                    if (activityInfo.launchMode == -1) {
                        return true;
                    }

                    // A token returned with the proxy result replaces the one in the result slot.
                    if (proxyResult.getResultTo() != null) {
                        args[resultToIdx] = proxyResult.getResultTo();
                    }

                    componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                    Intent proxyIntent = new Intent();
                    Object[] logArgs = new Object[]{targetInfo.packageName, targetInfo.name, componentName.getPackageName(), componentName.getShortClassName()};
                    EngineLogger.info(getTag(), "ZYActivity Replace %s/%s by %s/%s", logArgs);
                    proxyIntent.setComponent(componentName);

                    // Except for one hard-coded target package, the caller's intent is marked
                    // before the copy below is taken, so the copy carries both marks. One mark
                    // records whether the intent originally had no extras and is written only
                    // once; the other is the container package as referrer.
                    if (!"com.huawei.hwid".equals(targetInfo.packageName)) {
                        if (!intent.hasExtra("magic_docker_intent_extra_is_empty")) {
                            intent.putExtra("magic_docker_intent_extra_is_empty", intent.getExtras() == null);
                        }
                        intent.putExtra("welsarel_activity_referrer", DockerClient.getPackageName());
                    }

                    Intent oldIntent = new Intent(intent);
                    // A copy with neither a component nor a package is given the target package,
                    // so it still names its target.
                    if (oldIntent.getComponent() == null && oldIntent.getPackage() == null) {
                        oldIntent.setPackage(targetInfo.packageName);
                    }

                    proxyIntent.putExtra("com.morgoo.droidplugin.OldIntent", oldIntent);
                    ActivityManagerHook.addTargetAppExtras(this.mHostContext, proxyIntent);
                    proxyIntent.addFlags(activityInfo.launchMode);

                    // The action carries the target class name. The type carries the same
                    // filterEquals key as in StartActivitiesHook, e.g. "12345/com.app:p".
                    proxyIntent.setAction(targetInfo.name);
                    proxyIntent.putExtra("target_info", targetInfo);
                    proxyIntent.putExtra("target_vuid", CoreServiceClient.getInstance().getVirtualUid(targetInfo.packageName, -1, DockerClient.getUserId()));
                    proxyIntent.setType(String.valueOf(oldIntent.filterHashCode()) + "/" + targetInfo.processName);
                    proxyIntent.putExtra("userId", DockerClient.getUserId());

                    // Below Android P, the mAllowFds field of the extras bundle is cleared by
                    // reflection. Any reflection failure is ignored and leaves the bundle as it
                    // was.
                    if (proxyIntent.getExtras() != null) {
                        try {
                            Field extrasField = proxyIntent.getClass().getDeclaredField("mExtras");
                            extrasField.setAccessible(true);
                            Bundle extras = (Bundle) extrasField.get(proxyIntent);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                Field allowFds = extras.getClass().getDeclaredField("mAllowFds");
                                allowFds.setAccessible(true);
                                allowFds.setBoolean(extras, false);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The proxy intent takes the original's slot, and position 1, the calling
                    // package, becomes the host package.
                    args[intentIndex] = proxyIntent;
                    args[1] = this.mHostContext.getPackageName();
                }
            }
            return false;
        }

        /**
         * Shorter variant of handleStartActivity, used by startNextMatchingActivity. It skips the
         * permission, vendor and settings rewrites. It accepts the result token only when a String
         * and an Integer follow it. In the stub path it uses fixed positions 3 and 5 for the token
         * and request code, stores the caller's intent itself as OldIntent, adds no target-app
         * extras, and leaves position 1 unchanged.
         */
        public boolean handleStartActivityFromArgs(Object[] args, int intentIndex) throws Exception {
            if (args != null && args.length > 1 && intentIndex >= 0) {
                Intent intent = (Intent) args[intentIndex];
                if (AuthorityFilter.isBlocked(intent)) {
                    return true;
                }

                if (isWeChatWelcomeIntent(intent)) {
                    return true;
                }

                // The token is searched for from position 1; a result of 0 or less leaves resultTo
                // null, and that value is used only when wrapping a chooser.
                int resultToArgIdx = indexOfInstance(args, IBinder.class, 1);
                Object obj;
                String pkgName = null;
                IBinder resultTo;
                if (resultToArgIdx > 0 && (obj = args[resultToArgIdx + 1]) != null && obj instanceof String
                        && args[resultToArgIdx + 2] instanceof Integer) {
                    resultTo = (IBinder) args[resultToArgIdx];
                } else {
                    resultTo = null;
                }

                if (intent.getComponent() != null) {
                    pkgName = intent.getComponent().getPackageName();
                }

                if (TextUtils.isEmpty(pkgName)) {
                    pkgName = intent.getPackage();
                }

                if ("android.intent.action.MAIN".equals(intent.getAction())
                        && intent.getCategories().contains("android.intent.category.HOME")
                        && (TextUtils.isEmpty(pkgName) || ActivityManagerHook.isPluginPackage(pkgName))) {
                    return false;
                }

                if (IntentFilters.isChooserIntent(intent)) {
                    IntentUserTagger.tagIntent(DockerClient.getUserId(), this.mHostContext, intent);
                    String interceptorClass = IntentFilters.class.getName();
                    Intent wrappedIntent = IntentUtils.attachCallerBinder(intent, interceptorClass, resultTo);
                    args[intentIndex] = wrappedIntent;
                    return false;
                }

                if (IntentHandlers.handleDockerApkInstallIntent(this.mHostContext, intent, DockerClient.getUserId())) {
                    return true;
                }

                // A media view intent for an explicit package outside the plugin packages gets its
                // URIs rewritten and is started.
                if (IntentFilters.isMediaViewIntent(intent) && !TextUtils.isEmpty(pkgName) && !ActivityManagerHook.isPluginPackage(pkgName)) {
                    UriRewriter.rewriteIntentUris(intent);
                    return false;
                }

                if (IntentFilters.isImageCaptureIntent(intent)) {
                    IntentFilters.fixOutputUris(intent);
                }

                if (IntentFilters.handleMediaSendIntent(DockerClient.getUserId(), this.mHostContext, intent)) {
                    args[intentIndex] = intent;
                    return false;
                }

                if (IntentFilters.isOpenableAnyTypeRequest(intent)) {
                    return false;
                }

                if (IntentFilters.isPickImageIntent(intent)) {
                    return false;
                }

                ActivityInfo targetInfo = ActivityManagerHook.resolveActivityInfo(DockerClient.getVuid(), intent);
                if (targetInfo == null || !ActivityManagerHook.isPluginPackage(targetInfo.packageName)) {
                    IntentUserTagger.tagIntent(DockerClient.getUserId(), this.mHostContext, intent);
                } else {
                    ActivityProxyResult proxyResult;
                    // Fixed positions: the request code is at 5 and the result token at 3. A null
                    // token is replaced by the core service's caller token and written back.
                    int requestCode2 = (Integer) args[5];
                    IBinder resultTo2 = (IBinder) args[3];
                    if (resultTo2 == null) {
                        resultTo2 = CoreServiceClient.getInstance().getCoreService().getCallerToken(DockerClient.getUserId());
                        args[3] = resultTo2;
                    }

                    proxyResult = ActivityManagerHook.resolveActivityProxy(targetInfo, intent, resultTo2, requestCode2);

                    if (proxyResult == null || proxyResult.getActivityInfo() == null) {
                        EngineLogger.warn(getTag(), "startActivity,replace selectProxyActivity fail");
                        return false;
                    }

                    ActivityInfo activityInfo = proxyResult.getActivityInfo();
                    if (activityInfo.launchMode == -1) {
                        return true;
                    }

                    if (proxyResult.getResultTo() != null) {
                        args[3] = proxyResult.getResultTo();
                    }

                    ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
                    Intent proxyIntent = new Intent();
                    proxyIntent.setComponent(componentName);
                    // The caller's intent is stored without copying, so the proxy's extra refers
                    // to the same Intent object the caller passed in.
                    proxyIntent.putExtra("com.morgoo.droidplugin.OldIntent", intent);
                    proxyIntent.putExtra("target_info", targetInfo);
                    proxyIntent.putExtra("target_vuid", CoreServiceClient.getInstance().getVirtualUid(targetInfo.packageName, -1, DockerClient.getUserId()));
                    proxyIntent.addFlags(activityInfo.launchMode);
                    proxyIntent.setAction(targetInfo.name);
                    proxyIntent.setType(String.valueOf(intent.filterHashCode()) + "/" + targetInfo.processName);
                    proxyIntent.putExtra("userId", DockerClient.getUserId());
                    args[intentIndex] = proxyIntent;
                }
            }
            return false;
        }
    }

    /**
     * Prepares intent-sender starts. An IntentSenderProxy is unwrapped, then the calling details
     * are recorded in a Bundle that travels inside the fill-in intent and is also stored with the
     * core service. afterHook turns a result of -6 into 0 and leaves other results alone.
     */
    public static class StartActivityIntentSenderHook extends AttributionSourceHook {
        public StartActivityIntentSenderHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(java.lang.Object receiver, Method method, Object[] args, Object retValue, HookResult hookResult) throws Throwable {
            if (retValue == null || (Integer)retValue != -6) {
                return;
            }
            hookResult.setResult(0);
        }

        @TargetApi(value=18)
        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            int idx = 1;
            EngineLogger.info(getTag(), "startActivityIntentSender intentSender:" + args[idx++].toString() + " fillInIntent:" + args[idx + 1] + " resultTo:" + (args[idx + 3] != null ? args[idx + 3].toString() : "null") + " requestCode:" + args[idx + 5] + " flashsMask:" + args[idx + 6] + " flagsValue:" + args[idx + 7]);

            // The sender is the first IIntentSender argument; position 0 is used when none is
            // found.
            int senderIdx = 0;
            for (int i = 0; i < args.length; ++i) {
                if (!(args[i] instanceof IIntentSender))
                    continue;
                senderIdx = i;
                break;
            }

            IInterface sender = (IInterface) args[senderIdx];
            // An IntentSenderProxy is replaced by the sender it wraps, and its getUserId value
            // picks the path. A value of 1 answers with START_CANCELED (read by reflection) and
            // returns true. Values 2 and 100 return false at once, skipping the fill-in
            // bookkeeping. Any other value continues below.
            if (sender instanceof IntentSenderProxy) {
                IntentSenderProxy senderProxy = (IntentSenderProxy) sender;
                args[senderIdx] = senderProxy.getSender();

                int codeToSend = senderProxy.getUserId();
                if (codeToSend != 1) {
                    if (codeToSend == 2) {
                        return false;
                    } else if (codeToSend == 100) {
                        return false;
                    }
                } else {
                    hookResult.setResult(ActivityManagerRef.START_CANCELED.get(null));
                    return true;
                }
            }

            // Fixed positions after the sender at 1: fill-in intent at 3, result token at 5,
            // request code at 7, flags mask at 8, flags values at 9 and options at 10.
            int requestCode = (Integer) args[1 + 6];
            Intent fillInIntent = (Intent) args[1 + 2];
            // A null fill-in is replaced by an empty Intent written back to args, so the bundle
            // below travels with the call.
            if (fillInIntent == null) {
                fillInIntent = new Intent();
                args[1 + 2] = fillInIntent;
            }

            Bundle extras = new Bundle();
            extras.putInt("com.dopen.bridge.pending.calling.requestcode", requestCode);
            extras.putParcelable("com.dopen.bridge.pending.calling.activity.token", new ParcelBinder((IBinder) args[1 + 4]));
            extras.putInt("com.dopen.bridge.pending.calling.flagsmask", (Integer) args[1 + 7]);
            extras.putInt("com.dopen.bridge.pending.calling.flagsvalues", (Integer) args[1 + 8]);
            extras.putInt("com.dopen.bridge.pending.calling.pid", android.os.Process.myPid());
            // The fill-in is cloned before the info bundle is attached to it, so the stored copy
            // does not contain that bundle.
            extras.putParcelable("com.dopen.bridge.pending.calling.fillinintent", (Intent) fillInIntent.clone());

            if (args.length > 1 + 8) {
                extras.putBundle("com.dopen.bridge.pending.calling.options", (Bundle) args[1 + 9]);
            }

            fillInIntent.putExtra("com.dopen.bridge.pending.calling.info", extras);

            String hostProcessName = DockerClient.getPackageName();

            // The bundle is also stored under a key built from the container package and user id,
            // e.g. "com.app_0_activity_intent_sender" for user 0. A later start from the same
            // package and user overwrites the same key.
            CoreServiceClient.getInstance().storeBundle(hostProcessName + "_" + DockerClient.getUserId() + "_" + "activity_intent_sender", extras);
            // 0x2000000 is Intent.FLAG_ACTIVITY_FORWARD_RESULT. When it is set in the flags
            // values, the core service is asked to prevent result forwarding for the token at
            // position 5.
            if ((((Integer) args[1 + 8]).intValue() & 0x2000000) != 0) {
                CoreServiceClient.getInstance().getCoreService().preventForwardResult((IBinder) args[1 + 4], DockerClient.getUserId());
            }

            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Has no package-name position (-1). beforeHook runs handleStartActivityFromArgs, ignores its
     * return value and always returns false, so even a true from the helper lets the call continue
     * with args as rewritten; the base beforeHook is not called.
     */
    public static class StartNextMatchingActivityHook extends StartActivityHook {
        public StartNextMatchingActivityHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return -1;
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startNextMatchingActivity");
            super.handleStartActivityFromArgs(args, ActivityManagerHook.getIntentArgIndex(args));
            return false;
        }
    }

    /**
     * Package-name position 0. A plugin package at args[0] becomes the host package, then
     * handleStartActivity runs on the first intent. Its return value is ignored, and false is
     * returned without calling the base beforeHook.
     */
    public static class StartVoiceActivityHook extends StartActivityHook {
        public StartVoiceActivityHook(Context context) {
            super(context);
        }

        @Override
        public int getPackageNameArgIndex() {
            return 0;
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startVoiceActivity");
            if (args != null && args.length > 0) {
                Object arg0 = args[0];
                if (arg0 != null && arg0 instanceof String) {
                    String hostPackageName = (String) arg0;
                    if (isPluginPackage(hostPackageName)) {
                        args[0] = mHostContext.getPackageName();
                    }
                }
            }

            int idx = ActivityManagerHook.getIntentArgIndex(args);
            super.handleStartActivity(method, args, idx);
            return false;
        }
    }

    /**
     * Logs the call, then runs the full StartActivityHook processing.
     */
    public static class StartActivityWithConfigHook extends StartActivityHook {
        public StartActivityWithConfigHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            EngineLogger.info(getTag(), "startActivityWithConfig");
            return super.beforeHook(receiver, method, args, hookResult);
        }
    }

    /**
     * Inner class with a private constructor, created only by registerHooks. beforeHook answers
     * every updateConfiguration call with null and returns true.
     */
    public class UpdateConfigurationHook extends AttributionSourceHook {
        private UpdateConfigurationHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            hookResult.setResult(null);
            return true;
        }
    }

    /**
     * Non-static so that ActivityManagerHook.this refers to the instance whose captured binder is
     * returned.
     */
    public class AsBinderHook extends AttributionSourceHook {
        public AsBinderHook(Context context) {
            super(context);
        }

        // Answers asBinder with the original service binder.
        @Override
        public final boolean beforeHook(java.lang.Object receiver, Method method, Object[] args, HookResult hookResult) throws Throwable {
            hookResult.setResult(ActivityManagerHook.getBinder(ActivityManagerHook.this));
            return true;
        }
    }
}
