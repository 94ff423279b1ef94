package com.inmobi.media;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only the lazy
 * value factories the app's ServiceProvider calls; each hands out a fresh placeholder value.
 */
public final class j9 {
    public static j9 a() {
        return new j9();
    }
}
