package welsarel

import app.garterex.HomeActivity
import com.mitevex.dapp.WelsaRel
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/** Home screen delete (kind 0): drops [bean] from the list, uninstalls it and removes it from the store. */
class DeleteConfirmCallback(
    private val bean: DualBean,
    private val activity: HomeActivity,
    @Suppress("unused") private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.adapter.remove(bean)
        CloneEdits.delete(activity, bean) {
            WelsaRel.uninstallPackage(bean.packageName, bean.userId, null)
        }
    }
}
