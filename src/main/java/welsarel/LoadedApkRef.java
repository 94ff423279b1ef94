package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.IInterface;

import java.util.Map;

/** Handles on the hidden android.app.LoadedApk: its registered receivers and their dispatchers. */
public class LoadedApkRef {
    public static Class Class = ReflectUtil.init(LoadedApkRef.class, "android.app.LoadedApk");

    /** Per context, each registered receiver and its LoadedApk$ReceiverDispatcher. */
    public static FieldAccessor<Map<Context, Map<BroadcastReceiver, Object>>> mReceivers;

    public static class ReceiverDispatcher {
        public static Class Class = ReflectUtil.init(ReceiverDispatcher.class, "android.app.LoadedApk$ReceiverDispatcher");

        @MethodParams({})
        public static MethodRef<IInterface> getIIntentReceiver;

        public static FieldAccessor<BroadcastReceiver> mReceiver;
    }
}
