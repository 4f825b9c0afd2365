/*
 * Pushes the budget state's paymentAvailable flag to the payment view if one exists, then always
 * calls onChangeCard with the reload flag.
 */
package app.booking5

import kotlinx.coroutines.CoroutineScope

class PaymentUpdateLambda(private val presenter: BudgetSummaryPresenter, private val reload: Boolean) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val paymentView = presenter.getPaymentView();
      if (paymentView != null) {
         paymentView.setPaymentAvailable(presenter.budgetState.paymentAvailable);
      }

      presenter.onChangeCard(reload);
   }
}
