package app.booking5

import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope
import dispatchers.IoDispatcher

class RefreshLambda(private val presenter: BudgetSummaryPresenter) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // The return value is ignored, so FinishCartLambda runs even if payment processing fails.
      presenter.processTicketPayment(true);
      d_2.u0(IoDispatcher.dispatcher, FinishCartLambda(presenter));
   }
}
