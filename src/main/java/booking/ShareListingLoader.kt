package booking

import android.content.Context
import app.booking4.DetailsProfessionalController
import app.util.AppUtils
import app.webel.util.ProfileRepository
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks for the share link of the listing named in [model] and opens the share sheet with it;
 * without a link only the loading goes away. continuation is not read.
 */
class ShareListingLoader(
    private val appContext: Context,
    private val model: Map<String, String>,
    private val presenter: DetailsProfessionalController,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = ProfileRepository.fetchShareLink(appContext, model, true)
        withContext(Dispatchers.Main) {
            val link = result.data as String?
            if (link != null) {
                val title = TemplateFormatter.instance.getText(R.string.check_this_webel_professional)
                AppUtils.shareDeepLink(appContext, link, title, null) { AppUtils.showMessage(presenter, false) }
            } else {
                AppUtils.showMessage(presenter, false)
            }
        }
    }
}
