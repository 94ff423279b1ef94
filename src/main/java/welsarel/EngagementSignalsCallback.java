/*
 * Receives Custom Tabs engagement signals as a binder stub and hands each one to the main thread
 * as a posted runnable. The runnable carries the stored callback, the value and its Bundle. An
 * integer tag picks the event: DispatchTask 0 for scroll percentage, EventRunnable 0 for session
 * end and 1 for vertical scroll.
 */
package welsarel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.IEngagementSignalsCallback;

import com.inmobi.media.Ki;

public final class EngagementSignalsCallback extends IEngagementSignalsCallback.Stub {
    public final Ki callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EngagementSignalsCallback(Ki ki) {
        this.callback = ki;
    }

    @Override // android.support.customtabs.IEngagementSignalsCallback
    public final void onGreatestScrollPercentageIncreased(int i, Bundle bundle) {
        this.mainHandler.post(new DispatchTask(this.callback, i, bundle, 0));
    }

    @Override // android.support.customtabs.IEngagementSignalsCallback
    public final void onSessionEnded(boolean z, Bundle bundle) {
        this.mainHandler.post(new EventRunnable(this.callback, z, bundle, 0));
    }

    @Override // android.support.customtabs.IEngagementSignalsCallback
    public final void onVerticalScrollEvent(boolean z, Bundle bundle) {
        this.mainHandler.post(new EventRunnable(this.callback, z, bundle, 1));
    }
}
