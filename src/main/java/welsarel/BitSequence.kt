package welsarel

/**
 * A growable sequence of bits, filled from the front; appendBits adds the low bits of a value,
 * most significant first.
 */
class BitSequence {
    private var bits = IntArray(1)

    var size: Int = 0
        private set

    /** Size rounded up to whole bytes. */
    val sizeInBytes: Int
        get() = (size + 7) / 8

    fun get(i: Int): Boolean = (bits[i / 32] and (1 shl (i and 0x1F))) != 0

    private fun ensureCapacity(newSize: Int) {
        if (newSize > bits.size * 32) bits = bits.copyOf((newSize + 31) / 32 * 2)
    }

    fun appendBit(bit: Boolean) {
        ensureCapacity(size + 1)
        if (bit) bits[size / 32] = bits[size / 32] or (1 shl (size and 0x1F))
        size++
    }

    fun appendBits(value: Int, numBits: Int) {
        require(numBits in 0..32) { "Num bits must be between 0 and 32" }
        ensureCapacity(size + numBits)
        for (left in numBits downTo 1) appendBit(((value shr (left - 1)) and 1) == 1)
    }

    fun appendBitSequence(other: BitSequence) {
        for (i in 0 until other.size) appendBit(other.get(i))
    }

    override fun toString(): String = buildString(size + size / 8) {
        for (i in 0 until size) {
            if ((i and 7) == 0) append(' ')
            append(if (this@BitSequence.get(i)) 'X' else '.')
        }
    }
}
