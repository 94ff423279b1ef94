// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

/** Told when the client has connected (or failed to), and when the connection is lost. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
