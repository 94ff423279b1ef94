package welsarel

/**
 * The whole numbers from first to last (inclusive) in steps of step; prints as "2..36".
 */
class NumberRange(@JvmField val first: Int, last: Int, @JvmField val step: Int) : Iterable<Int> {
    /** The last value actually reached from first in steps of step. */
    @JvmField
    val last: Int = if (step > 0) {
        if (first >= last) last else last - Math.floorMod(last - first, step)
    } else {
        require(step != 0) { "Step must be non-zero." }
        if (first <= last) last else last + Math.floorMod(first - last, -step)
    }

    fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    operator fun contains(value: Int): Boolean =
        !isEmpty() && (if (step > 0) value in first..last else value in last..first) &&
            (value - first) % step == 0

    override fun iterator(): Iterator<Int> = IntProgression.fromClosedRange(first, last, step).iterator()

    override fun toString(): String = if (step > 0) {
        if (step == 1) "$first..$last" else "$first..$last step $step"
    } else {
        "$first downTo $last step ${-step}"
    }
}
