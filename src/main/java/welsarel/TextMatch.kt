package welsarel

/** Substring tests with optional case folding. */
object TextMatch {
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        indexOf(text, other, 0, ignoreCase) >= 0

    @JvmStatic
    fun indexOf(text: CharSequence, other: CharSequence, startIndex: Int, ignoreCase: Boolean): Int {
        val last = text.length - other.length
        for (i in maxOf(startIndex, 0)..last) {
            var match = true
            for (j in other.indices) {
                if (!charsMatch(text[i + j], other[j], ignoreCase)) {
                    match = false
                    break
                }
            }
            if (match) return i
        }
        return -1
    }

    private fun charsMatch(a: Char, b: Char, ignoreCase: Boolean): Boolean =
        a == b || (ignoreCase && (a.uppercaseChar() == b.uppercaseChar() || a.lowercaseChar() == b.lowercaseChar()))
}
