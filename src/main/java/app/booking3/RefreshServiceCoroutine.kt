package app.booking3

import app.util.AppUtils

class RefreshServiceCoroutine(
    private val presenter: BookingPaymentPresenter
) {
    fun invoke() {
        // Shows a message through AppUtils, handing it the presenter.
        AppUtils.showMessage(presenter)
    }
}
