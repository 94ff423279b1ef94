package com.qihoo360.ld.sdk.oaid.core;

/**
 * Failure of an OAID lookup in a provider; the same kind of failure as the strategies report.
 */
public class OaidException extends com.qihoo360.ld.sdk.oaid.callback.OaidException {
    public OaidException(String message) {
        super(message);
    }
}
