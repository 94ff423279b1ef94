package com.inmobi.media;

/**
 * Stand-in for a type of the InMobi ad SDK (not served by any registry). The app only names its class
 * when reading it back from an intent extra, so it has no members.
 */
public final class TelemetryControlInfo {
}
