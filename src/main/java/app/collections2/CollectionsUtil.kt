/*
 * Static Iterable helpers: a size with a fallback for non-Collection iterables, and flattening
 * nested iterables into one new ArrayList.
 */
package app.collections2

abstract class CollectionsUtil : basecollections.CollectionUtils() {
    companion object {
        /**
         * Example: a three-element List gives 3, while a plain non-Collection Iterable gives
         * defaultSize.
         */
        @JvmStatic
        fun <T> Iterable<T>.sizeOrDefault(defaultSize: Int) = if (this is Collection<*>) size else defaultSize

        @JvmStatic
        fun <T> Iterable<Iterable<T>>.flatten(): ArrayList<T> {
            val list = arrayListOf<T>()
            forEach { MutableCollectionsUtil.addAllTo(it, list) }
            return list
        }
    }
}
