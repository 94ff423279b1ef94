package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in a receiver dispatcher for a clone's dynamically registered receiver: each delivery is
 * first passed through filterIntent (null drops it), then handed to the clone's receiver with the
 * broadcast's pending result; a result the receiver took with goAsync() stays with it.
 */
public abstract class ReceiverCallbackBase extends BroadcastReceiver {

    public abstract BroadcastReceiver getReceiver(Context context);

    public abstract Intent filterIntent(Intent intent);

    public abstract Context getContext();

    public abstract int getUserId();

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent filtered = filterIntent(intent);
        BroadcastReceiver receiver = getReceiver(context);
        if (filtered == null || receiver == null) {
            return;
        }
        PendingResultRefs.setPendingResult.invoke(receiver, getPendingResult());
        Context receiverContext = getContext();
        receiver.onReceive(receiverContext != null ? receiverContext : context, filtered);
        PendingResultRefs.setPendingResult.invoke(this, PendingResultRefs.getPendingResult.invoke(receiver));
    }
}
