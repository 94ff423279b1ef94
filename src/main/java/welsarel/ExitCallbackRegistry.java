package welsarel;

/** Callbacks to run when the activity of a token leaves (finishes or moves its task back). */
public final class ExitCallbackRegistry {
    private static final ExitCallbackRegistry instance = new ExitCallbackRegistry();

    private ExitCallbackRegistry() {
    }

    public static ExitCallbackRegistry getInstance() {
        return instance;
    }

    /** Nothing in the app registers an exit callback, so a leaving activity runs none. */
    public void onActivityRemoved(Object token) {
    }
}
