package com.brilano.sdk.core.api;

/**
 * Stand-in for the mediation SDK's init listener (the SDK is not served by any registry): how
 * ATSDK.init ended.
 */
public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
