/*
 * Shows the splash screen and decides when and how to move on to HomeActivity. When ads are
 * initialized and the network flag is on, onCreate clears cached and showing ad state, keeping
 * only entries tied to the clone_exit_interstitial placement, and then requests the open ad. After
 * that it either calls startMain2 directly, when the stored first_install_time flag is true, or
 * first shows an agreement dialog with two policy links. startMain2 schedules the runnable fields
 * on mainHandler, and jumpToMain launches HomeActivity at most once, guarded by isActive and
 * jumpIssued.
 */
package app.context

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mitevex.attribution.helper.AttributionHelper
import com.facebook.i_2
import com.facebook.w
import welsarel.AdEntry
import welsarel.AdInitState
import welsarel.AdManager
import welsarel.AdScope
import welsarel.AdUnits
import welsarel.AgreementDialog
import welsarel.AppContextProvider
import welsarel.AppLogger
import welsarel.Analytics
import welsarel.ArrayUtils
import welsarel.AttributionController
import welsarel.BannerListener
import welsarel.BaseBindingDialog
import welsarel.BuildConfig
import welsarel.CollectionUtils
import welsarel.DialogButtonListener
import welsarel.ErrorReporter
import welsarel.PackageRemovalWatcher
import welsarel.Lazies
import welsarel.NetworkState
import welsarel.NotifyGateUtil
import welsarel.ImmutablePair
import welsarel.PluginServiceFacade
import welsarel.PolicyLinkSpan
import welsarel.ResultUtils
import welsarel.SplashBinding
import welsarel.SplashFunction
import welsarel.SplashRunnable
import welsarel.SwitchedInvokable
import welsarel.TaskRunnable2
import welsarel.WeakHolder
import app.garterex.HomeActivity
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : AppCompatActivity() {

    companion object {
        const val defaultFlag = 0

        /**
         * Builds a dialog through ErrorReporter.createSubGuide for key "ad"; if showing is not
         * allowed or showInActivity returns false, it falls back to jumpToMain(false) so the
         * splash does not stay up waiting for a dialog that never appeared.
         */
        @JvmStatic
        fun preloadAd(activity: SplashActivity) {
            val adDialog: BaseBindingDialog<*> = ErrorReporter.createSubGuide("ad", SplashFunction(activity, 3), SplashFunction(activity, 0))
            if (adDialog.isShowAllowed()) {
                if (!adDialog.showInActivity(activity)) {
                    activity.jumpToMain(false)
                }
            } else {
                activity.jumpToMain(false)
            }
        }
    }

    /**
     * When true, onCreate passes false to startMain2, which then takes the fixed one-second branch
     * instead of the ad branch.
     */
    var adDisabled = false
    /**
     * The configured value is in seconds and is clamped to 3000..10000 ms; for example 5 gives
     * 5000, 0 gives 3000 and 20 gives 10000.
     */
    val maxAdWaitMs: Long = minOf(
        maxOf(BuildConfig.getInstance().getLong("main_ad_load_time") * 1000, 3000L),
        10000L
    )
    /**
     * Delay before adTimeoutTask first runs on the ad path.
     */
    val adCheckIntervalMs = 500L
    var startTime: Long = 0
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * mainJumpTask is posted with this delay, roughly one frame at 60 Hz, so it runs after the
     * current message finishes.
     */
    val frameDelayMs = 16L
    /**
     * Starts at the clamped ad budget; the no-ad path in startMain2 overwrites it with 1000 and
     * uses it as the delay.
     */
    var remainingWaitMs = maxAdWaitMs
    @JvmField
    val logTag = "B"

    @JvmField
    val loadStarted = AtomicBoolean(false)
    /**
     * One-shot guard; compareAndSet in jumpToMain lets only the first caller start HomeActivity.
     */
    val jumpIssued = AtomicBoolean(false)

    /**
     * Volatile so a thread calling runWhenActive sees the false written by onDestroy on the main
     * thread.
     */
    @Volatile
    @JvmField
    var isActive = true

    val adStateListener = WeakHolder(this)

    /**
     * Kept as fields so the same instances passed to postDelayed can later be passed to
     * removeCallbacks, which matches by identity.
     */
    val adTimeoutTask = SplashRunnable(this, 0)
    val pendingAdTask = SplashRunnable(this, 1)
    val mainJumpTask = SplashRunnable(this, 2)

    /**
     * Lazily built; first read in onCreate to supply the content view root.
     */
    val viewBinding = Lazies.create(SplashFunction(this, 1))

    /**
     * Drops the listener if the activity is inactive or finishing; otherwise wraps it in
     * SwitchedInvokable and runs it on the main thread, directly when already there and through
     * runOnUiThread otherwise.
     */
    fun runWhenActive(listener: BannerListener) {
        if (!isActive || isFinishing || isDestroyed) {
            AppLogger.debug("cold ad terminal ignored: activity inactive", logTag)
            return
        }
        val action = SwitchedInvokable(defaultFlag, this, listener)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            runOnUiThread(i_2(action, 9))
        }
    }

    /**
     * The activity check comes before compareAndSet, so a call on an inactive activity does not
     * consume the one-shot flag.
     */
    fun jumpToMain(z: Boolean) {
        if (!isActive || isFinishing || isDestroyed) {
            AppLogger.debug("jumpMainActivity ignored: activity inactive", logTag)
            return
        }
        if (!jumpIssued.compareAndSet(false, true)) {
            AppLogger.debug("jumpMainActivity ignored: already issued", logTag)
            return
        }
        AppLogger.debug("jumpMainActivity", logTag)
        val intent = Intent(this, HomeActivity::class.java)
        // All of the launching intent's extras are copied when it came from a shortcut or a
        // notification; intent_sub_showed is added only when z is true.
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("from_shortcut", false)) {
            intent.putExtras(this.getIntent())
        }

        if (this.getIntent().getBooleanExtra("is_notification", false)) {
            intent.putExtras(this.getIntent())
        }
        if (z) {
            intent.putExtra("intent_sub_showed", z)
        }
        startActivity(intent)
        // Disables the transition animation, and finish removes the splash from the back stack.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Called from both onPause and onDestroy; removing an absent callback is harmless, so repeated
     * calls are fine.
     */
    fun cancelPendingAd() {
        try {
            mainHandler.removeCallbacks(pendingAdTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * AttributionHelper is initialized with the application context on every call.
     */
    fun startMain2(z: Boolean) {
        AppLogger.debug("startMain($z)", logTag)
        val solar = AttributionHelper
        solar.initSolar(AppContextProvider.getContext())
        // The ad path needs z, the network flag, and a launch that did not come from a
        // notification; it records startTime and posts adTimeoutTask at 500 ms and mainJumpTask at
        // 16 ms.
        if (z && NetworkState.isEnabled() && !this.getIntent()
                .getBooleanExtra("is_notification", false)
        ) {
            startTime = System.currentTimeMillis()
            Analytics.logEvent("ad_prepare_show", ArrayUtils.toMap<String, String>(arrayOf(ImmutablePair("id", AdUnits.openUnitId))))
            mainHandler.postDelayed(adTimeoutTask, adCheckIntervalMs)
            mainHandler.postDelayed(mainJumpTask, frameDelayMs)
        } else {
            // Otherwise mainJumpTask still runs at 16 ms, and a new SplashRunnable with mode 3 is
            // posted for 1000 ms.
            startTime = System.currentTimeMillis()
            remainingWaitMs = 1000L
            mainHandler.postDelayed(mainJumpTask, frameDelayMs)
            mainHandler.postDelayed(SplashRunnable(this, 3), remainingWaitMs)
        }
    }

    /**
     * Empty and without a super call, so the back key does nothing while the splash is up.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setContentView((viewBinding.value as SplashBinding).root)
        if (AdInitState.initialized && NetworkState.isEnabled()) {
            // Drop cached ads except the clone-exit interstitial, then request the open ad.
            val holders = AdManager.readyAds
            // Entries are gathered and the map is cleared under its lock, but destroy runs after
            // the lock is released, so ad teardown never runs while holding it.
            val destroyed = synchronized(holders) {
                val destroyed = ArrayList<AdEntry>()
                for (holder in holders.values) {
                    CollectionUtils.addAll(holder.collect(AdScope.ALL), destroyed)
                }
                AdManager.readyAds.clear()
                destroyed
            }
            for (handle in destroyed) {
                // Each destroy has its own try, so one failure is reported through
                // ResultUtils.report and the remaining entries are still destroyed.
                try {
                    handle.destroy()
                } catch (e: Throwable) {
                    ResultUtils.report(e)
                }
            }
            // Example: if showing ads 1 (open) and 2 (clone_exit_interstitial) exist, keptIds is
            // {2}, and every step below removes only state for id 1.
            val keptIds = AdManager.showingAds.values.filter { request -> request.placement == "clone_exit_interstitial" }.map { request -> request.id }.toSet()
            val cache = AdManager.showStateStore
            synchronized(cache) {
                val removedIds = ArrayList<Long>()
                val it = cache.claims.entries.iterator()
                while (it.hasNext()) {
                    val value = it.next().value
                    if (!keptIds.contains(value.id)) {
                        it.remove()
                        removedIds.add(value.id)
                    }
                }
            }
            // filter builds a snapshot list first, so removeShowingAd does not change showingAds
            // while its values are being iterated.
            val removedClicks = AdManager.showingAds.values.filter { request -> !keptIds.contains(request.id) }
            for (removed in removedClicks) {
                AdManager.removeShowingAd(removed)
                AdManager.cancelShowTimeout(removed.id)
            }
            // A second pass removes by key any showingAds entry still outside keptIds, using the
            // iterator's own remove.
            val clickIt = AdManager.showingAds.keys.iterator()
            while (clickIt.hasNext()) {
                val key = clickIt.next()
                if (!keptIds.contains(key)) {
                    clickIt.remove()
                }
            }
            // Cancels show timeouts whose id no longer has a showingAds entry, working again from
            // a filtered snapshot.
            val clearTracks = AdManager.showTimeoutTasks.keys.filter { trackId -> !AdManager.showingAds.keys.contains(trackId) }
            for (trackId in clearTracks) {
                AdManager.cancelShowTimeout(trackId)
            }
            AdManager.show(this, AdUnits.openUnitId, "open")
        }

        val decorView = window.decorView
        decorView.systemUiVisibility = 4098

        PluginServiceFacade.getInstance().installGoogleFrameworkManually()

        val binder = (PackageRemovalWatcher.lazyInstance as Lazy<*>).value
        Thread(TaskRunnable2(binder, 12)).start()
        val mmkv = NetworkState.mmkv
        mmkv.getBoolean("key_first_run", true)
        // When true, the settings fetch listener is bound to this activity, and startMain2 runs at
        // once, skipping the agreement dialog.
        if (mmkv.getBoolean("first_install_time", false)) {
            NotifyGateUtil.settings.fetch().addOnCompleteListener(
                this,
                AttributionController(18)
            )
            startMain2(!adDisabled)
            return
        }
        // Not cancelable and not dismissed by outside touches, so only the two buttons close it.
        val confirmAction = w(this, 4)
        val dialog: Dialog = AgreementDialog(this)
        dialog.requestWindowFeature(1)
        val window = dialog.window
        if (window != null) {
            // defaultFlag is 0, a fully transparent color, so only the dialog layout's own
            // background shows.
            window.setBackgroundDrawable(ColorDrawable(defaultFlag))
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setContentView(2131492953)
        val view = dialog.findViewById<TextView>(2131297642)
        // Offsets come from the length before and after each label is appended; for example, a
        // 20-character intro and a 14-character label give a link span of 20 to 34.
        val fullText = SpannableStringBuilder(this.getString(2131820629))
        val privacyLabel = this.getString(2131820636)
        val start1 = fullText.length
        fullText.append(privacyLabel)
        val end1 = fullText.length
        fullText.append(this.getString(2131820630))
        val protocolLabel = this.getString(2131820635)
        val start2 = fullText.length
        fullText.append(protocolLabel)
        val end2 = fullText.length
        fullText.append(this.getString(2131820634))
        val blueSpan1 = ForegroundColorSpan(Color.parseColor("#FF409CFF"))
        // Exclusive at both ends, so text typed at the edges is not absorbed into the link.
        fullText.setSpan(PolicyLinkSpan(this, "private_policy"), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullText.setSpan(blueSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val blueSpan2 = ForegroundColorSpan(Color.parseColor("#FF409CFF"))
        fullText.setSpan(PolicyLinkSpan(this, "install_protocol"), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullText.setSpan(blueSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = fullText
        // Without LinkMovementMethod, taps would not reach the PolicyLinkSpan click handlers.
        view.movementMethod = LinkMovementMethod.getInstance()
        // The first button's listener receives this activity with mode 0, and the second receives
        // confirmAction with mode 1.
        val findViewById = dialog.findViewById<View>(2131296427)
        findViewById.setOnClickListener(
            DialogButtonListener(
                dialog,
                this,
                defaultFlag
            )
        )
        dialog.findViewById<View>(2131296429).setOnClickListener(
            DialogButtonListener(
                dialog,
                confirmAction,
                1
            )
        )
        dialog.show()
    }

    /**
     * isActive is cleared first, so runWhenActive and jumpToMain calls made during teardown are
     * ignored; callbacks are removed before super.onDestroy.
     */
    override fun onDestroy() {
        isActive = false
        cancelPendingAd()
        mainHandler.removeCallbacks(adTimeoutTask)
        mainHandler.removeCallbacks(mainJumpTask)
        super.onDestroy()
    }

    /**
     * pendingAdTask is always cancelled; the timeout and jump tasks are removed only when
     * finishing, so an ordinary pause leaves those timers running.
     */
    override fun onPause() {
        super.onPause()
        cancelPendingAd()
        if (!isFinishing) {
            return
        }
        val task = adTimeoutTask
        mainHandler.removeCallbacks(task)
        mainHandler.removeCallbacks(mainJumpTask)
    }

}
