package com.qihoo.sdk.report.config;

/**
 * Which header fields the app may send, one bit each (set by the host through ReportFacade).
 */
public final class ControlFlag {
    private final long bits;

    public ControlFlag(long bits) {
        this.bits = bits;
    }

    public boolean isSet(int bit) {
        return (bits & (1L << bit)) != 0;
    }
}
