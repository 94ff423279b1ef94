/*
 * Calls Context.registerReceiver overloads by reflection and narrows the result to Intent. Null or
 * any non-Intent value becomes null.
 */
package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public class ReceiverUtils {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int permission) {
        // The int goes to the (receiver, filter, int) overload, which Context reads as flags
        // whatever the parameter here is called.
        Object result = ReflectUtil.invokeMethod(Context.class.getName(), context, "registerReceiver", new Class[]{BroadcastReceiver.class, IntentFilter.class, int.class},  receiver, filter, permission);
        if (result == null || (!(result instanceof Intent))) {
            return null;
        }
        return (Intent) result;
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        // A non-null Intent from this overload is the current sticky broadcast that matches the
        // filter.
        Object result = ReflectUtil.invokeMethod(Context.class.getName(), context, "registerReceiver", new Class[]{BroadcastReceiver.class, IntentFilter.class, String.class, Handler.class, int.class},  receiver, filter, broadcastPermission, scheduler, flags);
        if (result == null || (!(result instanceof Intent))) {
            return null;
        }
        return (Intent) result;
    }
}
