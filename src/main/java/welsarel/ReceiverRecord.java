package welsarel;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A receiver registered for in-process broadcasts with the filter it was registered under.
 * broadcasting marks a record already picked in the current send; dead marks one unregistered.
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean broadcasting;
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{").append(receiver).append(" filter=").append(filter);
        if (dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
