package com.inmobi.media;

import kotlin.Unit;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), one of the SDK's callbacks
 * that the app's dispatchers run.
 */
public final class c_2 {
    public static Object a(c_2 self, u5 value) {
        // The stand-in keeps no SDK state, so the callback changes nothing.
        return Unit.INSTANCE;
    }
}
