package welsarel

/** Collects the entries of a JSON object, element by key; a later put under a key replaces it. */
class TypeUtils {
    @JvmField
    val content = LinkedHashMap<String, DisplayNamed>()

    /** Returns the element that the key held before, or null. */
    fun put(element: DisplayNamed, key: String): DisplayNamed? = content.put(key, element)
}
