package com.applovin.impl;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only b(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class j5 {
    public static void b(j5 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
