/*
 * Fetches the share link for the given extras and updates the last sync time. It then passes the
 * result to ShowProfileMessageCoroutine on the main dispatcher.
 */
package app.booking4

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

class ListingLoadCoroutine(
    private val context: Context,
    private val extras: Map<String, String>,
    private val presenter: DetailsProfessionalController,
) {
    suspend fun run() {
        val apiResult = ProfileRepository.fetchShareLink(context, extras, updateLastSyncTime = true)
        withContext(Dispatchers.Main) {
            ShowProfileMessageCoroutine(apiResult, presenter, context).run()
        }
    }
}
