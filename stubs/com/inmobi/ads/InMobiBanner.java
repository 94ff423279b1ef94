package com.inmobi.ads;

import kotlin.Unit;

/**
 * Stand-in for the InMobi banner view (not served by any registry): only a(), one of its callbacks
 * that the app's dispatchers run.
 */
public final class InMobiBanner {
    public static Object a(InMobiBanner banner, byte[] data) {
        // The stand-in keeps no SDK state, so the callback changes nothing.
        return Unit.INSTANCE;
    }
}
