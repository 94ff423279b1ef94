package welsarel

import androidx.core.app.ActivityCompat
import app.garterex.HomeActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/**
 * "Allow" of the home screen's notification prompt for a clone: the clone is remembered, the
 * guide's stage S1 is logged and the notification permission is requested (request 100, whose
 * denial [HomeActivity.onRequestPermissionsResult] reports).
 */
class BeanAction(
    private val activity: HomeActivity,
    private val bean: DualBean,
    @Suppress("unused") private val kind: Int,
) : BannerListener {
    override fun invoke(): Any {
        activity.lastBean = bean
        Analytics.logEvent("notify_guide_show", hashMapOf("stage" to "S1"))
        ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 100)
        return EmptyItem.INSTANCE
    }
}
