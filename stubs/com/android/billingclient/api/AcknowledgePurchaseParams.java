// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

/** Which purchase to acknowledge: its purchase token. */
public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}
