package welsarel

/**
 * Reed-Solomon encoder: appends check words to data words so that damaged words can be restored.
 */
class ErrorCorrectionEncoder(private val field: GaloisField) {
    private val generators = ArrayList<GaloisField.Poly>().apply { add(GaloisField.Poly(field, intArrayOf(1))) }

    private fun generator(degree: Int): GaloisField.Poly {
        while (degree >= generators.size) {
            val last = generators[generators.size - 1]
            val d = generators.size
            generators.add(last.multiply(GaloisField.Poly(field, intArrayOf(1, field.exp(d - 1 + field.generatorBase)))))
        }
        return generators[degree]
    }

    /**
     * words holds the data words followed by ecCount free slots, which receive the check words.
     */
    fun encode(ecCount: Int, words: IntArray) {
        require(ecCount != 0) { "No error correction bytes" }
        val dataCount = words.size - ecCount
        require(dataCount > 0) { "No data bytes provided" }
        val info = GaloisField.Poly(field, words.copyOf(dataCount))
        val remainder = info.multiplyByMonomial(ecCount, 1).remainder(generator(ecCount))
        val coefficients = remainder.coefficients
        val zeros = ecCount - coefficients.size
        for (i in 0 until zeros) words[dataCount + i] = 0
        System.arraycopy(coefficients, 0, words, dataCount + zeros, coefficients.size)
    }
}
