package welsarel;

import android.util.Log;

/**
 * Log output of the animation renderer.
 */
public final class LottieLogger {
    private LottieLogger() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }
}
