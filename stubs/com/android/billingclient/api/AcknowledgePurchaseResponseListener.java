// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

/** Told whether a purchase was acknowledged. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
