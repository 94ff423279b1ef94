package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), one of the SDK's posted tasks
 * that the app's dispatchers run, and A(), y() and f(), lazy value factories the app's ServiceProvider calls (each hands
 * out a fresh placeholder value).
 */
public final class gi {
    public static void a(gi self) {
        // The stand-in keeps no SDK state, so the task has nothing to do.
    }

    public static gi A() {
        return new gi();
    }

    public static gi y() {
        return new gi();
    }

    public static gi f() {
        return new gi();
    }
}
