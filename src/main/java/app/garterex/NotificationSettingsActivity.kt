package app.garterex

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitevex.attribution.R
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import kotlinx.coroutines.launch
import welsarel.CloneWorkers
import welsarel.DualListAdapter
import welsarel.NotificationHelper
import welsarel.NotifyGuideDialog
import welsarel.NotifyPermissionCallback
import welsarel.NotifyViewModel
import welsarel.PermissionCompat

/**
 * Notification settings: whether the app may post notifications, and the clones with their
 * notification switch ([items]). While notifications are blocked, a tap on the state requests the
 * permission (API 33+) or opens the system settings; the result and taps on the clones' rows go to
 * [NotifyPermissionCallback].
 */
class NotificationSettingsActivity : AppCompatActivity() {
    /** The clones, read from the clone store. */
    @JvmField val items = ArrayList<DualBean>()

    @JvmField val contentBinding: Lazy<NotifyViewModel> = lazy { ViewModelProvider(this)[NotifyViewModel::class.java] }

    private val callback = NotifyPermissionCallback(this)
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), callback::onActivityResult)
    private val adapter = DualListAdapter()

    private lateinit var stateView: TextView
    private var notificationsEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.notification_settings_title)
        val padding = (resources.displayMetrics.density * 16).toInt()
        stateView = TextView(this).apply { setPadding(padding, padding, padding, padding) }
        stateView.setOnClickListener {
            if (permissionMissing()) permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            else if (!notificationsEnabled) NotificationHelper.openNotificationSettings(this)
        }
        adapter.itemClickHandler = callback
        val rows = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NotificationSettingsActivity)
            adapter = this@NotificationSettingsActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(stateView)
            addView(rows)
        })
        CloneWorkers.get().scope.launch {
            val clones = DualDataBase.getInstance(applicationContext).getDualDao().getAll()
            runOnUiThread {
                items.clear()
                items.addAll(clones)
                adapter.setList(items)
                refreshNotificationState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshNotificationState()
    }

    /** Whether this API level needs POST_NOTIFICATIONS and it is not granted. */
    private fun permissionMissing() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionCompat.checkSelfPermission(
        this, "android.permission.POST_NOTIFICATIONS"
    ) != PackageManager.PERMISSION_GRANTED

    fun refreshNotificationState() {
        notificationsEnabled = !permissionMissing() && NotificationManagerCompat.from(this).areNotificationsEnabled()
        val text = StringBuilder(if (notificationsEnabled) "Notifications are on" else "Notifications are off")
        for (bean in items) {
            text.append('\n').append(bean.getShowAppName()).append(": ").append(if (bean.isNotifyEnabled) "on" else "off")
        }
        stateView.text = text
    }

    /** The notify guide for the named clone; its confirm opens the system settings. */
    fun showNotifyGuide(name: String?) {
        if (supportFragmentManager.findFragmentByTag("notify_guide") != null) return
        NotifyGuideDialog().apply {
            appName = name
            onConfirm = { NotificationHelper.openNotificationSettings(this@NotificationSettingsActivity) }
        }.show(this, "notify_guide")
    }

    companion object {
        @JvmField
        val defaultValue = 0

        @JvmField
        val ZERO_VALUE = 0
    }
}
