/*
 * Wraps a system service interface and intercepts some of its calls, chosen by method name, so
 * that arguments can be rewritten before they reach the real service. The constructor keeps the
 * service's binder. registerHooks fills the inherited hooks map, keyed by method name, with
 * handlers. These handlers replace the package name returned by DockerClient.getPackageName() with
 * the host app's package name, or put the process uid in place of a leading int, or answer
 * asBinder with the stored binder.
 */
package welsarel;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

final class BaseHookHolder extends BaseServiceHook {
    public static final String TAG = "Ii1I1iIi";
    /**
     * Binder of the wrapped service, taken once in the constructor. AsBinderHook returns it as a
     * call result and getBinder exposes it.
     */
    private final IBinder binder;

    public static class PackageArgHook extends AttributionSourceHook {
        public PackageArgHook(Context context) {
            super(context);
        }

        /**
         * Replaces the first argument equal to DockerClient's package name with the host package
         * name, then hands off to the parent's beforeHook, whose return value it passes back
         * unchanged.
         */
        @Override
        public boolean beforeHook(Object proxy,
                                  Method method, Object[] args,
                                  AttributionSourceHook.HookResult result) throws Throwable {
            int idx = findPackageNameIndex(args);
            if (idx != -1) {
                args[idx] = mHostContext.getPackageName();
            }
            return super.beforeHook(proxy, method, args, result);
        }
    }

    public final class AsBinderHook extends AttributionSourceHook {
        public AsBinderHook(Context context) {
            super(context);
        }

        /**
         * Ignores the arguments and sets the stored binder as the call's result. It returns true,
         * where VibrateHook returns false and PackageArgHook passes back the parent's value.
         */
        @Override
        public final boolean beforeHook(Object proxy,
                                        Method method, Object[] args,
                                        AttributionSourceHook.HookResult result) throws Throwable {
            result.setResult(binder);
            return true;
        }
    }

    public class VibrateHook extends PackageMaskHandler {
        public VibrateHook(Context context) {
            super(context);
            EngineLogger.info(TAG, "vibrate");
        }

        @Override
        public void afterHook(Object proxy,
                              Method method, Object[] args, Object result,
                              AttributionSourceHook.HookResult hookResult) throws Throwable {
            super.afterHook(proxy, method, args, result, hookResult);
        }


        /**
         * Logs the method, then rewrites the arguments in place and always returns false. With
         * null args it returns at once. For example, args (1234, p, 5) with p equal to
         * DockerClient's package name become (myUid, hostPackage, 5). A one-element array keeps
         * its int, because the uid swap needs more than one argument.
         */
        @Override
        public boolean beforeHook(Object proxy,
                                  Method method, Object[] args,
                                  AttributionSourceHook.HookResult result) throws Throwable {
            EngineLogger.info(TAG, FormatUtil.describe(method, new StringBuilder("method.name:")));
            if (args == null) {
                return false;
            }
            // A leading int argument is taken as the caller's uid
            if (args.length > 1 && args[0] instanceof Integer) {
                args[0] = android.os.Process.myUid();
            }
            int idx = findPackageNameIndex(args);
            if (idx != -1) {
                args[idx] = mHostContext.getPackageName();
            }
            return false;
        }
    }

    /**
     * Scans from the front and returns the index of the first String equal to
     * DockerClient.getPackageName(). It returns -1 for null args or no match, so callers rewrite
     * at most one argument.
     */
    private static int findPackageNameIndex(Object[] args) {
        if (args == null) {
            return -1;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof String && arg.equals(DockerClient.getPackageName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Public entry to the same scan for code outside this class.
     */
    public static int indexOfPackageName(Object[] args) {
        return findPackageNameIndex(args);
    }

    public static IBinder getBinder(BaseHookHolder instance) {
        return instance.binder;
    }

    public BaseHookHolder(Context context, IInterface service) {
        super(context, service);
        binder = service.asBinder();
    }

    /**
     * Method names are the map keys, so a second put with the same name would replace the earlier
     * handler. vibrate and vibratePattern each get their own VibrateHook instance.
     */
    @Override
    public void registerHooks() {
        hooks.put("asBinder", new AsBinderHook(mHostContext));
        hooks.put("vibrate", new VibrateHook(mHostContext));
        hooks.put("vibratePattern", new VibrateHook(mHostContext));
        hooks.put("setAlwaysOnEffect", new PackageArgHook(mHostContext));
        // performHapticFeedback is hooked only on SDK level 35 and above; lower levels leave it
        // unhooked.
        if (Build.VERSION.SDK_INT >= 35) {
            hooks.put("performHapticFeedback", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
