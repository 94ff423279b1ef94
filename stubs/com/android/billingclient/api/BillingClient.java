// Stand-in for Google Play billing (not served here): only the members the app calls.
// It reaches no store: it answers unpaid (no purchases) and describes no product. Only a test may
// set purchases (setPurchasesForTest) and products (setProductDetailsForTest).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static final List<ProductDetails> testProducts = new ArrayList<>();

    /** Told how each purchase flow ended; null when the client was made without one. */
    private final PurchasesUpdatedListener listener;

    public BillingClient() {
        this(null);
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** For tests only: the purchases that the store holds from now on. */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        synchronized (testPurchases) {
            testPurchases.clear();
            testPurchases.addAll(purchases);
        }
    }

    /** For tests only: the products that the store describes from now on. */
    public static void setProductDetailsForTest(List<ProductDetails> products) {
        synchronized (testProducts) {
            testProducts.clear();
            testProducts.addAll(products);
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

    /** Answers OK with the details of the asked products that a test set; none otherwise. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        Set<String> ids = new HashSet<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ids.add(product.getProductId());
        }
        List<ProductDetails> details = new ArrayList<>();
        synchronized (testProducts) {
            for (ProductDetails product : testProducts) {
                if (ids.contains(product.productId)) {
                    details.add(product);
                }
            }
        }
        listener.onProductDetailsResponse(new BillingResult(0, ""), details);
    }

    /**
     * No store takes payment here. The flow ends with the purchases of the flow's products that a
     * test set (OK); without one it answers BILLING_UNAVAILABLE (3) and nothing is bought. Either
     * way the outcome also goes to the client's PurchasesUpdatedListener, as the library does.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Set<String> ids = new HashSet<>();
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            ids.add(product.productDetails.productId);
        }
        List<Purchase> bought = new ArrayList<>();
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                for (String id : purchase.getProducts()) {
                    if (ids.contains(id)) {
                        bought.add(purchase);
                        break;
                    }
                }
            }
        }
        BillingResult result = bought.isEmpty()
                ? new BillingResult(3, "Google Play billing is not available")
                : new BillingResult(0, "");
        if (listener != null) {
            listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought);
        }
        return result;
    }

    /** OK for a purchase the store holds (it is acknowledged from now on); ITEM_NOT_OWNED (8) otherwise. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase owned = null;
        synchronized (testPurchases) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned = purchase;
                    break;
                }
            }
        }
        if (owned == null) {
            listener.onAcknowledgePurchaseResponse(new BillingResult(8, "Item not owned"));
            return;
        }
        owned.acknowledged = true;
        listener.onAcknowledgePurchaseResponse(new BillingResult(0, ""));
    }

    /** Logs a billing call's result under its request code and reason (the client's own log). */
    public void logBillingResult(int requestCode, com.google.android.gms.internal.play_billing.zzie reason, BillingResult result) {
        android.util.Log.d("BillingClient", "request " + requestCode + " " + reason + ": "
                + result.getResponseCode() + " " + result.getDebugMessage());
    }
}
