package welsarel

import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine task that stores a clone opened from a list (DualLaunchAction): the bean becomes
 * a row of the clone table. Run it on the IO dispatcher. [completion] is the task's coroutine
 * bookkeeping; [kind] says which of the launch's steps created it.
 */
class DualInsertAction(
    private val bean: DualBean,
    @Suppress("unused") private val completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        DualDataBase.getInstance(AppContextProvider.get()).dualDao.insertOne(bean)
        return Unit
    }
}
