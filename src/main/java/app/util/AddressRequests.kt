package app.util

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import com.google.gson.JsonObject

/**
 * Saves the address details of a ticket (body {"address": {"additionalDetails": ...}}); on success
 * the result's value is the ticket id.
 */
suspend fun submitAddressDetails(
    context: Context,
    addressDetails: JsonObject,
    ticketId: String,
    forceRefresh: Boolean
): ApiResult {
    val manager = ApiCallManager.getInstance()
    val api = ApiFactory.apiService(context)

    return manager.processResponse(api.updateTicketAddress(ticketId, addressDetails), forceRefresh).apply {
        if (!hasError) {
            data = ticketId
        }
    }
}
