package com.inmobi.media;

import android.content.Context;
import kotlin.Unit;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), one of the SDK's callbacks
 * that the app's dispatchers run.
 */
public final class q {
    public static Object a(Context context, k_2 value) {
        // The stand-in keeps no SDK state, so the callback changes nothing.
        return Unit.INSTANCE;
    }
}
