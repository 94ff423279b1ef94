package welsarel;

import android.content.Intent;

import java.util.ArrayList;

/**
 * A queued in-process broadcast: the intent and the receiver records it matched.
 */
public final class BroadcastEntry {
    public final int kind;
    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;

    public BroadcastEntry(int kind, Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.kind = kind;
        this.intent = intent;
        this.receivers = receivers;
    }
}
