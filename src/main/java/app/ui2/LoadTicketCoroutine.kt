/*
 * Runs as a suspend block inside a coroutine scope: it calls fetchTicket with the view's context
 * and view type plus the given ids, then switches to Dispatchers.Main to run a TicketUpdater with
 * the result.
 */
package app.ui2

import api.sync.fetchTicket
import es.zalvivo.webel.components.WebelTicket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the ticket shown by [ticket], then applies it to the view on the main thread.
 */
class LoadTicketCoroutine(
    private val ticket: WebelTicket,
    private val ticketId: String,
    private val professionalId: String?,
    private val clientId: String?,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The context is forced non-null, so this throws if the ticket view's context is null; the
        // fetch is asked to show a spinner while it runs.
        val eventTracker = fetchTicket(
            context = this@LoadTicketCoroutine.ticket.context!!,
            ticketId = ticketId,
            viewType = this@LoadTicketCoroutine.ticket.viewType,
            professionalId = professionalId,
            clientId = clientId,
            showSpinner = true
        )

        withContext(Dispatchers.Main) {
            TicketUpdater(eventTracker, this@LoadTicketCoroutine.ticket).run()
        }
    }
}
