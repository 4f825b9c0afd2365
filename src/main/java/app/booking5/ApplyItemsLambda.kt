/*
 * Puts a fetched card list into the presenter's budget state and the payment view, or shows the
 * request error with a retry when the result has no data. The lower-bar loading indicator is
 * turned off on both paths.
 */
package app.booking5

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import kotlinx.coroutines.CoroutineScope

class ApplyItemsLambda(private val context: Context, private val result: ApiResult, private val presenter: BudgetSummaryPresenter, private val reload: Boolean) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      @Suppress("UNCHECKED_CAST")
      val cards = result.data as ArrayList<Nothing>?;
      if (cards != null) {
         // Clearing first replaces the old list instead of appending to it, so fetching twice
         // leaves no duplicate cards.
         presenter.budgetState.cards.clear();
         presenter.budgetState.cards.addAll(cards);
         val paymentView = presenter.getPaymentView();
         if (paymentView != null) {
            paymentView.showCards(presenter.budgetState.cards);
         }

         presenter.setLowerBarLoading(false);
         return;
      }

      presenter.setLowerBarLoading(false);
      val retry = CartRefreshCallback(reload, presenter, 0);
      ErrorDialogs.showRequestError(context, result.response, onAcceptWithNoAction = retry);
   }
}
