package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.util.AppUtils
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.calendar.CalendarAccount
import es.zalvivo.webel.models.internal.calendar.CalendarEvent
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import java.util.Date
import java.util.HashMap

/**
 * Calendar requests: the linked Google calendar accounts, and the professional's calendar events.
 * Each returns the processed result, whose result is filled only when the call succeeded.
 */

/** Links the Google calendar of the account whose server auth code is given. */
suspend fun linkCalendarAccount(context: Context, token: String): ApiResult {
    val body = JsonObject()
    body.addProperty("code", token)
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).updateGoogleCalendar(body), false)
    if (!apiResult.hasError) {
        apiResult.data = CalendarAccount().hydrateCalendarAccount(apiResult.response.getData().asJsonObject)
    }
    return apiResult
}

/** The linked calendar accounts, as a list of CalendarAccount. */
suspend fun getCalendarAccounts(context: Context, showDialog: Boolean): ApiResult {
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).getGoogleCalendar(), showDialog)
    if (!apiResult.hasError) {
        apiResult.data = CalendarAccount.hydrateCalendarAccountList(apiResult.response.getData().asJsonArray)
    }
    return apiResult
}

/**
 * Has the backend export a service's event to the linked calendar; ids left null are not sent.
 * With deleteExistingEvent the event exported before is replaced rather than repeated.
 */
suspend fun exportEventToCalendar(
    context: Context,
    calendarId: String?,
    serviceId: String?,
    contractId: String?,
    deleteExistingEvent: Boolean
): ApiResult {
    val variables = HashMap<String, String>()
    if (calendarId != null) {
        variables["calendarId"] = calendarId
    }
    if (serviceId != null) {
        variables["serviceId"] = serviceId
    }
    if (contractId != null) {
        variables["contractId"] = contractId
    }
    variables["deleteExistingEvent"] = deleteExistingEvent.toString()
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).exportCalendarEvents(variables), false)
    if (!apiResult.hasError) {
        apiResult.data = true
    }
    return apiResult
}

/** Deletes the event; the result is true once it is gone. */
suspend fun removeEvent(context: Context, eventId: String, showDialog: Boolean): ApiResult {
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).deleteCalendarEvent(eventId), showDialog)
    if (!apiResult.hasError) {
        apiResult.data = true
    }
    return apiResult
}

/** Fetches the event, to know its type (and what it lets the user do), as a CalendarEventDetailed. */
suspend fun verifyEventType(context: Context, eventId: String): ApiResult {
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).getCalendarEvent(eventId), true)
    if (!apiResult.hasError) {
        apiResult.data = CalendarEventDetailed().hydrateCalendarEventDetailed(apiResult.response.getData().asJsonObject)
    }
    return apiResult
}

/** Sends the edited event data; the result is true once it is saved. */
suspend fun updateEvent(context: Context, data: JsonObject, eventId: String, isManual: Boolean): ApiResult {
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).updateCalendarEvent(eventId, data), isManual)
    if (!apiResult.hasError) {
        apiResult.data = true
    }
    return apiResult
}

/** The events around the given day, as a list of CalendarEvent. */
suspend fun getEventsForDate(context: Context, date: Date, showDialog: Boolean): ApiResult {
    val variables = HashMap<String, String>()
    variables["date"] = AppUtils.formatIsoDate(date)
    val apiResult = ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).getCalendarEvents(variables), showDialog)
    if (!apiResult.hasError) {
        apiResult.data = CalendarEvent.hydrateEnabledScheduleArrayList(apiResult.response.getData().asJsonObject, date)
    }
    return apiResult
}

/** Unlinks the Google calendar account [account] from the user. */
suspend fun unlinkCalendarAccount(context: Context, account: CalendarAccount): ApiResult {
    val body = JsonObject()
    body.addProperty("calendarId", account.calendarId)
    return ApiCallManager.getInstance().processResponse(
        ApiFactory.apiService(context).deleteGoogleCalendar(body), true)
}
