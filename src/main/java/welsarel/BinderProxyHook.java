/*
 * Wraps a service interface and registers per-method hooks on it: asBinder is answered with the
 * binder taken from the wrapped interface at construction, and two usage-stats calls get a
 * package-name hook. The index given to the openSessionForUsageStats hook depends on the platform
 * level, and the hook set reports itself as always enabled.
 */
package welsarel;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public class BinderProxyHook extends BaseServiceHook {
    private final IBinder binder;

    public BinderProxyHook(Context context, IInterface iInterface) {
        super(context, iInterface);
        // The binder is captured once here, so every later asBinder call returns this same object.
        binder = ((IInterface)iInterface).asBinder();
    }

    public static IBinder getBinder(BinderProxyHook hook) {
        return hook.binder;
    }

    @Override
    public final void registerHooks() {
        hooks.put("asBinder", new BinderReturnHook(mHostContext));
        // The index given to the package-name hook is 1 from API 28 on and 0 below it.
        if(Build.VERSION.SDK_INT >= 28) {
            hooks.put("openSessionForUsageStats", new MethodHook.PackageNameArgHook(mHostContext, 1));
        }
        else {
            hooks.put("openSessionForUsageStats", new MethodHook.PackageNameArgHook(mHostContext, 0));
        }

        hooks.put("registerUsageCallback", new MethodHook.PackageNameArgHook(mHostContext, 0));
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    public final class BinderReturnHook extends MethodHook {

        public BinderReturnHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(Object object, Method method, Object[] objArr, HookResult hookCallbackResult) throws Throwable {
            // The result is replaced with the binder captured in the constructor.
            hookCallbackResult.setResult(BinderProxyHook.getBinder(BinderProxyHook.this));
            return true;
        }
    }
    
}
