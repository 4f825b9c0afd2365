/*
 * Picks the checkout step. A client with a favourite address publishes the budget, and anyone else
 * goes through ticket payment; on a true result either path moves to IoDispatcher.dispatcher to
 * rebind cards and mark the state loaded.
 */
package app.booking5

import kotlinx.coroutines.CoroutineScope
import dispatch.MainDispatcherHolder as IoDispatcher
import es.zalvivo.webel.core.singletons.UserSingleton
import kotlinx.coroutines.withContext

class CheckoutSetupLambda(private val presenter: BudgetSummaryPresenter) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Clients with a favourite address send the budget request; everyone else goes through ticket payment.
      if (presenter.budgetState.isClient && UserSingleton.user.client.getNullableFavoriteAddress() != null) {
         if (presenter.publishBudget(true)) {
            withContext(IoDispatcher.dispatcher, ClearStateLambda(presenter));
         }
         // Returning here stops a client from also going through ticket payment, even when
         // publishing returned false.
         return;
      }

      if (presenter.processTicketPayment(true)) {
         withContext(IoDispatcher.dispatcher, ResetLambda(presenter));
      }
   }
}
