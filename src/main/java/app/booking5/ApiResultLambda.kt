/*
 * Shows the request error from an API result in a dialog; accepting it with no action runs a
 * CartRefreshCallback, which calls presenter.register() only when reload is true.
 */
package app.booking5

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import kotlinx.coroutines.CoroutineScope

class ApiResultLambda(private val context: Context, private val result: ApiResult, private val presenter: BudgetSummaryPresenter, private val reload: Boolean) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val response = result.response;
      // CartRefreshCallback runs the same retry for every id, so passing 1 does not change what
      // happens.
      val retry = CartRefreshCallback(reload, presenter, 1);
      ErrorDialogs.showRequestError(context, response, onAcceptWithNoAction = retry);
   }
}
