package welsarel;

import android.content.BroadcastReceiver;

/** Handles on BroadcastReceiver's hidden pending-result accessors. */
public class PendingResultRefs {
    public static Class Class = ReflectUtil.init(PendingResultRefs.class, BroadcastReceiver.class);

    @MethodParams({BroadcastReceiver.PendingResult.class}) public static MethodRef<Void> setPendingResult;
    public static MethodRef<BroadcastReceiver.PendingResult> getPendingResult;
}
