/*
 * Fetches alerts for the fragment's stored page token, then moves to the main dispatcher to apply
 * the result through AlertListUpdateCoroutine.
 */
package ui.home

import android.content.Context
import app.badges.ApiResult
import app.bindings.CancelServiceBinding
import es.zalvivo.webel.domain.platform.home.AlertFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.AlertFetcher

class AlertLoadCoroutine(
    private val context: Context,
    private val fragment: AlertFragment,
    private val binding: CancelServiceBinding,
) {

    suspend fun load() {
        val pageToken = fragment.pageToken
        val result: ApiResult = AlertFetcher.fetchAlerts(context, pageToken, false)
        // The update touches views, so it runs on Dispatchers.Main only after the fetch has
        // returned.
        withContext(Dispatchers.Main) {
            AlertListUpdateCoroutine(result, fragment, binding).update()
        }
    }
}
