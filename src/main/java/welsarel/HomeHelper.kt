package welsarel

import android.content.Intent
import app.garterex.HomeActivity
import com.mitevex.attribution.R
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualDao
import com.mitevex.dapp.apiservice.room.dualdao.DualDefaultBean

/**
 * Home screen helper: the built-in entries of the list, the clone store (for the next free user
 * id of a package), launching a clone ([DualLauncher.launchApp]), and the start intent (a shortcut
 * opens its clone).
 */
class HomeHelper : DualLauncher() {

    /** Gives the clone store, which hands out user ids for new clones. */
    val kernelClient = KernelClient()

    /**
     * The built-in entries: the private space and the reward-VIP entry. HomeActivity puts the
     * first at the top of the list and the reward entry, when offered, at the end.
     */
    val defaultApps: List<Any> by lazy {
        val context = AppContextProvider.app
        arrayListOf<Any>(
            defaultBean(PRIVATE_PACKAGE, context.getString(R.string.default_private_name), "icon_home_gird_private"),
            defaultBean(FREE_VIP_PACKAGE, context.getString(R.string.default_free_vip_name), "icon_home_gird_vip"),
        )
    }

    /** Holder of the clone store. */
    class KernelClient {
        fun service(): DualDao = DualDataBase.getInstance(AppContextProvider.app).getDualDao()
    }

    companion object {
        const val PRIVATE_PACKAGE = "com.default.type.private"
        const val FREE_VIP_PACKAGE = "com.default.type.freevip"

        /** Extras of a clone's home-screen shortcut: its package and user id. */
        const val EXTRA_SHORTCUT_PACKAGE = "shortcut_package"
        const val EXTRA_SHORTCUT_USER_ID = "shortcut_user_id"

        private fun defaultBean(packageName: String, name: String, icon: String): DualDefaultBean =
            DualDefaultBean(packageName, name, icon)

        /**
         * A start from a clone's shortcut ("from_shortcut") opens that clone once it is found in
         * the store; any other intent is left to the activity.
         */
        @JvmStatic
        fun handleIntent(helper: HomeHelper, activity: HomeActivity, intent: Intent?) {
            if (intent == null || !intent.getBooleanExtra("from_shortcut", false)) return
            val packageName = intent.getStringExtra(EXTRA_SHORTCUT_PACKAGE) ?: return
            val userId = intent.getIntExtra(EXTRA_SHORTCUT_USER_ID, 0)
            // The shortcut is handled once; a recreated activity gets the intent again otherwise.
            intent.removeExtra("from_shortcut")
            Analytics.track("shortcut_open", null)
            // The store may not be read on the main thread, so the lookup runs on its own thread.
            Thread {
                val bean = helper.kernelClient.service().getBeanByPkgAndUserId(packageName, userId)
                    ?: return@Thread
                activity.runOnUiThread {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.onGridItemClick(bean, NO_POSITION, false)
                    }
                }
            }.start()
        }

        private const val NO_POSITION = -1
    }
}
