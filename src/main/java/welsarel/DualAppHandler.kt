/*
 * Receives three kinds of callbacks for SpaceHomeActivity: activity results, list item clicks and
 * toolbar menu clicks. With kind 2, a result is a Boolean that is posted back to the activity
 * through FlagRunnable. Any other kind expects an ActivityResult and, for a picked app, assigns
 * the next user id, rejects duplicates, shows a loading dialog and launches CloneAppTask on the IO
 * dispatcher. Item clicks are throttled through the activity's lastClickTime, open the clone and
 * may show a notification permission prompt. The handler writes shared activity state:
 * dialogHolder, launchingChild and lastClickTime.
 */
package welsarel

import com.mitevex.attribution.R
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.garterex.SpaceHomeActivity
import app.garterex.SpacePasswordActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.mitevex.dapp.viewmodel.dual.AppInfo

class DualAppHandler(
    val activity: SpaceHomeActivity,
    val kind: Int = 0,
) : ActivityResultCallback<Any?>, ItemClickListener, MenuItemClickHandler {

    override fun onActivityResult(o: Any?) {
        when (kind) {
            2 -> {
                val ok = o as Boolean
                activity.handler.post(FlagRunnable(ok, activity, 4))
            }
            else -> {
                val result = o as ActivityResult
                // Result code 102 carries the app picked for cloning.
                if (result.resultCode == 102) {
                    handleAppPicked(result)
                }
            }
        }
    }

    private fun handleAppPicked(result: ActivityResult) {
        val appInfo = result.data?.getParcelableExtra<AppInfo>("appInfo")
        val packageName = appInfo?.packageName
        // userId stays null when the result has no appInfo or no package name. The service is
        // asked for a user id only when a package is present.
        val userId = packageName?.let { pkg ->
            val holder = AssetHelper.serviceHolder
            holder.service.getNextUserId(pkg)
        }
        if (userId != null) {
            // The assigned id is written back into appInfo, so CloneAppTask receives it.
            appInfo?.userId = userId
        }
        // Every adapter item is cast to DualBean. A match needs both the same package and the same
        // user id; for example, an existing entry with userId 3 blocks a new pick that also gets
        // id 3.
        val exists = activity.adapter.items.any { item ->
            val bean = item as DualBean
            TextUtils.equals(packageName, bean.packageName) && bean.userId == userId
        }
        // Entries whose appType is popular are let through even when a duplicate exists.
        if (exists && appInfo?.appType != "popular") {
            Toast.makeText(activity, R.string.limit_dual_app_hint, Toast.LENGTH_SHORT).show()
            return
        }
        // A new LoadingDialog always replaces whatever dialogHolder held before, and it is shown
        // only if it is not already showing.
        activity.dialogHolder = LoadingDialog(activity, R.string.loading)
        if (activity.dialogHolder?.isShowing == false) {
            activity.dialogHolder?.show()
        }
        if (appInfo != null) {
            val repository = CloneWorkers.get()
            val callback = PackageTaskCallback(activity, appInfo, 3)
            CoroutineLauncher.launch(
                repository.scope,
                IoDispatcher.instance,
                CloneAppTask(appInfo, callback, null, 7),
                2
            )
        } else {
            // Without appInfo there is no task to end the loading state, so the dialog is
            // dismissed at once.
            activity.dialogHolder?.dismiss()
        }
    }

    override fun bindItem(adapter: ItemAdapter, i: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore clicks that follow the previous one too closely.
        if (currentTimeMillis - activity.lastClickTime > activity.pollIntervalMs) {
            val bean = adapter.items[i] as DualBean
            val appName = bean.appName
            // The prompt is built on every accepted click but is shown only when the notification
            // check below fails.
            val confirmAction = NotificationPermissionAction(activity, bean, 0)
            val cancelAction = SimpleAction(11)
            val prompt = PermissionPromptFragment()
            prompt.helper = confirmAction
            prompt.dismissAction = cancelAction
            prompt.appName = appName
            // The clone is opened before and regardless of the permission outcome.
            activity.openDualApp(bean, i, false)
            // A result other than 0 (PERMISSION_GRANTED) means notifications are not granted; the
            // check applies only from API 33, where the permission exists.
            if (Build.VERSION.SDK_INT >= 33
                && PermissionCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0
            ) {
                // When the prompt may not be shown, the activity's own guide is used instead.
                if (!prompt.isShowAllowed()) {
                    activity.showNotifyGuide(bean.appName)
                } else {
                    activity.launchingChild = true
                    prompt.showInActivity(activity)
                }
            }
            // Only accepted clicks move lastClickTime. With an interval of 500 and a last click at
            // 1000, a click at 1400 is ignored and one at 1600 is accepted.
            activity.lastClickTime = currentTimeMillis
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Every menu item is reported as handled, but only this id starts the password screen,
        // with page type 2.
        if (item.itemId == R.id.app_recycler_view) {
            activity.launchingChild = true
            val intent = Intent(activity, SpacePasswordActivity::class.java)
            intent.putExtra("intent_page_type", 2)
            activity.startActivity(intent)
        }
        return true
    }

}
