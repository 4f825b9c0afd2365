/*
 * Sends the activity's budget payload through createTicket, then on the main thread either stores
 * the returned ticket id and opens the budget dialog, or ends loading and closes the activity.
 */
package app.budget.ticket

import app.badges.ApiResult
import api.sync.createTicket
import es.zalvivo.webel.domain.service.budget.createBudgetFlow.CreateBudgetFlowActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBudgetTicket(
    private val activity: CreateBudgetFlowActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val apiResult: ApiResult = createTicket(activity, activity.budgetState.buildPayload(), true)
        // The result is applied to the UI on the main thread
        withContext(Dispatchers.Main) {
            // A null data value takes the else branch, so only a non-null id is ever written into
            // the booking's service data.
            val ticketId = apiResult.data as String?
            if (ticketId != null) {
                activity.budgetState.bookingData.serviceData.ticketID = ticketId
                CreateBudgetFlowActivity.showBudgetDialog(activity)
            } else {
                activity.setLoadingOnUi(false)
                activity.finish()
            }
        }
    }
}
