package welsarel

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher of the main (UI) thread. */
object MainDispatcher {
    @JvmField
    val instance: CoroutineDispatcher = Dispatchers.Main
}
