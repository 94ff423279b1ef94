package com.applovin.impl;

/**
 * Stand-in for an internal class of the AppLovin ad SDK (not served by any registry): only C(), D(), E() and F(), the SDK's posted tasks
 * that the app's ActionRunnable2 runs.
 */
public final class z1 {
    public static void C(z1 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }

    public static void D(z1 self) {
    }

    public static void E(z1 self) {
    }

    public static void F(z1 self) {
    }
}
