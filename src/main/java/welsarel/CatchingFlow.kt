/*
 * Runs a handler after the upstream flow ends. On failure the handler is invoked through
 * ErrorReporter and the throwable is rethrown. On success it receives a SafeCollector and a null
 * cause.
 */
package welsarel

import com.inmobi.media.r2
import kotlin.coroutines.coroutineContext

class CatchingFlow(
    private val upstream: KeyList,
    private val handler: r2,
) : DataFlow {
    override suspend fun collect(collector: DataCollector) {
        try {
            upstream.collect(collector)
        } catch (t: Throwable) {
            val error = ThrowingCollector(t)
            ErrorReporter.invokeSafely(error, handler, t)
            throw t
        }
        // normal completion: the handler runs with a null cause
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            handler(safeCollector, null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
