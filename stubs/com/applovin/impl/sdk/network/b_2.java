package com.applovin.impl.sdk.network;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only d(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class b_2 {
    public static void d(b_2 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
