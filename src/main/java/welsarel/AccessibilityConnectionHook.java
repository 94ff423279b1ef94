/*
 * Wraps an accessibility system service so that calls to addAccessibilityInteractionConnection
 * pass through a hook. The hook replaces the caller's package name argument with the host app's
 * package name before the call continues. registerHooks maps the method name to that hook, and
 * isEnabled keeps the wrapper on.
 */
package welsarel;

import android.content.Context;
import android.os.Build;
import android.os.IInterface;

import java.lang.reflect.Method;

public class AccessibilityConnectionHook extends BaseServiceHook {
    private static final String TAG = "iIil";

    public AccessibilityConnectionHook(Context context, IInterface base) {
        super(context, base);
    }

    @Override
    public void registerHooks() {
        methodHooks.put("addAccessibilityInteractionConnection", new PackageNameArgHook(mHostContext));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static class PackageNameArgHook extends MethodHook {
        public PackageNameArgHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, MethodHook.HookResult result) throws Throwable {
            // The package name argument moved one position later on API 30
            final int index = (Build.VERSION.SDK_INT >= 30) ? 3 : 2;
            // The length check guards against short argument arrays; on API 30 the index is 3, so
            // the array must hold at least four arguments before anything is rewritten.
            if (args != null && args.length >= index + 1) {
                Object arg = args[index];
                // Only a non-null String at that position is replaced; any other value is left as
                // it was.
                if (arg != null && (arg instanceof String)) {
                    args[index] = mHostContext.getPackageName();
                }
            }
            return super.beforeHook(who, method, args, result);
        }
    }
}
