package welsarel

/** The ints from first to last (both included) going by step; first > last with step > 0 is empty. */
open class IntSpan @JvmOverloads constructor(
    @JvmField val first: Int,
    @JvmField val last: Int,
    @JvmField val step: Int = 1,
) {
    companion object {
        @JvmField
        val empty = IntSpan(1, 0)
    }
}
