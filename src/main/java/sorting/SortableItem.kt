package sorting

/** An item that lists order by its value (ItemComparator's default case). */
interface SortableItem {
    val value: Comparable<*>?
}
