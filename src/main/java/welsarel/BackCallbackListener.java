package welsarel;

import android.window.OnBackInvokedCallback;

/**
 * A platform back callback (API 33 and later) as CompatApi registers it.
 */
public interface BackCallbackListener extends OnBackInvokedCallback {
}
