package com.applovin.impl.mediation;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only k(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class h_2 {
    public static void k(h_2 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
