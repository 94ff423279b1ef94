package com.qihoo360.ld.sdk.oaid.callback;

/**
 * Failure of an OAID lookup; unchecked, so it can be thrown from binder and reflection paths and
 * handed to a callback as the cause.
 */
public class OaidException extends RuntimeException {
    public OaidException(String message) {
        super(message);
    }
}
