// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

/** A billing call's outcome: a response code (0 = OK) and a debug message. */
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
