// Stand-in for Google Play billing (not served here): only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** What a purchase flow is launched for: the products (with their offers) and update details. */
public final class BillingFlowParams {
    public boolean hasPackageName;
    public SubscriptionUpdateParams updateParams;
    public ArrayList extraParams;
    public List<ProductDetailsParams> productDetailsParamsList;

    /** One product of the flow and the offer chosen for it. */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }
    }

    /** Which old subscription a flow replaces; empty when it replaces none. */
    public static final class SubscriptionUpdateParams {
    }
}
