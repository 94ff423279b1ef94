/*
 * Shows a paywall dialog that offers a weekly and a monthly subscription, and decides whether it
 * may open at all. isShowAllowed gates the dialog using VIP status, first run, install day, remote
 * config and per-day counters kept in the GuideStore MMKV store. onResume then counts the show and
 * updates those same counters, so the next check sees it. createBinding builds the views, and
 * onCreate shows a loading state until prices are filled in. updateSelection keeps the card
 * highlights, checkboxes, button text and skuId in line with selectedIndex.
 */
package welsarel

import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.mitevex.attribution.R
import com.tencent.mmkv.MMKV

/**
 * 付费引导对话框
 *
 * 显示周付、月付价格，普通价格和特惠价格
 */
class SubGuideDialog : BaseBindingDialog<SubGuideBinding>() {

    /** 选中的套餐索引：0=周付，1=月付 */
    @JvmField var selectedIndex: Int = 0
    @JvmField var guideType: Int = 1
    /**
     * Set on the first onResume and read in onDismiss to report how many seconds the dialog was
     * open; it stays 0 if the dialog is dismissed before any resume.
     */
    var showStartTime: Long = 0
    /**
     * Guards onResume so that resuming again, for example after returning from another screen, is
     * not counted as a second show.
     */
    private var showCounted = false
    /** 数据统计：来源标识 */
    @JvmField var source: String = ""
    /**
     * Alias for source: reading or writing from reads or writes the same stored value.
     */
    var from: String
        get() = source
        set(value) { source = value }
    @JvmField var onConfirm: BannerListener? = null
    /**
     * Delegates to the dismissAction property, so setting onDismiss replaces that property's value
     * and reading it returns that value.
     */
    var onDismiss: BannerListener? by this::dismissAction
    /** 数据统计：样式 ID */
    @JvmField var style: Long = 1
    /** 数据统计：商品 SKU ID */
    @JvmField var skuId = ""
    val logTag = "SUB_GUIDE"

    lateinit var guideConfig: GuideConfig

    /**
     * Checks run in a fixed order and the first match wins. A VIP user is always refused, even on
     * first run. First run allows the dialog, and the install day refuses it. After that, the
     * source picks the rule: "ad" and "main" each have their own daily cap, and any other source,
     * including the default empty string, follows the main feature switch alone.
     */
    override fun isShowAllowed(): Boolean {
        if (VipManager.isVip()) {
            DebugLog.log("check sub guide dialog false (vip user), from source $source", logTag)
            return false
        }
        val store: MMKV = GuideStore.mmkv
        // The default true means a store that has never written key_first_run counts as a first
        // run.
        if (store.getBoolean("key_first_run", true)) {
            DebugLog.log("check sub guide dialog true (first start) , from source $source", logTag)
            return true
        }
        // Runs only when key_first_run is false, so a first run on the install day still shows the
        // dialog.
        if (DateUtils.isToday(GuideStore.getInstallTime())) {
            DebugLog.log("check sub guide dialog false (first install day) , from source $source", logTag)
            return false
        }
        if (source == "ad") {
            if (!Utils.remoteConfig().getBoolean("sub_after_ad_enable")) {
                DebugLog.log("check sub guide dialog false (ad type : function close) , from source $source", logTag)
                return false
            }
            // The stored time is the last show or the last daily reset for ad-sourced dialogs; the
            // default 0 is never today, so a fresh store falls into the new-day branch.
            if (DateUtils.isToday(
                    store.getLong(
                        "key_ad_show_sub_guide_time", 0
                    )
                )
            ) {
                // Strict comparison against today's count: with sub_after_ad_day_count = 3, stored
                // counts 0, 1 and 2 allow a show and 3 refuses, giving at most three ad-sourced
                // shows a day.
                val canShow =
                    Utils.remoteConfig().getInt("sub_after_ad_day_count") >
                            store.getInt(
                                "key_ad_show_sub_guide_count",
                                0
                            )
                if (!canShow) {
                    DebugLog.log("check sub guide dialog $canShow (ad type : day count out of control) , from source $source", logTag)
                } else {
                    DebugLog.log("check sub guide dialog $canShow (ad type : day count in control) , from source $source", logTag)
                }
                return canShow
            } else {
                // This check writes as well as reads: on a new day it stamps today and resets the
                // count to 0 before allowing the show, and onResume then raises the count to 1.
                store.putLong(
                    "key_ad_show_sub_guide_time",
                    System.currentTimeMillis()
                )
                store.putInt("key_ad_show_sub_guide_count", 0)
                DebugLog.log("check sub guide dialog true (ad type : its new day) , from source $source", logTag)

                return true
            }
        } else if (source == "main") {
            // Same daily-cap scheme as the ad path, with its own keys and sub_main_day_count, but
            // gated by a local feature switch instead of a remote flag.
            if (FeatureSwitches.isSubMainEnabled()) {
                if (DateUtils.isToday(
                        store.getLong(
                            "key_main_show_sub_guide_time",
                            0
                        )
                    )
                ) {
                    val canShow =
                        Utils.remoteConfig().getInt("sub_main_day_count") >
                                store.getInt(
                                    "key_main_show_sub_guide_count",
                                    0
                                )
                    if (!canShow) {
                        DebugLog.log("check sub guide dialog $canShow (main type : day count out of control) , from source $source", logTag)
                    } else {
                        DebugLog.log("check sub guide dialog $canShow (main type : day count in control) , from source $source", logTag)
                    }
                    return canShow
                } else {
                    store.putLong(
                        "key_main_show_sub_guide_time",
                        System.currentTimeMillis()
                    )
                    store.putInt("key_main_show_sub_guide_count", 0)
                    DebugLog.log("check sub guide dialog true (main type :its new day) , from source $source", logTag)
                    return true
                }
            } else {
                DebugLog.log("check sub guide dialog false (main type : function close) , from source $source", logTag)
                return false
            }
        } else {
            // isSubMainEnabled is called twice for the log text and once more for the result, so
            // the logged value and the returned value come from separate calls.
            DebugLog.log("check sub guide dialog ${FeatureSwitches.isSubMainEnabled()} (${source} type : function ${FeatureSwitches.isSubMainEnabled()}) , from source $source", logTag)
            return FeatureSwitches.isSubMainEnabled()
        }
    }

