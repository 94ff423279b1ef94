// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

/** A purchase of one or more products. The stand-in client never makes one by itself. */
public final class Purchase {
    private final List<String> products;
    private final String purchaseToken;

    public Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
