/*
 * Links the account for serialId on the calling coroutine's context, then switches to the main
 * thread so disableCalendarSyncJob can update the UI.
 */
package app.calendarsync

import android.content.Context
import app.bindings.AboutWebelBinding
import api.sync.linkCalendarAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AcceptanceInfoDialogFragment.loadCalendarAccountJob(context: Context, serialId: String, binding: AboutWebelBinding?) {
    val result = linkCalendarAccount(context, serialId)
    withContext(Dispatchers.Main) {
        disableCalendarSyncJob(result, context, binding)
    }
}
