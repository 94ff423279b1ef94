package com.inmobi.media;

/**
 * Stand-in for an internal type of the InMobi ad SDK (not served by any registry): the settings
 * that the app's KeyEventDispatchTask hands on; no member of it is called.
 */
public final class Th {
}
