package welsarel;

import com.android.billingclient.api.QueryProductDetailsParams;

/** Builds the product entries that BillingManager asks the store about; every one is a subscription. */
public final class ProductFactory {
    private ProductFactory() {
    }

    public static QueryProductDetailsParams.Product create(String productId) {
        return QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("subs")
                .build();
    }
}
