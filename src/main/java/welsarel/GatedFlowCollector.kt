/*
 * Routes each emitted value through one of three behaviours chosen by mode. The untyped first and
 * second slots are cast differently in each mode, so constructor arguments that don't match the
 * mode fail with ClassCastException at the first emit.
 */
package welsarel

import kotlinx.coroutines.flow.FlowCollector

// 按模式处理每个元素：0 在谓词成立时记录该元素并中止收集；1 先执行动作再原样转发；
// 其余模式把收到的数量交给 emitStartOnce，首次大于 0 时向下游发出 START
internal class GatedFlowCollector(
    val mode: Int,
    val first: Any?,
    val second: Any?,
) : FlowCollector<Any?> {

    /**
     * Builds a mode-1 collector, with downstream in the first slot and the action in the second.
     */
    constructor(downstream: FlowCollector<Any?>, action: suspend (Any?) -> Any?) : this(1, downstream, action)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val predicate = first as suspend (Any?) -> Any?
                val item = value
                if (predicate(item) as Boolean) {
                    val holder = second as ResultHolder
                    val found = value
                    holder.value = found
                    // The holder is filled before the throw, so the match is already stored when
                    // the abort exception, which carries this collector, leaves emit.
                    throw AbortFlowException(this)
                }
            }
            1 -> {
                val action = second as suspend (Any?) -> Any?
                val item = value
                action(item)
                (first as FlowCollector<Any?>).emit(item)
            }
            else -> emitStartOnce((value as Number).toInt())
        }
    }

    /**
     * A count of 0 or less does nothing, and the flag turns later positive counts into no-ops. For
     * example, counts 0, 2 and 5 emit START once, at 2.
     */
    suspend fun emitStartOnce(i: Int) {
        if (i > 0) {
            val flag = first as StartFlag
            if (!flag.started) {
                flag.started = true
                val downstream = second as FlowCollector<Any?>
                downstream.emit(StartMode.START)
            }
        }
    }
}
