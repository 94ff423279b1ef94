// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

/** Told how a purchase flow ended: the result and, when it is OK, the purchases it made. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
