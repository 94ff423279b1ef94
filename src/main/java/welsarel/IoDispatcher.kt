package welsarel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking work: storage, files and the clone engine. */
object IoDispatcher {
    @JvmField
    val instance: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val dispatcher: CoroutineDispatcher = instance
}
