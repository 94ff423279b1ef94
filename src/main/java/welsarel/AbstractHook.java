package welsarel;

import android.content.Context;

/**
 * One hook that HookManager installs into a process. installHook puts it in place; the registry
 * from createHookRegistry holds its MethodHooks, if it routes calls itself.
 */
public abstract class AbstractHook {
    protected final Context mHostContext;
    private MethodHookRegistry hookRegistry;
    private boolean registryCreated;
    private volatile boolean enable = true;

    public AbstractHook(Context hostContext) {
        this.mHostContext = hostContext;
    }

    public abstract void installHook(ClassLoader classLoader) throws Throwable;

    public abstract MethodHookRegistry createHookRegistry();

    public synchronized MethodHookRegistry getHookRegistry() {
        if (!registryCreated) {
            registryCreated = true;
            hookRegistry = createHookRegistry();
        }
        return hookRegistry;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        MethodHookRegistry registry = getHookRegistry();
        if (registry != null) {
            registry.setEnable(enable);
        }
    }

    public boolean isEnable() {
        return enable;
    }
}
