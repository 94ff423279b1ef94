package welsarel;

import android.content.Context;

import com.brilano.sdk.core.api.ATSDKInitListener;

/**
 * Hands the end of ATSDK.init on to an adapter's InitializationCallback (kind 20: the TopOn
 * adapter's start).
 */
public final class SdkInitListener implements ATSDKInitListener {
    public final int kind;
    public final Context context;
    public final InitializationCallback callback;

    public SdkInitListener(int kind, Context context, InitializationCallback callback) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onInitializationSucceeded();
        }
    }

    @Override
    public void onFail(String errorMsg) {
        if (callback != null) {
            callback.onInitializationFailed(errorMsg);
        }
    }
}
