/*
 * Steps a UInt progression from first toward last, yields last and then stops; an empty range has
 * hasNext false from the start.
 */
package ranges

private class UIntProgressionIterator(first: UInt, val last: UInt, val step: Int) : Iterator<UInt> {
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else last
    override fun hasNext(): Boolean = hasNext

    /**
     * Example: first 1u, last 5u, step 2 yields 1, 3, 5, and a further call throws. A negative
     * step wraps when converted, so the addition moves downward.
     */
    override fun next(): UInt {
        val value = next
        if (value == last) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step.toUInt()
        }
        return value
    }
}
