package welsarel;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The MethodHooks of one hooked object, by method name. registerHooks fills the table once, on the
 * first lookup.
 */
public abstract class MethodHookRegistry {
    protected final Context mHostContext;
    protected final Map<String, MethodHook> methodHooks = new HashMap<>();
    // The hook classes fill the table under these names as well; they are the same table.
    protected final Map<String, MethodHook> hooks = methodHooks;
    protected final Map<String, MethodHook> hookedMethods = methodHooks;
    protected final Map<String, MethodHook> hookMap = methodHooks;
    protected final Map<String, MethodHook> hookHandlers = methodHooks;
    protected final Map<String, MethodHook> handlers = methodHooks;
    private boolean registered;
    private volatile boolean enable = true;

    public MethodHookRegistry(Context hostContext) {
        this.mHostContext = hostContext;
    }

    protected abstract void registerHooks();

    public MethodHook getMethodHook(String methodName) {
        synchronized (methodHooks) {
            if (!registered) {
                registered = true;
                registerHooks();
            }
            return methodHooks.get(methodName);
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
