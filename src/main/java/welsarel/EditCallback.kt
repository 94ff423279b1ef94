package welsarel

import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/** Private space edit: stores the new name and icon of the clone at [position] and redraws its cell. */
class EditCallback(
    private val activity: SpaceHomeActivity,
    private val position: Int,
) : IconResultCallback {
    override fun onResult(icon: ByteArray, name: String, resultType: Int, changedIcon: Boolean) {
        val bean = activity.adapter.items.getOrNull(position) as? DualBean ?: return
        CloneEdits.rename(activity, bean, name, icon)
        activity.adapter.notifyItemChanged(position)
    }
}
