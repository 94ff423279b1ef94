package welsarel

/**
 * A two-dimensional grid of bits (x across, y down), as drawn for a 2D barcode.
 */
class BitGrid(@JvmField val width: Int, @JvmField val height: Int) {
    private val rowSize = (width + 31) / 32
    private val bits = IntArray(rowSize * height)

    init {
        require(width >= 1 && height >= 1) { "Both dimensions must be greater than 0" }
    }

    constructor(dimension: Int) : this(dimension, dimension)

    fun get(x: Int, y: Int): Boolean = ((bits[y * rowSize + x / 32] ushr (x and 0x1F)) and 1) != 0

    fun set(x: Int, y: Int) {
        val offset = y * rowSize + x / 32
        bits[offset] = bits[offset] or (1 shl (x and 0x1F))
    }

    fun unset(x: Int, y: Int) {
        val offset = y * rowSize + x / 32
        bits[offset] = bits[offset] and (1 shl (x and 0x1F)).inv()
    }

    fun flip(x: Int, y: Int) {
        val offset = y * rowSize + x / 32
        bits[offset] = bits[offset] xor (1 shl (x and 0x1F))
    }

    fun clear() = bits.fill(0)

    override fun toString(): String = buildString(height * (width + 1) * 2) {
        for (y in 0 until height) {
            for (x in 0 until width) append(if (get(x, y)) "X " else "  ")
            append('\n')
        }
    }
}
