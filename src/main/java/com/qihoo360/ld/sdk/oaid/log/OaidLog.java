package com.qihoo360.ld.sdk.oaid.log;

/**
 * Log of the vendor strategies; the same log as the providers' (all members are inherited).
 */
public final class OaidLog extends com.qihoo360.ld.sdk.oaid.util.OaidLog {
    private OaidLog() {
    }
}
