/*
 * Walks a persistent set in link order, starting from nextKey and using the entry of each returned
 * element to find the next key.
 */
package app.collections

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import persistent.PersistentHashMap

class PersistentSetIterator<E>(var nextKey: Any?, val map: PersistentHashMap<E, SetEntry<E>>) :
    Iterator<E> {
    var visited = 0

    override fun hasNext(): Boolean {
        // The walk ends after map.size elements and does not wait for a null link.
        return visited < map.size
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val result = nextKey as E
        visited++
        // Each entry links to the element that follows it
        val entry = map[result] ?: throw ConcurrentModificationException(
            "Hash code of an element ($result) has changed after it was added to the persistent set."
        )
        nextKey = entry.next
        return result
    }
}
