package welsarel;

import android.util.Log;

/** Log lines under a caller's tag: info for ordinary progress, log for debug detail. */
public final class Logger3 {
    private Logger3() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
