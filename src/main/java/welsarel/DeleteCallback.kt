package welsarel

import app.garterex.SpaceHomeActivity
import com.mitevex.dapp.WelsaRel
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/**
 * Private space delete: drops [bean] from the grid, uninstalls it and removes it from the store;
 * an emptied grid shows the empty view.
 */
class DeleteCallback(
    private val bean: DualBean,
    private val activity: SpaceHomeActivity,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.adapter.remove(bean)
        CloneEdits.delete(activity, bean) {
            WelsaRel.uninstallPackage(bean.packageName, bean.userId, null)
        }
        SpaceHomeActivity.updateEmptyState(activity)
    }
}
