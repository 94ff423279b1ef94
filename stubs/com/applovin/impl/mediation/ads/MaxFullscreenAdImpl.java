package com.applovin.impl.mediation.ads;

import com.applovin.impl.g3;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only d() and
 * n(), two of the SDK's posted tasks that the app's FullscreenAdTask runs.
 */
public final class MaxFullscreenAdImpl {
    public static void d(MaxFullscreenAdImpl ad, g3 listener) {
        // The stand-in shows no ad, so the task has nothing to do.
    }

    public static void n(MaxFullscreenAdImpl ad, g3 listener) {
        // The stand-in shows no ad, so the task has nothing to do.
    }
}
