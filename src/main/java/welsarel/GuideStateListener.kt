package welsarel

/** The first guide dialog's product-list and purchase-result handler. */
typealias GuideStateListener = VipPurchaseCallback2
