/*
 * The shared instances differ only by index; invoking any of them does nothing.
 */
package app.calendarsync

/** No-op callbacks. */
class EmptyUnitLambda(val index: Int) : () -> Unit {
    override fun invoke() {}

    companion object {
        val FIRST: () -> Unit = EmptyUnitLambda(0)
        val SECOND: () -> Unit = EmptyUnitLambda(1)
        val THIRD: () -> Unit = EmptyUnitLambda(2)
    }
}
