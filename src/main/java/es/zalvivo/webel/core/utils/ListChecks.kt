package es.zalvivo.webel.core.utils

/** This list as an ArrayList of [T]; throws ClassCastException when an item is not a [T]. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> ArrayList<*>.checkItemsAre(): ArrayList<T> {
    forEach { if (it !is T) throw ClassCastException("${it?.javaClass?.name} is not ${T::class.java.name}") }
    return this as ArrayList<T>
}
