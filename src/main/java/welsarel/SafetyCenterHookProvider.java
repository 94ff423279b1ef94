/*
 * Hooks a service interface so that isSafetyCenterEnabled is answered with false; that is the only
 * method it registers, and the hook set reports itself as always enabled.
 */
package welsarel;

import android.content.Context;
import android.os.IInterface;

import java.lang.reflect.Method;

class SafetyCenterHookProvider extends BaseServiceHook {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void registerHooks() {
        hooks.put("isSafetyCenterEnabled", new IsSafetyCenterEnabledHook(mHostContext));
    }

    public SafetyCenterHookProvider(Context context, IInterface iInterface) {
        super(context, iInterface);
    }

    public class IsSafetyCenterEnabledHook extends MethodHook {

        @Override
        public boolean beforeHook(Object thisObject, Method method, Object[] objArr, HookResult hookCallbackResult) throws Throwable {
            hookCallbackResult.setResult(Boolean.FALSE);
            return true;
        }

        /**
         * The constructor is private, so only the enclosing class, as in registerHooks, can create
         * this hook.
         */
        private IsSafetyCenterEnabledHook(Context context) {
            super(context);
        }
    }
}
