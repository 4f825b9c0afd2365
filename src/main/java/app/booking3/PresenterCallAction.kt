/*
 * Callback that passes its stored message to presenter.handleMessage when invoked, whatever its
 * case index.
 */
package app.booking3

class PresenterCallAction(
    private val presenter: BookingPaymentPresenter,
    private val message: String,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> presenter.handleMessage(message)
            else -> presenter.handleMessage(message)
        }
    }
}
