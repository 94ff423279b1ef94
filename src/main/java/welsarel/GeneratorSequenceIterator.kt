/*
 * Yields values lazily from two functions held on generator, stopping at the first null.
 */
package welsarel

/**
 * 迭代器尽可能获取值，直到序列的下一个值函数返回null
 */
class GeneratorSequenceIterator<T : Any>(private val generator: zw0) : Iterator<T> {
    private var nextValue: T? = null
    private var state: Int = -2 // -2表示尚未尝试计算下一个值
                                // -1表示需要计算下一个值
                                // 0表示序列完成
                                // 1表示下一个值已计算但尚未返回

    private fun calcNext() {
        // The first computation invokes generator.b with no argument; later ones pass the previous
        // value to generator.c.
        nextValue = if (state == -2) (generator.b as () -> T?).invoke() else (generator.c as (T) -> T?).invoke(nextValue!!)
        state = if (nextValue == null) 0 else 1
    }

    override fun next(): T {
        if (state < 0) {
            calcNext()
        }

        if (state == 0) {
            throw NoSuchElementException()
        }

        val result = nextValue as T

        // Resetting to -1 makes the next call compute a new value, so repeated hasNext calls never
        // skip one.
        state = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            calcNext()
        }
        return state == 1
    }
}
