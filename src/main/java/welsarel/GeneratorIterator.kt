package welsarel

class GeneratorIterator<T>(private val sequence: FilterSequence<T>) : Iterator<T> {
    private var nextValue: T? = null
    private var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

    @Suppress("UNCHECKED_CAST")
    private fun calcNext() {
        // The first call reads the seed. Each later call applies nextFunction to the previous
        // value.
        nextValue = if (nextState == -2) (sequence.source as SeedValue<T>).value else sequence.nextFunction(nextValue!!)
        // A null value ends the sequence, so null can never be an element.
        nextState = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) {
            calcNext()
        }
        return nextState == 1
    }

    override fun next(): T {
        if (nextState < 0) {
            calcNext()
        }
        // Repeated hasNext calls don't advance, because the state stays 1 until next consumes the
        // value.
        if (nextState == 0) throw NoSuchElementException()
        val result = nextValue as T
        // The yielded value is kept, as it is the input for computing the following one
        nextState = -1
        return result
    }
}
