/*
 * Shows a bottom subscription prompt that decides whether it may appear, builds its view binding
 * from required child views, and fills in product prices once subscription data is ready.
 * isShowAllowed gates display on VIP status, the first-run flag, the install day and per-day caps
 * stored in GuideStore.mmkv. onResume then raises those same counters and timestamps, so the gate
 * and the counting share state keyed by source. onCreate starts in a loading state and binds four
 * click areas. When VipObserver.isReady() it fills prices, calls refreshSelection and ends
 * loading. Analytics events record check, show and close.
 */
package welsarel

import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity

import com.mitevex.attribution.R

class BottomSubGuideDialog : BaseBindingDialog<SubGuideBinding>() {
    @JvmField var listener: SubGuideListener? = null
    private val tag = "SUB_GUIDE"
    private val mode = 1
    /**
     * Epoch milliseconds of the first resume, and 0 until then; onDismiss subtracts it from the
     * current time to log how long the dialog was open.
     */
    var showStartTime = 0L
    /**
     * Set by the first onResume, so later resumes of the same instance neither reset showStartTime
     * nor count another show.
     */
    private var showCounted = false

    // 0 = primary product, otherwise secondary product
    @JvmField var selectedPlan = 0
    /**
     * Written by refreshSelection: the selected product's offerId when present, otherwise its
     * productId, otherwise the empty string.
     */
    @JvmField var skuId: String = ""
    /**
     * Picks which daily cap and counter keys isShowAllowed and onResume use: "ad", "main", or any
     * other value, which has no cap.
     */
    @JvmField var source: String = ""
    var guideType: Int = 1
    /**
     * Alias of source: reads and writes go to the same field.
     */
    var from: String
        get() = source
        set(value) { source = value }
    var onConfirm: BannerListener? = null
    /**
     * Delegated to the dismissAction property, so both names read and write one value.
     */
    var onDismiss: BannerListener? by this::dismissAction
    @JvmField var style: Long = 2L

    /**
     * mode is a constant 1, so this always returns Gravity.BOTTOM.
     */
    override fun getGravity(): Int {
            return if (mode == 0) {
                Gravity.CENTER
            } else {
                Gravity.BOTTOM
            }
        }

