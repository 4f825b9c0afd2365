/*
 * Fetches the payment cards with PaymentRequests.fetchCards, then passes the result to
 * ApplyItemsLambda on IoDispatcher.dispatcher. ApplyItemsLambda stores the cards or shows the
 * request error.
 */
package app.booking5

import android.content.Context
import api.sync.PaymentRequests
import kotlinx.coroutines.CoroutineScope
import dispatch.MainDispatcherHolder as IoDispatcher
import kotlinx.coroutines.withContext

class LoadCartLambda(private val context: Context, private val presenter: BudgetSummaryPresenter, private val reload: Boolean) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val result = PaymentRequests.fetchCards(context, true);
      withContext(IoDispatcher.dispatcher, ApplyItemsLambda(context, result, presenter, reload));
   }
}
