package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only the lazy
 * value factories the app's ServiceProvider calls; each hands out a fresh placeholder value.
 */
public final class q6 {
    public static q6 a() {
        return new q6();
    }

    public static q6 b() {
        return new q6();
    }

    public static q6 c() {
        return new q6();
    }

    public static q6 d() {
        return new q6();
    }

    public static q6 e() {
        return new q6();
    }
}
