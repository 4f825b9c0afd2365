// Stand-in for a piece of the session-recording SDK (kept here under com.cyvazo), which can't be
// had here: a list that tells its observer of each element added or removed.
package com.cyvazo.sdk.common.datatype

class MutableListObserver<T>(private val list: MutableList<T>, private val observer: Observer<T>) : AbstractMutableList<T>() {

    override val size: Int
        get() = list.size

    override fun get(index: Int): T = list[index]

    override fun add(index: Int, element: T) {
        list.add(index, element)
        observer.onAdded(element)
    }

    override fun removeAt(index: Int): T = list.removeAt(index).also { observer.onRemoved(it) }

    override fun set(index: Int, element: T): T = list.set(index, element).also {
        observer.onRemoved(it)
        observer.onAdded(element)
    }

    interface Observer<T> {
        fun onAdded(element: T)

        fun onRemoved(element: T)
    }
}
