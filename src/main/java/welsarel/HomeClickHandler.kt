/*
 * Implements HomeActivity's click handlers and its list observer as a single function object, with
 * caseIndex choosing which branch runs on invoke. Cases 0 to 3 expect a View, case 4 expects a
 * Boolean, and any other index expects a nullable List<DualBean>; a different argument type throws
 * ClassCastException. The list branch builds the adapter contents from the observed results, or
 * from popular installed apps when the results are empty, and then calls prependDefaults,
 * adapter.setList and syncNativeAdItem in that order.
 */
package welsarel

import com.mitevex.attribution.R
import ui.MainActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.view.MenuInflater
import androidx.appcompat.widget.PopupMenu
import android.view.View
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.mitevex.dapp.viewmodel.dual.AppInfo
import app.garterex.HomeActivity
import app.garterex.NotificationSettingsActivity
import java.util.ArrayList

// Click and list-observer callbacks of HomeActivity, selected by caseIndex.
class HomeClickHandler(
    val host: HomeActivity,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * Every branch returns Unit, whatever its side effects.
     */
    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                    val context = host
                    p1 as View
                    // The floating button and its cover guide are hidden before MainActivity is
                    // started with request code 100.
                    context.binding.mainFab.visibility = View.GONE
                    context.binding.mainCover.visibility = View.GONE
                    context.startActivityForResult(Intent(context, MainActivity::class.java), 100)
                    Analytics.logEvent("add_button", null)
                }
            1 -> {
                    val context = host
                    p1 as View
                    Analytics.logEvent("main_vip_click", null)
                    // Premium users get only the analytics event, and no VIP screen is shown.
                    if (!VipUtils.isPremiumUser()) {
                        val activity = context
                        val listener = ActivityAction(activity, 6)
                        val vipHelper = VipActivity()
                        vipHelper.viewModel = listener
                        vipHelper.from = "main"
                        vipHelper.show(activity)
                    }
                }
            2 -> {
                    val context = host
                    p1 as View
                    val popup = PopupMenu(context, context.binding.menuButton)
                    MenuInflater(context).inflate(R.menu.menu_home, popup.menu)

                    // show() throws IllegalStateException without an anchor; a second click
                    // while the menu is open does not show it again.
                    popup.show()
                    // The menu listener and dismiss action are attached after show(), but still
                    // before the user can pick an item.
                    popup.setOnMenuItemClickListener(HomeActivityListener(
                        context
                    ))
                    popup.setOnDismissListener(PopupDismissAction(18))
                }
            3 -> {
                    val activity: Context = host
                    p1 as View
                    Analytics.logEvent("notify_entry_click", hashMapOf(Pair("entry", "bell")))
                    activity.startActivity(Intent(activity, NotificationSettingsActivity::class.java))
                }
            4 -> {
                    val activity = host
                    val pressed = p1 as Boolean
                    // The never-remind flag is saved only when p1 is true, while the settings
                    // screen opens in both cases.
                    if (pressed) VipManager.mmkv.putBoolean("key_notify_never_remind", true)
                    Analytics.logEvent("notify_guide_result", hashMapOf(Pair("stage", "S2"), Pair("result", "open")))
                    NotificationHelper.openNotificationSettings(activity)
                }
            else -> {
    // A null list reaches results!! below and throws NullPointerException.
    val results = p1 as List<DualBean>?
    val packages = ArrayList<Any>()
    val self = host
    // When resultPendingFlag is set, the list keeps its current contents and the cache is not
    // updated.
    if (self.resultPendingFlag) return Unit

    // An empty result falls back to the popular apps in AppListRepository.hot, iterated over a
    // clone so that changes to the shared list during the loop do not affect it.
    if (results!!.isEmpty()) {
        self.viewModel
        var defaultApps = AppListRepository.hot
        AppLogger.logWithTag("fetch popular app ${defaultApps.size}", "PkgList")
        val defaultAppInfos = ArrayList<DualBean>()
        defaultApps = defaultApps.clone() as ArrayList<AppInfo>
        val stripOccupied = ArrayList<Result<Unit>>(defaultApps.size)
        for (app in defaultApps) {
            // Stop once the popular app limit is reached
            if (defaultAppInfos.size >= self.maxItems) break
            // getApplicationInfo throws for an app that is not installed. The failure is caught,
            // logged below, and that app is skipped.
            val result = runCatching {
                val applicationInfo: ApplicationInfo =
                    AppContext.get().packageManager.getApplicationInfo(app.packageName, 0)
                val localInfo = AppListRepository.toAppInfo(applicationInfo)
                val orderId = AssetHelper.instance.dualRepository().nextOrderId
                val appType = if (localInfo.applicationInfo != null) {
                    val packageName: String = localInfo.applicationInfo!!.packageName
                    if (PackageUtils.hasCompatibleNativeLibs(AppContext.get(), packageName)) "64" else "32"
                } else {
                    "32"
                }
                // The constructor receives the "64" or "32" ABI value and the same orderId in two
                // positions, and apply then sets the appType property to "popular".
                DualBean(
                    localInfo.userId,
                    localInfo.appName,
                    localInfo.appIcon,
                    localInfo.packageName,
                    localInfo.apkPath,
                    orderId,
                    appType,
                    localInfo.installType,
                    System.currentTimeMillis(),
                    orderId,
                    false
                ).apply { this.appType = "popular" }.also { dualAppInfo ->
                    defaultAppInfos.add(dualAppInfo)
                    AppLogger.logWithTag("fetch popular app ${localInfo.appName} ", "PkgList")
                }
                Unit
            }
            result.exceptionOrNull()?.let { AppLogger.logWithTag("fetch popular app failure ${it.message} ", "PkgList")
            }
            stripOccupied.add(result)
        }

        packages.addAll(defaultAppInfos)
        self.prependDefaults(packages)

        // The home guide is shown at most once. It needs at most one entry after prependDefaults,
        // an unset flag and an empty adapter, and the flag is saved before the fade-ins.
        if (packages.size <= 1 && !VipManager.mmkv.getBoolean("show_home_guide", false) && self.adapter.data.size <= 0) {
            VipManager.mmkv.putBoolean("show_home_guide", true)
            self.fadeIn(self.binding.mainFab)
            self.fadeIn(self.binding.mainCover)
        }

        // The list is replaced first so that syncNativeAdItem works on the new contents.
        self.adapter.setList(packages)
        HomeActivity.syncNativeAdItem(self)
        return Unit
    }

    // Non-empty results are shown as they are, with no maxItems cap and no installed-app check.
    packages.addAll(results)
    self.prependDefaults(packages)
    self.adapter.setList(packages)
    HomeActivity.syncNativeAdItem(self)
    return Unit
}

        }
        return Unit
    }
}
