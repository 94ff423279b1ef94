package welsarel

/** The second guide dialog's product-list and purchase-result handler. */
typealias VipChange = VipPurchaseCallback
