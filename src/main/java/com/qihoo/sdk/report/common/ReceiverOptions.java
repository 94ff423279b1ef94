package com.qihoo.sdk.report.common;

/** Flags for registering the SDK's receivers (system broadcasts only, not exported). */
public final class ReceiverOptions {
    /** Context.RECEIVER_NOT_EXPORTED. */
    public static int registerOption = 0x4;

    private ReceiverOptions() {
    }
}
