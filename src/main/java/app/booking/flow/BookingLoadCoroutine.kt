/*
 * Fetches the state of the presenter's current request, then switches to the main dispatcher to
 * pass the response to homeExitCoroutine.
 */
package app.booking.flow

import android.content.Context
import api.sync.fetchRequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bookingLoadCoroutine(context: Context, presenter: RequestDetailPresenter) {
    val requestId = presenter.viewState.request.requestId
    val response = fetchRequestState(context, requestId, true)

    withContext(Dispatchers.Main) {
        homeExitCoroutine(presenter, response)
    }
}
