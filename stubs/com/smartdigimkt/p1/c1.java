package com.smartdigimkt.p1;

/**
 * Stand-in for an internal class of an ad SDK (not served by any registry): only a(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class c1 {
    public final void a() {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
