/*
 * Forwards its stored flag to the presenter's not-available-in-area display when invoked.
 */
package app.booking3

class ApplyFlagCoroutine(
    private val presenter: BookingPaymentPresenter,
    private val flag: Boolean
) {
    fun invoke() {
        presenter.showNotAvailableInArea(flag)
    }
}
