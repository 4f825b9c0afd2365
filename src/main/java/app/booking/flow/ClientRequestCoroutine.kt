/*
 * Submits the client request JSON for the presenter's current request, then on the main dispatcher
 * passes the response and decline reason to applyStatusCoroutine2.
 */
package app.booking.flow

import android.content.Context
import app.model.DeclineReason
import api.sync.submitRequest
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clientRequestCoroutine(context: Context, presenter: RequestDetailPresenter, clientRequest: JsonObject, answer: DeclineReason) {
    val requestId = presenter.viewState.request.requestId
    val response = submitRequest(context, clientRequest, requestId, true)

    withContext(Dispatchers.Main) {
        applyStatusCoroutine2(response, presenter, answer)
    }
}
