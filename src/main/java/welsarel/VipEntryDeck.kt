package welsarel

/** The plans the VIP screen lists: the subscription products [BillingManager] fetched, each once. */
object VipEntryDeck {
    @JvmStatic
    fun buildEntries(): List<ProductDetail> =
        synchronized(BillingManager.pendingProducts) {
            BillingManager.pendingProducts.filterIsInstance<ProductDetail>().distinctBy { it.productId }
        }
}
