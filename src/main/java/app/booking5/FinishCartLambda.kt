/*
 * Sets the current ticket on the ticket view in CART mode when both exist, then turns the
 * lower-bar loading indicator off.
 */
package app.booking5

import app.model.SummaryView
import kotlinx.coroutines.CoroutineScope

class FinishCartLambda(private val presenter: BudgetSummaryPresenter) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val ticketData = presenter.budgetState.ticket;
      if (ticketData != null) {
         val ticketView = presenter.getTicketView();
         if (ticketView != null) {
            ticketView.setTicket(ticketData, SummaryView.CART);
         }
      }

      // This is reached even when there is no ticket or ticket view.
      presenter.setLowerBarLoading(false);
   }
}
