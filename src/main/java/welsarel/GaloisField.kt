package welsarel

/**
 * Arithmetic in GF(size) built from a primitive polynomial, with the fields the 2D barcode uses:
 * PARAM (4-bit words, mode message) and DATA_6 to DATA_12 (data words of 6 to 12 bits).
 */
class GaloisField(private val primitive: Int, @JvmField val size: Int, @JvmField val generatorBase: Int) {
    private val expTable = IntArray(size)
    private val logTable = IntArray(size)

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x = x shl 1
            if (x >= size) x = (x xor primitive) and (size - 1)
        }
        for (i in 0 until size - 1) logTable[expTable[i]] = i
    }

    val zero: Poly by lazy { Poly(this, intArrayOf(0)) }
    val one: Poly by lazy { Poly(this, intArrayOf(1)) }

    fun exp(a: Int): Int = expTable[a]

    fun log(a: Int): Int {
        require(a != 0)
        return logTable[a]
    }

    fun inverse(a: Int): Int {
        if (a == 0) throw ArithmeticException()
        return expTable[size - logTable[a] - 1]
    }

    fun multiply(a: Int, b: Int): Int =
        if (a == 0 || b == 0) 0 else expTable[(logTable[a] + logTable[b]) % (size - 1)]

    /** coefficient * x^degree */
    fun buildMonomial(degree: Int, coefficient: Int): Poly {
        require(degree >= 0)
        if (coefficient == 0) return zero
        val c = IntArray(degree + 1)
        c[0] = coefficient
        return Poly(this, c)
    }

    override fun toString(): String = "GF(0x${Integer.toHexString(primitive)},$size)"

    /** A polynomial over the field, highest degree first, without leading zeros. */
    class Poly(private val field: GaloisField, coefficients: IntArray) {
        val coefficients: IntArray

        init {
            require(coefficients.isNotEmpty())
            var first = 0
            while (first < coefficients.size - 1 && coefficients[first] == 0) first++
            this.coefficients = coefficients.copyOfRange(first, coefficients.size)
        }

        val degree: Int get() = coefficients.size - 1
        val isZero: Boolean get() = coefficients[0] == 0

        fun coefficient(degree: Int): Int = coefficients[coefficients.size - 1 - degree]

        fun addOrSubtract(other: Poly): Poly {
            if (isZero) return other
            if (other.isZero) return this
            var small = coefficients
            var large = other.coefficients
            if (small.size > large.size) small = large.also { large = small }
            val sum = large.copyOf()
            val diff = large.size - small.size
            for (i in small.indices) sum[i + diff] = small[i] xor large[i + diff]
            return Poly(field, sum)
        }

        fun multiply(other: Poly): Poly {
            if (isZero || other.isZero) return field.zero
            val product = IntArray(coefficients.size + other.coefficients.size - 1)
            for (i in coefficients.indices) for (j in other.coefficients.indices) {
                product[i + j] = product[i + j] xor field.multiply(coefficients[i], other.coefficients[j])
            }
            return Poly(field, product)
        }

        fun multiplyByMonomial(degree: Int, coefficient: Int): Poly {
            if (coefficient == 0) return field.zero
            val product = IntArray(coefficients.size + degree)
            for (i in coefficients.indices) product[i] = field.multiply(coefficients[i], coefficient)
            return Poly(field, product)
        }

        /** Remainder of the division by other. */
        fun remainder(other: Poly): Poly {
            require(!other.isZero) { "Divide by 0" }
            var rem = this
            val inverseLead = field.inverse(other.coefficient(other.degree))
            while (rem.degree >= other.degree && !rem.isZero) {
                val degreeDiff = rem.degree - other.degree
                val scale = field.multiply(rem.coefficient(rem.degree), inverseLead)
                rem = rem.addOrSubtract(other.multiplyByMonomial(degreeDiff, scale))
            }
            return rem
        }
    }

    companion object {
        @JvmField val DATA_12 = GaloisField(0x1069, 4096, 1)
        @JvmField val DATA_10 = GaloisField(0x409, 1024, 1)
        @JvmField val DATA_6 = GaloisField(0x43, 64, 1)
        @JvmField val PARAM = GaloisField(0x13, 16, 1)
        @JvmField val DATA_8 = GaloisField(0x012D, 256, 1)
    }
}
