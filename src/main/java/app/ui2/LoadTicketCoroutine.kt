package app.ui2

import app.dimens.UiUtils
import es.zalvivo.webel.components.WebelTicket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a view event, then applies the returned ticket to the view on the main thread.
 */
class LoadTicketCoroutine(
    private val ticket: WebelTicket,
    private val screenName: String,
    private val data: String,
    private val viewTitle: String
) {
    suspend operator fun CoroutineScope.invoke() {
        val eventTracker = UiUtils.sendViewEvent(
            context = this@LoadTicketCoroutine.ticket.context!!,
            screenName = screenName,
            viewName = this@LoadTicketCoroutine.ticket.viewType,
            data = data,
            viewTitle = viewTitle,
            skipFromStats = true
        )

        // View updates and the listener call must happen on the main thread.
        withContext(Dispatchers.Main) {
            TicketUpdater(eventTracker, this@LoadTicketCoroutine.ticket).run()
        }
    }
}
