package welsarel;

import android.app.Activity;

/**
 * Listener of the app's foreground state: resume, pause (reset), window visibility and focus.
 */
public interface PlayerController {
    void reset();

    void onActivityResumed(Activity activity);

    void onVisibilityChanged(boolean visible);

    void onFocusChanged(boolean hasFocus);

    /** Visibility reported by a forwarder. */
    default void onResult(boolean visible) {
        onVisibilityChanged(visible);
    }

    /** Focus reported by a forwarder. */
    default void onUpdate(boolean hasFocus) {
        onFocusChanged(hasFocus);
    }
}
