/*
 * Fetches the ticket through the presenter's companion helper on the calling coroutine's
 * dispatcher. It then switches to the main dispatcher to push the stored ticket into the views.
 */
package app.booking3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadTicketCoroutine(private val presenter: BookingPaymentPresenter) {

    suspend operator fun invoke(scope: CoroutineScope) {
        BookingPaymentPresenter.fetchTicket(presenter)
        withContext(Dispatchers.Main) {
            UpdateTicketCoroutine(presenter).invoke()
        }
    }
}
