/*
 * Filters or guards values passed to a downstream flow collector, sharing one ValueRef with
 * whoever created it. Mode 0, set by the three-argument constructor, forwards a value only if it
 * differs from the last stored one. Mode 1 forwards every value and stores any exception the
 * downstream throws before rethrowing it.
 */
package welsarel

import kotlinx.coroutines.flow.FlowCollector

class DistinctCollector : FlowCollector<Any?> {
    // 0: pass on only values that differ from the previous one; 1: record the failure of the downstream collector
    @JvmField
    val mode: Int

    @JvmField
    val stateFlow: ValueRef<Any?>

    @JvmField
    val collector: FlowCollector<Any?>

    constructor(source: DistinctSource, stateFlow: ValueRef<Any?>, collector: FlowCollector<Any?>) {
        mode = 0
        this.stateFlow = stateFlow
        this.collector = collector
    }

    constructor(collector: FlowCollector<Any?>, stateFlow: ValueRef<Any?>) {
        mode = 1
        this.collector = collector
        this.stateFlow = stateFlow
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val previous = stateFlow.value
                // The unset marker lets the first value through; after that, equality is checked
                // with equals, so the values 1, 1, 2 reach the collector as 1, 2.
                if (previous === LaunchHelper.unset || previous != value) {
                    stateFlow.value = value // Update state flow before emitting
                    collector.emit(value)
                }
            }
            else -> {
                try {
                    collector.emit(value)
                } catch (e: Throwable) {
                    stateFlow.value = e
                    throw e
                }
            }
        }
    }
}