    /**
     * Checks run in a fixed order, and the first match decides: VIP users are refused, then a
     * first run is allowed, then the install day is refused, and only then are per-source rules
     * applied.
     */
    override fun isShowAllowed(): Boolean {
        if (VipManager.isVip()) {
            DebugLog.debug(
                "check sub guide dialog false (vip user), from source $source",
                tag
            )
            return false
        }
        val mmkv = GuideStore.mmkv
        // The default true means a missing key counts as a first run; this method only reads the
        // key and never clears it.
        val hasExecuted = mmkv.getBoolean("key_first_run", true)
        if (hasExecuted) {
            DebugLog.debug("check sub guide dialog true (first start) , from source $source", tag)
            return true
        }
        val firstInstallTime = GuideStore.firstInstallTime()
        // DateUtils.isToday compares calendar days in the device's time zone, so the block lasts
        // until local midnight of the install day.
        if (DateUtils.isToday(firstInstallTime)) {
            DebugLog.debug(
                "check sub guide dialog false (first install day) , from source $source", tag
            )
            return false
        } else {
            return when (source) {
                "ad" -> {
                    //广告后，一天x次
                    if (!Utils.getOption().getBoolean("sub_after_ad_enable")) {
                        DebugLog.debug(
                            "check sub guide dialog false (ad type : function close) , from source $source",
                            tag
                        )
                        return false
                    }

                    // The stored count is compared with the cap only while the last stored show
                    // time falls today. For example, a cap of 2 with a stored count of 2 gives
                    // false, and a count of 1 gives true.
                    val lastShowTime = mmkv.getLong("key_ad_show_sub_guide_time", 0L)
                    if (DateUtils.isToday(lastShowTime)) {
                        val result =
                            Utils.getOption().getInt("sub_after_ad_day_count") > mmkv.getInt("key_ad_show_sub_guide_count", 0)
                        if (!result) {
                            DebugLog.debug(
                                "check sub guide dialog $result (ad type : day count out of control) , from source $source",
                                tag
                            )
                        } else {
                            DebugLog.debug(
                                "check sub guide dialog $result (ad type : day count in control) , from source $source",
                                tag
                            )
                        }
                        result

                    } else {
                        // On a new day, or when no time is stored (0L), the counter resets to 0
                        // and the time is set to now before allowing. The check itself therefore
                        // opens the new day's window, even if the dialog is never shown.
                        mmkv.putLong("key_ad_show_sub_guide_time", System.currentTimeMillis())
                        mmkv.putInt("key_ad_show_sub_guide_count", 0)
                        DebugLog.debug(
                            "check sub guide dialog true (ad type : its new day) , from source $source",
                            tag
                        )
                        true
                    }
                }

                "main" -> {
                    //主页，一天x次
                    if (!SubGuideConfig.isEnabled()) {
                        DebugLog.debug(
                            "check sub guide dialog false (main type : function close) , from source $source",
                            tag
                        )
                        return false
                    }

                    val lastShowTime = mmkv.getLong("key_main_show_sub_guide_time", 0L)
                    if (DateUtils.isToday(lastShowTime)) {
                        val result =
                            Utils.getOption().getInt("sub_main_day_count") > mmkv.getInt("key_main_show_sub_guide_count", 0)
                        if (!result) {
                            DebugLog.debug(
                                "check sub guide dialog $result (main type : day count out of control) , from source $source",
                                tag
                            )
                        } else {
                            DebugLog.debug(
                                "check sub guide dialog $result (main type : day count in control) , from source $source",
                                tag
                            )
                        }
                        result
                    } else {
                        // Same new-day reset as the ad branch, applied to the main keys.
                        mmkv.putLong("key_main_show_sub_guide_time", System.currentTimeMillis())
                        mmkv.putInt("key_main_show_sub_guide_count", 0)
                        DebugLog.debug(
                            "check sub guide dialog true (main type :its new day) , from source $source",
                            tag
                        )
                        true
                    }
                }

                else -> {
                    DebugLog.debug(
                        "check sub guide dialog ${SubGuideConfig.isEnabled()} (${source} type : function ${SubGuideConfig.isEnabled()}) , from source $source",
                        tag
                    )
                    // Sources other than "ad" and "main" depend only on SubGuideConfig, with no
                    // daily cap or counter.
                    SubGuideConfig.isEnabled()
                }
            }
        }
    }

