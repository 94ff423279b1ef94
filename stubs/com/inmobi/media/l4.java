package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only the lazy
 * value factories the app's ServiceProvider calls; each hands out a fresh placeholder value.
 */
public final class l4 {
    public static l4 a() {
        return new l4();
    }
}
