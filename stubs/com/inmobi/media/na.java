package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), b() and c(), the SDK's posted tasks that
 * the app's TaskRunner runs.
 */
public final class na {
    public static void a(na self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }

    public static void b(na self) {
    }

    public static void c(na self) {
    }
}
