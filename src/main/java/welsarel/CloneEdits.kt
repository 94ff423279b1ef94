package welsarel

import android.content.Context
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/**
 * Store side of renaming and deleting a clone, shared by the home screen and the private space.
 * The store may not be used on the main thread, so each change runs on its own thread.
 */
object CloneEdits {

    /**
     * Gives [bean] the shown name [name] and icon [icon] (PNG bytes; empty for the app's own), in
     * memory at once and in the store.
     */
    fun rename(context: Context, bean: DualBean, name: String, icon: ByteArray) {
        bean.disguiseName = name
        bean.disguiseIcon = icon
        val dao = DualDataBase.getInstance(context.applicationContext).getDualDao()
        Thread { dao.updateAppIconAndNameById(bean.id, name, icon) }.start()
        Analytics.track("dual_edit", null)
    }

    /** Runs [uninstall] (which removes the clone from its space), then removes [bean] from the store. */
    fun delete(context: Context, bean: DualBean, uninstall: () -> Unit) {
        val dao = DualDataBase.getInstance(context.applicationContext).getDualDao()
        Thread {
            uninstall()
            dao.deleteOne(bean.userId, bean.packageName)
        }.start()
        Analytics.track("dual_delete", null)
    }
}
