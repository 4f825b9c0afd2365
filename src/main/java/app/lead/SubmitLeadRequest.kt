/*
 * Builds a JSON body with the booking's category, address, schedule, dates and recurrence, plus
 * the form answers for table categories. It sends the body with updateTicket for the ticket id
 * already held in the model. The reply then goes to AttachTicketAndDirections on the main
 * dispatcher, so the request runs in the caller's context and only the UI step moves to the main
 * thread.
 */
package app.lead

import api.sync.updateTicket

import android.content.Context
import app.badges.ApiResult
import app.dimens.UiUtils
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.models.ServiceData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class SubmitLeadRequest(context: Context, owner: BookingSummaryPresenter) {
    private val context: Context
    private val owner: BookingSummaryPresenter
    suspend fun load() {
        val ticketId: String = owner.model.bookingData.serviceData.ticketID
        val model: BookingSummaryModel = owner.model
        val body = JsonObject()
        body.addProperty("category", model.bookingData.category.id)
        val serviceData: ServiceData = model.bookingData.serviceData
        body.addProperty("address", serviceData.address.id)
        body.add("schedule", Gson().toJsonTree(serviceData.scheduled))
        val startDate: Date? = serviceData.startDate
        // Dates are sent only when set, so a booking without an end date gives a body with no
        // endDate key rather than a null value.
        if (startDate != null) {
            body.addProperty("startDate", AppUtils.formatIsoDate(startDate))
        }
        val endDate: Date? = serviceData.endDate
        if (endDate != null) {
            body.addProperty("endDate", AppUtils.formatIsoDate(endDate))
        }
        body.addProperty("recurrence", serviceData.type.value)
        if (model.bookingData.category.isCategoryTable) {
            body.add("formResponse", Gson().toJsonTree(serviceData.formResponse))
        }
        val result: ApiResult = updateTicket(context, body, ticketId, true)
        val main: CoroutineDispatcher = Dispatchers.Main
        withContext(main) { AttachTicketAndDirections(owner, result).load() }
    }

    init {
        this.context = context
        this.owner = owner
    }
}
