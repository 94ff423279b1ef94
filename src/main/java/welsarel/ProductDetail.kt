package welsarel

import com.android.billingclient.api.ProductDetails

/** A subscription product as the billing library describes it. */
typealias ProductDetail = ProductDetails

/** One of a product's offers (base plan or special offer). */
typealias ProductInfo = ProductDetails.SubscriptionOfferDetails

/** One pricing phase of an offer. */
typealias PricingPhase = ProductDetails.PricingPhase
