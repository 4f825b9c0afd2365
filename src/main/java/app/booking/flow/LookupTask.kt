/*
 * Fetches the service request for s, then switches to the main thread, where applyRequestTask
 * updates the presenter.
 */
package app.booking.flow

import android.content.Context
import api.sync.getServiceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun lookupTask(context: Context, s: String, model: RequestDetailPresenter) {
    val result = getServiceRequest(context, s)
    withContext(Dispatchers.Main) { applyRequestTask(context, result, model) }
}
