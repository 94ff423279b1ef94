/*
 * Shows the private space's clone apps in a one-column grid fed by a live repository query, and
 * lets the user launch, add, rename, delete or make shortcuts for them. Taps and the add flow go
 * through DualAppHandler. Launches go through openDualApp, which hands the bean, adapter and
 * position to DualLauncher, and checkAppInvalid ends the loading step. launchingChild is set just
 * before any other screen is started and cleared in onResume, so onPause can tell a child screen
 * from the user leaving; when the user leaves, it sends them back to the password page and
 * finishes.
 */
package app.garterex

import com.mitevex.attribution.R
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import welsarel.Analytics
import welsarel.AppLogger
import welsarel.AssetHelper
import welsarel.ConfirmCallback
import welsarel.ConfirmDialog
import welsarel.DeleteAppDialog
import welsarel.DeleteCallback
import welsarel.DialogHolder
import welsarel.DualAppHandler
import welsarel.DualLauncher
import welsarel.DualListAdapter
import welsarel.DualSystemNotifyHelper
import welsarel.EditCallback
import welsarel.EditDialog
import welsarel.GridSpacing
import welsarel.HomeListener
import welsarel.ItemContextInfo
import welsarel.NetworkState
import welsarel.ResultContract
import welsarel.ShortcutHelper
import welsarel.SpaceHomeBinding
import welsarel.dpToPx
import welsarel.setOnClick
import kotlinx.coroutines.launch
import ui.MainActivity

class SpaceHomeActivity : AppCompatActivity() {
    companion object {
        const val ZERO_VALUE = 0

        /**
         * Switches between the empty view and the add button plus grid: with no items only
         * emptyView shows, and with one or more items emptyView hides and the other two show. It
         * is called after every list update and after the pick screen returns.
         */
        fun updateEmptyState(activity: SpaceHomeActivity) {
            if (activity.adapter.items.isEmpty()) {
                activity.binding.emptyView.visibility = View.VISIBLE
                activity.binding.addButton.visibility = View.GONE
                activity.binding.appGrid.visibility = View.GONE
            } else {
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.addButton.visibility = View.VISIBLE
                activity.binding.appGrid.visibility = View.VISIBLE
            }
        }
    }


    val binding by lazy { SpaceHomeBinding.inflate(layoutInflater) }

    val adapter by lazy { DualListAdapter() }

    val launcher by lazy { DualLauncher() }

    @JvmField var selectedPosition = -1

    @JvmField var pendingPosition = -1

    @JvmField var selectedApp: DualBean? = null

    /**
     * Read by selectAppLauncher when its result arrives; if it is still null then, nothing is
     * opened.
     */
    @JvmField var pendingBean: DualBean? = null

    var dialogHolder: DialogHolder? = null

    var lastClickTime = 0L

    /**
     * Delay before a bean is opened after the select screen returns; it is posted on handler.
     */
    @JvmField val animationDelayMs = 500L

    // 啟動器 - 啟動新的 Activity 並返回結果
    val selectAppLauncher =
        registerForActivityResult(ResultContract(1)) {
            val bean = pendingBean ?: return@registerForActivityResult
            // The new clone is taken to be the last item, so with 3 items it opens at position 2,
            // after a 500 ms wait on the main thread and without the profile flag.
            handler.postDelayed({
                openDualApp(bean, adapter.items.size - 1, false)
            }, animationDelayMs)
        }

    // 選擇要加入的應用
    val pickLauncher = registerForActivityResult(ResultContract(2)) {
        // DualAppHandler handles the returned result first, then the empty state is recomputed in
        // case the list changed.
        DualAppHandler(this).onActivityResult(it)
        updateEmptyState(this)
    }

    /**
     * The end of a clone's launch check (ActivityDialogTask): the loading dialog closes, then the
     * clone opens when it has a launch activity, or the screen says that it can't be started.
     */
    fun checkAppInvalid(bean: DualBean, position: Int, intent: Intent?, user: Int) {
        // The loading dialog closes in both outcomes, before either the toast or the launch.
        dialogHolder?.dismiss()
        if (intent == null) {
            Toast.makeText(this, R.string.launch_failed, Toast.LENGTH_SHORT).show()
            return
        }
        openDualApp(bean, position, false)
    }

    /**
     * The transition pairs the appIcon view of the view holder at selectedPosition with the name
     * app_icon; if no view holder is laid out there, the pair holds null. launchingChild is set
     * before each launch so the resulting onPause keeps this screen.
     */
    fun openDualApp(bean: DualBean, selectedPosition: Int, isProfile: Boolean) {
        AppLogger.log("handleGridItemClick: $selectedPosition", "private_click")

        Analytics.log("space_dual_open", mapOf("name" to "${bean.packageName}_${bean.appName}"))

        val t = runCatching {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                this,
                Pair.create(
                    (adapter.attachedRecycler
                        ?.findViewHolderForLayoutPosition(selectedPosition) as BaseViewHolder?)
                        ?.getViewOrNull<View>(R.id.appIcon),
                    "app_icon"
                )
            ).toBundle()
            launchingChild = true
            launcher.launchApp(bean, this, adapter, selectedPosition, options, showLoading = true, useMultiple = isProfile, null)
        }

        // 轉場動畫失敗時改以無動畫啟動
        if (t.isFailure) {
            launchingChild = true
            launcher.launchApp(bean, this, adapter, selectedPosition, null, showLoading = true, useMultiple = isProfile, null)
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())

    val pollIntervalMs = 500L

    // 是否正在啟動子頁面，避免 onPause 時跳回密碼頁
    @JvmField var launchingChild = false

    @JvmField val listener = HomeListener(this)

    val installSourceTag = "facebook_install"

