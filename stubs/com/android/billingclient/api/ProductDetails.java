// Stand-in for Google Play billing (not served here): only the members the app calls.
// The stand-in client never makes one: no store answers it.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

/** A product as the store describes it: its type ("subs" or "inapp"), its offers and its JSON. */
public final class ProductDetails {
    public String productType;
    /** The subscription offers; null for one-time products. */
    public List<?> offerDetails;
    public JSONObject json;
    private OneTimePurchaseOfferDetails oneTimeOffer;

    /** The one-time purchase offer, or null for subscriptions. */
    public OneTimePurchaseOfferDetails getOneTimeOffer() {
        return oneTimeOffer;
    }

    public static final class OneTimePurchaseOfferDetails {
        public String offerToken;
    }
}
