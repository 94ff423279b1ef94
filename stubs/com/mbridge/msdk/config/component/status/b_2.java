package com.mbridge.msdk.config.component.status;

/**
 * Stand-in for an internal class of the Mintegral ad SDK (not served by any registry): only a(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class b_2 {
    public static void a(b_2 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
