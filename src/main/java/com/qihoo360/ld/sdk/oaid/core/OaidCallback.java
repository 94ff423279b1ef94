package com.qihoo360.ld.sdk.oaid.core;

/**
 * Receives the result of an OAID request from a provider. It is also the callback of the vendor
 * strategies, whose failures arrive through onError.
 */
public interface OaidCallback extends com.qihoo360.ld.sdk.oaid.callback.OaidCallback {
    @Override
    void onSuccess(String oaid);

    void onError(int code, Exception e);

    @Override
    default void onFailure(int code, Exception e) {
        onError(code, e);
    }
}
