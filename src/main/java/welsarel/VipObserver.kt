package welsarel

import androidx.fragment.app.FragmentActivity

/**
 * The guide dialogs' watch on billing: the product list for a dialog and the purchase results for
 * its activity, both kept by [BillingManager]; the dialogs name the calls differently.
 */
object VipObserver {
    /** [listener] gets the product list while [dialog] lives. */
    @JvmStatic
    fun observeVipState(dialog: BaseBindingDialog<*>, listener: ValueConsumer) =
        BillingManager.requestFromFragment(dialog, listener)

    /** Same as [observeVipState]. */
    @JvmStatic
    fun observeFragment(dialog: BaseBindingDialog<*>, listener: ValueConsumer) = observeVipState(dialog, listener)

    /** [listener] gets each purchase result (code, message) while [activity] lives. */
    @JvmStatic
    fun observePrices(activity: FragmentActivity, listener: ValueConsumer) =
        BillingManager.requestFromActivity(activity, listener)

    /** Same as [observePrices]. */
    @JvmStatic
    fun observeActivity(activity: FragmentActivity, listener: ValueConsumer) = observePrices(activity, listener)

    /** Whether the product details are there to show (see [BillingManager.ensureConnected]). */
    @JvmStatic
    fun hasProductDetails(): Boolean = BillingManager.ensureConnected()

    /** Same as [hasProductDetails]. */
    @JvmStatic
    fun isReady(): Boolean = hasProductDetails()
}
