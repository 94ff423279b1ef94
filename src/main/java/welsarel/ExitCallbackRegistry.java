package welsarel;

import java.util.HashMap;
import java.util.Map;

/** Callbacks to run when the activity of a token leaves (finishes or moves its task back). */
public final class ExitCallbackRegistry {
    private static final ExitCallbackRegistry instance = new ExitCallbackRegistry();
    private final Map<Object, Runnable> callbacks = new HashMap<>();

    private ExitCallbackRegistry() {
    }

    public static ExitCallbackRegistry getInstance() {
        return instance;
    }

    /** Runs (once) the callback kept for the token, if any. */
    public void onActivityRemoved(Object token) {
        Runnable callback;
        synchronized (callbacks) {
            callback = callbacks.remove(token);
        }
        if (callback != null) {
            callback.run();
        }
    }
}
