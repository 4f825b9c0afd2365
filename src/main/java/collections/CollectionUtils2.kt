package collections

/** Reads of lists and collections that give null instead of throwing. */
object CollectionUtils2 {
    @JvmStatic fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()
    @JvmStatic fun <T> firstItem(items: Iterable<T>): T? = items.firstOrNull()
    @JvmStatic fun <T> first(items: Iterable<T>): T = items.first()
    @JvmStatic fun <T> lastOrNull(items: List<T>): T? = items.lastOrNull()
    @JvmStatic fun <T> getOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)
    @JvmStatic fun <T> getFragmentAt(index: Int, items: List<T>): T? = items.getOrNull(index)
    @JvmStatic fun <T> elementOrNull(index: Int, items: List<T>): T? = items.getOrNull(index)
    @JvmStatic fun <T> elementOrNull(items: List<T>): T? = items.getOrNull(0)
    @JvmStatic fun count(items: Iterable<*>): Int = items.count()
    @JvmStatic fun <T : Comparable<T>> maxOrNull(items: Iterable<T>): T? = items.maxOrNull()

    /** The items sorted by [comparator]. */
    @JvmStatic fun <T> getAll(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)

    /** The items as text, [separator] between them; a null prefix or postfix adds nothing. */
    @JvmStatic
    @JvmOverloads
    fun join(items: Iterable<*>, separator: CharSequence = ", ", prefix: CharSequence? = null, postfix: CharSequence? = null): String =
        items.joinToString(separator, prefix ?: "", postfix ?: "")
}
