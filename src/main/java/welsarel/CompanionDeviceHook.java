/*
 * Intercepts companion device manager calls by method name, attaching an argument rewrite to each
 * registered name. Most methods get a PackageNameArgHook that is given the position of the
 * argument it handles. The two notification-access methods instead swap a ComponentName argument
 * for the stub activity the core service selects for it, then continue with the base attribution
 * handling. isEnabled always returns true, so the hook is never switched off.
 */
package welsarel;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public class CompanionDeviceHook extends BaseServiceHook {

    private static final String TAG = "CompanionDeviceHook";
    private final IBinder binder;

    public CompanionDeviceHook(Context hostContext, IInterface origInterface) {
        super(hostContext, origInterface);
        binder = origInterface.asBinder();
    }

    /**
     * Static bridge so the inner hook can reach the index lookup; the caller uses the result only
     * when it is non-negative.
     */
    public static int findArgIndex(Object[] args, Class type, int def) {
        return BaseServiceHook.indexOfArgument(args, type, def);
    }

    @Override
    public void registerHooks() {
        // The number given to each PackageNameArgHook is the argument position it works on, so it
        // has to stay in step with the platform signature of the named method, e.g. 2 for
        // associate and 0 for getAssociations.
        hooks.put("associate", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hooks.put("stopScan", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hooks.put("getAssociations", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hooks.put("disassociate", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        hooks.put("hasNotificationAccess", new ComponentNameRedirectHook(mHostContext));
        hooks.put("requestNotificationAccess", new ComponentNameRedirectHook(mHostContext));
        hooks.put("isDeviceAssociatedForWifiConnection", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hooks.put("registerDevicePresenceListenerService", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hooks.put("unregisterDevicePresenceListenerService", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hooks.put("canPairWithoutPrompt", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hooks.put("createAssociation", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    // Replaces a component argument with the stub activity chosen for it
    public final class ComponentNameRedirectHook extends AttributionSourceHook {
        private ComponentNameRedirectHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        public final boolean beforeHook(Object origInvoke, Method method, Object[] args, HookResult callback) throws Throwable {
            // Passes 0 as the def value; any negative result means no usable ComponentName, and
            // args then reach the base handling unchanged.
            final int index = CompanionDeviceHook.findArgIndex(args, ComponentName.class, 0);
            if (index >= 0) {
                Object argIndex = args[index];
                if (argIndex != null) {
                    ComponentName component = (ComponentName) argIndex;
                    // Resolves the component as an activity for the user id from DockerClient; if
                    // no activity is found, the argument is left untouched.
                    ActivityInfo info = CoreServiceClient.getInstance().getActivityInfo(component, 0, DockerClient.getUserId());
                    if (info != null) {
                        ActivityProxyResult result = CoreServiceClient.getInstance().selectStubActivity(info, null, null, -1, DockerClient.getUserId());
                        if (result != null && result.getActivityInfo() != null) {
                            ActivityInfo activityInfo = result.getActivityInfo();
                            // Replaces the argument in place, so the real service receives the
                            // stub's package and class: a component resolved to stub activity S
                            // becomes ComponentName(S.packageName, S.name).
                            args[index] = new ComponentName(activityInfo.packageName, activityInfo.name);
                        }
                    }
                }
            }
            // Base handling runs whether or not a rewrite happened, and its return value is what
            // this hook returns.
            return super.beforeHook(origInvoke, method, args, callback);
        }
    }
}
