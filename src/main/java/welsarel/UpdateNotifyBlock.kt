package welsarel

import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine task that turns a clone's notifications on or off: the bean takes the new state
 * and the database row of its package and user is updated. Run it on the IO dispatcher.
 * [completion] is the task's coroutine bookkeeping; the work runs in one step.
 */
class UpdateNotifyBlock(
    private val bean: DualBean,
    private val enabled: Boolean,
    @Suppress("unused") private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        bean.isNotifyEnabled = enabled
        DualDataBase.getInstance(AppContextProvider.get()).dualDao
            .updateNotifyEnabled(bean.packageName, bean.userId, enabled)
        return Unit
    }
}