    /**
     * Each required child is looked up by ID inside run. A missing view makes its elvis return@run
     * leave the block while id still holds the failing ID, and that ID is turned into a resource
     * name for the exception. Some lookups are only checked for presence and are not passed to
     * SubGuideBinding.
     */
    override fun createBinding(): SubGuideBinding {
        val view = layoutInflater.inflate(2131492952, null, false)
        var id = 2131296428
        run {
            val unlockButton = Utils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = 2131296450
            val primaryCheckBox = Utils.findChildViewById(id, view) as AppCompatCheckBox? ?: return@run
            id = 2131296451
            val secondaryCheckBox = Utils.findChildViewById(id, view) as AppCompatCheckBox? ?: return@run
            id = R.id.guideline
            Utils.findChildViewById(id, view) as Guideline? ?: return@run
            id = 2131296666
            val primaryOption = Utils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = 2131296667
            val secondaryOption = Utils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = 2131296672
            val iconButton = Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296675
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296687
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296688
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296689
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296690
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296692
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296693
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296694
            Utils.findChildViewById(id, view) as ImageView? ?: return@run
            id = 2131296700
            Utils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = 2131297044
            val progressBar = Utils.findChildViewById(id, view) as ProgressBar? ?: return@run
            id = 2131297595
            val unlockText = Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297611
            Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297614
            Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297625
            Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297631
            val primaryPriceText = Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297632
            val discountText = Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297633
            val primaryInfoText = Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297634
            val secondaryPriceText = Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297639
            Utils.findChildViewById(id, view) as TextView? ?: return@run
            id = 2131297641
            Utils.findChildViewById(id, view) as TextView? ?: return@run
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return SubGuideBinding(
                view as ConstraintLayout, unlockButton, primaryCheckBox, secondaryCheckBox,
                primaryOption, secondaryOption, iconButton, progressBar, unlockText,
                primaryPriceText, discountText, primaryInfoText, secondaryPriceText
            )
        }
        // This is reached only through an early return@run, so id is the first view that was not
        // found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // 统一控制按钮的启用/禁用状态
    fun setButtonsEnabled(enabled: Boolean) {
        binding?.unlockButton?.isEnabled = enabled
        binding?.primaryOption?.isEnabled = enabled
        binding?.secondaryOption?.isEnabled = enabled
    }

    /**
     * Swaps the progress bar with the three tappable areas. INVISIBLE keeps their layout space, so
     * the sheet keeps its size while loading.
     */
    fun setLoadingState(isLoading: Boolean) {

        if (isLoading) {
            // 显示加载动画
            binding?.progressBar?.visibility = View.VISIBLE
            binding?.unlockButton?.visibility = View.INVISIBLE
            binding?.primaryOption?.visibility = View.INVISIBLE
            binding?.secondaryOption?.visibility = View.INVISIBLE
        } else {
            // 隐藏加载动画
            binding?.progressBar?.visibility = View.INVISIBLE
            binding?.unlockButton?.visibility = View.VISIBLE
            binding?.primaryOption?.visibility = View.VISIBLE
            binding?.secondaryOption?.visibility = View.VISIBLE

        }
        // Only unlockButton's enabled flag follows loading; the two options keep whatever
        // setButtonsEnabled last set.
        binding?.unlockButton?.isEnabled = !isLoading
    }

    fun refreshSelection() {
        // A selectedPlan of 0 marks the primary views, and any other value marks the secondary
        // ones, so exactly one checkbox ends up checked.
        binding?.primaryOption?.isSelected = selectedPlan == 0
        binding?.primaryPriceText?.isSelected = selectedPlan == 0
        binding?.discountText?.isSelected = selectedPlan == 0
        binding?.primaryCheckBox?.isChecked = selectedPlan == 0

        binding?.secondaryOption?.isSelected = selectedPlan != 0
        binding?.secondaryPriceText?.isSelected = selectedPlan != 0
        binding?.secondaryCheckBox?.isChecked = selectedPlan != 0
        // The primary plan without an offerId shows the same label as the secondary plan;
        // unlock_full_version1 appears only for a primary plan that has an offer.
        binding?.unlockText?.text = if (selectedPlan == 0) {
            if (SubscriptionProvider.getPrimaryProduct()?.offerId == null) {
                getString(R.string.license_choice2s)
            } else {
                getString(R.string.unlock_full_version1)
            }
        } else {
            getString(R.string.license_choice2s)
        }
        val skuDetails =
            if (selectedPlan == 0) SubscriptionProvider.getPrimaryProduct() else SubscriptionProvider.getSecondaryProduct()
        // For example, offerId null with productId "p1" gives "p1", and both null gives "".
        skuId = if (skuDetails?.offerId == null) {
            skuDetails?.productId ?: ""
        } else {
            skuDetails.offerId ?: ""
        }
        // Logged on every call, including the one that ends onCreate's price setup.
        Analytics.logEvent(
            "vip_guideFS_check",
            mapOf("from" to source, "style" to style.toString(), "num" to GuideStore.showTimes().toString(), "skuid" to skuId)
        )

    }


    /**
     * Views start hidden behind the progress bar. In this class, only the ready branch below calls
     * setLoadingState(false), so if VipObserver is not ready here, the options stay hidden until
     * some other caller changes the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLoadingState(true)
        binding?.primaryOption?.apply {
            // Each area passes this dialog and its own code (0 to 3) to SubGuideClick, which
            // handles the tap.
            ClickBinder.bind(
                this,
                SubGuideClick(this@BottomSubGuideDialog, 0)
            )
        }
        binding?.secondaryOption?.apply {
            ClickBinder.bind(
                this,
                SubGuideClick(this@BottomSubGuideDialog, 1)
            )
        }
        binding?.iconButton?.apply {
            ClickBinder.bind(
                this,
                SubGuideClick(this@BottomSubGuideDialog, 2)
            )
        }
        binding?.unlockButton?.apply {
            ClickBinder.bind(
                this,
                SubGuideClick(this@BottomSubGuideDialog, 3)
            )
        }
        // Observers are registered only while attached to an activity. VipChange gets 0 for the
        // fragment observer and 1 for the activity observer.
        val hostActivity: FragmentActivity? = activity
        if (hostActivity != null) {
            VipObserver.observeFragment(this, VipChange(this, 0))
            VipObserver.observeActivity(hostActivity, VipChange(this, 1))
        }
        if (VipObserver.isReady()) {
            val product = SubscriptionProvider.getPrimaryProduct()
            // With an offer, the full price and a discount line from the first pricing phase are
            // shown. first() throws on an empty list, and runCatching then substitutes "$-".
            if (product?.offerId != null) {
                binding?.primaryPriceText?.visibility = View.VISIBLE
                binding?.discountText?.visibility = View.VISIBLE
                binding?.primaryInfoText?.visibility = View.GONE
                binding?.primaryPriceText?.text = SubscriptionProvider.getPrimaryProductDetails()?.formattedPrice
                val price = runCatching {
                    getString(
                        R.string.unlock_discount_info,
                        product.pricingPhases.pricingPhaseList.first()?.formattedPrice.toString()
                    )
                }.getOrElse {
                    getString(
                        R.string.unlock_discount_info,
                        "$-"
                    )
                }
                binding?.discountText?.text = price
            } else {
                binding?.primaryPriceText?.visibility = View.GONE
                binding?.discountText?.visibility = View.GONE
                binding?.primaryInfoText?.visibility = View.VISIBLE
                // firstOrNull followed by toString turns a null product or an empty phase list
                // into the text "null", so the "$-" fallback runs only if getString itself throws.
                val price = runCatching {
                    getString(
                        R.string.unlock_info,
                        product?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.toString()
                    )
                }.getOrElse {
                    getString(
                        R.string.unlock_info,
                        "$-"
                    )
                }
                binding?.primaryInfoText?.text = price
            }
            // Same pattern for the secondary product's first pricing phase.
            val weekPrice = runCatching {
                getString(
                    R.string.unlock_info_small,
                    SubscriptionProvider.getSecondaryProduct()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.toString()
                )
            }.getOrElse {
                getString(
                    R.string.unlock_info_small,
                    "$-"
                )
            }
            binding?.secondaryPriceText?.text = weekPrice
            // Selection and skuId are set before loading ends, so the options become visible
            // already marked.
            refreshSelection()
            setLoadingState(false)
        }


    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Integer division truncates "time" to whole seconds: 90500 ms logs "90".
        val message =
            mapOf(
                "from" to source,
                "style" to style.toString(),
                "num" to GuideStore.showTimes().toString(),
                "time" to ((System.currentTimeMillis() - showStartTime) / 1000).toString()
            )
        Analytics.logEvent("vip_guideFS_close", message)
        //关闭
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume of this dialog sets the start time and updates the counters below.
        if (showCounted) return
        showCounted = true
        showStartTime = System.currentTimeMillis()
        // The total show count rises for every source. Only "ad" and "main" also raise their daily
        // counters below.
        val newShowTimes = GuideStore.showTimes() + 1
        val mmkv = GuideStore.mmkv
        mmkv.putLong("key_show_sub_guide_times", newShowTimes)
        val message =
            mapOf(
                "from" to source,
                "style" to style.toString(),
                "num" to GuideStore.showTimes().toString()
            )
        Analytics.logEvent("vip_guideFS_show", message)
        //展示
        when (source) {
            "ad" -> {
                // This count is what isShowAllowed compares with the daily cap. The time is
                // refreshed too, so the count stays inside today's window.
                val newTimes = (mmkv.getInt("key_ad_show_sub_guide_count", 0) + 1)
                mmkv.putInt("key_ad_show_sub_guide_count", newTimes)
                mmkv.putLong("key_ad_show_sub_guide_time", System.currentTimeMillis())
            }

            "main" -> {
                val newTimes = (mmkv.getInt("key_main_show_sub_guide_count", 0) + 1)
                mmkv.putInt("key_main_show_sub_guide_count", newTimes)
                mmkv.putLong("key_main_show_sub_guide_time", System.currentTimeMillis())
            }

            else -> {}
        }


    }
}
