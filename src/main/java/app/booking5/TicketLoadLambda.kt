/*
 * Coroutine body that calls createBudget with the service data's ticketID and the constructor's
 * ticketId. It then passes the result to ChatCreateResultHandler on the main thread, which
 * finishes the screen or starts the matching error recovery.
 */
package app.booking5

import api.sync.createBudget
import android.content.Context
import app.dimens.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TicketLoadLambda(
    private val context: Context,
    private val presenter: BudgetSummaryPresenter,
    private val ticketId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val ticketID = presenter.budgetState.bookingData.serviceData.ticketID
        val result = createBudget(context, ticketID, ticketId)

        // The handler shows dialogs and changes views, so it runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            ChatCreateResultHandler(result, presenter).invoke()
        }
    }
}
