/*
 * Requests a share link off the main thread, then switches to the main thread to act on the
 * result. If a link comes back, a share sheet opens, and its kind-0 callback hides the message. If
 * not, the message is hidden at once.
 */
package app.payment

import android.content.Context
import app.util.AppUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.webel.util.ProfileRepository

class ServiceFetchCoroutine(
    private val context: Context,
    private val params: Map<String, String>,
    private val owner: ServiceDetailsPresenter
) {
    suspend fun run() {
        val fetchIds = ProfileRepository.fetchShareLink(context, params, true)
        withContext(Dispatchers.Main) {
            // Null data means no link was returned; non-null data is assumed to be a String.
            val resId = fetchIds.data as String?
            if (resId != null) {
                AppUtils.shareDeepLink(
                    context,
                    resId,
                    StringManagerProvider.getInstance().getText(R.string.check_this_webel_professional),
                    null,
                    ServiceCallbacks(owner, 0)
                )
            } else {
                AppUtils.showMessage(owner, show = false)
            }
        }
    }
}
