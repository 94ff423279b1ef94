package com.inmobi.media;

/**
 * Stand-in for an internal type of the InMobi ad SDK (not served by any registry). The app only passes it
 * through to the SDK's own tasks, so it has no members.
 */
public final class xn {
}
