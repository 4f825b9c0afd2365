/*
 * Steps a ULong progression from first toward last, yields last and then stops; an empty range has
 * hasNext false from the start.
 */
package ranges

private class ULongProgressionIterator(first: ULong, val last: ULong, val step: Long) : Iterator<ULong> {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last
    override fun hasNext(): Boolean = hasNext

    /**
     * Example: first 1uL, last 5uL, step 2 yields 1, 3, 5, and a further call throws. A negative
     * step wraps when converted, so the addition moves downward.
     */
    override fun next(): ULong {
        val value = next
        if (value == last) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step.toULong()
        }
        return value
    }
}
