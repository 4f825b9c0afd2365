/*
 * Callback that does nothing. The two shared instances differ only by index and fill places where
 * a callback must be supplied, such as the card dialog's show call.
 */
package app.booking5

class NoOpLambda(
    val index: Int
) : () -> Unit {

    override fun invoke() = Unit

    companion object {
        val NO_OP_UNIT = NoOpLambda(0)
        val NO_OP_OTHER = NoOpLambda(1)
    }
}
