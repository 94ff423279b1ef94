package welsarel

import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualDao

/**
 * The clone store (DualDataBase's DAO, over the database opened once per process) for the callers
 * outside the home screen. The callers use several names for the same holder and for its DAO.
 */
object AssetHelper {

    /** Holder of the clone store's DAO. */
    class StoreHolder {
        val service: DualDao
            get() = DualDataBase.getInstance(AppContextProvider.getContext()).getDualDao()

        fun dao(): DualDao = service

        fun dualRepository(): DualDao = service

        fun getSettings(): DualDao = service
    }

    @JvmField
    val instance = StoreHolder()

    @JvmField
    val database = instance

    @JvmField
    val serviceHolder = instance
}
