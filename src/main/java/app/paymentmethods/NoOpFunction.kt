/*
 * The four shared instances differ only by index; invoking any of them does nothing, so they serve
 * as empty callbacks.
 */
package app.paymentmethods

/** No-op 0-arg function. */
class NoOpFunction(val index: Int) : () -> Unit {
    override fun invoke() {}

    companion object {
        val FIRST: () -> Unit = NoOpFunction(0)
        val SECOND: () -> Unit = NoOpFunction(1)
        val THIRD: () -> Unit = NoOpFunction(2)
        val FOURTH: () -> Unit = NoOpFunction(3)
    }
}
