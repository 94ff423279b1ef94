// Stand-in for the Singular SDK's logger (the SDK is not served by any registry here): only the
// members the app's files call. It writes to the Android log under the given tag.
package com.singular.sdk.internal;

import android.util.Log;

public final class SingularLog {
    private final String tag;

    private SingularLog(String tag) {
        this.tag = tag;
    }

    public static SingularLog getLogger(String tag) {
        return new SingularLog(tag);
    }

    public int error(String message, Throwable throwable) {
        return Log.e(tag, message, throwable);
    }
}
