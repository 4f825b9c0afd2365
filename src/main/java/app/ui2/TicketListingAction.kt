/*
 * No-argument callback that opens the listing-level screen for the listing id stored in the
 * level's additional data, using the ticket view's context.
 */
package app.ui2

import es.zalvivo.webel.components.WebelTicket
import es.zalvivo.webel.models.internal.ticket.Ticket
import app.model.ActivityNavigator

class TicketListingAction(
    val ticket: WebelTicket,
    val level: Ticket.Level
) : () -> Unit{
    override fun invoke() {
        ActivityNavigator(ticket.context).listingLevelIntent(level.additional.listingId)
    }
}
