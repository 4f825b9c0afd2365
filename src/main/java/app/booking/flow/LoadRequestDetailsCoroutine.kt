/*
 * Fetches the application status for the current requestId on the caller's dispatcher, then passes
 * the ApiResult to applyStatusCoroutine on the main thread, which may finish the screen.
 */
package app.booking.flow

import android.content.Context
import api.sync.fetchRequestStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadRequestDetailsCoroutine(
    context: Context,
    viewModel: RequestDetailPresenter
) {
    val applicationStatus = fetchRequestStatus(context, viewModel.viewState.request.requestId, true)
    withContext(Dispatchers.Main) {
        applyStatusCoroutine(viewModel, applicationStatus)
    }
}
