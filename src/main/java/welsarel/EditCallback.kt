package welsarel

import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/** Private space rename: stores the new name of the clone at [position] and redraws its cell. */
class EditCallback(
    private val activity: SpaceHomeActivity,
    private val position: Int,
) : (String) -> Unit {
    override fun invoke(name: String) {
        val bean = activity.adapter.items.getOrNull(position) as? DualBean ?: return
        CloneEdits.rename(activity, bean, name)
        activity.adapter.notifyItemChanged(position)
    }
}
