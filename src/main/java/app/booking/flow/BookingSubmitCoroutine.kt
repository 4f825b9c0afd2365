/*
 * Sends the given JSON to createServiceTicket for the presenter's current request, then switches
 * to the main dispatcher so bookingConfirmCoroutine can act on the response and booking data.
 */
package app.booking.flow

import android.content.Context
import api.sync.createServiceTicket
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.booking.BookingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bookingSubmitCoroutine(context: Context, presenter: RequestDetailPresenter, gson: JsonObject, bookingData: BookingData) {
    val requestId = presenter.viewState.request.requestId
    val response = createServiceTicket(context, gson, requestId)

    withContext(Dispatchers.Main) {
        bookingConfirmCoroutine(presenter, response, bookingData)
    }
}
