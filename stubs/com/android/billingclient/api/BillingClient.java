// Stand-in for Google Play billing (not served here): only the members the app calls.
// It reaches no store: it answers unpaid (no purchases). Only a test may set purchases, through
// setPurchasesForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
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
}
