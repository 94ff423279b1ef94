package welsarel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A new scope over the given context (for example a dispatcher). */
object CoroutineScopes {
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
