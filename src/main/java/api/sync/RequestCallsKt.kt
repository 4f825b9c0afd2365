/*
 * Each function here makes one call on the service that ApiFactory builds from the given context
 * and passes it to the ApiCallManager singleton's processResponse, along with a flag for whether
 * to show a spinner. Only when the returned ApiResult has no error does the function overwrite
 * result.data with a typed value built from the response. On error, data is left as
 * processResponse set it. List calls page by sending an optional nextPageToken header, the ticket
 * fetch sends its filters as a query map, and the action calls set data to true on success.
 */
package api.sync

import android.content.Context
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.model.InboxSection
import app.model.SummaryView
import es.zalvivo.webel.models.internal.ticket.Ticket
import app.helpers.Helpers
import api.ApiFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.request.Request
import es.zalvivo.webel.models.internal.request.SimpleRequest
import es.zalvivo.webel.models.internal.user.LeadProfessional

/**
 * Calls related to requests
 */

suspend fun getServiceRequest(context: Context, requestId: String): ApiResult {
    // Fetches one request for the id; on success data is the Request hydrated from the response's
    // data object, and no spinner is shown.
    val headers = HashMap<String, String>()
    val prefs = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
    // When no register source has been stored yet, the Client value is used, so the header always
    // carries some app mode.
    val userType = prefs.getInt(
            "userRegisterSource",
            User.RegisterSource.Client.value
    )
    // The stored int goes back through User.getRegisterSource, and that source's value is sent as
    // a string header.
    headers["appMode"] =
            User.getRegisterSource(userType).value.toString() // get the user app mode from the shared preferences

    val apiCallResult = ApiCallManager.getInstance().processResponse(
            ApiFactory.apiService(context).getRequest(requestId, headers),
            false
    )
    // Hydration runs only on success and reads response.data with Gson's asJsonObject, which
    // throws if data is not a JSON object.
    if (!apiCallResult.hasError) {
        apiCallResult.data = Request().hydrateServiceRequest(apiCallResult.response.data.asJsonObject)
    }
    return apiCallResult
}

/**
 * Loads one page of the received-requests inbox; on success data is the list SimpleRequest builds
 * for the RECEIVED section.
 */
suspend fun getReceivedRequests(
    context: Context,
    page: String?,
    showSpinner: Boolean
): ApiResult {
    val headers = HashMap<String, String>()
    // The token header is added only for a non-null page, so passing null asks for the first page.
    page?.let { headers["nextPageToken"] = page }

    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).getRequests(headers),
                    showSpinner
            )
            .also { result ->
                if (!result.hasError) {
                    // Gson's getAsJsonArray gives null when requestList is absent, so an empty
                    // JsonArray is used instead and the hydrated list is empty rather than
                    // failing.
                    result.data = SimpleRequest.hydrateServiceRequestList(
                        result.response.data.asJsonObject.getAsJsonArray("requestList") ?: JsonArray(),
                        InboxSection.RECEIVED
                    )
                }
            }
}

/**
 * Loads one page of the professionals for a request's leads, using the activity as the context for
 * the service.
 */
suspend fun getLeadProfessionals(
    activity: AvailableProfessionalsLeadsActivity,
    requestId: String,
    page: String?,
    showSpinner: Boolean
): ApiResult {
    val headers = HashMap<String, String>()
    page?.let { headers["nextPageToken"] = page }

    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(activity).getRequestLeadsProfessional(requestId, headers),
                    showSpinner
            )
            .also { result ->
                if (!result.hasError) {
                    // Unlike the inbox calls, the whole data object is handed to LeadProfessional
                    // rather than one named array.
                    result.data = LeadProfessional().hydrateLeadProfessional(
                        result.response.data.asJsonObject
                    )
                }
            }
}

/**
 * Works like getReceivedRequests, but calls getRequestLeads and tags the list with the
 * OPPORTUNITIES section; keep the two parses in step when changing either.
 */
suspend fun getOpportunityRequests(
    context: Context,
    page: String?,
    showSpinner: Boolean
): ApiResult {
    val headers = HashMap<String, String>()
    page?.let { headers["nextPageToken"] = page }

    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).getRequestLeads(headers),
                    showSpinner
            )
            .also { result ->
                if (!result.hasError) {
                    result.data = SimpleRequest.hydrateServiceRequestList(
                        result.response.data.asJsonObject.getAsJsonArray("requestList") ?: JsonArray(),
                        InboxSection.OPPORTUNITIES
                    )
                }
            }
}

/**
 * Posts the body to the service's createRequest with no spinner; on success data is the requestId
 * as a string.
 */
suspend fun getRequestId(context: Context, data: JsonObject): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).createRequest(data),
                    false
            )
            .also { result ->
                if (!result.hasError) {
                    // The lookup is given the whole response, and an absent requestId yields an
                    // empty string, never null.
                    result.data = Helpers.getJsonElement(
                        result.response,
                        "requestId"
                    )?.asString ?: ""
                }
            }
}

/**
 * Sends the body to the service's updateRequest for the id; on success data is a Pair of the
 * needsNewService flag and the ticketId.
 */
