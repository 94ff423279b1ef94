/*
 * Threads one value through the entries like a fold. Each matching entry adds a FilterResult with
 * a null second field, and its transform output replaces the value.
 */
package welsarel

// 依次判断每个条目是否需要处理；需要时登记清理项并转换数据，返回最终数据
private class PrefsFilterCoroutine(
    private val entries: List<FilterEntry>,
    private val outputList: ArrayList<FilterResult>,
) {
    suspend operator fun invoke(initial: Any?): Any? {
        var data: Any? = initial
        for (entry in entries) {
            val current = data
            data = if (entry.predicate(current)) {
                outputList.add(FilterResult(entry, null))
                entry.transform(FilterInput(entry.prefs.value, entry.key), current)
            } else current
        }
        return data
    }
}
