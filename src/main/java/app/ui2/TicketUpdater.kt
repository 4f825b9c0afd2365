/*
 * Applies a fetch result to a ticket view: non-null data is cast to Ticket, the view refreshes,
 * and then the change listener is told; null data changes nothing.
 */
package app.ui2

import app.badges.ApiResult
import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.models.internal.ticket.Ticket

internal class TicketUpdater(
    private val ticketHolder: ApiResult,
    private val ticket: WebelTicket
) :
    Runnable {
    override fun run() {
        ticketHolder.data?.let {
            ticket.ticket = it as Ticket
            ticket.refreshViews()

            ticket.onTicketChangeListener?.invoke(ticket.ticket)
        }
    }
}
