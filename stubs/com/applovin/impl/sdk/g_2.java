package com.applovin.impl.sdk;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only a(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class g_2 {
    public static void a(g_2 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
