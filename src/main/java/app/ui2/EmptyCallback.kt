/*
 * A callback that does nothing when invoked, whatever index it was built with. The companion keeps
 * fifteen shared instances with indices 0 to 14, so callers can reuse one instead of allocating
 * their own.
 */
package app.ui2

class EmptyCallback(private val index: Int) : () -> Unit {

    override fun invoke() = Unit

    companion object {
        @JvmField val singletonZero = EmptyCallback(0)
        @JvmField val singletonOne = EmptyCallback(1)
        @JvmField val singletonTwo = EmptyCallback(2)
        @JvmField val singletonThree = EmptyCallback(3)
        @JvmField val singletonFour = EmptyCallback(4)
        @JvmField val singletonFive = EmptyCallback(5)
        @JvmField val singletonSix = EmptyCallback(6)
        @JvmField val singletonSeven = EmptyCallback(7)
        @JvmField val singletonEight = EmptyCallback(8)
        @JvmField val singletonNine = EmptyCallback(9)
        @JvmField val singletonTen = EmptyCallback(10)
        @JvmField val singletonEleven = EmptyCallback(11)
        @JvmField val singletonTwelve = EmptyCallback(12)
        @JvmField val singletonThirteen = EmptyCallback(13)
        @JvmField val singletonFourteen = EmptyCallback(14)
    }
}
