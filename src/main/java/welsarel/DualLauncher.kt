package welsarel

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.garterex.LaunchActivity
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlinx.coroutines.launch

/**
 * Opens a clone from a list: the launch screen starts it (with the given transition options),
 * and a clone opened for the first time loses its "new" mark in the list and in storage.
 * [HomeHelper] is the home screen's launcher.
 */
open class DualLauncher {

    fun launchApp(
        bean: DualBean,
        activity: AppCompatActivity,
        adapter: RecyclerView.Adapter<*>,
        position: Int,
        options: Bundle?,
        showLoading: Boolean,
        useMultiple: Boolean,
        callback: (() -> Unit)?
    ) {
        val appInfo = AppInfo(
            bean.packageName, bean.userId, bean.apkPath.orEmpty(), bean.installType.orEmpty(),
            bean.appIcon, bean.appName.orEmpty(), bean.appBit.orEmpty(), null, "other", position
        )
        val intent = Intent(activity, LaunchActivity::class.java).apply {
            putExtra("appInfo", appInfo)
            putExtra("fromPrivate", bean.isPrivateDual)
            putExtra("showLoading", showLoading)
            putExtra("useMultiple", useMultiple)
        }
        if (options != null) {
            activity.startActivity(intent, options)
        } else {
            activity.startActivity(intent)
        }
        if (!bean.isOpened) {
            bean.isOpened = true
            if (position in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(position)
            }
            CloneWorkers.get().scope.launch {
                DualDataBase.getInstance(activity.applicationContext).dualDao
                    .updateOpenByPkg(bean.packageName, bean.userId, true)
            }
        }
        callback?.invoke()
    }
}
