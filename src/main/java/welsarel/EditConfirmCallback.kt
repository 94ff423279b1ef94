package welsarel

import app.garterex.HomeActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/** Home screen edit: stores the new name and icon of [bean] and redraws its row at [position]. */
class EditConfirmCallback(
    private val activity: HomeActivity,
    private val bean: DualBean,
    private val position: Int,
) : IconResultCallback {
    override fun onResult(icon: ByteArray, name: String, resultType: Int, changedIcon: Boolean) {
        CloneEdits.rename(activity, bean, name, icon)
        activity.adapter.notifyItemChanged(position)
    }
}
