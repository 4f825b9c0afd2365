/*
 * Always asks the presenter to show the not-available-in-area message with true.
 */
package app.booking3

class SetEditableCoroutine(
    private val presenter: BookingPaymentPresenter
) {
    fun invoke() {
        presenter.showNotAvailableInArea(true)
    }
}
