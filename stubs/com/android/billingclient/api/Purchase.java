// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

/** A purchase of one or more products. The stand-in client never makes one by itself. */
public final class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    private final long purchaseTime = System.currentTimeMillis();
    /** Set when the stand-in client acknowledges this purchase (BillingClient.acknowledgePurchase). */
    volatile boolean acknowledged;

    /** A paid purchase (state PURCHASED), not yet acknowledged, made now. */
    public Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    /** A purchase's state; only PURCHASED purchases are paid for. */
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /** When the purchase was made (ms). */
    public long getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public String toString() {
        return "Purchase{products=" + products + ", purchaseToken=" + purchaseToken + "}";
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
