package app.lists

/** Helpers over lists: removing the elements a predicate matches, reading an element if present. */
object ListUtils {
    /** Removes every element of [list] that [predicate] matches; true when any was removed. */
    @JvmStatic
    fun <T> removeMatching(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)

    /** The element at [index] of [list], or null when the list has none there. */
    @JvmStatic
    fun <T> elementAtOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)
}
