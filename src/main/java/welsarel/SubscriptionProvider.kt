package welsarel

/**
 * The subscription offers the guide dialogs show, picked from the product details that
 * [BillingManager] fetched ([BillingManager.pendingProducts]). The first plan is the monthly
 * product with the free trial ("free_monthly"), the second the yearly one ("dual_vip_yearly"),
 * as the guide's purchase and result handlers use them.
 */
object SubscriptionProvider {
    private const val FIRST_PLAN = "free_monthly"
    private const val SECOND_PLAN = "dual_vip_yearly"

    private fun product(productId: String): ProductDetail? =
        BillingManager.pendingProducts.filterIsInstance<ProductDetail>().firstOrNull { it.productId == productId }

    /** The plan's offer: its special offer (offerId set) when it has one, else its base plan. */
    private fun offer(productId: String): ProductInfo? {
        val offers = product(productId)?.offerDetails ?: return null
        return offers.firstOrNull { it.offerId != null } ?: offers.firstOrNull()
    }

    /** The first plan's offer (the guide's week card). */
    @JvmStatic
    fun getWeekProduct(): ProductInfo? = offer(FIRST_PLAN)

    /** The second plan's offer (the guide's month card). */
    @JvmStatic
    fun getMonthProduct(): ProductInfo? = offer(SECOND_PLAN)

    /** The first plan's regular price: the first pricing phase of its base plan (no offer). */
    @JvmStatic
    fun getWeekOriginalProduct(): PricingPhase? =
        product(FIRST_PLAN)?.offerDetails?.firstOrNull { it.offerId == null }
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()

    /** Same as [getWeekProduct]. */
    @JvmStatic
    fun getPrimaryProduct(): ProductInfo? = getWeekProduct()

    /** Same as [getMonthProduct]. */
    @JvmStatic
    fun getSecondaryProduct(): ProductInfo? = getMonthProduct()

    /** Same as [getWeekOriginalProduct]. */
    @JvmStatic
    fun getPrimaryProductDetails(): PricingPhase? = getWeekOriginalProduct()
}
