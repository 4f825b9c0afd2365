package app.booking.flow

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

/**
 * Fetches the professional's share link and hands the result to
 * [professionalCheckTask] on the main thread.
 */
internal suspend fun loadFormsTask(
        context: Context, params: Map<String, String>, model: RequestDetailPresenter) {
    // The fetch runs on the caller's dispatcher; only the handling below is moved to the main
    // thread.
    val result = ProfileRepository.fetchShareLink(context, params, true)
    // The share sheet and loading state touch the UI, so they must run on the main thread.
    withContext(Dispatchers.Main) { professionalCheckTask(context, result, model) }
}
