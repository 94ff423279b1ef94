package welsarel

import androidx.lifecycle.Observer
import app.garterex.HomeActivity
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.mitevex.dapp.apiservice.room.dualdao.DualBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Start of the home screen (kind 1), run on the main dispatcher: once the app lists are loaded, the list follows the stored
 * clones (not those of the private space) for as long as the activity lives; each change goes
 * to the home list observer.
 */
class HomeStartupTask(
    private val activity: HomeActivity,
    @Suppress("unused") private val completion: Continuation<*>?,
    private val kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (kind != 1 || activity.isDestroyed) return Unit
        val observer = HomeClickHandler(activity, 5)
        // the view model has the app lists loaded before the observer reads the popular ones
        scope.launch {
            activity.viewModel.join()
            DualDataBase.getInstance(activity).getDualDao().getAllObserve(false)
                .observe(activity, Observer<List<DualBean>> { observer.invoke(it) })
        }
        return Unit
    }
}
