package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class gi {
    public static void a(gi self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
