package com.qihoo360.ld.sdk.oaid.callback;

/**
 * Receives the result of one OAID request from a vendor strategy: the id on success, or an error
 * code (101 lookup failed, 103 not available) with its cause.
 */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(int code, Exception e);
}
