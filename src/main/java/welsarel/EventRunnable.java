/*
 * Runs one stored callback on a Ki listener: type 0 calls onSessionEnded and any other type calls
 * onVerticalScrollEvent, both with the flag and extras captured at construction, so the call can
 * be posted to another thread.
 */
package welsarel;

import android.os.Bundle;

import com.inmobi.media.Ki;

public final class EventRunnable implements Runnable {
    public final Ki listener;
    public final boolean flag;
    public final Bundle extras;
    public final int type;

    public EventRunnable(Ki listener, boolean flag, Bundle extras, int type) {
        this.type = type;
        this.listener = listener;
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.listener.onSessionEnded(this.flag, this.extras);
                return;
            default:
                this.listener.onVerticalScrollEvent(this.flag, this.extras);
                return;
        }
    }
}
