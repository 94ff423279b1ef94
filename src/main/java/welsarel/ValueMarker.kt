package welsarel

/**
 * A named marker value, compared by identity (for example "no value yet" in a buffer slot).
 */
class ValueMarker @JvmOverloads constructor(@JvmField val symbol: String, @JvmField val code: Int = 0) {
    override fun toString(): String = "<$symbol>"
}
