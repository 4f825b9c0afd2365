/*
 * Handles a failed request. It ends loading, then opens the details screen when the professional
 * is outside the required work area; for any other error it shows the request error with a retry
 * that re-registers only when reload is true.
 */
package app.booking5

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.model.ApiErrorCode
import kotlinx.coroutines.CoroutineScope

class ErrorHandlingLambda(private val context: Context, private val result: ApiResult, private val presenter: BudgetSummaryPresenter, private val reload: Boolean) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Loading ends before either branch, so no indicator stays up behind the dialog or the new
      // screen.
      presenter.finishLoading(reload);
      val internalCode = result.response.errorInfo.internalCode;
      if (internalCode == ApiErrorCode.ProfessionalNotInRequiredWorkArea) {
         presenter.openDetailsScreen();
      } else {
         val retry = CartRefreshCallback(reload, presenter, 3);
         ErrorDialogs.showRequestError(context, result.response, onAcceptWithNoAction = retry);
      }
   }
}
