package com.inmobi.media;

/**
 * Stand-in for an internal type of the InMobi ad SDK (not served by any registry). The app only
 * holds it as the initial value of its ObservableProperty, so it has no members.
 */
public final class Ff {
}
