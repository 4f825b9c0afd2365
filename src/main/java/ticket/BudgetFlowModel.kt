package ticket

import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * Data of CreateBudgetFlowActivity: the budget a professional builds for one client in one
 * category, kept in a BookingData as the steps fill it in.
 */
class BudgetFlowModel : BaseDataModel() {
    var bookingData = BookingData()
    var categoryId = ""
    var clientId = ""
    var budgetPrice = 0

    /**
     * The request body of the budget ticket: category, client, price and, as in a booking
     * request, the schedule, dates, recurrence and form responses of the service.
     */
    fun buildPayload(): JsonObject {
        val jsonObject = JsonObject()
        val serviceData = bookingData.serviceData
        jsonObject.addProperty("category", bookingData.category.id)
        jsonObject.addProperty("client", clientId)
        jsonObject.addProperty("price", budgetPrice)
        jsonObject.addProperty("description", serviceData.description)
        jsonObject.add("schedule", Gson().toJsonTree(serviceData.scheduled))
        serviceData.startDate?.let { jsonObject.addProperty("startDate", AppUtils.formatIsoDate(it)) }
        serviceData.endDate?.let { jsonObject.addProperty("endDate", AppUtils.formatIsoDate(it)) }
        jsonObject.addProperty("recurrence", serviceData.type.value)
        // An empty form response list is left out rather than sent as an empty array.
        if (serviceData.formResponse.isNotEmpty()) {
            jsonObject.add("formResponse", Gson().toJsonTree(serviceData.formResponse))
        }
        return jsonObject
    }
}
