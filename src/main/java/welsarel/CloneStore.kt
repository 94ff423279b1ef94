package welsarel

import android.content.Context
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import com.mitevex.dapp.viewmodel.dual.AppInfo

/** Store side of a finished clone: its entry, placed after the others. Not on the main thread. */
object CloneStore {
    fun add(context: Context, info: AppInfo, privateDual: Boolean): DualBean {
        val dao = DualDataBase.getInstance(context.applicationContext).getDualDao()
        val bean = DualBean(
            info.userId, info.appName, info.appIcon, info.packageName, info.apkPath,
            dao.getNextOrderId(), info.appBit, info.installType, System.currentTimeMillis(),
            info.position, privateDual
        )
        dao.insertOne(bean)
        return bean
    }
}
