/*
 * Keeps one process-wide registry of installed hooks. applyHook installs a hook against a class
 * loader and records it only if installation throws nothing, so setEnableAll toggles just the
 * hooks that went in. installLoaderHooks installs a PackageHook and then a PluginHost;
 * installApplicationHooks installs only a PluginHost, using the application's class loader.
 */
package welsarel;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HookManager {
    private static final String TAG;
    private static HookManager instance;
    private final List<AbstractHook> hooks = new ArrayList(3);

    static {
        TAG = "Ill11Ili";
    }

    private HookManager() {
    }

    /**
     * Creation happens under the class monitor, so concurrent first calls build a single instance.
     */
    public static HookManager getInstance() {
        synchronized (HookManager.class) {
            if (instance == null) {
                instance = new HookManager();
            }
        }
        return instance;
    }

    public void setEnableAll(boolean enable) {
        synchronized (this.hooks) {
            for (AbstractHook hook : this.hooks) {
                hook.setEnable(enable);
            }
        }
    }

    private void applyHook(AbstractHook hook, ClassLoader classloader) {
        try {
            hook.installHook(classloader);
            synchronized (this.hooks) {
                this.hooks.add(hook);
            }
        } catch (Throwable e) {
            EngineLogger.error(TAG, "applyHook %s error", e, hook);
        }
    }

    public final void installApplicationHooks(Context context, Application application) {
        applyHook(new PluginHost(context), application.getClassLoader());
    }

    public final void installLoaderHooks(Context context, ClassLoader classLoader) throws Throwable {
        applyHook(new PackageHook(context), classLoader);
        applyHook( new PluginHost(context), classLoader);
    }
}