    /**
     * Fixed value; nothing in this class reads it.
     */
    fun getHeightPercent(): Int {
        return 80
    }

    /**
     * 创建 ViewBinding
     *
     * @return SubGuideBinding 实例
     */
    override fun createBinding(): SubGuideBinding {
        // Inflated without a parent, so the root view is returned directly and cast to
        // ConstraintLayout when the binding is built.
        val view = layoutInflater.inflate(2131492951, null, false)
        // 记录当前查找的控件 ID，缺失时用于报错
        var missingId = 2131296428
        // Each lookup first stores its ID in missingId, then exits the run block with return@run
        // if the view is absent. A successful pass returns the binding from createBinding itself,
        // so code after the block runs only on a missing view, and missingId then names it.
        run {
            val leftButton = Utils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@run
            missingId = 2131296450
            val middleSelectCheckBox = Utils.findChildViewById(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131296451
            val rightSelectCheckBox = Utils.findChildViewById(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = R.id.guideline
            // Lookups whose result is discarded still make the binding fail if that view is
            // missing from the layout.
            Utils.findChildViewById(missingId, view) as Guideline? ?: return@run
            missingId = 2131296666
            val leftWCard = Utils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@run
            missingId = 2131296667
            val rightWCard = Utils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@run
            missingId = 2131296672
            val closeButton = Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131296687
            Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131296688
            Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131296689
            Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131296690
            Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131296693
            Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131296694
            Utils.findChildViewById(missingId, view) as ImageView? ?: return@run
            missingId = 2131297044
            val loadingView = Utils.findChildViewById(missingId, view) as ProgressBar? ?: return@run
            missingId = 2131297595
            val middleTrialTV = Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297611
            Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297614
            Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297625
            Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297631
            val leftPriceOriginalTV = Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297632
            val leftPriceTV = Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297633
            val leftPriceTV2 = Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297634
            val rightPriceMonthTV = Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            missingId = 2131297639
            Utils.findChildViewById(missingId, view) as TextView? ?: return@run
            // Only the views that the rest of the class touches are passed on; the root is cast
            // from the inflated view.
            return SubGuideBinding(
                view as ConstraintLayout, leftButton,
                middleSelectCheckBox, rightSelectCheckBox, leftWCard, rightWCard, closeButton, loadingView,
                middleTrialTV, leftPriceOriginalTV, leftPriceTV, leftPriceTV2, rightPriceMonthTV
            )
        }
        // Turns the numeric ID of the first missing view into its resource name, so the exception
        // says which view was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * 设置按钮启用状态
     *
     * @param enabled 是否启用
     */
    fun setButtonsEnabled(enabled: Boolean) {
        // Only enables or disables; visibility is handled separately by setLoadingState.
        binding?.leftButton?.isEnabled = enabled
        binding?.leftWCard?.isEnabled = enabled
        binding?.rightWCard?.isEnabled = enabled
    }

    /**
     * 设置加载状态
     *
     * @param loading 是否正在加载
     */
    fun setLoadingState(loading: Boolean) {
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so the dialog
        // keeps its size while loading.
        if (loading) {
            binding?.LoadingView?.visibility = View.VISIBLE
            binding?.leftButton?.visibility = View.INVISIBLE
            binding?.leftWCard?.visibility = View.INVISIBLE
            binding?.rightWCard?.visibility = View.INVISIBLE
        } else {
            binding?.LoadingView?.visibility = View.INVISIBLE
            binding?.leftButton?.visibility = View.VISIBLE
            binding?.leftWCard?.visibility = View.VISIBLE
            binding?.rightWCard?.visibility = View.VISIBLE
        }
        // Only the button's enabled state follows loading; the cards stay clickable unless
        // setButtonsEnabled turns them off.
        binding?.leftButton?.isEnabled = !loading
    }

    /**
     * 更新套餐选择状态和按钮文字
     * 同时更新 UI 选中状态、复选框状态和 skuId
     */
    fun updateSelection() {
        // 更新周付卡片的选中状态
        binding?.leftWCard?.isSelected = selectedIndex == 0
        // Selection is binary: index 0 is the weekly plan and any other value counts as the
        // monthly plan, so every highlight below uses either == 0 or != 0.
        binding?.leftPriceOriginalTV?.isSelected = selectedIndex == 0
        binding?.leftPriceTV?.isSelected = selectedIndex == 0

        // 同步复选框状态
        binding?.middleSelectCheckBox?.isChecked = selectedIndex == 0

        // 更新月付卡片的选中状态
        binding?.rightWCard?.isSelected = selectedIndex != 0

        binding?.rightPriceMonthTV?.isSelected = selectedIndex != 0
        // 同步复选框状态（月付选中时为 true）
        binding?.rightSelectCheckBox?.isChecked = selectedIndex != 0

        // 根据当前选中的套餐更新按钮文案
        if (selectedIndex == 0) {
            // The weekly plan with an offer gets its own button text; the weekly plan without an
            // offer and the monthly plan share the same text.
            if (SubscriptionProvider.getWeekProduct()?.offerId != null) {
                binding?.middleTrialTV?.text = getString(2131820777)
            } else {
                binding?.middleTrialTV?.text = getString(2131820724)
            }
        } else {
            binding?.middleTrialTV?.text = getString(2131820724)
        }
        // The SKU reported for the chosen plan is its offerId when there is one, otherwise its
        // basePlanId, and an empty string when the product is null.
        val productInfo = if (selectedIndex == 0) {
            SubscriptionProvider.getWeekProduct()
        } else {
            SubscriptionProvider.getMonthProduct()
        }

        // 保存当前选中的 skuId
        skuId = if (productInfo?.offerId != null) {
            productInfo.offerId ?: ""
        } else {
            productInfo?.basePlanId ?: ""
        }
        // Logged on every call, including the initial call from onCreate, not only when the user
        // changes the plan.
        Analytics.logEvent("vip_guideFS_check",mapOf(
            "from" to source,
            "style" to style.toString(),
            "num" to GuideStore.getShowSubGuideTimes().toString(),
            "skuid" to skuId
        ))
    }

    /**
     * 初始化视图
     * 设置点击事件监听器并加载价格信息
     *
     * @param savedInstanceState Bundle 状态数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts in the loading state, with the cards and button hidden and the button disabled;
        // only the price block below clears it.
        setLoadingState(true)

        // 设置点击事件监听器
        binding?.leftWCard?.let { card ->
            ClickUtils.setOnClick(card, GuideClickListener(this, 0))
        }
        // Each click target gets its own code, 0 to 3, for the listener to tell them apart.
        binding?.rightWCard?.let { card ->
            ClickUtils.setOnClick(card, GuideClickListener(this, 1))
        }
        binding?.closeButton?.let {
            ClickUtils.setOnClick(it, GuideClickListener(this, 2))
        }

        binding?.leftButton?.let {
            ClickUtils.setOnClick(
                it,
                GuideClickListener(
                    this,
                    3
                )
            )
        }

        // 订阅 VIP 状态和价格信息变化
        activity?.let { activity ->
            VipObserver.observeVipState(this, GuideStateListener(this, 0))
            // Both observers are registered only when the fragment has an activity: VIP state is
            // tied to this dialog and prices to the activity.
            VipObserver.observePrices(activity, GuideStateListener(this, 1))
        }

        // 初始化加载价格信息
        if (VipObserver.hasProductDetails()) {
            // 更新周付卡片信息
            val weekData = SubscriptionProvider.getWeekProduct()
            // With an offer, the original price and the offer price are shown and the plain price
            // is hidden; without one, only the plain price is shown.
            if (weekData?.offerId != null) {
                binding?.leftPriceOriginalTV?.visibility = View.VISIBLE
                binding?.leftPriceTV?.visibility = View.VISIBLE
                binding?.leftPriceTV2?.visibility = View.GONE
                binding?.leftPriceOriginalTV?.text = SubscriptionProvider.getWeekOriginalProduct()?.formattedPrice
                // 特惠价格，获取失败时显示 "$-"
                var formattedWeekPrice = ""
                // The offer price uses the last pricing phase, while the non-offer and monthly
                // paths use the first phase; any exception while reading or formatting falls back
                // to "$-".
                runCatching {
                    formattedWeekPrice = getString(
                        2131821231,
                        weekData.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice.toString()
                    )
                }.onFailure {
                    formattedWeekPrice = getString(2131821231, "$-")
                }
                binding?.leftPriceTV?.text = formattedWeekPrice
            } else {
                binding?.leftPriceOriginalTV?.visibility = View.GONE
                binding?.leftPriceTV?.visibility = View.GONE
                binding?.leftPriceTV2?.visibility = View.VISIBLE
                // 标准周付价格，获取失败时显示 "$-"
                var formattedWeekPrice = ""
                // weekData may be null here, so the chain uses safe calls and still formats a
                // value.
                runCatching {
                    formattedWeekPrice = getString(
                        2131821031,
                        weekData?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.toString()
                    )
                }.onFailure {
                    formattedWeekPrice = getString(2131821031, "$-")
                }
                binding?.leftPriceTV2?.text = formattedWeekPrice
            }
            // 更新月付卡片信息，获取失败时显示 "$-"
            var monthPrice = ""
            // Same fallback rule as the weekly price: any exception while reading or formatting
            // shows "$-" in the formatted text.
            runCatching {
                monthPrice = getString(
                    2131821032,
                    SubscriptionProvider.getMonthProduct()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice.toString()
                )
            }.onFailure {
                monthPrice = getString(2131821032, "$-")
            }
            binding?.rightPriceMonthTV?.text = (monthPrice)

            // 设置初始选中状态
            updateSelection()
            // Reached only when product details existed at creation; otherwise the dialog stays in
            // the loading state after onCreate.
            setLoadingState(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The close event is sent on every dismiss, whether from the close button or any other
        // path.
        super.onDismiss(dialog)
        // Seconds since the first onResume, using integer division. For example, 4500 ms gives "4".
        Analytics.logEvent("vip_guideFS_close",mapOf(
            "from" to source,
            "style" to style.toString(),
            "num" to GuideStore.getShowSubGuideTimes().toString(),
            "time" to ((System.currentTimeMillis() - showStartTime) / 1000).toString()
        ))
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume of this dialog counts as a show and starts the timer used on
        // dismiss.
        if (showCounted) return
        // Example: the first resume sets the flag and stamps the time; a second resume after the
        // app returns from the background returns above and changes no counter.
        showCounted = true
        showStartTime = System.currentTimeMillis()
        // The lifetime show total is raised by one and written back under
        // key_show_sub_guide_times.
        val showTime = GuideStore.getShowSubGuideTimes()+1
        val store: MMKV = GuideStore.mmkv
        store.putLong("key_show_sub_guide_times", showTime)

        Analytics.logEvent("vip_guideFS_show",mapOf(
            "from" to source,
            "style" to style.toString(),
            "num" to GuideStore.getShowSubGuideTimes().toString()
        ))
        // Only the "ad" and "main" sources update a daily counter; other sources change only the
        // lifetime total.
        when (source) {
            "ad" -> {
                // Raises today's count and refreshes the timestamp, so isShowAllowed keeps
                // comparing against today. For example, with a stored count of 2, it becomes 3,
                // and a cap of 3 then refuses further ad-sourced shows today.
                store.putInt(
                    "key_ad_show_sub_guide_count",
                    store.getInt(
                        "key_ad_show_sub_guide_count",
                        0
                    ) + 1
                )
                store.putLong(
                    "key_ad_show_sub_guide_time",
                    System.currentTimeMillis()
                )
            }

            "main" -> {
                store.putInt(
                    "key_main_show_sub_guide_count",
                    store.getInt(
                        "key_main_show_sub_guide_count",
                        0
                    ) + 1
                )
                store.putLong(
                    "key_main_show_sub_guide_time",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
