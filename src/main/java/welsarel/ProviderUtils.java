package welsarel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/** Calls on content providers. */
public final class ProviderUtils {
    private ProviderUtils() {
    }

    /** Calls the method of the provider behind the uri. */
    public static Bundle callProvider(Context context, Uri uri, String method, String arg, Bundle extras) {
        return context.getContentResolver().call(uri, method, arg, extras);
    }
}
