package com.applovin.impl;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only p(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class l6 {
    public static void p(l6 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
