/*
 * Drives the home screen of a multi-instance app launcher, which lists cloned app entries in a
 * RecyclerView, launches them, and edits or deletes them through a long-press context menu. It
 * also starts new clones from a picker result. onCreate wires listeners, intent handling, the
 * subscription prompt and the subscription-notification alarm. Each onResume re-checks daily-open
 * tracking, VIP-dependent list items, the notification bell and ad session state, and onPause
 * reports ad pages being left. The adapter's data list is shared by many methods: it mixes
 * DualBean entries, default items and, when syncNativeAdItem has run with an ad, a NativeAdItem at
 * index 0.
 */
package app.garterex

import com.mitevex.attribution.R
import android.app.ActivityOptions
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Pair
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.view.Window
import botX.Initializer
import com.mitevex.dapp.WelsaRel
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.mitevex.dapp.apiservice.room.dualdao.DualDefaultBean
import com.mitevex.dapp.viewmodel.dual.AppInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sdk.core.check.update
import welsarel.ActivityHomeBinding
import welsarel.AdLaunchMonitor
import welsarel.AdLog
import welsarel.AdSessionTracker
import welsarel.AdUnits
import welsarel.Analytics
import welsarel.AppListLoader
import welsarel.AppLauncher
import welsarel.BundleUtils
import welsarel.CloneAppTask
import welsarel.CloneResultCallback
import welsarel.CloneWorkers
import welsarel.CloudConfig
import welsarel.CoroutineLauncher
import welsarel.CoroutineScopes
import welsarel.DateFormatter
import welsarel.DeleteAppDialog
import welsarel.DeleteConfirmCallback
import welsarel.EditAppDialog
import welsarel.EditConfirmCallback
import welsarel.HomeAction
import welsarel.HomeAdapter
import welsarel.HomeHelper
import welsarel.HomeIdleHandler
import welsarel.HomeMenuInfo
import welsarel.HomeResultCallback
import welsarel.HomeRunnable
import welsarel.HomeStartupTask
import welsarel.HomeTouchListener
import welsarel.HomeViewCallback
import welsarel.InterstitialAdHelper
import welsarel.IoDispatcher
import welsarel.KeyValue
import welsarel.LoadingDialog
import welsarel.Logger
import welsarel.MainDispatcher
import welsarel.NativeAdItem
import welsarel.NotificationReceiverHelper
import welsarel.NotifyAccessState
import welsarel.NotifyGuideDialog
import welsarel.NotifyManagerCompat
import welsarel.PermissionCompat
import welsarel.RemoteConfig
import welsarel.ResultContract
import welsarel.ResultUtils
import welsarel.ScheduledTask
import welsarel.SharedLambda
import welsarel.SubNotifyAlarm
import welsarel.SubscriptionCallback
import welsarel.SubscriptionDialogs
import welsarel.ViewExt
import welsarel.VipManager
import welsarel.VipUtils
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class HomeActivity : AppCompatActivity() {
    // ─── 视图层 ─────────────────────────────────────────────────────────────
    val binding by lazy { ActivityHomeBinding.inflate(layoutInflater) }
    val point = Point()

    /**
     * Replaced by a fresh LoadingDialog on each cloneApp call that passes the duplicate check;
     * cloneApp itself dismisses it only when no AppInfo was given.
     */
    @JvmField var loadingDialog: LoadingDialog? = null
    @Volatile
    var resultPendingFlag: Boolean = false
    /**
     * Its data list holds mixed item types, so every reader here filters with `as?` or `is` before
     * using an entry.
     */
    val adapter by lazy { HomeAdapter() }

    /** The home screen's view model: creating it loads the app lists (popular apps too), as the picker does. */
    val viewModel by lazy { CoroutineScopes.create(IoDispatcher.dispatcher).launch { AppListLoader(3).load(null) } }

    // ─── 助手与工具 ─────────────────────────────────────────────────────────
    val homeHelper by lazy { HomeHelper() }
    /**
     * Registered in initOther and unregistered in onDestroy; the receiver is nulled there so a
     * second teardown skips unregisterReceiver.
     */
    private val notificationHelper by lazy { NotificationReceiverHelper(this) }

    // ─── 常量 ──────────────────────────────────────────────────────────────
    @JvmField val cooldown = 500L

    // ─── 运行时状态 ────────────────────────────────────────────────────────
    @JvmField var lastTimestamp: Long = 0L
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField val delay = 500L
    private var tempCount = 0

    @JvmField val refreshRunnable = HomeRunnable(this, 4)

    // Activity 结果启动器
    private val permissionLauncher =
        registerForActivityResult(ResultContract(1), HomeResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {

        // Both calls run before super.onCreate, ahead of anything the superclass sets up.
        Initializer.get(this)
        update.ok(this)
        super.onCreate(savedInstanceState)

        // 统计首页访问
        Analytics.track("main_show", null)

        WelsaRel.setHideAppTaskDescription(false)

        // The content view is attached before the init steps, so click listeners, the item touch
        // listener and context-menu registration bind to views already in the window.
        setContentView(binding.root)
        initListener()
        initOther()
        initRemind(savedInstanceState)
        initAlarm()

        // 初始流程结束后重置待处理结果状态
        resultPendingFlag = false

        // Queued on a new scope backed by MainDispatcher.instance, so the startup task runs after
        // every synchronous init step above.
        CoroutineLauncher.launch(
            CoroutineScopes.create(MainDispatcher.instance), null, HomeStartupTask(this, null, 1), 3
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker result with requestCode 100, resultCode 101 and a non-null Intent starts
        // a clone; any other result is ignored beyond the superclass call.
        if (requestCode == 100 && resultCode == 101 && data != null) {
            resultPendingFlag = true
            // With a null exceptBean the compared name is null, so every "popular" bean whose
            // package name is non-null is removed before cloning.
            removeOtherPopular(null)
            cloneApp(data.getParcelableExtra<AppInfo>("appInfo"))
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending hideRunnable and resets the counter, mirroring onResume, which resets
        // the counter and then posts the runnable again.
        uiHandler.removeCallbacks(hideRunnable)
        pauseCount = 0
        // 上报仍在展示的广告会话的页面离开事件
        val lastLaunch = AdLaunchMonitor.lastLaunchTime
        // busy is true when an ad launch was recorded under 3000 ms ago: lastLaunch 10 000 and now
        // 12 500 gives 2 500, so "page_busy"; at 13 000 it becomes "page_left". A lastLaunch of 0
        // means none was recorded, so "page_left".
        val busy = lastLaunch > 0L && System.currentTimeMillis() - lastLaunch < 3000L
        // Only sessions still showing are reported, and each one only when shouldReport allows it
        // for its uid and session key.
        for (entry in AdSessionTracker.snapshot()) {
            val uid: Int = entry.key
            val state = entry.value
            if (!state.isShowing) {
                continue
            }
            val event = if (busy) "page_busy" else "page_left"
            val sessionId = AdSessionTracker.sessionId(uid, state.sessionKey)
            if (AdSessionTracker.shouldReport(uid, state.sessionKey)) {
                AdSessionTracker.report(event, sessionId)
            }
        }
        // Paused after the ad events are reported; resumed in onResume and destroyed in onDestroy.
        nativeAd?.pause()
    }

    private var pauseCount: Int = 0
    /**
     * Starts as null, so the first onResume always differs from shouldShow and always logs one
     * exposure event.
     */
    private var notifyUsable: Boolean? = null
    @JvmField var lastBean: DualBean? = null
    private var pendingBean: DualBean? = null
    /**
     * Its place in the list is kept by syncNativeAdItem; onDestroy sets it to null after destroy.
     */
    private var nativeAd: NativeAdItem? = null

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied first result shows a toast. An empty grantResults, as from a cancelled request,
        // shows nothing.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.permission_notification), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        Window.getWindow(this)

        val mmkv = VipManager.mmkv

        // The stored time defaults to 0, which is never today, so the first resume ever logs.
        // After that the event fires once per calendar day: a value stored yesterday at 23:59 logs
        // again on the first resume today and is overwritten with now.
        if (!DateUtils.isToday(mmkv.getLong("key_today_app_open_time", 0L))) {
            val locale = Locale.getDefault()
            Analytics.track(
                "app_open_local", BundleUtils.of(
                    KeyValue("local", locale.country),
                    KeyValue(
                        "time", SimpleDateFormat("yyyy/MM/dd").format(System.currentTimeMillis())
                    )
                )
            )
            mmkv.putLong("key_today_app_open_time", System.currentTimeMillis())
        }

        // 刷新穿 VIP 区分的入口显示
        refreshVipVisibility()

        // Posted through the recycler view, so it runs on the main thread after onResume returns.
        binding.recyclerView.post(HomeRunnable(this, 3))

        // 重新计算小铃铛可见性：
        // - Android 13 及以上：POST_NOTIFICATIONS 被拒时显示
        // - 其余情况：系统通知被关闭时显示
        // 检查失败时按不显示处理
        val notificationSupported = runCatching {
            // Example: on API 34 with the permission granted but notifications switched off,
            // areNotificationsEnabled returns false, so the bell shows. Below API 33 only the
            // enabled check decides.
            !(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionCompat.checkSelfPermission(
                    this, "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED
            ) false else ResultUtils.areNotificationsEnabled(NotifyManagerCompat(this).manager))
        }
        val shouldShow = notificationSupported.getOrDefault(false)
        binding.notifyBell.visibility = if (shouldShow) View.VISIBLE else View.GONE

        // 可见性变化时记录入口曝光事件
        if (notifyUsable != shouldShow) {
            notifyUsable = shouldShow
            // "unusable" is sent when the bell is shown, meaning notifications cannot reach the
            // user, and "usable" when it is hidden.
            Analytics.track(
                "notify_entry_expose", BundleUtils.of(
                    KeyValue("entry", "bell"),
                    KeyValue("result", if (shouldShow) "unusable" else "usable")
                )
            )
        }

        // 基于当前可见性检测 ON→OFF 跃变，记录权限丢失
        val lost = NotifyAccessState.granted == true && shouldShow
        // Stores the inverse of bell visibility. lost needs the earlier value to be exactly true,
        // so null or false never count. Example: true, then the bell appears, gives one event; the
        // next resume sees false and does not repeat it.
        NotifyAccessState.granted = !shouldShow
        if (lost) {
            Analytics.track("notify_access_lost", BundleUtils.of(KeyValue("reason", "system_revoke")))
        }

        nativeAd?.resume()


        if (!VipManager.isFreeUser()) {


            // The storage lock is taken inside the monitor and released in finally, so an
            // exception in the loop still unlocks it.
            synchronized(AdSessionTracker.lock) {
                val mmkv = AdSessionTracker.storage()
                mmkv.lock()
                try {
                    val activeStrings =
                        AdSessionTracker.storage().decodeStringSet("active_users", emptySet())
                            ?: emptySet()
                    // Entries that are not integers are dropped: {"3", "x", "7"} becomes {3, 7}.
                    val active = activeStrings.mapNotNull { it.toIntOrNull() }.toSet()
                    // The load call below falls back to the in-memory map only if storage has no
                    // entry. Active uids are removed from that map after the loop.
                    for (uid in active) {
                        val state = AdSessionTracker.load(uid) ?: AdSessionTracker.states[uid]
                        if (state != null && state.isShowing) {
                            val currentSessionId = AdSessionTracker.sessionId(uid, state.sessionKey)
                            if (AdSessionTracker.shouldReport(uid, state.sessionKey)) {
                                AdSessionTracker.report("ad_disabled", currentSessionId)
                            }
                        } else {
                            // Sessions that are missing or not showing are cleared instead of
                            // reported.
                            AdSessionTracker.clear(uid)
                        }
                    }
                    // Removes every active uid from the in-memory map, whether it was reported or
                    // cleared above.
                    AdSessionTracker.states.keys -= active
                    active.size
                } finally {
                    mmkv.unlock()
                }
            }
        }

        if (VipManager.isFreeUser()) {
            // 释放退出插屏遗留的展示尝试
            val unitId = AdUnits.cloneExitAdUnitId
            val attempts = InterstitialAdHelper.attempts
            val current = attempts.current(unitId)
            // A stale attempt is released only when the exit unit has a current attempt whose
            // session placement is "clone_exit_interstitial".
            if (current != null) {
                val token = current.token
                val session = InterstitialAdHelper.sessions[token]
                if (session?.placement == "clone_exit_interstitial") {
                    // take may return null, and then nothing is released or logged.
                    val attempt = attempts.take(token, unitId)
                    if (attempt != null) {
                        AdLog.i(
                            "adUnitId : $unitId release stale show attempt token=$token",
                            "InterstitialAdHelper"
                        )
                        InterstitialAdHelper.releaseAttempt(attempt, "host_resumed_without_terminal", null)
                    }
                }
            }
            AdSessionTracker.attach(this)
            // hideRunnable fires 1000 ms later unless onPause removes it first. isActive is read
            // again before start, after attach and the post.
            if (AdSessionTracker.isActive()) {
                pauseCount = 0
                uiHandler.postDelayed(hideRunnable, hideDelay)
            }
            if (AdSessionTracker.isActive()) {
                AdSessionTracker.start(this, null, null)
            }
        }
        if (VipManager.isFreeUser()) {
            // For free users the "main" interstitial load is requested on every resume.
            InterstitialAdHelper.load(this, AdUnits.interstitialAdUnitId, "main")
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // Adds three items, all in group 0 with order 0. Long-press reaches here because initOther
        // registers the recycler view for context menus.
        super.onCreateContextMenu(menu, v, menuInfo)
        // 构建长按上下文菜单
        menu.add(0, R.id.launch, 0, R.string.launch)
        menu.add(0, R.id.uninstall, 0, R.string.uninstall)
        menu.add(0, R.id.edit, 0, R.string.edit)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // 处理上下文菜单选择
        val info = item.menuInfo
        if (info != null) {
            // menuInfo is cast to HomeMenuInfo to read the long-pressed position.
            val position = (info as HomeMenuInfo).position
            if (position != RecyclerView.NO_POSITION) {
                val data = adapter.data
                // When data[0] is a NativeAdItem the position is reduced by one before indexing:
                // position 3 reads data[2].
                val indexInAdapter = if (data.getOrNull(0) is NativeAdItem) position - 1 else position

                // An index out of range or a non-DualBean item returns false at once, without
                // setting the flag or calling super.
                val bean = data.getOrNull(indexInAdapter) as? DualBean ?: return false
                // Set for all three actions, only once a DualBean has been found.
                resultPendingFlag = true
                when (item.itemId) {
                    R.id.launch -> {
                        val pkg = bean.getPackageName()
                        val userId = bean.getUserId()
                        val name = bean.getShowAppName()
                        val icon = bean.getShowAppIcon()
                        AppLauncher.launch(userId, pkg, icon, name)
                    }

                    R.id.edit -> {
                        EditAppDialog().apply {
                            packageName = bean.getPackageName()
                            // The edit and delete callbacks receive the unadjusted position, not
                            // indexInAdapter.
                            onResultCall = EditConfirmCallback(this@HomeActivity, bean, position)
                        }.show(this, "homeEditDialog")
                    }

                    R.id.uninstall -> {
                        DeleteAppDialog().apply {
                            this.position = position
                            appName = bean.getAppName()
                            packageName = bean.getPackageName()
                            onConfirm = DeleteConfirmCallback(bean, this@HomeActivity, 0)
                        }.show(this, "homeDeleteDialog")
                    }
                }
            }
        }
        // After any action the superclass still handles the item, and its result is returned.
        return super.onContextItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        val helper = notificationHelper
        val receiver = helper.receiver
        // Unregisters through the helper's own context only when a receiver is present.
        if (receiver != null) {
            helper.context.unregisterReceiver(receiver)
            helper.receiver = null
        }
        // Nulling the ad lets a later syncNativeAdItem call remove its list item.
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs the same intent handling as initOther, so intents delivered to a running instance
        // are processed like the launch intent.
        HomeHelper.handleIntent(homeHelper, this, intent)
        if (intent?.getBooleanExtra("is_notification", false) == true) {
            // Every new intent flagged as coming from a notification opens the subscription dialog
            // with the "notification" source.
            SubscriptionDialogs.create("notification", SubscriptionCallback(15), HomeAction(this, 7))
                .show(this)
        }
    }

    fun initOther() {
        // Handles the launching intent first, then registers the receiver that onDestroy
        // unregisters.
        HomeHelper.handleIntent(homeHelper, this, intent)
        notificationHelper.register()
        registerForContextMenu(binding.recyclerView)
    }

    fun initRemind(savedInstanceState: Bundle?) {
        val mmkv = VipManager.mmkv
        // Source choice: first run gives "new_user", otherwise the is_notification extra gives
        // "notification", otherwise "main".
        val prompt = SubscriptionDialogs.create(
            if (mmkv.getBoolean("key_first_run", true)) {
                "new_user"
            } else {
                if (intent.getBooleanExtra("is_notification", false)) {
                    "notification"
                } else {
                    "main"
                }
            }, SubscriptionCallback(15), HomeAction(this, 2)
        )
        // Three outcomes. The prompt is shown when the intent lacks intent_sub_showed and canShow
        // allows it, and first-run is cleared. A returning user instead gets an idle handler. A
        // first run that shows nothing only clears the flag, so the idle handler starts on the
        // next launch.
        if (!intent.getBooleanExtra("intent_sub_showed", false) && prompt.canShow()) {
            prompt.show(this)
            mmkv.putBoolean("key_first_run", false)
        } else if (!mmkv.getBoolean("key_first_run", true)) {
            // The handler is added to this thread's looper queue, so it runs once the queue goes
            // idle.
            Looper.myLooper()?.let { looper ->
                looper.queue.addIdleHandler(HomeIdleHandler(this))
            }
        } else {
            mmkv.putBoolean("key_first_run", false)
        }
    }

    private fun initAlarm() {
        val mmkv = VipManager.mmkv

        Logger.d(
            "alarm sub notification enable : ${RemoteConfig.getInstance().getBoolean("sub_notification_enable")}",
            "ALARM_"
        )
        // When the remote flag is off the repeating alarm is cancelled through the same
        // PendingIntent it was set with.
        if (RemoteConfig.getInstance().getBoolean("sub_notification_enable")) {
            // The alarm is rescheduled only when the stored hour, start day or cycle differs from
            // the current config; otherwise the existing alarm stays as it is.
            if (mmkv.getLong(
                    "key_local_alarm_sub_time", 0L
                ) == CloudConfig.notifyHour() && mmkv.getLong(
                    "key_local_alarm_sub_start_time", 0L
                ) == RemoteConfig.getInstance().getLong("sub_notification_start_day") && mmkv.getLong(
                    "key_local_alarm_sub_cycle", 0L
                ) == RemoteConfig.getInstance().getLong("sub_notification_cycle")
            ) {
                Logger.d(
                    "same alarm sub notification time ${
                        mmkv.getLong("key_local_alarm_sub_time", 0L)
                    } , do not cover", "ALARM_"
                )
            } else {
                Logger.d(
                    "start alarm sub notification from ${
                        mmkv.getLong("key_local_alarm_sub_time", 0L)
                    } to ${CloudConfig.notifyHour()}", "ALARM_"
                )
                Logger.d("cloud notification every ${CloudConfig.notifyHour()} of day", "ALARM_")
                Logger.d(
                    "cloud notification start from after install ${RemoteConfig.getInstance().getLong("sub_notification_start_day")} day",
                    "ALARM_"
                )
                Logger.d(
                    "cloud notification gap ${RemoteConfig.getInstance().getLong("sub_notification_cycle")} day", "ALARM_"
                )
                // The new values are saved before scheduling, so the next call finds them equal
                // and skips rescheduling.
                mmkv.putLong("key_local_alarm_sub_time", CloudConfig.notifyHour())
                mmkv.putLong(
                    "key_local_alarm_sub_start_time",
                    RemoteConfig.getInstance().getLong("sub_notification_start_day")
                )
                mmkv.putLong(
                    "key_local_alarm_sub_cycle", RemoteConfig.getInstance().getLong("sub_notification_cycle")
                )

                val calendar = Calendar.getInstance()
                val now = System.currentTimeMillis()
                // getLong returns Long, so the day-to-millisecond product is computed in Long and
                // cannot overflow Int.
                calendar.timeInMillis =
                    now + RemoteConfig.getInstance().getLong("sub_notification_start_day") * 24 * 3600 * 1000
                // Example: start day 2, hour 20 and now Monday 15:30 give Wednesday 20:00 with
                // seconds zeroed. Milliseconds are left unchanged.
                calendar.set(Calendar.HOUR_OF_DAY, CloudConfig.notifyHour().toInt())
                calendar.set(Calendar.MINUTE, 0)
                calendar.set((Calendar.SECOND), 0)
                // The repeat interval is the cycle in days times 86 400 000 ms; a cycle of 3
                // repeats every 259 200 000 ms, inexactly, so the system may shift delivery.
                Logger.d(
                    "next alarm notification time , ${DateFormatter.format(calendar.timeInMillis)}",
                    "ALARM_"
                )
                (SubNotifyAlarm.alarmManager.value as AlarmManager).setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    RemoteConfig.getInstance().getLong("sub_notification_cycle") * 24 * 3600 * 1000,
                    SubNotifyAlarm.pendingIntent
                )
            }
        } else {

            (SubNotifyAlarm.alarmManager.value as AlarmManager).cancel(SubNotifyAlarm.pendingIntent)
        }
    }

    fun initListener() {
        // Each clickable view gets HomeViewCallback with its own index, dispatched inside that
        // callback.
        ViewExt.onClick(binding.addButton, HomeViewCallback(this, 0))
        ViewExt.onClick(binding.vipEntry, HomeViewCallback(this, 1))
        ViewExt.onClick(binding.menuButton, HomeViewCallback(this, 2))
        ViewExt.onClick(binding.helpButton, HomeViewCallback(this, 3))
        binding.recyclerView.addOnItemTouchListener(HomeTouchListener(this, 1))

        binding.root.post(HomeRunnable(this, 0))

        // The adapter is attached last, after the posted runnable is queued.
        binding.recyclerView.adapter = adapter
    }

    private val uiHandler = Handler(Looper.getMainLooper())
    private val hideDelay = 1000L
    /**
     * Posted in onResume after hideDelay and removed in onPause.
     */
    private val hideRunnable = ScheduledTask(this, 19)
    val maxItems = 8

    fun removeOtherPopular(exceptBean: DualBean?) {
        // Matches are collected first and removed afterwards, so the list is not changed while
        // forEachIndexed walks it.
        val toRemove = ArrayList<DualBean>()
        adapter.data.forEachIndexed { index, data ->
            val bean = data as? DualBean ?: return@forEachIndexed
            if (bean.appType == "popular" && bean.getPackageName() != exceptBean?.getPackageName()) {
                toRemove.add(bean)
            }
        }
        toRemove.forEach {
            adapter.remove(it)
        }
    }

    fun cloneApp(info: AppInfo?) {
        info?.installType
        val packageName = info?.packageName
        // The next user id comes from the kernel service and is written into info, so the clone
        // task gets it.
        val nextUserId: Int? = if (packageName != null) {
            homeHelper.kernelClient.service().getNextUserId(packageName)
        } else {
            null
        }
        if (nextUserId != null) {
            info?.userId = nextUserId
        }
        // 列表中已有相同包名且用户 ID 相同的非热门分身时提示并返回
        for (item in adapter.data) {
            val bean = item as? DualBean
            if (bean == null || !TextUtils.equals(packageName, bean.getPackageName())) {
                continue
            }
            val userId = bean.getUserId()
            // A duplicate needs the same package and a user id equal to nextUserId, and info must
            // not be "popular". Example: nextUserId 2 with an existing (pkg, 2) bean shows the
            // toast and stops before any dialog.
            if (nextUserId == null || userId != nextUserId || info?.appType == "popular") {
                continue
            }
            Toast.makeText(this, R.string.clone_exists, Toast.LENGTH_SHORT).show()
            return
        }
        // A new dialog is created and stored on each call that passes the duplicate check.
        val dialog = LoadingDialog(this, R.style.loading_dialog)
        loadingDialog = dialog
        if (!dialog.isShowing) {
            loadingDialog?.show()
        }
        // The clone runs on the worker's scope with the IO dispatcher; CloneResultCallback
        // receives the outcome.
        if (info != null) {
            val worker = CloneWorkers.get()
            val callback = CloneResultCallback(this, info, 1)
            CoroutineLauncher.launch(
                worker.scope, IoDispatcher.instance, CloneAppTask(info, callback, null, 7), 2
            )
            return
        }
        // Reached only when info is null, so the dialog just shown is closed again.
        loadingDialog?.dismiss()
    }


    // Independent animation function，不依赖外部条件
    fun fadeIn(view: View) {
        // The view is made visible first so the alpha animation from 0 to 1 shows. fillAfter false
        // returns the view to its own alpha after 1000 ms.
        view.visibility = android.view.View.VISIBLE
        val anim = android.view.animation.AlphaAnimation(0f, 1f)
        view.startAnimation(anim)
        anim.fillAfter = false
        anim.duration = 1000
    }

    @JvmField var selectedIndex: Int = -1
    @JvmField var pendingPosition: Int = -1
    @JvmField val facebookInstallKey = "facebook_install"

    fun onGridItemClick(bean: DualBean, pos: Int, fromDialog: Boolean) {
        // The logged name joins package and app name with "_".
        Analytics.track(
            "dual_open", BundleUtils.of(
                KeyValue("name", "${bean.getPackageName()}_${bean.getAppName()}")
            )
        )
        Logger.d("handleGridItemClick: $pos", "home_click")

        val result = runCatching {
            // The icon view of the visible holder is the shared element named "app_icon". A
            // missing holder leaves it null.
            val holder = adapter.recyclerView?.findViewHolderForLayoutPosition(pos) as BaseViewHolder?
            val iconView = holder?.getViewOrNull<View>(R.id.iv_app_icon)
            val compat = ActivityOptions.makeSceneTransitionAnimation(
                this@HomeActivity, Pair.create(iconView, "app_icon")
            )
            homeHelper.launchApp(
                bean,
                this@HomeActivity,
                adapter,
                pos,
                compat.toBundle(),
                false,
                fromDialog,
                HomeAction(this@HomeActivity, 4)
            )
        }

        // Any exception from the first attempt, including one thrown by launchApp, leads to a
        // second launchApp call with no options bundle and HomeAction index 5.
        if (result.exceptionOrNull() != null) {
            val bundle = null
            homeHelper.launchApp(
                bean,
                this@HomeActivity,
                adapter,
                pos,
                bundle,
                false,
                fromDialog,
                HomeAction(this@HomeActivity, 5)
            )
        }
    }

    fun prependDefaults(activitiesDb: ArrayList<Any>) {
        val shareData = homeHelper.defaultApps
        // Every default entry is cast to DualDefaultBean; the freevip entry is left out here and
        // added only by appendRewardVip.
        val filteredDefaults = shareData.filter {
            val bean = it as DualDefaultBean
            (bean.getPackageName() != "com.default.type.freevip")
        }
        // The defaults are inserted at the front in their own order, then appendRewardVip decides
        // the reward item.
        activitiesDb.addAll(0, filteredDefaults)
        appendRewardVip(activitiesDb)
    }

    fun appendRewardVip(activitiesDb: ArrayList<Any>) {
        val shareData = homeHelper.defaultApps
        val rewardVip =
            shareData.firstOrNull { (it as DualDefaultBean).getPackageName() == "com.default.type.freevip" } as DualDefaultBean?

        if (activitiesDb === adapter.data) {
            // Entries matching the SharedLambda predicate are removed first, so repeat calls do
            // not stack reward items.
            adapter.data.removeAll(SharedLambda(2))
        } else {
            activitiesDb.removeAll(SharedLambda(3))
        }

        val isFree = VipManager.isFreeUser()
        if (isFree) {
            val enabled = RemoteConfig.getInstance().getBoolean("reward_vip_enable")
            // For a free user the freevip default is appended at the end only when the remote flag
            // is on, rewardVipTime is not today and the default exists.
            if (enabled && !DateUtils.isToday(VipManager.rewardVipTime()) && rewardVip != null) {
                activitiesDb.add(rewardVip)
            }
        }
    }

    fun refreshVipVisibility() {
        val vipEntry = binding.vipEntry
        val isVip = VipUtils.isVip()
        // Non-VIP users get the reward item re-evaluated and VIP users get it removed; in both
        // cases a failure is logged rather than thrown.
        if (!isVip) {
            runCatching {
                appendRewardVip(adapter.data as ArrayList<Any>)
                adapter.notifyDataSetChanged()
            }.exceptionOrNull()?.also {
                Logger.e("vip gone , refresh main adapter failure ${it.message}")
            }
        } else {
            runCatching {
                adapter.data.removeAll(SharedLambda(2))
                adapter.notifyDataSetChanged()
            }.exceptionOrNull()?.also {
                Logger.e("vip gone , refresh main adapter failure ${it.message}")
            }
        }
        // The VIP entry button is hidden exactly when the user is VIP.
        vipEntry.visibility = if (isVip) View.GONE else View.VISIBLE
    }

    fun showNotifyGuide(appName: String) {
        val prefs = VipManager.mmkv

        // A permanent opt-out returns before any cooldown or dialog work.
        if (prefs.getBoolean("key_notify_never_remind", false)) {

            return
        }
        // 处于冷却期则跳过引导
        val cooldownUntil = prefs.getLong("key_notify_guide_cooldown_until", 0L)
        // The cooldown default is 0, so with nothing stored there is no cooldown.
        if (System.currentTimeMillis() < cooldownUntil) {

            return
        }
        // The tag lookup prevents stacking a second guide dialog while one is attached.
        if (supportFragmentManager.findFragmentByTag("notify_guide") == null) {
            val dialog = NotifyGuideDialog().apply {
                this.appName = appName
                this.onCancel = SharedLambda(4)
                this.onConfirm = HomeViewCallback(this@HomeActivity, 4)
            }
            dialog.show(this, "notify_guide")
            // Logged only when a new dialog is shown, not when one already exists.
            Analytics.track(
                "notify_guide_show", BundleUtils.of(KeyValue("stage", "S2"))
            )
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        // 让原生广告项始终位于列表首位；没有广告时移除它
        @JvmStatic
        fun syncNativeAdItem(activity: HomeActivity) {
            // Only the first NativeAdItem found is ever moved or removed.
            val data = activity.adapter.data
            val index = data.indexOfFirst { it is NativeAdItem }
            val ad = activity.nativeAd
            if (ad == null) {
                if (index >= 0) {
                    data.removeAt(index)
                    activity.adapter.notifyDataSetChanged()
                }
            } else if (index != 0 || data.firstOrNull() !== ad) {
                if (index >= 0) {
                    data.removeAt(index)
                }
                data.add(0, ad)
                activity.adapter.notifyDataSetChanged()
            }
        }
    }

}
