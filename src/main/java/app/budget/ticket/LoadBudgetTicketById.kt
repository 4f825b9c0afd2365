/*
 * Sends the activity's budget payload through updateTicket for the given ticket id, then on the
 * main thread stores a non-null returned id and opens the budget dialog, or ends loading and
 * finishes the activity.
 */
package app.budget.ticket

import app.badges.ApiResult
import api.sync.updateTicket
import es.zalvivo.webel.domain.service.budget.createBudgetFlow.CreateBudgetFlowActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBudgetTicketById(
    private val activity: CreateBudgetFlowActivity,
    private val ticketId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val apiResult: ApiResult = updateTicket(activity, activity.budgetState.buildPayload(), ticketId, true)
        // The result is applied to the UI on the main thread
        withContext(Dispatchers.Main) {
            val newTicketId = apiResult.data as String?
            if (newTicketId != null) {
                // The stored id is replaced by the id the call returned, which need not equal the
                // ticketId passed in.
                activity.budgetState.bookingData.serviceData.ticketID = newTicketId
                CreateBudgetFlowActivity.showBudgetDialog(activity)
            } else {
                activity.setLoadingOnUi(false)
                activity.finish()
            }
        }
    }
}
