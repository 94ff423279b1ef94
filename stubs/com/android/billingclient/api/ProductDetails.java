// Stand-in for Google Play billing (not served here): only the members the app calls.
// The stand-in client never makes one: no store answers it.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

/** A product as the store describes it: its id, type ("subs" or "inapp"), title, offers and JSON. */
public final class ProductDetails {
    public String productId;
    public String productType;
    public String title;
    /** The product's description (the VIP screen shows it under the title). */
    public String description;
    /** The subscription offers; null for one-time products. */
    public List<SubscriptionOfferDetails> offerDetails;
    public JSONObject json;
    private OneTimePurchaseOfferDetails oneTimeOffer;

    /** The one-time purchase offer, or null for subscriptions. */
    public OneTimePurchaseOfferDetails getOneTimeOffer() {
        return oneTimeOffer;
    }

    public static final class OneTimePurchaseOfferDetails {
        public String offerToken;
    }

    /** One subscription offer: a base plan, or a special offer on it (offerId set). */
    public static final class SubscriptionOfferDetails {
        public String productId;
        public String basePlanId;
        public String offerId;
        public String offerToken;
        public List<String> offerTags;
        public PricingPhases pricingPhases;
    }

    /** An offer's pricing phases, in the order they apply. */
    public static final class PricingPhases {
        public List<PricingPhase> pricingPhaseList;
    }

    /** One pricing phase: its price as the store formats it (e.g. "$4.99"). */
    public static final class PricingPhase {
        public String formattedPrice;
    }
}
