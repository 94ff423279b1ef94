package welsarel

import kotlinx.coroutines.flow.FlowCollector

/** A collector that has already failed: any emit rethrows its error. */
class FailedCollector(@JvmField val error: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw error
    }
}
