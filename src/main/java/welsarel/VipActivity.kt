/*
 * A dialog that offers VIP purchases in a horizontal list. onCreate first shows the loading state
 * and wires the image and action buttons to PurchaseClickHandler variants 0 and 1. When attached
 * to an activity, it also registers BillingCallbacks from both the fragment and the activity.
 * After logging the show event, it fills the list only if BillingManager reports a connection.
 * Every view access goes through the nullable binding, so calls made without a binding do nothing.
 */
package welsarel

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class VipActivity : BaseBindingDialog<VipBinding>() {
    @JvmField var viewModel: BannerListener? = null
    @JvmField var adapter: VipAdapter? = null

    override fun isShowAllowed(): Boolean {
        return true
    }

    override fun createBinding(): VipBinding {
        return VipBinding.inflate(layoutInflater)
    }

    @JvmField
    var tag: String  = ""
    @JvmField var from: String = ""

    fun setButtonsEnabled(enabled: Boolean) {
        binding?.actionButton?.apply {
            isEnabled = enabled
        }

        binding?.recyclerView?.apply {
            isEnabled = enabled
        }
    }

    /**
     * Swaps the progress bar and the list, using INVISIBLE so both keep their layout space, and
     * disables the action button while loading; setLoading(true) shows the bar, hides the list and
     * disables the button.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding?.progressBar?.apply {
                visibility = View.VISIBLE
            }
            binding?.recyclerView?.apply {
                visibility = View.INVISIBLE
            }
        } else {
            binding?.progressBar?.apply {
                visibility = View.INVISIBLE
            }
            binding?.recyclerView?.apply {
                visibility = View.VISIBLE
            }
        }

        binding?.actionButton?.apply {
            isEnabled = !isLoading
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLoading(true)

        binding?.let { ViewExt.setClickAction(it.imageButton, PurchaseClickHandler(this, 0)) }
        binding?.let { ViewExt.setClickAction(it.actionButton, PurchaseClickHandler(this, 1)) }

        // Both billing requests are made only while an activity is attached; otherwise neither is
        // registered.
        activity?.let {
            BillingManager.requestFromFragment(this, BillingCallbacks(this, 0))
            BillingManager.requestFromActivity(it, BillingCallbacks(this, 1))
        }


        Analytics.logEvent("vip_show", mapOf("from" to from))

        // If this returns false the loading state set above stays: the progress bar is shown, the
        // list is hidden and the action button is disabled.
        if (BillingManager.ensureConnected()) {
            setLoading(false)
            // Without an activity the adapter stays null, so the list gets a null adapter and no
            // entries are added.
            adapter =  activity?.let { it1 ->
                VipAdapter(
                    it1
                )
            }
            binding?.recyclerView?.apply {
                layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
            }
            binding?.recyclerView?.apply {
                adapter = this@VipActivity.adapter
            }

            adapter?.apply {
                // The entries are sorted before being added, so the list shows them in the order
                // SortComparator(8) gives.
                val entries = VipEntryDeck.buildEntries().sortedWith(SortComparator(8))
                items.addAll(entries)
                notifyDataSetChanged()
            }
        }



    }
}
