package welsarel

import android.content.Intent
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine task of a clone's launch check: it looks up the clone's launch activity in its
 * space user (null when the clone is gone or has none) and hands the intent and the user to
 * [onResult] on the main thread. Run it on the IO dispatcher. [completion] is the task's coroutine
 * bookkeeping; the work runs in one step.
 */
class PackageTask(
    private val packageName: String,
    private val userId: Int,
    private val onResult: (Intent?, Int) -> Unit,
    @Suppress("unused") private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val intent = CoreServiceClient.getInstance().getLaunchIntentForPackage(packageName, userId)
        Handler(Looper.getMainLooper()).post { onResult(intent, userId) }
        return Unit
    }
}
