/*
 * Intercepts activity-related calls on the activity manager binder given to the base hook class,
 * registering one hook per method name in methodHooks. Most hooks run after the real call and
 * replace its result with an answer from the core service client for the current user
 * (DockerClient.getUserId()). Some answers come from a record that StaticReceiverManager keeps per
 * activity token, pairing a stub ActivityInfo with the real one. TaskDescriptionHook instead
 * rewrites an argument before the call, and a beforeHook can park a value in the HookResult extra
 * for its afterHook to read.
 */
package welsarel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;

import com.mitevex.dapp.hook.handle.PluginAnalysis;

import java.lang.reflect.Method;

public class ActivityHookHandler
extends BaseServiceHook {
    private static final String TAG = "li1IIllli";

    public ActivityHookHandler(Context context, IInterface activityManager) {
        super(context, activityManager);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        // finishActivity and finishActivityWithKeyEvent share one hook class because
        // FinishActivityHook casts the first argument of either call to the activity token.
        this.methodHooks.put("getCallingPackage", new GetCallingPackageHook(this.mHostContext));
        this.methodHooks.put("getCallingActivity", new GetCallingActivityHook(this.mHostContext));
        this.methodHooks.put("setTaskDescription", new TaskDescriptionHook(this.mHostContext));
        this.methodHooks.put("getRequestedOrientation", new RequestedOrientationHook(this.mHostContext));
        this.methodHooks.put("finishActivity", new FinishActivityHook(this.mHostContext));
        this.methodHooks.put("finishActivityWithKeyEvent", new FinishActivityHook(this.mHostContext));
        final String str = PluginConfig.app;
    }

    public static class ActivityBindHook
            extends MethodHook {
        public ActivityBindHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object receiver, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
            super.afterHook(receiver, method, args, result, callbackResult);
            // args[0] must be the activity token, and the extra must have been set by beforeHook
            // on the same HookResult.
            IBinder activityToken = (IBinder)args[0];
            Boolean hae = (Boolean)callbackResult.getExtra();
            // Acts only when the caller passed true: if the core service says this token is not
            // the top activity for the current user, the result becomes -1. With false, or with a
            // top activity, the real result stands.
            if (hae && !CoreServiceClient.getInstance().getCoreService().isTopActivity(activityToken, DockerClient.getUserId())) {
                callbackResult.setResult(-1);
            }
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            // The unboxing on the next line throws NullPointerException for a null flag, so
            // beforeHook fails before anything is saved.
            Boolean hae = (Boolean)args[1];
            hae.booleanValue();
            // keep the original flag for afterHook, the real call always gets false
            callbackResult.setExtra(hae);
            args[1] = false;
            return super.beforeHook(receiver, method, args, callbackResult);
        }
    }

    public static class FinishActivityHook
            extends MethodHook {
        private FinishActivityHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            // If the token has no record, or the record lacks either ActivityInfo, the core
            // service is not told and the real call simply proceeds.
            StaticReceiverManager.ReceiverRecord record = StaticReceiverManager.findRecord((IBinder)args[0]);
            if (record != null) {
                ActivityInfo realInfo = record.info;
                ActivityInfo stubInfo = record.activityInfo;
                if (realInfo != null && stubInfo != null) {
                    // Reports the finish with DockerClient's pid, this process's uid, both infos,
                    // the token and the user before the real call runs.
                    CoreServiceClient.getInstance().getCoreService().onActivityFinish(DockerClient.pid, Process.myUid(), stubInfo, realInfo, (IBinder)args[0], DockerClient.getUserId());
                }
            }
            return super.beforeHook(receiver, method, args, callbackResult);
        }
    }

    public static class RequestedOrientationHook
            extends MethodHook {
        private RequestedOrientationHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object receiver, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
            // Without a token argument the system's value is returned unchanged.
            if (args != null && args.length > 0 && args[0] != null) {
                // Unboxing throws if the real call returned null.
                int requestedOrientation = (Integer)result;
                StaticReceiverManager.ReceiverRecord record = StaticReceiverManager.findRecord((IBinder)args[0]);
                if (record != null) {
                    ActivityInfo realInfo = record.info;
                    // Two cases swap in the real activity's orientation: the stub declares -1 and
                    // the system also returns -1, or the stub declares any other value and the
                    // system returns 6. Example: stub 1, system 6, real 0 gives the caller 0; stub
                    // 1, system 1 gives 1.
                    if (record.activityInfo.screenOrientation == -1) {
                        if (requestedOrientation == -1 && realInfo != null) {
                            callbackResult.setResult(realInfo.screenOrientation);
                        }
                    } else if (requestedOrientation == 6 && realInfo != null) {
                        callbackResult.setResult(realInfo.screenOrientation);
                    }
                }
            }
            super.afterHook(receiver, method, args, result, callbackResult);
        }
    }

    public static class TaskDescriptionHook
            extends MethodHook {
        private TaskDescriptionHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            if (args != null && args.length >= 2) {
                Object old = args[1];
                // Only a TaskDescription in the second argument is replaced.
                if (old != null && old instanceof ActivityManager.TaskDescription) {
                    // With useInstalledPackageList the host's own package is looked up, and any
                    // failure is logged and the original kept. Otherwise DockerClient's package is
                    // looked up for the current user with no catch, so an exception there leaves
                    // beforeHook.
                    if (PluginConfig.useInstalledPackageList) {
                        try {
                            PackageInfo pkgInfo = PluginServiceFacade.getInstance().fetchInstalledPackages(this.mHostContext.getPackageName(), 0);
                            ActivityManager.TaskDescription description = PackageUtils.buildTaskDescription(this.mHostContext, pkgInfo);
                            // A null description leaves args[1] as the caller passed it.
                            if (description != null) {
                                args[1] = description;
                            }
                        }
                        catch (Exception exception) {
                            EngineLogger.error(ActivityHookHandler.TAG, ExceptionFormatter.concat("", String.valueOf(exception)));
                        }
                    } else {
                        PackageInfo pkgInfo = PluginServiceFacade.getInstance().getPackageInfo(DockerClient.getPackageName(), 0, DockerClient.getUserId());
                        if (pkgInfo != null) {
                            ActivityManager.TaskDescription description = PackageUtils.buildTaskDescription(this.mHostContext, pkgInfo);
                            if (description != null) {
                                args[1] = description;
                            }
                        }
                    }
                }
            }
            return super.beforeHook(receiver, method, args, callbackResult);
        }
    }

    public static class GetCallingActivityHook
            extends MethodHook {
        public GetCallingActivityHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object receiver, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
            final String app = PluginConfig.app;
            // The core service answers only when the system returned null; a non-null system value
            // is passed through.
            if (result == null) {
                result = CoreServiceClient.getInstance().getCoreService().getCallingActivity((IBinder)args[0], DockerClient.getUserId());
            }
            callbackResult.setResult(result);
            super.afterHook(receiver, method, args, result, callbackResult);
        }

        /**
         * Logs and returns true without calling super.beforeHook.
         */
        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            EngineLogger.info(ActivityHookHandler.TAG, "getCallingActivity3");
            return true;
        }
    }

    public static class GetCallingPackageHook
            extends MethodHook {
        public GetCallingPackageHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object receiver, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
            // With readCallingPackageExtra, a welsarel_calling_package extra on the top activity's
            // intent overrides the system's answer, even a non-null one. Any failure while reading
            // it is printed and ignored.
            if (PluginConfig.readCallingPackageExtra) {
                try {
                    Activity top = PluginAnalysis.getInstance().fetchCurrentActivity();
                    if (top != null) {
                        Intent intent = top.getIntent();
                        if (intent != null && intent.hasExtra("welsarel_calling_package")) {
                            result = intent.getStringExtra("welsarel_calling_package");
                        }
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Example: the system returns null and there is no extra, so the core service supplies
            // the package for this token and user.
            if (result == null) {
                result = CoreServiceClient.getInstance().getCoreService().getCallingPackage((IBinder)args[0], DockerClient.getUserId());
            }
            callbackResult.setResult(result);
            super.afterHook(receiver, method, args, result, callbackResult);
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            EngineLogger.info(ActivityHookHandler.TAG, "getCallingPackage3");
            return true;
        }
    }

}
