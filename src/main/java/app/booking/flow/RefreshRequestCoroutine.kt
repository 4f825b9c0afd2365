/*
 * Fetches the request history for the current requestId, then on the main thread lets
 * removeSearchingProfessionalCoroutine drop the matching searching entry and close the screen.
 */
package app.booking.flow

import android.content.Context
import api.sync.fetchRequestHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.refreshRequestCoroutine(
    context: Context,
    viewModel: RequestDetailPresenter
) {
    val requestStatus = fetchRequestHistory(context, viewModel.viewState.request.requestId, true)
    withContext(Dispatchers.Main) {
        removeSearchingProfessionalCoroutine(viewModel, requestStatus)
    }
}
