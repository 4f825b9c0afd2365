/*
 * Wraps Kotlin's standard list, sort and comparison functions as @JvmStatic methods. Java code can
 * then call them directly, without Kotlin's extension or vararg syntax.
 */
package collections

import kotlin.math.roundToInt

/** Small list and comparison helpers. */
object CollectionUtils {
    /** Orders nulls first, then by natural order. */
    @JvmStatic fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)
    /**
     * Compares by the first selector whose values differ, with nulls first; items equal on every
     * selector give 0.
     */
    @JvmStatic fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> = kotlin.comparisons.compareBy(*selectors)
    @JvmStatic fun <T> sortWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)
    @JvmStatic fun <T> toArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)
    @JvmStatic fun <T> listOf(item: T): List<T> = kotlin.collections.listOf(item)
    /**
     * asList wraps the array without copying it, so later writes to the array show in the list.
     */
    @JvmStatic fun <T> listOf(items: Array<T>): List<T> = items.asList()
    @JvmStatic fun <T> listOfItems(vararg items: T): List<T> = items.asList()
    @JvmStatic fun <T> asList(items: Array<T>): List<T> = items.asList()
    @JvmStatic fun <T> toList(item: T): List<T> = kotlin.collections.listOf(item)
    @JvmStatic fun <T> lastOrNull(items: List<T>): T? = items.lastOrNull()
    /**
     * Answers null for an index below 0 or past the end, instead of throwing.
     */
    @JvmStatic fun <T> getItemAt(index: Int, items: List<T>): T? = items.getOrNull(index)
    @JvmStatic fun size(items: Collection<*>): Int = items.size
    /**
     * An Iterable that is not a Collection gives default, without being iterated.
     */
    @JvmStatic fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
    /**
     * Halves round up: 2.5 gives 3 and -2.5 gives -2. NaN throws.
     */
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()
}
