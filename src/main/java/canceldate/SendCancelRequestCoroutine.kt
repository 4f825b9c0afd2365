/*
 * Builds and submits the cancellation request for the current service. It then hands the API
 * result to CancelDateResultCoroutine on the main dispatcher. The JSON body always includes a
 * reason object. Date fields are added only for multi-service bookings and depend on which radio
 * button is checked.
 */
package canceldate

import api.sync.ApiRequests2
import com.google.gson.Gson
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.CancellationReason2 as CancellationReason
import app.util.AppUtils
import java.util.ArrayList
import java.util.Date

internal class SendCancelRequestCoroutine(
    private val activity: CancelDateActivity,
    private val text: String?,
    private val sendChat: Boolean,
    private val reasonProvider: CancellationReason,
) {
    suspend fun run() {
        val serviceId = activity.cancelModel.serviceId
        val body = JsonObject()
        // For a single service, or when neither rbOneService nor rbFromOneDay is checked, no date
        // field is sent.
        if (activity.cancelModel.isMultiService()) {
            // Send either the chosen dates or the selected day
            if (activity.binding.rbOneService.isChecked) {
                val dates = ArrayList<String>()
                // Each chosen date becomes an ISO-formatted string in the dates array.
                activity.cancelModel.dates.forEach { date ->
                    dates.add(AppUtils.formatIsoDate(date))
                }
                body.add("dates", Gson().toJsonTree(dates))
            } else if (activity.binding.rbFromOneDay.isChecked) {
                // Send cancel iso end date to json payload
                val isoDate = activity.cancelModel.selectedDate ?: Date()
                body.addProperty("end", AppUtils.formatIsoDate(isoDate))
            }
        }

        val reason = JsonObject().apply {
            // text is left out when null, while internal and sendChat are always present.
            text?.let { addProperty("text", it) }
            addProperty("internal", reasonProvider.getValue())
            addProperty("sendChat", sendChat)
        }
        // Send reason to json payload
        body.add("reason", reason)

        val result = ApiRequests2.submitCancelDate(
            activity, body, serviceId
        )
        withContext(Dispatchers.Main) {
            CancelDateResultCoroutine(result, activity).run()
        }
    }
}
