package app.listing4

import android.content.Context
import app.util.AppUtils
import app.webel.util.ProfileRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks for the share link of the listing named in [model] and opens the share sheet with
 * [shareText] and the link; without a link only the loading goes away. continuation is not read.
 */
class ListingDetailsLoader(
    private val appContext: Context,
    private val model: Map<String, String>,
    private val presenter: ListingDetailPresenter,
    private val shareText: String,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ProfileRepository.fetchShareLink(appContext, model, true)
        withContext(Dispatchers.Main) {
            val link = result.data as String?
            if (link != null) {
                AppUtils.shareDeepLink(appContext, link, shareText, null) { AppUtils.showMessage(presenter, false) }
            } else {
                AppUtils.showMessage(presenter, false)
            }
        }
    }
}
