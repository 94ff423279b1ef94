/*
 * Adapts values for a downstream collector in one of two modes. Mode 0 turns each incoming
 * collector object into a StringKey, and mode 1 unwraps StoreState values, forwarding only
 * ValueState contents and throwing for the rest.
 */
package welsarel

import kotlinx.coroutines.flow.FlowCollector

internal class StoreEmitMapper private constructor(
    val mode: Int,
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    constructor(downstream: FlowCollector<Any?>, keys: PreferencesKeys) : this(0, downstream)

    /**
     * In the mode-1 constructor, every value passed to emit must be a StoreState, or the cast
     * throws ClassCastException.
     */
    constructor(downstream: FlowCollector<Any?>) : this(1, downstream)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // In mode 0, each value must be an AbstractCollector. PreferenceKeyNames.valueKey
                // is resolved on it before the result is forwarded.
                val prefs = value as AbstractCollector
                downstream.emit(StringKey(prefs.resolve(PreferenceKeyNames.valueKey)))
            }
            else -> {
                val state = value as StoreState
                when (state) {
                    // 异常状态直接抛出其携带的异常
                    is FailureState -> throw state.error
                    is ErrorState -> throw state.error
                    is ValueState -> {
                        val data = state.value
                        downstream.emit(data)
                    }
                    is UnknownState -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
        }
    }
}
