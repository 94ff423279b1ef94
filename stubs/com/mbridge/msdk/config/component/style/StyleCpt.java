package com.mbridge.msdk.config.component.style;

/**
 * Stand-in for an internal class of the Mintegral ad SDK (not served by any registry): only g(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class StyleCpt {
    public static void g(StyleCpt self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
