/*
 * Two suspend calls fetch a professional's availability from the API and turn a successful
 * response into model objects. Each builds a string map of request variables and passes the
 * service call through ApiCallManager.processResponse. Only when hasError is false does it replace
 * apiResult.data with hydrated data; otherwise the result is returned as it came back.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiResult
import app.util.AppUtils
import app.badges.ApiCallManager
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.Calendar
import java.util.HashMap

object AvailabilityRequests {

suspend fun fetchAvailability(
    context: Context,
    professionalId: String,
    duration: String,
    excludeRequestIds: String?,
    firstAvailableDate: Calendar
): ApiResult {
    val variables = HashMap<String, String>()
    variables["professionalID"] = professionalId
    variables["duration"] = duration
    // The Calendar is turned into a Date and formatted by AppUtils.formatIsoDate before it is
    // sent.
    variables["date"] = AppUtils.formatIsoDate(firstAvailableDate.time)
    // A null excludeRequestIds leaves the key out of the map entirely instead of sending an empty
    // value.
    if (excludeRequestIds != null) {
        variables["excludeRequestIds"] = excludeRequestIds
    }

    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context, 4, null).getPunctualAvailability(variables),
        false)

    if (!apiResult.hasError) {

        val jsonObject = apiResult.response.getData().getAsJsonObject()
        // A missing "availabilityData" entry becomes an empty JsonObject, so hydration still runs and
        // never receives null.
        val data = jsonObject.get("availabilityData") as JsonObject? ?: JsonObject()

        // Hydration gets the same Calendar whose date was sent in the request.
        apiResult.data = Schedule.hydrateEnabledScheduleArrayList(data, firstAvailableDate)

    }

    return apiResult
}

/**
 * Unlike fetchAvailability, no date variable is sent. The whole data object goes to hydration
 * without looking up an "availabilityData" entry.
 */
suspend fun fetchRecurrentAvailability(
    context: Context,
    professionalId: String,
    duration: String,
    excludeRequestIds: String?
): ApiResult {
    val variables = HashMap<String, String>()
    variables["professionalID"] = professionalId
    variables["duration"] = duration
    if (excludeRequestIds != null) {
        variables["excludeRequestIds"] = excludeRequestIds
    }

    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context, 3, null).getRecurrentAvailability(variables),
        false
    )

    if (!apiResult.hasError) {
        apiResult.data = RecurrentAvailability().hydrateRecurrentAvailabiliy(apiResult.response.getData().getAsJsonObject())
    }

    return apiResult
}
}
