/*
 * Refreshes the cart screen from the presenter's current ticket. It binds the professional's
 * details into the first WebelProfileDetails among the card views, then sets the ticket on the
 * ticket view in CART mode, and last calls finishLoading with the reload flag. With no ticket,
 * both view updates are skipped but loading still finishes.
 */
package app.booking5

import app.model.Orientation
import app.model.SummaryView
import es.zalvivo.webel.components.WebelProfileDetails.Companion.bindDetails
import kotlinx.coroutines.CoroutineScope
import es.zalvivo.webel.components.WebelProfileDetails

class CartUpdateLambda(private val presenter: BudgetSummaryPresenter, private val reload: Boolean) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val ticketData = presenter.budgetState.ticket;
      if (ticketData != null) {
         val details = presenter.cardViews.filterIsInstance<WebelProfileDetails>().firstOrNull();
         if (details != null) {
            details.bindDetails(
               Orientation.HORIZONTAL,
               ticketData.professional.verified == true,
               presenter.budgetState.bookingData.category.name,
               presenter.getProfessionalName(),
               ticketData.professional.image,
               null,
               null,
               ticketData.professional.rating,
               null,
               true
            );
         }
      }

      val currentTicket = presenter.budgetState.ticket;
      if (currentTicket != null) {
         val ticketView = presenter.getTicketView();
         if (ticketView != null) {
            ticketView.setTicket(currentTicket, SummaryView.CART);
         }
      }

      // This runs whether or not a ticket or view was found, so the loading state ends either way.
      presenter.finishLoading(reload);
   }
}
