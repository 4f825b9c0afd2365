/*
 * Processes ticket payment, then runs FinishCartLambda on IoDispatcher.dispatcher to show the
 * ticket and stop lower-bar loading.
 */
package app.booking5

import kotlinx.coroutines.CoroutineScope
import dispatch.MainDispatcherHolder as IoDispatcher
import kotlinx.coroutines.withContext

class RefreshLambda(private val presenter: BudgetSummaryPresenter) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // The Boolean result is ignored here, so FinishCartLambda runs whether payment processing
      // returned true or false.
      presenter.processTicketPayment(true);
      withContext(IoDispatcher.dispatcher, FinishCartLambda(presenter));
   }
}
