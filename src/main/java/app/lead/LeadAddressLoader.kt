/*
 * Sends the lead creation body through getRequestId in the caller's coroutine context. Then it
 * moves to the main dispatcher so that LeadCreationContinuation can update views and show dialogs
 * with the result. The network step always ends before any UI work starts.
 */
package app.lead

import android.content.Context
import app.badges.ApiResult
import api.sync.getRequestId
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeadAddressLoader(context: Context, body: JsonObject, owner: BookingSummaryPresenter) {
    private val context: Context
    private val body: JsonObject
    private val owner: BookingSummaryPresenter
    suspend fun load() {
        val requestId: ApiResult = getRequestId(context, body)
        val main: CoroutineDispatcher = Dispatchers.Main
        withContext(main) { LeadCreationContinuation(owner, requestId, context).load() }
    }

    init {
        this.context = context
        this.body = body
        this.owner = owner
    }
}
