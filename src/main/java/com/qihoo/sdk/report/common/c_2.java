package com.qihoo.sdk.report.common;

/** Holds the report-state callback that ReportStateListener and PlaybackStateForwarder implement. */
public final class c_2 {
    private c_2() {
    }

    /** Told of a report request's state: a() with no detail, a and b with a flag and a code. */
    public interface a_2 {
        void a();

        void a(boolean flag, int code);

        void b(boolean flag, int code);
    }
}