suspend fun createServiceTicket(context: Context, data: JsonObject, id: String): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).updateRequest(id, data),
                    false
            )
            .also { result ->
                if (!result.hasError) {
                    // An absent flag counts as false. For example, a response with needsNewService
                    // true and ticketId "t1" gives Pair(true, "t1"), and one with neither gives
                    // Pair(false, null).
                    val isPro =
                            Helpers.getJsonElement(
                                    result.response,
                                    "needsNewService"
                            )?.asBoolean ?: false
                    result.data = Pair<Boolean, String?>(
                            isPro,
                            Helpers.getJsonElement(result.response, "ticketId")?.asString
                    )
                }
            }
}

/**
 * Creates a ticket from a booking body; on success data is the new ticket id, or null when the
 * response carries none.
 */
suspend fun createTicket(context: Context, data: JsonObject, showSpinner: Boolean): ApiResult {
    // The spinner flag passes straight through to processResponse.
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).createTicket(data),
                    showSpinner
            )
            .also { result ->
                if (!result.hasError) {
                    result.data = Helpers.getJsonElement(result.response, "ticketId")?.asString
                }
            }
}

/**
 * Loads the ticket with the given id as the [viewType] summary (for the professional or client
 * given, when given); on success data is the ticket.
 */
suspend fun fetchTicket(
    context: Context,
    ticketId: String,
    viewType: SummaryView,
    professionalId: String?,
    clientId: String?,
    showSpinner: Boolean,
): ApiResult {
    // view is always sent, and the ids are added only when non-null, so passing both as null sends
    // view alone.
    val query = HashMap<String, String>()
    query["view"] = viewType.value.toString()
    professionalId?.let { query["professionalId"] = it }
    clientId?.let { query["clientId"] = it }
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).getTicket(ticketId, query),
                    showSpinner
            )
            .also { result ->
                if (!result.hasError) {
                    // On success the data object is parsed into a new Ticket, which is what
                    // callers read from data.
                    result.data = Ticket().hydrateTicket(result.response.data.asJsonObject)
                }
            }
}

/**
 * Rewrites the ticket with the given id from a booking body; on success data is the ticket id the
 * response returns, or null when it carries none.
 */
suspend fun updateTicket(context: Context, data: JsonObject, ticketId: String, showSpinner: Boolean): ApiResult {
    // The ticket id goes in the call path and the booking body is sent unchanged.
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).updateTicket(ticketId, data),
                    showSpinner
            )
            .also { result ->
                if (!result.hasError) {
                    result.data = Helpers.getJsonElement(result.response, "ticketId")?.asString
                }
            }
}

/**
 * Sends the budget for a ticket with the professional's description; on success data is the new
 * budget id, or null when the response carries none.
 */
suspend fun createBudget(context: Context, ticketId: String, description: String): ApiResult {
    // The request body is built here from the two strings under the keys ticket and description,
    // so callers do not assemble JSON.
    val data = JsonObject()
    data.addProperty("ticket", ticketId)
    data.addProperty("description", description)
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).createBudget(data),
                    false
            )
            .also { result ->
                if (!result.hasError) {
                    result.data = Helpers.getJsonElement(result.response, "budgetId")?.asString
                }
            }
}

/**
 * Sends the body to the service's cancelRequest for the id with no spinner; the response body is
 * not read, and success sets data to true.
 */
suspend fun dispute(
    activity: DisputeActivity,
    data: JsonObject,
    id: String
): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(activity).cancelRequest(id, data),
                    false
            )
            .also { result -> if (!result.hasError) result.data = true }
}

/**
 * Sends the body to the service's rejectRequest for the id; only success or error matters, with
 * data set to true on success.
 */
suspend fun submitRequest(
    context: Context,
    data: JsonObject,
    id: String,
    showSpinner: Boolean
): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).rejectRequest(id, data),
                    showSpinner
            )
            .also { result -> if (!result.hasError) result.data = true }
}

/**
 * Calls the service's cancelRequestLeads with just the id and no body; on success data is true and
 * nothing is parsed.
 */
suspend fun fetchRequestHistory(context: Context, id: String, showSpinner: Boolean): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).cancelRequestLeads(id),
                    showSpinner
            )
            .also { result -> if (!result.hasError) result.data = true }
}

/**
 * Calls the service's rejectRequestLeads with just the id; on success data is true.
 */
suspend fun fetchRequestState(context: Context, id: String, showSpinner: Boolean): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).rejectRequestLeads(id),
                    showSpinner
            )
            .also { result -> if (!result.hasError) result.data = true }
}

/**
 * Calls the service's applyRequestLeads with just the id; on success data is true.
 */
suspend fun fetchRequestStatus(context: Context, id: String, showSpinner: Boolean): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).applyRequestLeads(id),
                    showSpinner
            )
            .also { result -> if (!result.hasError) result.data = true }
}

/**
 * Calls the service's acceptRequest with just the id; on success data is true, and on error it is
 * left as processResponse set it.
 */
suspend fun fetchRequestDetails(context: Context, id: String, showSpinner: Boolean): ApiResult {
    return ApiCallManager.getInstance()
            .processResponse(
                    ApiFactory.apiService(context).acceptRequest(id),
                    showSpinner
            )
            .also { result -> if (!result.hasError) result.data = true }
}
