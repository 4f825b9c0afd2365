/*
 * Fetches the request details by requestId on the caller's dispatcher, then hands them to
 * addToCalendarCoroutine on the main thread, so the presenter is touched only there.
 */
package app.booking.flow

import android.content.Context
import api.sync.fetchRequestDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.fetchRequestDetailsCoroutine(
    context: Context,
    viewModel: RequestDetailPresenter
) {
    val requestDetails = fetchRequestDetails(context, viewModel.viewState.request.requestId, true)
    withContext(Dispatchers.Main) {
        viewModel.addToCalendarCoroutine(requestDetails)
    }
}
