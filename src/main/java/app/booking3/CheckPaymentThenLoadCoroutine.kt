/*
 * Asks the presenter to update the ticket. If that reports false, it stops the button's loading
 * state and returns; otherwise it refreshes directions, the payment step and the date view on the
 * main dispatcher.
 */
package app.booking3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckPaymentThenLoadCoroutine(private val presenter: BookingPaymentPresenter) {

    suspend fun invoke(scope: CoroutineScope) {
        val hasTicket = presenter.updateTicket(false)
        if (!hasTicket) {
            presenter.setButtonLoading(false)
            return
        }
        withContext(Dispatchers.Main) {
            RefreshDirectionsCoroutine(presenter).invoke()
        }
    }
}
