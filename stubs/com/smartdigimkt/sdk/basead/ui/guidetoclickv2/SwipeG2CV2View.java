package com.smartdigimkt.sdk.basead.ui.guidetoclickv2;

/**
 * Stand-in for an internal class of an ad SDK (not served by any registry): only b(), one of the SDK's posted tasks
 * that the app's dispatchers run.
 */
public final class SwipeG2CV2View {
    public final void b() {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }
}
