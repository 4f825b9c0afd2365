/*
 * Submits the budget hire. It gathers the ticket, optional comment and card from the presenter,
 * validates the payment through the API, then hands the result to PaymentResultLambda on the main
 * thread.
 */
package app.booking5

import android.app.Activity
import android.content.Context
import api.sync.ApiRequests2
import es.zalvivo.webel.core.singletons.UserSingleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HireBudgetLambda(
    private val context: Context,
    private val activity: Activity,
    private val controller: BudgetSummaryPresenter,
    private val flowSource: String?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val ticketID = controller.budgetState.bookingData.serviceData.ticketID
        // A blank comment is sent as null.
        val comment = controller.getCommentView()?.getComment()?.takeIf { it.isNotBlank() }
        val cardID = with(controller.budgetState) {
            // No card ID is sent when the client pays with Google Pay or the payment is already
            // done.
            bookingData.serviceData.cardID.takeIf {
                !UserSingleton.user.client.isGooglePayPaymentMethod() && !isPaymentDone()
            }
        }

        val result = ApiRequests2.validatePayment(
            context,
            activity,
            ticketID,
            comment,
            cardID,
            flowSource
        )

        // Result handling updates views, so it is switched to the main dispatcher.
        withContext(Dispatchers.Main) {
            PaymentResultLambda(result, controller, context).invoke(this)
        }
    }
}