    // 通知權限請求（NotificationPermissionAction 發起），結果交給 DualAppHandler kind 2
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before the activity reaches STARTED, which registerForActivityResult
        // requires.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), DualAppHandler(this, 2)::onActivityResult)
        setContentView(binding.root)

        window?.statusBarColor = getColor(R.color.voilet_f5eafc)

        // 新增間距
        binding.appGrid.addItemDecoration(
            GridSpacing(
                spacingPx = dpToPx(4f),
                sideMarginPx = dpToPx(4f)
            )
        )
        // A span count of 1 makes the grid a single column; GridSpacing adds 4 dp between items
        // and at the sides.
        binding.appGrid.layoutManager = GridLayoutManager(this, 1)
        binding.appGrid.adapter = adapter
        // onContextItemSelected reads the row position from the menu's ItemContextInfo.
        registerForContextMenu(binding.appGrid)

        adapter.itemClickHandler = DualAppHandler(this)
        // 私密空間的分身（is_private_dual）隨 store 更新
        AssetHelper.instance.dualRepository().getAllObserve(true).observe(this) {
            adapter.setList(it)
            updateEmptyState(this)
        }

        Analytics.log("space_main_show", null)

        binding.addAppButton.setOnClick { addApp() }
        binding.moreButton.setOnClick {
            launchingChild = true
            // Page type 2 opens the password screen in change mode; launchingChild stops onPause
            // from also sending the user to the verify page.
            startActivity(Intent(this, SpacePasswordActivity::class.java).putExtra("intent_page_type", 2))
        }
        binding.addButton.setOnClick { addApp() }
        // Finishing sets isFinishing, so onPause does not redirect to the password page.
        binding.pickButton.setOnClick { finish() }

        this.lifecycleScope.launch {
            // Collected in this activity's lifecycle scope; each non-null message is shown and
            // then cleared in the helper, so the same message does not bring up the guide again.
            DualSystemNotifyHelper.notifyLiveData.collect { showNotify ->
                if (showNotify != null) {
                    showNotifyGuide(showNotify)
                    DualSystemNotifyHelper.clearShowNotify()
                }
            }
        }
    }

    // 新增應用
    fun addApp() {
        Analytics.log("space_main_add", null)
        // Set before the picker opens, so that leaving for MainActivity does not send the user to
        // the password page.
        launchingChild = true
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("intent_private_select_app", true)
        }
        pickLauncher.launch(intent)
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every return, so the next pause that is not a child launch redirects again.
        launchingChild = false
    }

    override fun onPause() {
        super.onPause()
        // 未啟動子頁面且未結束時，返回密碼頁
        if (!launchingChild && !isFinishing) {
            // Page type 3 verifies the password when NetworkState.salt is non-empty, and type 1
            // sets a new one otherwise. This screen then finishes, so the user can only come back
            // through that page.
            val pType = if (NetworkState.salt.isNotEmpty()) 3 else 1
            val intent = Intent(this, SpacePasswordActivity::class.java).apply {
                putExtra("intent_page_type", pType)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo) // 確保父類邏輯執行
        // 捷徑
        menu.add(0, R.id.menu_shortcut, 0, R.string.set_shortcut)
        // 刪除
        menu.add(0, R.id.menu_delete, 0, R.string.delete)
        // 編輯名稱
        menu.add(0, R.id.menu_edit_name, 0, R.string.edit_name)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Items with no ItemContextInfo, or with position -1, fall through to the default
        // handling.
        val info = item.menuInfo as ItemContextInfo? ?: return super.onContextItemSelected(item)
        val position = info.position
        if (position == -1) return super.onContextItemSelected(item)
        when (item.itemId) {
            // 捷徑
            R.id.menu_shortcut -> {
                // The cast expects each adapter item to be a DualBean.
                val bean = adapter.items[position] as DualBean
                ShortcutHelper.createShortcut(
                    bean.userId,
                    bean.packageName,
                    bean.showAppIcon,
                    bean.showAppName
                )
            }

            // 編輯名稱
            R.id.menu_edit_name -> {
                EditDialog().apply {
                    packageName = (adapter.items[position] as DualBean).packageName
                    onResultCall = EditCallback(this@SpaceHomeActivity, position)
                }.show(this, "homeEditDialog")
            }

            // 刪除
            R.id.menu_delete -> {
                val bean = adapter.items[position] as DualBean
                DeleteAppDialog().apply {
                    this.position = position
                    appName = bean.appName
                    packageName = bean.packageName
                    onConfirm = DeleteCallback(bean, this@SpaceHomeActivity)
                }.show(this, "homeDeleteDialog")
            }
        }
        // Whichever item was handled, the default handler's result is returned.
        return super.onContextItemSelected(item)
    }

    fun showNotifyGuide(message: String) {
        // The guide is skipped when the never-remind flag is set or the current time is still
        // before the stored cooldown end; with the default of 0 the cooldown never blocks.
        val never = NetworkState.store.getBoolean("key_notify_never_remind", false)
        val now = System.currentTimeMillis()
        val limited = now < NetworkState.store.getLong("key_notify_guide_cooldown_until", 0L)
        if (never || limited) return

        val tag = "notify_guide"
        // Only one guide dialog exists at a time: if a fragment with this tag is already present,
        // no dialog is shown and no analytics event is logged.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            ConfirmDialog().apply {
                this.message = message
                // Confirm and cancel both call acknowledgeShown, so either choice counts as shown.
                this.confirmCallback = ConfirmCallback {
                    DualSystemNotifyHelper.acknowledgeShown()
                }
                this.cancelCallback = {
                    DualSystemNotifyHelper.acknowledgeShown()
                }
            }.show(this, tag)

            Analytics.log("notify_guide_show", mapOf("stage" to "S2"))
        }
    }
}
