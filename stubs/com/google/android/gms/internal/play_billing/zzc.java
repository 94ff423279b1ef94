// Stand-in for Google Play billing internals (not served here): only the members the app calls.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** The billing library's log. */
public final class zzc {
    private zzc() {
    }

    /** A warning with its cause. */
    public static void zzo(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
