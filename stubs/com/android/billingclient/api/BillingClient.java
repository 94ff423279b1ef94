// Stand-in for Google Play billing (not served here): only the members the app calls.
// It reaches no store: it answers unpaid (no purchases). Only a test may set purchases, through
// setPurchasesForTest.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();

    /** For tests only: the purchases that queryPurchasesAsync reports from now on. */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            testPurchases.addAll(purchases);
        }
    }

    /** Answers OK with no purchases, unless a test set some. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases;
        synchronized (testPurchases) {
            purchases = new ArrayList<>(testPurchases);
        }
        listener.onQueryPurchasesResponse(new BillingResult(0, ""), purchases);
    }

    /** Connects at once: the stand-in has no service to bind, so setup always finishes OK. */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    /** Answers OK with no product details: no store describes any product here. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(new BillingResult(0, ""), Collections.<ProductDetails>emptyList());
    }

    /** No purchase flow can run here: answers BILLING_UNAVAILABLE (3) and nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(3, "Google Play billing is not available");
    }
}
