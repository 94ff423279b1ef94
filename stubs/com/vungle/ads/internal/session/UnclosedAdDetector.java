package com.vungle.ads.internal.session;

/**
 * Stand-in for an internal class of the Vungle ad SDK (not served by any registry): only c(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class UnclosedAdDetector {
    public static void c(UnclosedAdDetector self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
