package welsarel

import app.garterex.HomeActivity
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/** Home screen rename: stores the new name of [bean] and redraws its row at [position]. */
class EditConfirmCallback(
    private val activity: HomeActivity,
    private val bean: DualBean,
    private val position: Int,
) : (String) -> Unit {
    override fun invoke(name: String) {
        CloneEdits.rename(activity, bean, name)
        activity.adapter.notifyItemChanged(position)
    }
}
