package welsarel

/** Receives the values a flow emits, one at a time. */
fun interface EventCollector {
    suspend fun emit(value: Any?)
}
