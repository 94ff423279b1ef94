package com.vungle.ads.internal;

/**
 * Stand-in for an internal class of the Vungle ad SDK (not served by any registry): only b(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class VungleInitializer {
    public static void b(VungleInitializer self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
