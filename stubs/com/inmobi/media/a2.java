package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), b(), c(), d() and f(), the SDK's posted
 * tasks that the app's ServiceTask runs.
 */
public final class a2 {
    public static void a(a2 self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }

    public static void b(a2 self) {
    }

    public static void c(a2 self) {
    }

    public static void d(a2 self) {
    }

    public static void f(a2 self) {
    }
}
