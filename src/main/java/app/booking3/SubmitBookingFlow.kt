package app.booking3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the booking steps in order and stops at the first one that fails. When all succeed it
 *  calls [BookingPaymentPresenter.bindCards] on the main dispatcher and marks the draft busy. */
internal class SubmitBookingFlow(private val screen: BookingPaymentPresenter) {
    suspend fun CoroutineScope.invoke() {
        // Each step returns false on failure and the flow stops there, so later steps only run
        // once the earlier ones have succeeded.
        if (!screen.loadCards(true)) return
        // A non-blank ticketID takes the createTicket branch, and a blank one fetches an id
        // instead.
        val ticketId = if (!screen.stateData.bookingData.serviceData.ticketID.isBlank()) {
            screen.updateTicket(true)
        } else {
            screen.fetchTicketId()
        }
        if (!ticketId) return
        if (!BookingPaymentPresenter.fetchTicket(screen)) return
        // bindCards runs on the main dispatcher, and busy is set only after it returns.
        withContext(Dispatchers.Main) { screen.bindCards() }
        screen.stateData.busy = true
    }
}
