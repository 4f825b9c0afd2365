// The serialization proxy and the index check are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enumentries

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

/**
 * List implementation of [EnumEntries].
 */
class EnumEntriesList<E : Enum<E>>(val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    /**
     * An element belongs only if the slot at its ordinal holds that same instance, so the check
     * costs no scan.
     */
    override fun contains(element: E): Boolean {
        // Enum#ordinal() is final and cannot be spoofed, so we can rely on it.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): E {
        // Throws IndexOutOfBoundsException for indexes outside 0 until size.
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        // Enum#ordinal() is final and cannot be spoofed, so we can rely on it.
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Enum constants are unique, so the first and last index are always equal.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    /**
     * Serializes as the proxy in place of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)
}
