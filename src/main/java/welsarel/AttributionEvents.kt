package welsarel

import org.json.JSONObject

/*
 * The events that the attribution builders (com.mitevex.attribution.entity) make and
 * AttributionHelper reports; properties are the caller's custom key/values.
 */

/** An ad click: network, mediation platform, ad type (0 other, 1 reward, 2 open, 3 inter), ad unit id. */
data class AdClickEvent(
    @JvmField val adPlatform: String,
    @JvmField val mediationPlatform: String,
    @JvmField val adType: Int,
    @JvmField val adId: String,
    @JvmField val properties: JSONObject?
)

/**
 * An ad impression: network, mediation platform, ad type, network app id, ad unit id, revenue
 * (ecpm) in currencyType, and whether the ad rendered.
 */
data class AdImpressionModel(
    @JvmField val adPlatform: String,
    @JvmField val mediationPlatform: String,
    @JvmField val adType: Int,
    @JvmField val appId: String,
    @JvmField val adId: String,
    @JvmField val adRevenue: Double,
    @JvmField val currencyType: String,
    @JvmField val renderSuccess: Boolean,
    @JvmField val properties: JSONObject?
)

/** An event the app names itself. */
data class CustomEvent(
    @JvmField val eventName: String,
    @JvmField val properties: JSONObject?
)

/** An order: id, amount paid in currencyType, payment type, status. */
data class OrderEvent(
    @JvmField val orderId: String,
    @JvmField val payAmount: Double,
    @JvmField val currencyType: String,
    @JvmField val payType: String,
    @JvmField val status: String,
    @JvmField val properties: JSONObject?
)

/** A purchase: order, amount and payment, product and count, status (1 success) and failure reason. */
data class PurchaseEvent(
    @JvmField val orderId: String,
    @JvmField val payAmount: Double,
    @JvmField val currencyType: String,
    @JvmField val payType: String,
    @JvmField val productId: String,
    @JvmField val productName: String,
    @JvmField val productNum: Int,
    @JvmField val payStatus: Int,
    @JvmField val failReason: String,
    @JvmField val properties: JSONObject?
)
