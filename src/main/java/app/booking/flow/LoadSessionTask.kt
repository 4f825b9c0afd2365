package app.booking.flow

import android.content.Context
import api.sync.getCalendarAccounts
import app.model.DeclineReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the data for the rejection dialog and shows it on the main thread. */
internal suspend fun loadSessionTask(context: Context, model: RequestDetailPresenter, reason: DeclineReason) {
    // The true flag goes to the fetch as is; the result is handled on the main thread.
    val result = getCalendarAccounts(context, true)
    withContext(Dispatchers.Main) { showReasonDialogTask(result, model, reason) }
}
