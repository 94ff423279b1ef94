/*
 * Static helper that registers a broadcast receiver through the Context overload taking a
 * permission, a handler and registration flags.
 */
package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.annotation.Nullable;

public abstract class ReceiverCompat {

    public static Intent registerReceiverCompat(Context context, @Nullable BroadcastReceiver receiver,
                                         IntentFilter filter, String broadcastPermission, Handler scheduler,
                                         int flags) {
        // Returns whatever the framework returns, such as a matching sticky broadcast or null.
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }
}
